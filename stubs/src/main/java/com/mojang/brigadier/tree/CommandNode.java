// Stand-in for Brigadier's command tree node: a literal word or a typed argument, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    /** A null type makes a literal node that matches its own name. */
    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean isLiteral() { return type == null; }
    public boolean canUse(S source) { return requirement.test(source); }

    /** A child of the same name is merged: its command (if any) and its children join the existing one. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> child : node.children.values()) existing.addChild(child);
    }

    /** Literal children first, then argument children, each in the order they were added. */
    public List<CommandNode<S>> getChildren() {
        List<CommandNode<S>> ordered = new ArrayList<>(children.values());
        ordered.sort(Comparator.comparing(child -> !child.isLiteral()));
        return ordered;
    }

    /** Reads this node's part of the line: the literal word itself, or the argument's value. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        String word = reader.readUnquotedString();
        if (!word.equals(name)) throw new CommandSyntaxException("Expected literal " + name);
        return word;
    }
}
