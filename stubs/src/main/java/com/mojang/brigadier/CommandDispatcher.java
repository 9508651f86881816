// Small working replacement of Brigadier's CommandDispatcher: holds the command tree, merges registered
// literal trees into it and executes space-separated input against it for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the tree's node, an earlier one when names merge; Brigadier returns the freshly
        // built node.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    // Walks the tree word by word; a node the source may not use counts as absent.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int cursor = 0;
        for (String word : input.split(" ", -1)) {
            CommandNode<S> next = findChild(node, word, source, arguments);
            if (next == null) throw new CommandSyntaxException(UNKNOWN_COMMAND, input, cursor);
            node = next;
            cursor += word.length() + 1;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN_COMMAND, input, input.length());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> findChild(CommandNode<S> node, String word, S source, Map<String, Object> arguments) {
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof LiteralCommandNode<S> && child.getName().equals(word) && child.canUse(source)) return child;
        // The first argument child that parses wins; Brigadier parses all matching children and
        // picks the best result.
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) continue;
            try {
                arguments.put(argument.getName(), argument.parse(word));
                return child;
            } catch (CommandSyntaxException notThisOne) {
                // try the next argument child
            }
        }
        return null;
    }
}
