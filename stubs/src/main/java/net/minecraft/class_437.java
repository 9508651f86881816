// Stand-in for Minecraft's Screen (class_437, Yarn Screen): an open client screen; nothing is drawn.
package net.minecraft;

public class class_437 {
}
