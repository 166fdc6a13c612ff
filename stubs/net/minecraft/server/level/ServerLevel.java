// Stand-in for Minecraft's server level: treasure in the chunk of each position given, maps and dropped items.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.*;

public class ServerLevel implements LevelReader {
	public final List<Pair<BlockPos, ItemStack>> drops = new ArrayList<>();
	private final List<MapItemSavedData> maps = new ArrayList<>();
	private final StructureManager structureManager;

	public ServerLevel(List<BlockPos> treasure) {
		Map<ChunkPos, Holder<Structure>> starts = new HashMap<>();
		treasure.forEach(pos -> starts.put(new ChunkPos(pos), new Holder<>(new Structure(StructureTags.ON_TREASURE_MAPS))));
		structureManager = new StructureManager(starts);
	}

	public MapId addMap(MapItemSavedData data) { maps.add(data); return new MapId(maps.size() - 1); }
	public MapItemSavedData getMapData(MapId id) { return maps.get(id.id()); }

	/**
	 * Never checks that structures generate; Minecraft returns null when world generation has them
	 * turned off.
	 */
	public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos origin, int searchRadius, boolean skipKnownStructures) {
		return ChunkGenerator.findNearestMapStructure(this, structureManager, tag, origin, searchRadius, skipKnownStructures);
	}
}
