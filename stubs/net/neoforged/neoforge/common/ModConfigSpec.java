// Stand-in for NeoForge's config spec: values from the loaded TOML, else defaults.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;

/**
 * Values read the accepted TOML or defaults; before loading, get returns defaults where NeoForge
 * throws.
 */
public class ModConfigSpec {
	private UnmodifiableConfig config = Config.inMemory();

	public void acceptConfig(UnmodifiableConfig config) { this.config = config; }

	public static class Builder {
		private final ModConfigSpec spec = new ModConfigSpec();

		/**
		 * Comments are dropped.
		 */
		public Builder comment(String... lines) { return this; }
		public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(spec, path, defaultValue); }
		public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(spec, path, defaultValue, min, max); }
		public ModConfigSpec build() { return spec; }
	}

	public record BooleanValue(ModConfigSpec spec, String path, boolean defaultValue) {
		public Boolean get() { return spec.config.getOrElse(path, defaultValue); }
	}

	// A value out of range is clamped into it.
	public record IntValue(ModConfigSpec spec, String path, int defaultValue, int min, int max) {
		public Integer get() { return Math.max(min, Math.min(max, spec.config.<Number>getOrElse(path, defaultValue).intValue())); }
	}
}
