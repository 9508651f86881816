// Stand-in for Minecraft's Item (class_1792, Yarn Item): an item type with its registry key and max stack size.
package net.minecraft;

import java.util.Objects;

public class class_1792 implements class_1935 {
    private final class_5321<class_1792> key;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.key = Objects.requireNonNull(settings.key, "Item id not set");
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    // getDefaultStack(): one of this item (empty for air)
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public int getMaxCount() {
        return maxCount;
    }

    // The English name from the id path: "oak_log" -> "Oak Log".
    public class_2561 getName() {
        StringBuilder name = new StringBuilder();
        for (String word : key.getValue().method_12832().split("_")) {
            if (!word.isEmpty()) {
                name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return class_2561.method_43470(name.toString());
    }

    // Stand-in for Item.Settings.
    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;

        // registryKey(key)
        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        // maxCount(max)
        public class_1793 method_7889(int max) {
            this.maxCount = max;
            return this;
        }
    }
}
