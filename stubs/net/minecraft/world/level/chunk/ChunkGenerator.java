// Stand-in for Minecraft's chunk generator: the ring search for a map's structure.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public abstract class ChunkGenerator {
	// Chunk rings around the origin's, inner first; the first ring's nearest hit wins.
	public static BlockPos findNearestMapStructure(LevelReader level, StructureManager manager, TagKey<Structure> tag, BlockPos origin,
			int searchRadius, boolean skipKnownStructures) {
		Set<Holder<Structure>> structures = Set.of(new Holder<>(new Structure(tag)));
		ChunkPos center = new ChunkPos(origin);
		StructurePlacement placement = new StructurePlacement();
		for (int ring = 0; ring <= searchRadius; ring++) {
			BlockPos nearest = null;
			for (int x = -ring; x <= ring; x++) {
				for (int z = -ring; z <= ring; z += Math.abs(x) == ring ? 1 : 2 * ring) {
					Pair<BlockPos, Holder<Structure>> found = getStructureGeneratingAt(structures, level, manager, skipKnownStructures,
							placement, new ChunkPos(center.x() + x, center.z() + z));
					if (found != null && (nearest == null || distance(origin, found.first()) < distance(origin, nearest))) nearest = found.first();
				}
			}
			if (nearest != null) return nearest;
		}
		return null;
	}

	private static double distance(BlockPos from, BlockPos to) { return Math.hypot(to.x() - from.x(), to.z() - from.z()); }

	private static Pair<BlockPos, Holder<Structure>> getStructureGeneratingAt(Set<Holder<Structure>> structures, LevelReader level,
			StructureManager manager, boolean createReference, StructurePlacement placement, ChunkPos chunk) {
		// createReference is ignored, so a start is found on every search; Minecraft, when
		// skipping known structures, passes over starts already referenced and references the one
		// it returns.
		Holder<Structure> start = manager.starts().get(chunk);
		return start != null && structures.contains(start) ? new Pair<>(placement.getLocatePos(chunk), start) : null;
	}
}
