// Stand-in for Minecraft's structure: its tag alone.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.tags.TagKey;

public record Structure(TagKey<Structure> tag) {}
