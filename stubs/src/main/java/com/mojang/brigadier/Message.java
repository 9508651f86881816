// Stand-in for Brigadier's Message: a piece of text a command can show (Minecraft's Text extends it).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
