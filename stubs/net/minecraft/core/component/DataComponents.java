// Stand-in for Minecraft's item data components that maps use.
package net.minecraft.core.component;

import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.saveddata.maps.MapId;

public class DataComponents {
	public static final Type<MapId> MAP_ID = new Type<>();
	public static final Type<MapDecorations> MAP_DECORATIONS = new Type<>();

	public static final class Type<T> {}
}
