// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs a line for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    /** A literal registered again is merged into the node already there. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Match<S> match = find(root, new StringReader(input), source, new HashMap<>());
        if (match == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return match.node().getCommand().run(new CommandContext<>(source, match.arguments()));
    }

    private record Match<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    /**
     * Walks the tree along the line: the first child, literals before arguments, whose part parses
     * and whose rest leads to a node with a command. Children the source may not use are not there.
     */
    private Match<S> find(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        if (!reader.canRead()) return node.getCommand() == null ? null : new Match<>(node, arguments);
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Object value;
            try {
                value = child.parse(reader);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (reader.canRead() && reader.peek() != ' ') continue;
            if (reader.canRead()) reader.skip();
            Map<String, Object> next = new HashMap<>(arguments);
            if (!child.isLiteral()) next.put(child.getName(), value);
            Match<S> match = find(child, reader, source, next);
            if (match != null) return match;
        }
        reader.setCursor(start);
        return null;
    }
}
