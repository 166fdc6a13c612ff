// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public class Mth {
	// Into [-180, 180).
	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360F;
		return wrapped >= 180F ? wrapped - 360F : wrapped < -180F ? wrapped + 360F : wrapped;
	}
}
