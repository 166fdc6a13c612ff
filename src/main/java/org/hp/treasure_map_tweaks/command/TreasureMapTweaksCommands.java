/*
 * Registers a gamemaster-only treasure_map_tweaks test_map command that builds a treasure
 * exploration map for the player who runs it. giveTestMap runs the exploration map function
 * through a chest loot context whose THIS_ENTITY is that player. The search therefore goes through
 * the same run path as a loot-generated map, including the per-player uniqueness hooks when they
 * are enabled. The resulting map goes into the player's inventory or is dropped.
 */
package org.hp.treasure_map_tweaks.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.hp.treasure_map_tweaks.Config;

@EventBusSubscriber(modid = "treasure_map_tweaks")
public final class TreasureMapTweaksCommands {
    private TreasureMapTweaksCommands() {
    }

    @SubscribeEvent
    public static void register(final RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("treasure_map_tweaks")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.literal("test_map")
                                .executes(context -> giveTestMap(context.getSource())))
        );
    }

    private static int giveTestMap(final CommandSourceStack source) throws CommandSyntaxException {
        final ServerPlayer player = source.getPlayerOrException();
        // ORIGIN is where the structure search starts, and THIS_ENTITY is what lets the
        // exploration map hooks identify the player; without it no used targets are loaded or
        // recorded.
        final LootParams params = new LootParams.Builder(player.level())
                .withParameter(LootContextParams.ORIGIN, player.position())
                .withParameter(LootContextParams.THIS_ENTITY, player)
                .create(LootContextParamSets.CHEST);
        final LootContext lootContext = new LootContext.Builder(params).create(Optional.empty());
        // The radius comes from config, so the test map uses the configured ring limit, and
        // skipKnownStructures is passed through to the structure search.
        final ItemStack map = ExplorationMapFunction.makeExplorationMap()
                .setDestination(StructureTags.ON_TREASURE_MAPS)
                .setMapDecoration(MapDecorationTypes.RED_X)
                .setSearchRadius(Config.treasureMapSearchRadius)
                .setSkipKnownStructures(true)
                .build()
                .apply(new ItemStack(Items.MAP), lootContext);
        // The function hands back the blank map unchanged when no structure is in range, so no item
        // is handed out and the command returns 0.
        if (map.is(Items.MAP)) {
            source.sendFailure(Component.literal("No treasure structure found within the configured search radius."));
            return 0;
        }
        // When the inventory cannot take the map it is dropped instead, so the item is not lost;
        // broadcastChanges then sends the updated container contents to the client.
        if (!player.getInventory().add(map)) {
            player.drop(map, false);
        }
        player.containerMenu.broadcastChanges();
        source.sendSuccess(() -> Component.literal("Generated a treasure map for testing."), true);
        return 1;
    }
}
