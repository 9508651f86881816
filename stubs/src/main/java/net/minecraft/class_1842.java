// Stand-in for Minecraft's Potion (class_1842, Yarn Potion): a potion type, known by its registry id.
package net.minecraft;

public final class class_1842 {
}
