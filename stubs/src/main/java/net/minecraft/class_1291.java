// Stand-in for Minecraft's StatusEffect (class_1291, Yarn StatusEffect): a status effect type, known by its registry id.
package net.minecraft;

public final class class_1291 {
}
