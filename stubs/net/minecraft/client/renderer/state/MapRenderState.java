// Stand-in for Minecraft's map render state.
package net.minecraft.client.renderer.state;

public class MapRenderState {}
