// Stand-in for Brigadier's literal node builder, kept by the dispatcher as its tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
	public final String literal;
	public final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
	public Predicate<S> requirement = source -> true;
	public Command<S> command;

	public LiteralArgumentBuilder(String literal) { this.literal = literal; }
	public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
	/**
	 * A second child with the same literal replaces the first; Brigadier merges them.
	 */
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.put(child.literal, child); return this; }
	public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
}
