/*
 * Keeps the packed X/Z positions of treasure targets already given to a player as a long array in
 * the player's persistent data. loadUsedTargets returns a new set copied from that array, empty
 * when the tag is absent. rememberTarget reads the array, adds one position and writes the array
 * back.
 */
package org.hp.treasure_map_tweaks.common;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class TreasureMapPlayerData {
    public static final String USED_TARGETS_TAG = "treasure_map_tweaks_used_targets";

    private TreasureMapPlayerData() {
    }

    public static LongOpenHashSet loadUsedTargets(final ServerPlayer player) {
        final LongOpenHashSet targets = new LongOpenHashSet();
        final CompoundTag persisted = player.getPersistentData();
        persisted.getLongArray(USED_TARGETS_TAG).ifPresent(values -> {
            for (final long value : values) {
                targets.add(value);
            }
        });
        return targets;
    }

    public static void rememberTarget(final ServerPlayer player, final BlockPos target) {
        final CompoundTag persisted = player.getPersistentData();
        final LongOpenHashSet targets = new LongOpenHashSet();
        persisted.getLongArray(USED_TARGETS_TAG).ifPresent(values -> {
            for (final long value : values) {
                targets.add(value);
            }
        });
        // add returns false for a position already recorded, so a duplicate leaves the stored
        // array untouched.
        if (targets.add(TreasureMapData.pack(target))) {
            persisted.putLongArray(USED_TARGETS_TAG, targets.toLongArray());
        }
    }
}
