// Stand-in for Minecraft's map items.
package net.minecraft.world.item;

public class Items {
	public static final String MAP = "map";
	public static final String FILLED_MAP = "filled_map";
}
