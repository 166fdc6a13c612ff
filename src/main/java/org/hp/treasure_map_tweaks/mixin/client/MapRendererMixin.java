/*
 * Draws the horizontal distance from the local player to a map's treasure target over the middle
 * of the map. After render state is extracted, the target is looked up from the map data and
 * stored on the state. At the end of each render, that stored target is read back. The text is
 * drawn only when the config flag is on, a player exists and a target was stored.
 */
package org.hp.treasure_map_tweaks.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MapRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.client.MapRenderStateAccess;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.hp.treasure_map_tweaks.common.TreasureMapTarget;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MapRenderer.class)
public abstract class MapRendererMixin {
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void treasureMapTweaks$extractTarget(
			MapId mapId,
			MapItemSavedData mapData,
			MapRenderState mapRenderState,
			CallbackInfo callbackInfo
	) {
		((MapRenderStateAccess) mapRenderState).treasureMapTweaks$setTarget(TreasureMapData.findTarget(mapData));
	}

	@Inject(method = "render", at = @At("TAIL"))
	private void treasureMapTweaks$renderDistance(
			MapRenderState mapRenderState,
			PoseStack poseStack,
			SubmitNodeCollector submitNodeCollector,
			boolean showOnlyFrame,
			int packedLight,
			CallbackInfo callbackInfo
	) {
		if (!Config.enableDistanceDisplay) {
			return;
		}

		final Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return;
		}

		final TreasureMapTarget target = ((MapRenderStateAccess) mapRenderState).treasureMapTweaks$getTarget();
		if (target == null) {
			return;
		}

		// Only x and z count, so height is ignored; a target 30 blocks east and 40 south gives a
		// hypotenuse of 50, rounded to a whole number.
		final long distance = Math.round(Math.hypot(target.x() - minecraft.player.getX(), target.z() - minecraft.player.getZ()));
		final Component text = Component.translatable("treasure_map_tweaks.distance", distance);
		final float textWidth = minecraft.font.width(text);

		poseStack.pushPose();
		{
			// The 64 offsets put the origin at the map's midpoint, and subtracting a quarter of
			// the text width (half the width after the 0.5 scale below) centres the text; the
			// small z offset keeps it apart from the map surface.
			poseStack.translate(64F - (textWidth * 0.25F), 64F, -0.03F);
			poseStack.scale(0.5F, 0.5F, -1F);

			// Order 1 submits the text after order-0 content; colours give white text on a mostly
			// opaque black background.
			submitNodeCollector.order(1)
					.submitText(
							poseStack,
							0F,
							0F,
							text.getVisualOrderText(),
							false,
							Font.DisplayMode.NORMAL,
							packedLight,
							0xFFFFFFFF,
							0xC0000000,
							0
					);
		}
		poseStack.popPose();
	}
}
