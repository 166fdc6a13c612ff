// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
	public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
	private final Inventory inventory = new Inventory();
	private final GameProfile profile;

	public Player(ServerLevel level, GameProfile profile) { super(level); this.profile = profile; }
	public Inventory getInventory() { return inventory; }
	public GameProfile getGameProfile() { return profile; }
	public String getPlainTextName() { return profile.name(); }
	/**
	 * Only records stack and place; throwRandomly is ignored and no item entity spawns.
	 */
	public void drop(ItemStack stack, boolean throwRandomly) { level().drops.add(new Pair<>(position(), stack)); }
}
