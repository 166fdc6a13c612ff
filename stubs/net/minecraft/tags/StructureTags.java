// Stand-in for Minecraft's structure tags.
package net.minecraft.tags;

import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureTags {
	public static final TagKey<Structure> ON_TREASURE_MAPS = new TagKey<>("on_treasure_maps");
}
