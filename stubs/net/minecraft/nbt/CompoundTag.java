// Stand-in for Minecraft's NBT compound, with long arrays only.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
	private final Map<String, long[]> longArrays = new HashMap<>();

	public Optional<long[]> getLongArray(String key) { return Optional.ofNullable(longArrays.get(key)); }
	public void putLongArray(String key, long[] value) { longArrays.put(key, value); }
}
