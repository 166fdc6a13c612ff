// Stand-in for Minecraft's structure manager: structure starts by chunk.
package net.minecraft.world.level;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;

public record StructureManager(Map<ChunkPos, Holder<Structure>> starts) {}
