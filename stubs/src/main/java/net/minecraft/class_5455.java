// Stand-in for Minecraft's DynamicRegistryManager (class_5455, Yarn DynamicRegistryManager): looks registries up by key.
package net.minecraft;

import java.util.Map;

public final class class_5455 {
    /**
     * Only the item, potion and enchantment registries are known here; any other key throws.
     */
    public static final class_5455 BUILTIN = new class_5455(Map.of(
            class_7924.field_41197, class_7923.field_41178,
            class_7924.POTION, class_7923.field_41179,
            class_7924.field_41265, class_1893.REGISTRY));

    private final Map<class_5321<?>, class_2378<?>> registries;

    private class_5455(Map<class_5321<?>, class_2378<?>> registries) {
        this.registries = registries;
    }

    // get(key) / getOrThrow(key)
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (class_2378<E>) registry;
    }
}
