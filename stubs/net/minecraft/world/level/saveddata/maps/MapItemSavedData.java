// Stand-in for Minecraft's map data: where the map lies and its decorations.
package net.minecraft.world.level.saveddata.maps;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;

public class MapItemSavedData {
	public final int centerX;
	public final int centerZ;
	public final byte scale;
	private final Map<String, MapDecoration> decorations = new LinkedHashMap<>();
	private boolean dirty;

	public MapItemSavedData(int centerX, int centerZ, int scale) { this.centerX = centerX; this.centerZ = centerZ; this.scale = (byte) scale; }
	public Iterable<MapDecoration> getDecorations() { return decorations.values(); }
	public boolean isDirty() { return dirty; }
	private void setDecorationsDirty() { dirty = true; }

	public static void addTargetDecoration(ItemStack stack, BlockPos pos, String id, Holder<MapDecorationType> type) {
		stack.set(DataComponents.MAP_DECORATIONS, new MapDecorations(Map.of(id, new MapDecorations.Entry(type, pos.x(), pos.z(), 180F))));
	}

	// The carrier gets an arrow on the map, an edge marker off it; the stack's marks (a RED_X) are copied.
	public void tickCarriedBy(Player player, ItemStack stack, ItemFrame placedInFrame) {
		float x = toMap(player.getX(), centerX);
		float z = toMap(player.getZ(), centerZ);
		boolean onMap = Math.abs(x) <= 63 && Math.abs(z) <= 63;
		// Past 320 units this always gives PLAYER_OFF_LIMITS; Minecraft does so only with
		// unlimited tracking and otherwise removes the marker.
		Holder<MapDecorationType> offMap = Math.abs(x) < 320 && Math.abs(z) < 320 ? MapDecorationTypes.PLAYER_OFF_MAP : MapDecorationTypes.PLAYER_OFF_LIMITS;
		put(player.getPlainTextName(), onMap ? MapDecorationTypes.PLAYER : offMap, x, z, onMap ? player.getYRot() : 0F);
		MapDecorations marks = stack.get(DataComponents.MAP_DECORATIONS);
		if (marks != null) marks.decorations().forEach((id, mark) -> put(id, mark.type(), toMap(mark.x(), centerX), toMap(mark.z(), centerZ), mark.rotation()));
	}

	private float toMap(double world, int center) { return (float) (world - center) / (1 << scale); }

	// Half pixels, held at the edge; an angle becomes one of 16 turns.
	private void put(String id, Holder<MapDecorationType> type, float x, float z, float degrees) {
		byte rotation = (byte) (int) ((degrees + (degrees < 0 ? -8F : 8F)) * 16F / 360F);
		// A changed decoration never marks the data dirty here, unlike Minecraft.
		decorations.put(id, new MapDecoration(type, edge(x), edge(z), rotation, Optional.empty()));
	}

	private static byte edge(float mapUnits) { return (byte) Math.max(-128, Math.min(127, Math.round(mapUnits * 2F))); }
}
