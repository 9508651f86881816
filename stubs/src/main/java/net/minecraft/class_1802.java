// Stand-in for Minecraft's Items (class_1802, Yarn Items): registers the vanilla items the mods and the pools' rules name.
package net.minecraft;

import java.util.List;

/**
 * Only the items listed in this class are registered, unlike Minecraft's Items, which registers
 * every vanilla item; the ids in the static block get no field.
 */
public final class class_1802 {
    public static final class_1792 AIR = register("air", 64);
    public static final class_1792 field_8600 = register("stick", 64); // STICK
    public static final class_1792 field_8574 = register("potion", 1); // POTION
    public static final class_1792 field_8436 = register("splash_potion", 1); // SPLASH_POTION
    public static final class_1792 field_8150 = register("lingering_potion", 1); // LINGERING_POTION
    public static final class_1792 field_8598 = register("enchanted_book", 1); // ENCHANTED_BOOK
    public static final class_1792 field_8766 = register("suspicious_stew", 1); // SUSPICIOUS_STEW
    public static final class_1792 field_8077 = register("barrier", 64); // BARRIER
    public static final class_1792 field_8575 = register("player_head", 64); // PLAYER_HEAD
    public static final class_1792 field_22028 = register("netherite_chestplate", 1); // NETHERITE_CHESTPLATE
    public static final class_1792 field_22029 = register("netherite_leggings", 1); // NETHERITE_LEGGINGS
    public static final class_1792 field_22030 = register("netherite_boots", 1); // NETHERITE_BOOTS
    public static final class_1792 field_63390 = register("netherite_spear", 1); // NETHERITE_SPEAR

    static {
        // Items named by the pools' exclusion rules, plus two ordinary ones.
        for (String path : List.of("light", "bedrock", "command_block", "chain_command_block", "repeating_command_block",
                "structure_block", "jigsaw", "structure_void", "map", "filled_map", "copper_golem_statue",
                "exposed_copper_golem_statue", "test_block", "diamond")) {
            register(path, 64);
        }
        for (String path : List.of("debug_stick", "knowledge_book", "writable_book", "flower_banner_pattern")) {
            register(path, 1);
        }
        register("written_book", 16);
        register("ender_pearl", 16);
    }

    private class_1802() {
    }

    private static class_1792 register(String path, int maxCount) {
        class_2960 id = class_2960.method_60656(path);
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, id))
                .method_7889(maxCount);
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(settings));
    }
}
