// Stand-in for Minecraft's map renderer; the map itself is not drawn here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.world.level.saveddata.maps.*;

public class MapRenderer {
	public void extractRenderState(MapId mapId, MapItemSavedData data, MapRenderState state) {}
	public void render(MapRenderState state, PoseStack poseStack, SubmitNodeCollector collector, boolean showOnlyFrame, int packedLight) {}
}
