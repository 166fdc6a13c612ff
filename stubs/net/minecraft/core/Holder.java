// Stand-in for Minecraft's registry holder: equal values are the same entry.
package net.minecraft.core;

public record Holder<T>(T value) {
	public boolean is(Holder<T> other) { return equals(other); }
}
