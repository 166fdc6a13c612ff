// Stand-in for Minecraft's entity, with NeoForge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public class Entity {
	private final ServerLevel level;
	private final CompoundTag persistentData = new CompoundTag();
	/**
	 * Whole-block positions here; Minecraft keeps doubles and its position() gives a Vec3.
	 */
	private BlockPos position = new BlockPos(0, 0, 0);
	private float yRot;

	public Entity(ServerLevel level) { this.level = level; }
	public ServerLevel level() { return level; }
	public BlockPos position() { return position; }
	public double getX() { return position.x(); }
	public double getZ() { return position.z(); }
	public float getYRot() { return yRot; }
	public void setPos(int x, int y, int z) { position = new BlockPos(x, y, z); }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public CompoundTag getPersistentData() { return persistentData; }
}
