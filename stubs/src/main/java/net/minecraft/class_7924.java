// Stand-in for Minecraft's RegistryKeys (class_7924, Yarn RegistryKeys): the keys of the registries.
package net.minecraft;

/**
 * Only seven of Minecraft's registry keys exist here; their ids match Minecraft's.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60656("item")); // ITEM
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.ofRegistry(class_2960.method_60656("enchantment")); // ENCHANTMENT
    public static final class_5321<class_2378<class_1937>> WORLD = class_5321.ofRegistry(class_2960.method_60656("dimension"));
    public static final class_5321<class_2378<class_2248>> BLOCK = class_5321.ofRegistry(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_1842>> POTION = class_5321.ofRegistry(class_2960.method_60656("potion"));
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = class_5321.ofRegistry(class_2960.method_60656("mob_effect"));
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.ofRegistry(class_2960.method_60656("sound_event"));

    private class_7924() {
    }
}
