/*
 * Hooks the chunk generator's structure lookup for one placement and chunk. When
 * TreasureMapSearchContext reports the placement's locate position as excluded, the lookup yields
 * no structure. ExplorationMapFunctionMixin begins and clears that context around each treasure
 * map search.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.hp.treasure_map_tweaks.common.TreasureMapSearchContext;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorMixin {
    // Treat structures the current player already has a map for as absent during the search
    @Inject(method = "getStructureGeneratingAt", at = @At("HEAD"), cancellable = true)
    private static void treasureMapTweaks$skipUsedTarget(
            final Set<Holder<Structure>> structures,
            final LevelReader level,
            final StructureManager structureManager,
            final boolean createReference,
            final StructurePlacement placement,
            final ChunkPos chunkPos,
            final CallbackInfoReturnable<Pair<BlockPos, Holder<Structure>>> callbackInfo
    ) {
        // Cancelling at HEAD with a null return skips the lookup for this placement and chunk
        // entirely, so nothing that would have been found there is reported.
        if (TreasureMapSearchContext.isExcluded(placement.getLocatePos(chunkPos))) {
            callbackInfo.setReturnValue(null);
        }
    }
}
