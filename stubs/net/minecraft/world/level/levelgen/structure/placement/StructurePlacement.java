// Stand-in for Minecraft's structure placement: located at the chunk's middle.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class StructurePlacement {
	public BlockPos getLocatePos(ChunkPos chunk) { return new BlockPos(chunk.x() * 16 + 8, 0, chunk.z() * 16 + 8); }
}
