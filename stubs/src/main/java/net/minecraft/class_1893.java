// Stand-in for Minecraft's Enchantments (class_1893, Yarn Enchantments): the enchantment keys, each registered with its max level.
package net.minecraft;

public final class class_1893 {
    // The enchantment registry that class_5455 answers for field_41265.
    static final SimpleRegistry<class_1887> REGISTRY = new SimpleRegistry<>(class_7924.field_41265, null);

    public static final class_5321<class_1887> field_9111 = of("protection", 4); // PROTECTION
    public static final class_5321<class_1887> field_9095 = of("fire_protection", 4); // FIRE_PROTECTION
    public static final class_5321<class_1887> field_9129 = of("feather_falling", 4); // FEATHER_FALLING
    public static final class_5321<class_1887> field_9107 = of("blast_protection", 4); // BLAST_PROTECTION
    public static final class_5321<class_1887> field_9096 = of("projectile_protection", 4); // PROJECTILE_PROTECTION
    public static final class_5321<class_1887> field_9127 = of("respiration", 3); // RESPIRATION
    public static final class_5321<class_1887> field_9105 = of("aqua_affinity", 1); // AQUA_AFFINITY
    public static final class_5321<class_1887> field_9097 = of("thorns", 3); // THORNS
    public static final class_5321<class_1887> field_9128 = of("depth_strider", 3); // DEPTH_STRIDER
    public static final class_5321<class_1887> field_9122 = of("frost_walker", 2); // FROST_WALKER
    public static final class_5321<class_1887> field_9113 = of("binding_curse", 1); // BINDING_CURSE
    public static final class_5321<class_1887> field_23071 = of("soul_speed", 3); // SOUL_SPEED
    public static final class_5321<class_1887> field_38223 = of("swift_sneak", 3); // SWIFT_SNEAK
    public static final class_5321<class_1887> field_9118 = of("sharpness", 5); // SHARPNESS
    public static final class_5321<class_1887> field_9123 = of("smite", 5); // SMITE
    public static final class_5321<class_1887> field_9112 = of("bane_of_arthropods", 5); // BANE_OF_ARTHROPODS
    public static final class_5321<class_1887> field_9121 = of("knockback", 2); // KNOCKBACK
    public static final class_5321<class_1887> field_9124 = of("fire_aspect", 2); // FIRE_ASPECT
    public static final class_5321<class_1887> field_9110 = of("looting", 3); // LOOTING
    public static final class_5321<class_1887> field_9115 = of("sweeping_edge", 3); // SWEEPING_EDGE
    public static final class_5321<class_1887> field_9131 = of("efficiency", 5); // EFFICIENCY
    public static final class_5321<class_1887> field_9099 = of("silk_touch", 1); // SILK_TOUCH
    public static final class_5321<class_1887> field_9119 = of("unbreaking", 3); // UNBREAKING
    public static final class_5321<class_1887> field_9130 = of("fortune", 3); // FORTUNE
    public static final class_5321<class_1887> field_9103 = of("power", 5); // POWER
    public static final class_5321<class_1887> field_9116 = of("punch", 2); // PUNCH
    public static final class_5321<class_1887> field_9126 = of("flame", 1); // FLAME
    public static final class_5321<class_1887> field_9125 = of("infinity", 1); // INFINITY
    public static final class_5321<class_1887> field_9114 = of("luck_of_the_sea", 3); // LUCK_OF_THE_SEA
    public static final class_5321<class_1887> field_9100 = of("lure", 3); // LURE
    public static final class_5321<class_1887> field_9120 = of("loyalty", 3); // LOYALTY
    public static final class_5321<class_1887> field_9106 = of("impaling", 5); // IMPALING
    public static final class_5321<class_1887> field_9104 = of("riptide", 3); // RIPTIDE
    public static final class_5321<class_1887> field_9117 = of("channeling", 1); // CHANNELING
    public static final class_5321<class_1887> field_9108 = of("multishot", 1); // MULTISHOT
    public static final class_5321<class_1887> field_9098 = of("quick_charge", 3); // QUICK_CHARGE
    public static final class_5321<class_1887> field_9132 = of("piercing", 4); // PIERCING
    public static final class_5321<class_1887> field_50157 = of("density", 5); // DENSITY
    public static final class_5321<class_1887> field_50158 = of("breach", 4); // BREACH
    public static final class_5321<class_1887> field_50159 = of("wind_burst", 3); // WIND_BURST
    public static final class_5321<class_1887> field_63420 = of("lunge", 3); // LUNGE
    public static final class_5321<class_1887> field_9101 = of("mending", 1); // MENDING
    public static final class_5321<class_1887> field_9109 = of("vanishing_curse", 1); // VANISHING_CURSE

    private class_1893() {
    }

    private static class_5321<class_1887> of(String path, int maxLevel) {
        class_2960 id = class_2960.method_60656(path);
        REGISTRY.register(id, new class_1887(maxLevel));
        return class_5321.method_29179(class_7924.field_41265, id);
    }
}
