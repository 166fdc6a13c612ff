// Stand-in for Minecraft's command source: permissions, player (none for the console), replies.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public record CommandSourceStack(Permissions permissions, ServerPlayer player, List<Component> replies) {
	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException("A player is required");
		return player;
	}

	/**
	 * broadcastToAdmins is ignored; Minecraft would also tell other operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { replies.add(message.get()); }
	public void sendFailure(Component message) { replies.add(message); }
}
