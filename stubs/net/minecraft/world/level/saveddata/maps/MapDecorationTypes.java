// Stand-in for Minecraft's map decoration types.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

public class MapDecorationTypes {
	public static final Holder<MapDecorationType> PLAYER = type("player");
	public static final Holder<MapDecorationType> PLAYER_OFF_MAP = type("player_off_map");
	public static final Holder<MapDecorationType> PLAYER_OFF_LIMITS = type("player_off_limits");
	public static final Holder<MapDecorationType> RED_X = type("red_x");

	private static Holder<MapDecorationType> type(String id) { return new Holder<>(new MapDecorationType(id)); }
}
