/*
 * Recovers the world position of a map's red X marker, either from saved map data or from a map
 * item's decoration component. It also packs X and Z block coordinates into one long so that
 * positions can be kept in long sets.
 */
package org.hp.treasure_map_tweaks.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.Nullable;

public final class TreasureMapData {
    private TreasureMapData() {
    }

    @Nullable
    public static TreasureMapTarget findTarget(final MapItemSavedData data) {
        for (final MapDecoration decoration : data.getDecorations()) {
            if (decoration.type().is(MapDecorationTypes.RED_X)) {
                // Convert map-local decoration coordinates back into world coordinates
                final double scale = 1 << data.scale;
                return new TreasureMapTarget(
                        data.centerX + decoration.x() * scale / 2D,
                        data.centerZ + decoration.y() * scale / 2D
                );
            }
        }

        return null;
    }

    @Nullable
    public static TreasureMapTarget findTarget(final ItemStack stack) {
        final MapDecorations decorations = stack.get(DataComponents.MAP_DECORATIONS);
        if (decorations == null) {
            return null;
        }

        for (final MapDecorations.Entry decoration : decorations.decorations().values()) {
            if (decoration.type().is(MapDecorationTypes.RED_X)) {
                // The item component already holds world coordinates, so no scaling is applied;
                // the first RED_X met while iterating is returned.
                return new TreasureMapTarget(decoration.x(), decoration.z());
            }
        }

        return null;
    }

    public static long pack(final BlockPos pos) {
        return pack(pos.getX(), pos.getZ());
    }

    // X in the high 32 bits, Z in the low 32 bits
    public static long pack(final int x, final int z) {
        // Masking z stops a negative value from sign-extending into x's half: x = 1, z = -1 gives
        // 0x00000001FFFFFFFF. Y is not stored, so two positions that differ only in Y pack to the
        // same value.
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }
}
