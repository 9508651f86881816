// Stand-in for Minecraft's Style (class_2583, Yarn Style): an immutable colour, bold and italic setting (null: inherited).
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null); // EMPTY

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private class_2583(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    // withColor(rgb)
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, italic);
    }

    // withBold(bold)
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic);
    }

    // withItalic(italic)
    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic);
    }

    class_2583 withFormatting(class_124 formatting) {
        if (formatting.color != null) {
            return method_36139(formatting.color);
        }
        return formatting == class_124.field_1067 ? method_10982(true) : this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 other && Objects.equals(color, other.color) && Objects.equals(bold, other.bold)
                && Objects.equals(italic, other.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic);
    }
}
