// Stand-in for Minecraft's MutableText (class_5250, Yarn MutableText): literal text with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only literal text, without the translatable and other kinds of content that Minecraft's
 * text supports.
 */
public final class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    // setStyle(style)
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    // formatted(formatting)
    public class_5250 method_27692(class_124 formatting) {
        this.style = style.withFormatting(formatting);
        return this;
    }

    // formatted(formattings...)
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    // append(sibling)
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text).method_10862(style);
        // Each sibling is copied as well, a deeper copy than Minecraft's, which copies only the
        // list of siblings.
        for (class_2561 sibling : siblings) {
            copy.siblings.add(sibling.method_27661());
        }
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(text);
        for (class_2561 sibling : siblings) {
            result.append(sibling.getString());
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && text.equals(other.text) && style.equals(other.style) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, style, siblings);
    }
}
