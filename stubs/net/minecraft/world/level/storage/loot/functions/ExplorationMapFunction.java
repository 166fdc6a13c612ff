// Stand-in for Minecraft's exploration map function.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Builds exploration maps with zoom fixed at 2 and no biome preview drawn, unlike Minecraft, whose
 * zoom is set on the builder.
 */
public class ExplorationMapFunction {
	private final TagKey<Structure> destination;
	private final Builder builder;

	private ExplorationMapFunction(Builder builder) { destination = builder.destination; this.builder = builder; }
	public static Builder makeExplorationMap() { return new Builder(); }
	public ItemStack apply(ItemStack stack, LootContext context) { return run(stack, context); }

	// A blank map becomes a zoom 2 map of the nearest structure; anything else comes back as it was.
	public ItemStack run(ItemStack stack, LootContext context) {
		if (!stack.is(Items.MAP)) return stack;
		ServerLevel level = context.getLevel();
		BlockPos origin = context.getOptionalParameter(LootContextParams.ORIGIN);
		BlockPos target = level.findNearestMapStructure(destination, origin, builder.searchRadius, builder.skipKnownStructures);
		if (target == null) return stack;
		// Maps tile the world; this one, 128 pixels of 4 blocks, holds the target.
		int size = 128 << 2;
		ItemStack map = new ItemStack(Items.FILLED_MAP);
		map.set(DataComponents.MAP_ID, level.addMap(new MapItemSavedData(Math.floorDiv(target.x(), size) * size + size / 2, Math.floorDiv(target.z(), size) * size + size / 2, 2)));
		MapItemSavedData.addTargetDecoration(map, target, "+", builder.mapDecoration);
		return map;
	}

	public static class Builder {
		private TagKey<Structure> destination;
		private Holder<MapDecorationType> mapDecoration;
		/**
		 * Starts at 0, and skipKnownStructures at false, here; Minecraft's builder starts them at
		 * 50 and true.
		 */
		private int searchRadius;
		private boolean skipKnownStructures;

		public Builder setDestination(TagKey<Structure> destination) { this.destination = destination; return this; }
		public Builder setMapDecoration(Holder<MapDecorationType> mapDecoration) { this.mapDecoration = mapDecoration; return this; }
		public Builder setSearchRadius(int searchRadius) { this.searchRadius = searchRadius; return this; }
		public Builder setSkipKnownStructures(boolean skipKnownStructures) { this.skipKnownStructures = skipKnownStructures; return this; }
		public ExplorationMapFunction build() { return new ExplorationMapFunction(this); }
	}
}
