// Stand-in for Minecraft's Enchantment (class_1887, Yarn Enchantment): an enchantment, known by its registry key.
package net.minecraft;

public final class class_1887 {
    class_1887() {
    }
}
