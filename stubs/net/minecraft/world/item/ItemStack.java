// Stand-in for Minecraft's item stack: an item and its data components.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponents;

public class ItemStack {
	/**
	 * Holds no count, unlike Minecraft's stacks.
	 */
	private final String item;
	private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();

	public ItemStack(String item) { this.item = item; }
	public boolean is(String item) { return this.item.equals(item); }
	public <T> void set(DataComponents.Type<T> type, T value) { components.put(type, value); }
	public <T> T get(DataComponents.Type<T> type) { return (T) components.get(type); }
}
