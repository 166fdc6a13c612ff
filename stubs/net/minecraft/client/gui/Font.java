// Stand-in for Minecraft's font: six pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	public enum DisplayMode { NORMAL }

	public int width(Component text) { return text.text().length() * 6; }
}
