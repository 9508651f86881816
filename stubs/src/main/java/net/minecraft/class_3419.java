// Stand-in for Minecraft's SoundCategory (class_3419, Yarn SoundCategory): the category a sound is played in.
package net.minecraft;

public enum class_3419 {
    field_15248, // PLAYERS
    HOSTILE,
    NEUTRAL
}
