/*
 * Runs the mod's pieces together in a small test world: loading the config from a TOML file, the
 * operator command that hands out a test map, skipping treasure a player was already sent to, the
 * player marker off the map, and the distance text drawn on it. Every test shares one level with
 * treasure in three chunks and one player. The Config fields are static and the client player is
 * shared, so the AfterEach hook puts them back after each test. Maps come from the same
 * exploration loot function a chest runs, started at the origin.
 */
package org.hp.treasure_map_tweaks;

import static net.minecraft.tags.StructureTags.ON_TREASURE_MAPS;
import static net.minecraft.world.level.saveddata.maps.MapDecorationTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.item.*;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.hp.treasure_map_tweaks.common.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TreasureMapTweaksTest {
    /**
     * The first treasure's chunk (1,0) is in ring 1 around the origin chunk (0,0), so it wins
     * first; its middle is 1*16+8, 0*16+8.
     */
    private static final TreasureMapTarget NEAREST = new TreasureMapTarget(24, 8);
    // Treasure chunks' middles lie at 24,8, 56,8 and 104,8.
    private final ServerLevel level = new ServerLevel(List.of(new BlockPos(20, 0, 1), new BlockPos(50, 0, 2), new BlockPos(100, 0, 3)));
    private final ServerPlayer player = new ServerPlayer(level, new GameProfile("Alex"));

    /**
     * Tests change the switches, the radius and the client player, which would otherwise carry
     * over into the next test.
     */
    @AfterEach
    void restoreDefaults() {
        Config.enableDistanceDisplay = Config.enableOffMapDirection = Config.enableUniqueTreasureMaps = true;
        Config.treasureMapSearchRadius = 50;
        Minecraft.getInstance().player = null;
    }

    // As a chest's loot runs it, at 0,0.
    private static ItemStack explore(final ServerLevel level, final ServerPlayer player) {
        final LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, new BlockPos(0, 64, 0));
        // A null player leaves THIS_ENTITY unset, as for loot that no player caused.
        if (player != null) {
            params.withParameter(LootContextParams.THIS_ENTITY, player);
        }
        return ExplorationMapFunction.makeExplorationMap().setDestination(ON_TREASURE_MAPS).setMapDecoration(RED_X).setSearchRadius(50)
                .setSkipKnownStructures(true).build()
                .apply(new ItemStack(Items.MAP), new LootContext.Builder(params.create(LootContextParamSets.CHEST)).create(Optional.empty()));
    }

    private static TreasureMapTarget target(final ServerLevel level, final ServerPlayer player) {
        // Gives null when the map got no treasure, which the tests expect once every treasure is
        // used.
        return TreasureMapData.findTarget(explore(level, player));
    }

    private MapItemSavedData mapData(final ItemStack map) {
        // Each map the loot makes is looked up by the id stored on its stack.
        return level.getMapData(map.get(DataComponents.MAP_ID));
    }

    private static List<Object> configValues() {
        // The order here is the order of the lists the tests compare with: the two display
        // switches, unique maps, then the radius.
        return List.of(Config.enableDistanceDisplay, Config.enableOffMapDirection, Config.enableUniqueTreasureMaps, Config.treasureMapSearchRadius);
    }

    @Test
    void theLoaderBringsTheConfigFileIntoConfig(@TempDir final Path gameDir) throws Exception {
        final Path file = Files.createDirectories(gameDir.resolve("config")).resolve("treasure_map_tweaks-common.toml");
        // 500 is above the allowed range; the expected 128 shows it is held to the maximum, while
        // the three false switches come through unchanged.
        Files.writeString(file, "enableDistanceDisplay = false\nenableOffMapDirection = false\nenableUniqueTreasureMaps = false\ntreasureMapSearchRadius = 500");
        ModLoader.load(gameDir);
        assertEquals(List.of(false, false, false, 128), configValues());
        // Config's spec now gives its defaults, which another spec's event must not bring in.
        Config.SPEC.acceptConfig(com.electronwill.nightconfig.core.Config.inMemory());
        // An event for a different, empty spec must leave the mirrored values alone, so onLoad has
        // to ignore specs other than Config's.
        Config.onLoad(new ModConfigEvent(new ModConfig(ModConfig.Type.COMMON, new ModConfigSpec.Builder().build())));
        assertEquals(List.of(false, false, false, 128), configValues());
        Files.delete(file);
        // With the file gone, loading again gives the defaults: every switch on and a radius of
        // 50.
        ModLoader.load(gameDir);
        assertEquals(List.of(true, true, true, 50), configValues());
    }

    @Test
    void testMapHandsAnOperatorTheNearestTreasure(@TempDir final Path gameDir) throws Exception {
        // Loading returns the dispatcher the mod's command was registered on.
        final CommandDispatcher<CommandSourceStack> dispatcher = ModLoader.load(gameDir);
        final String command = "treasure_map_tweaks test_map";
        final List<Component> replies = new ArrayList<>();
        final CommandSourceStack operator = new CommandSourceStack(Permissions.COMMANDS_GAMEMASTER, player, replies);
        // A return of 1 is success; the map goes into slot 0 because the inventory was empty.
        assertEquals(1, dispatcher.execute(command, operator));
        assertEquals(NEAREST, TreasureMapData.findTarget(player.getInventory().items.get(0)));
        assertEquals(Component.literal("Generated a treasure map for testing."), replies.get(0));

        // A position away from the origin makes the drop's recorded place show it was dropped
        // where the player stands.
        player.setPos(5, 64, -3);
        // Adding plain maps until add fails fills all 36 slots, so the next command's map cannot
        // go in.
        while (player.getInventory().add(new ItemStack(Items.MAP))) {
        }
        dispatcher.execute(command, operator);
        assertEquals(player.position(), level.drops.get(0).first());

        // Level 0 is refused while the gamemaster level above works, so the command is unknown to
        // such a source.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(command, new CommandSourceStack(new Permissions(0), player, replies)));
        // A source with level 4 but no player, as the console is, fails as well.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(command, new CommandSourceStack(new Permissions(4), null, replies)));

        // The one treasure left lies 6 rings away.
        Config.treasureMapSearchRadius = 2;
        // The first command took 24,8 and the dropped map 56,8, so within 2 rings nothing is left:
        // the command returns 0 and its failure is the third reply.
        assertEquals(0, dispatcher.execute(command, operator));
        assertEquals(Component.literal("No treasure structure found within the configured search radius."), replies.get(2));
        // Still one drop, as a failed search hands out no map.
        assertEquals(1, level.drops.size());
    }

    @Test
    void eachMapForAPlayerSkipsTargetsTheyWereSentTo() {
        // Spots are recorded packed; a negative z must not spill into x.
        assertEquals(0x00000001FFFFFFFFL, TreasureMapData.pack(1, -1));
        // Each map for the same player takes the next treasure out: rings 1, 3 and 6, then null
        // once all three are used.
        assertEquals(NEAREST, target(level, player));
        assertEquals(new TreasureMapTarget(56, 8), target(level, player));
        assertEquals(new TreasureMapTarget(104, 8), target(level, player));
        assertNull(target(level, player));
        // Three used targets are kept for the player; the fourth, empty try adds none.
        assertEquals(3, TreasureMapPlayerData.loadUsedTargets(player).size());

        final ServerPlayer other = new ServerPlayer(level, new GameProfile("Bea"));
        // Run twice so that, had either call marked NEAREST as used for the second player, the
        // second pass would have moved past it.
        for (int run = 0; run < 2; run++) {
            assertEquals(NEAREST, target(level, null));
            Config.enableUniqueTreasureMaps = false;
            assertEquals(NEAREST, target(level, other));
        }
        // Nothing was stored for the second player while unique maps were off.
        assertTrue(TreasureMapPlayerData.loadUsedTargets(other).isEmpty());
        Config.enableUniqueTreasureMaps = true;
        // Turned back on, the second player still starts at NEAREST, since the first player's used
        // targets are their own.
        assertEquals(NEAREST, target(level, other));

        // The loot table asks for 50 rings; a config of 2 misses the treasure 3 rings away.
        final ServerLevel sparse = new ServerLevel(List.of(new BlockPos(50, 0, 2)));
        Config.treasureMapSearchRadius = 2;
        assertNull(target(sparse, other));
        // Radius 3 reaches ring 3, where chunk (3,0) holds the treasure at 56,8.
        Config.treasureMapSearchRadius = 3;
        assertEquals(new TreasureMapTarget(56, 8), target(sparse, other));
    }

    // The carrier's mark is the map's first decoration.
    private MapDecoration tickAt(final MapItemSavedData data, final ItemStack map, final int east, final float yaw) {
        // Moves the player east of the map's middle on its z line, so only the x offset changes
        // between calls.
        player.setPos(data.centerX + east, 64, data.centerZ);
        player.setYRot(yaw);
        data.tickCarriedBy(player, map, null);
        return data.getDecorations().iterator().next();
    }

    private static MapDecoration arrow(final int x, final int rotation) {
        // x counts half pixels and rotation sixteenths of a turn, the units tickCarriedBy stores.
        return new MapDecoration(PLAYER, (byte) x, (byte) 0, (byte) rotation, Optional.empty());
    }

    @Test
    void offTheMapThePlayerMarkerPointsTheWayTheyFace() {
        final ItemStack map = explore(level, player);
        final MapItemSavedData data = mapData(map);
        // At scale 2 the map reaches 252 blocks from its middle; off-limits starts at 1280.
        assertEquals(arrow(20, 4), tickAt(data, map, 40, 90F));
        // On the map nothing marks the data dirty, while the off-map arrow in the next step does.
        assertFalse(data.isDirty());
        // 400 blocks is 100 units, past the edge at 63, yet the mark stays a PLAYER arrow with the
        // rotation of yaw 90; its 200 half pixels are held at 127.
        assertEquals(arrow(127, 4), tickAt(data, map, 400, 90F));
        assertTrue(data.isDirty());
        // -2000 blocks is -500 units, past the off-limits line at 320, and the arrow still shows:
        // x is held at -128 and yaw -90 gives (-90-8)*16/360 = -4.35, cut to -4.
        assertEquals(arrow(-128, -4), tickAt(data, map, -2000, -90F));

        // A plain filled map the treasure loot did not make keeps the usual PLAYER_OFF_MAP marker.
        assertEquals(PLAYER_OFF_MAP, tickAt(new MapItemSavedData(256, 256, 2), new ItemStack(Items.FILLED_MAP), 400, 90F).type());
        Config.enableOffMapDirection = false;
        // With the switch off, even the treasure map's stack gets the usual marker.
        assertEquals(PLAYER_OFF_MAP, tickAt(new MapItemSavedData(256, 256, 2), map, 400, 90F).type());
    }

    private static List<String> render(final MapItemSavedData data, final MapRenderState state) {
        final MapRenderer renderer = new MapRenderer();
        final SubmitNodeCollector collector = new SubmitNodeCollector();
        // The map id is null here; the renderer works from the data and the state alone.
        renderer.extractRenderState(null, data, state);
        renderer.render(state, new PoseStack(), collector, false, 0);
        // Each text carries the order it was submitted under, as in "1: 5 blocks".
        return collector.texts;
    }

    @Test
    void theMapShowsHowFarAwayTheTreasureIs() {
        // The map's middle is not the treasure, so drawing needs the scale undone.
        final ItemStack map = explore(level, player);
        // The tick turns the stack's red X, held in world coordinates, into map units in the data,
        // which is what the renderer is given.
        mapData(map).tickCarriedBy(player, map, null);
        player.setPos(27, 64, 12);
        final MapRenderState state = new MapRenderState();
        // No client player yet, so there is nothing to measure from and no text.
        assertEquals(List.of(), render(mapData(map), state));
        Minecraft.getInstance().player = player;
        // From 27,12 to the treasure at 24,8 is 3 and 4 apart, so 5 blocks.
        assertEquals(List.of("1: 5 blocks"), render(mapData(map), state));
        // A map with no red X in its data draws no distance.
        assertEquals(List.of(), render(new MapItemSavedData(256, 256, 2), state));
        Config.enableDistanceDisplay = false;
        assertEquals(List.of(), render(mapData(map), state));
    }
}
