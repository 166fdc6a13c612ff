/*
 * Defines the mod's common configuration: four entries are declared on one builder, built into
 * SPEC, and mirrored into public static fields that the command and mixins read directly. Until
 * onLoad runs, those fields keep their initial values, which match the spec defaults. onLoad
 * copies each spec value into its field, so code reading the fields sees a new value only after a
 * load or reload event for this spec.
 */
package org.hp.treasure_map_tweaks;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ENABLE_DISTANCE_DISPLAY = BUILDER
            .comment(
                    "是否显示玩家到藏宝地点的距离。",
                    "Whether to display the distance from the player to the treasure."
            )
            .define("enableDistanceDisplay", true);

    private static final ModConfigSpec.BooleanValue ENABLE_OFF_MAP_DIRECTION = BUILDER
            .comment(
                    "是否在地图外显示玩家朝向箭头。",
                    "Whether to show the player's facing direction arrow while outside the map."
            )
            .define("enableOffMapDirection", true);

    private static final ModConfigSpec.BooleanValue ENABLE_UNIQUE_TREASURE_MAPS = BUILDER
            .comment(
                    "是否让同一玩家的藏宝图避开已记录的藏宝地点。",
                    "Whether treasure maps should avoid locations already recorded for the same player."
            )
            .define("enableUniqueTreasureMaps", true);

    /**
     * Declares the allowed range 1 to 128 with default 50; the mirrored field is used as the cap
     * on rings for treasure structure searches.
     */
    private static final ModConfigSpec.IntValue TREASURE_MAP_SEARCH_RADIUS = BUILDER
            .comment(
                    "玩家级去重搜索使用的最大结构搜索环数，范围为1至128。数值越大，生成地图时的服务器开销越高。",
                    "Maximum structure search rings used for per-player uniqueness, from 1 to 128. Larger values increase server work when generating a map."
            )
            .defineInRange("treasureMapSearchRadius", 50, 1, 128);

    /**
     * Built after every define call because static initializers run top to bottom; moving this
     * line above an entry would leave that entry out of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean enableDistanceDisplay = true;
    public static boolean enableOffMapDirection = true;
    public static boolean enableUniqueTreasureMaps = true;
    public static int treasureMapSearchRadius = 50;

    private Config() {
    }

    public static void onLoad(final ModConfigEvent event) {
        // Events for other specs or other config types return early, so another config loading
        // cannot overwrite these fields.
        if (event.getConfig().getSpec() != SPEC || event.getConfig().getType() != ModConfig.Type.COMMON) {
            return;
        }

        enableDistanceDisplay = ENABLE_DISTANCE_DISPLAY.get();
        enableOffMapDirection = ENABLE_OFF_MAP_DIRECTION.get();
        enableUniqueTreasureMaps = ENABLE_UNIQUE_TREASURE_MAPS.get();
        treasureMapSearchRadius = TREASURE_MAP_SEARCH_RADIUS.get();
    }
}
