// Stand-in for Minecraft's loot parameter keys.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/**
 * ORIGIN holds BlockPos, unlike Minecraft's Vec3.
 */
public class LootContextParams {
	public static final Key<BlockPos> ORIGIN = new Key<>();
	public static final Key<Entity> THIS_ENTITY = new Key<>();

	public static final class Key<T> {}
}
