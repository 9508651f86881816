// Stand-in for Minecraft's Formatting (class_124, Yarn Formatting): the chat colours and the bold modifier the mods use.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), // YELLOW
    field_1060(0x55FF55), // GREEN
    field_1061(0xFF5555), // RED
    field_1063(0x555555), // DARK_GRAY
    field_1065(0xFFAA00), // GOLD
    field_1068(0xFFFFFF), // WHITE
    field_1075(0x55FFFF), // AQUA
    field_1076(0xFF55FF), // LIGHT_PURPLE
    field_1080(0xAAAAAA), // GRAY
    field_1067(null); // BOLD (a modifier, no colour)

    final Integer color;

    class_124(Integer color) {
        this.color = color;
    }
}
