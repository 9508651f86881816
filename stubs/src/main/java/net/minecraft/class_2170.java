// Stand-in for Minecraft's CommandManager (class_2170, Yarn CommandManager): the command dispatcher
// on the Brigadier replacement, and running a command line as Minecraft reports it.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    // literal
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    // argument
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    // executeWithPrefix
    public void method_44252(class_2168 source, String command) {
        execute(source, command);
    }

    public int execute(class_2168 source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                // At most ten characters before the failure, then the rest of the input.
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                String before = cursor > 10 ? "..." + e.getInput().substring(cursor - 10, cursor) : e.getInput().substring(0, cursor);
                // The context line is plain text here; Minecraft colours the part after the cursor
                // and makes the line clickable to suggest the command again.
                source.method_9213(class_2561.method_43470(before + e.getInput().substring(cursor) + "<--[HERE]"));
            }
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }

    // RegistrationEnvironment
    public enum class_5364 {
        DEDICATED
    }
}
