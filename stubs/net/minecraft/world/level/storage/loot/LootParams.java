// Stand-in for Minecraft's loot parameters.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

/**
 * Holds level and parameter map; create skips the parameter-set check.
 */
public record LootParams(ServerLevel level, Map<LootContextParams.Key<?>, Object> values) {
	public static class Builder {
		private final LootParams params;

		public Builder(ServerLevel level) { params = new LootParams(level, new HashMap<>()); }
		public <T> Builder withParameter(LootContextParams.Key<T> key, T value) { params.values.put(key, value); return this; }
		public LootParams create(LootContextParamSets paramSet) { return params; }
	}
}
