// Stand-in for Brigadier's dispatcher: literal commands, walked word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

	public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

	// A node the source fails the requirement of is no command to it.
	public int execute(String input, S source) throws CommandSyntaxException {
		LiteralArgumentBuilder<S> node = root;
		for (String word : input.split(" ")) {
			node = node.children.get(word);
			if (node == null || !node.requirement.test(source)) throw new CommandSyntaxException("Unknown command: " + input);
		}
		// No command: NullPointerException here, CommandSyntaxException in Brigadier.
		return node.command.run(new CommandContext<>(source));
	}
}
