// Stand-in for Minecraft's Registries (class_7923, Yarn Registries): the static item, block and potion registries.
package net.minecraft;

import java.util.List;

public final class class_7923 {
    public static final class_7922<class_2248> BLOCK = new SimpleRegistry<>(class_7924.BLOCK, class_2960.method_60656("air"));
    public static final class_7922<class_1792> field_41178 = new SimpleRegistry<>(class_7924.field_41197, class_2960.method_60656("air")); // ITEM
    public static final class_2378<class_1842> field_41179 = potions(); // POTION

    private class_7923() {
    }

    private static class_2378<class_1842> potions() {
        SimpleRegistry<class_1842> registry = new SimpleRegistry<>(class_7924.POTION, null);
        // Only these five potions are registered here, out of Minecraft's many.
        for (String path : List.of("water", "awkward", "night_vision", "swiftness", "healing")) {
            registry.register(class_2960.method_60656(path), new class_1842());
        }
        return registry;
    }
}
