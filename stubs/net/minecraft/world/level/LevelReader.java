// Stand-in for Minecraft's level reader, only a type here.
package net.minecraft.world.level;

public interface LevelReader {}
