// Stand-in for Brigadier's ArgumentType: turns one word of the input into a value (here from a String, not a StringReader).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
