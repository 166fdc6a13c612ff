package org.hp.treasure_map_tweaks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * The class the host constructs, so that the config is registered and mirrored into {@link Config}.
 */
@Mod("treasure_map_tweaks")
public final class TreasureMapTweaks {
    public TreasureMapTweaks(final IEventBus modEventBus, final ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Without this listener, values from the common config file never reach Config's fields.
        modEventBus.addListener(Config::onLoad);
    }
}
