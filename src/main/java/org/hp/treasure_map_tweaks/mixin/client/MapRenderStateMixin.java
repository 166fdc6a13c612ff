/*
 * Adds a per-map-render-state slot for the treasure target, so a target found while render state
 * is extracted can be read back when that state is drawn.
 */
package org.hp.treasure_map_tweaks.mixin.client;

import net.minecraft.client.renderer.state.MapRenderState;

import org.hp.treasure_map_tweaks.client.MapRenderStateAccess;
import org.hp.treasure_map_tweaks.common.TreasureMapTarget;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(MapRenderState.class)
public abstract class MapRenderStateMixin implements MapRenderStateAccess {
	/**
	 * Stays null until a target is set, and a null value makes the renderer skip the distance
	 * text.
	 */
	@Unique
	private TreasureMapTarget treasureMapTweaks$target;

	@Override
	public void treasureMapTweaks$setTarget(TreasureMapTarget target) {
		this.treasureMapTweaks$target = target;
	}

	@Override
	public TreasureMapTarget treasureMapTweaks$getTarget() {
		return this.treasureMapTweaks$target;
	}
}
