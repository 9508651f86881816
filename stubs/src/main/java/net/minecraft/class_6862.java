// Stand-in for Minecraft's TagKey (class_6862, Yarn TagKey): the key of a tag in a registry.
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
}
