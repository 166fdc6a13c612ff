// Stand-in for Minecraft's loot context.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Wraps loot parameters; the builder ignores its random-sequence argument.
 */
public record LootContext(LootParams params) {
	public ServerLevel getLevel() { return params.level(); }
	public <T> T getOptionalParameter(LootContextParams.Key<T> key) { return (T) params.values().get(key); }

	public record Builder(LootParams params) {
		public LootContext create(Optional<?> randomSequence) { return new LootContext(params); }
	}
}
