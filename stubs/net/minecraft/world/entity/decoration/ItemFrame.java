// Stand-in for Minecraft's item frame, only a type here.
package net.minecraft.world.entity.decoration;

public class ItemFrame {}
