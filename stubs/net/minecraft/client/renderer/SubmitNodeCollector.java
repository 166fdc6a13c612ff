// Stand-in for Minecraft's draw call collector: keeps texts, with their order.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.gui.Font;

public class SubmitNodeCollector {
	public final List<String> texts = new ArrayList<>();
	private int order;

	public SubmitNodeCollector order(int order) { this.order = order; return this; }

	public void submitText(PoseStack poseStack, float x, float y, String text, boolean dropShadow, Font.DisplayMode displayMode,
			int packedLight, int color, int backgroundColor, int outlineColor) {
		// Position, colors and light are dropped; the game draws with them.
		texts.add(order + ": " + text);
	}
}
