/*
 * Keeps one search's player, set of used targets and radius in a thread-local slot, so code
 * reached later in the same call on the same thread can read them without being passed them. Call
 * begin first and clear afterwards, since without clear the state stays on that thread for its
 * later calls.
 */
package org.hp.treasure_map_tweaks.common;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * Carries a player's search from the exploration map function to each chunk's structure check, per
 * thread.
 */
public final class TreasureMapSearchContext {
    private static final ThreadLocal<State> CURRENT = new ThreadLocal<>();

    private TreasureMapSearchContext() {
    }

    public static void begin(final ServerPlayer player, final LongOpenHashSet usedTargets, final int searchRadius) {
        CURRENT.set(new State(player, usedTargets, searchRadius));
    }

    @Nullable
    public static State current() {
        return CURRENT.get();
    }

    public static void clear() {
        CURRENT.remove();
    }

    public static boolean isExcluded(final BlockPos pos) {
        final State state = CURRENT.get();
        // False whenever nothing was begun on this thread, so a check outside a player's search
        // excludes no position.
        return state != null && state.usedTargets().contains(TreasureMapData.pack(pos));
    }

    public record State(ServerPlayer player, LongOpenHashSet usedTargets, int searchRadius) {
    }
}
