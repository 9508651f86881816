// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304, Yarn ItemEnchantmentsComponent): enchantments and their levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of()); // DEFAULT (empty)

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    // 0 when the enchantment is absent
    public int getLevel(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    // Stand-in for ItemEnchantmentsComponent.Builder.
    public static final class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 base) {
            this.levels = new LinkedHashMap<>(base.levels);
        }

        // add(enchantment, level): keeps the higher of the present and the added level
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            if (level > 0) {
                levels.merge(enchantment, level, Math::max);
            }
        }

        // build()
        public class_9304 method_57549() {
            return new class_9304(levels);
        }
    }
}
