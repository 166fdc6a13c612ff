// Stand-in for Minecraft's open container; no client is there to sync.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
	public void broadcastChanges() {}
}
