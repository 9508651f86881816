// Stand-in for Brigadier's CommandSyntaxException: a command error with its message and, for parse
// failures, the input and the cursor where it failed (for Minecraft's "...<--[HERE]" line).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    // The input that failed to parse, or null when the error did not come from parsing.
    public String getInput() {
        return input;
    }

    // Index into getInput() where parsing failed, or -1.
    public int getCursor() {
        return cursor;
    }
}
