// Stand-in for Minecraft's StringVisitable (class_5348, Yarn StringVisitable): something that reads as plain text.
package net.minecraft;

public interface class_5348 {
    String getString();
}
