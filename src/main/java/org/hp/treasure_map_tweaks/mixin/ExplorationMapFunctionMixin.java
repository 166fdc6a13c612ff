/*
 * Steers treasure map generation away from structures already recorded for the player. At the
 * start of run it may load that player's used targets into TreasureMapSearchContext: this needs
 * uniqueness enabled, the treasure map tag as destination and a server player as THIS_ENTITY. The
 * redirected structure search then uses the smaller of the requested and configured radii, records
 * any target found and clears the context. Each return from run clears it again, so a run that
 * never reaches the search leaves no context behind.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapPlayerData;
import org.hp.treasure_map_tweaks.common.TreasureMapSearchContext;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ExplorationMapFunction.class)
public abstract class ExplorationMapFunctionMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Shadow
    @Final
    private TagKey<Structure> destination;

    @Inject(method = "run", at = @At("HEAD"))
    private void treasureMapTweaks$beginSearch(
            final ItemStack stack,
            final LootContext context,
            final CallbackInfoReturnable<ItemStack> callbackInfo
    ) {
        // With a different destination tag or uniqueness disabled, no context is started, and the
        // redirect below falls back to the plain search.
        if (!Config.enableUniqueTreasureMaps || !StructureTags.ON_TREASURE_MAPS.equals(this.destination)) {
            return;
        }

        final Entity entity = context.getOptionalParameter(LootContextParams.THIS_ENTITY);
        // A missing THIS_ENTITY, or any entity that is not a server player, has no per-player
        // history, so no context is started.
        if (entity instanceof ServerPlayer player) {
            TreasureMapSearchContext.begin(
                    player,
                    TreasureMapPlayerData.loadUsedTargets(player),
                    Config.treasureMapSearchRadius
            );
        }
    }

    @Inject(method = "run", at = @At("RETURN"))
    private void treasureMapTweaks$clearSearch(
            final ItemStack stack,
            final LootContext context,
            final CallbackInfoReturnable<ItemStack> callbackInfo
    ) {
        TreasureMapSearchContext.clear();
    }

    @Redirect(
            method = "run",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;findNearestMapStructure(Lnet/minecraft/tags/TagKey;Lnet/minecraft/core/BlockPos;IZ)Lnet/minecraft/core/BlockPos;"
            )
    )
    private BlockPos treasureMapTweaks$findUniqueTarget(
            final ServerLevel level,
            final TagKey<Structure> destination,
            final BlockPos origin,
            final int searchRadius,
            final boolean skipKnownStructures
    ) {
        // A null state means beginSearch started no context for this run, so the call goes through
        // with its original arguments.
        final TreasureMapSearchContext.State state = TreasureMapSearchContext.current();
        if (state == null) {
            return level.findNearestMapStructure(destination, origin, searchRadius, skipKnownStructures);
        }

        try {
            // The tighter limit wins: a function that asks for 100 rings while the config says 50
            // searches 50 rings, and one that asks for 20 stays at 20.
            final int effectiveRadius = Math.min(searchRadius, state.searchRadius());
            final BlockPos target = level.findNearestMapStructure(destination, origin, effectiveRadius, skipKnownStructures);
            if (target != null) {
                // Recording the target as soon as it is found means this player's next map search
                // treats it as used.
                TreasureMapPlayerData.rememberTarget(state.player(), target);
            } else {
                LOGGER.warn("No unused treasure structure found for player {} within {} search rings", state.player().getGameProfile().name(), effectiveRadius);
            }
            return target;
        } finally {
            // Clearing in finally ends the context even if the search throws, so it does not carry
            // over into later structure lookups.
            TreasureMapSearchContext.clear();
        }
    }
}
