// Stand-in for Minecraft's Enchantments (class_1893, Yarn Enchantments): the enchantment keys, each registered.
package net.minecraft;

public final class class_1893 {
    // The enchantment registry that class_5455 answers for field_41265.
    static final SimpleRegistry<class_1887> REGISTRY = new SimpleRegistry<>(class_7924.field_41265, null);

    public static final class_5321<class_1887> field_9111 = of("protection"); // PROTECTION
    public static final class_5321<class_1887> field_9095 = of("fire_protection"); // FIRE_PROTECTION
    public static final class_5321<class_1887> field_9129 = of("feather_falling"); // FEATHER_FALLING
    public static final class_5321<class_1887> field_9107 = of("blast_protection"); // BLAST_PROTECTION
    public static final class_5321<class_1887> field_9096 = of("projectile_protection"); // PROJECTILE_PROTECTION
    public static final class_5321<class_1887> field_9127 = of("respiration"); // RESPIRATION
    public static final class_5321<class_1887> field_9105 = of("aqua_affinity"); // AQUA_AFFINITY
    public static final class_5321<class_1887> field_9097 = of("thorns"); // THORNS
    public static final class_5321<class_1887> field_9128 = of("depth_strider"); // DEPTH_STRIDER
    public static final class_5321<class_1887> field_9122 = of("frost_walker"); // FROST_WALKER
    public static final class_5321<class_1887> field_9113 = of("binding_curse"); // BINDING_CURSE
    public static final class_5321<class_1887> field_23071 = of("soul_speed"); // SOUL_SPEED
    public static final class_5321<class_1887> field_38223 = of("swift_sneak"); // SWIFT_SNEAK
    public static final class_5321<class_1887> field_9118 = of("sharpness"); // SHARPNESS
    public static final class_5321<class_1887> field_9123 = of("smite"); // SMITE
    public static final class_5321<class_1887> field_9112 = of("bane_of_arthropods"); // BANE_OF_ARTHROPODS
    public static final class_5321<class_1887> field_9121 = of("knockback"); // KNOCKBACK
    public static final class_5321<class_1887> field_9124 = of("fire_aspect"); // FIRE_ASPECT
    public static final class_5321<class_1887> field_9110 = of("looting"); // LOOTING
    public static final class_5321<class_1887> field_9115 = of("sweeping_edge"); // SWEEPING_EDGE
    public static final class_5321<class_1887> field_9131 = of("efficiency"); // EFFICIENCY
    public static final class_5321<class_1887> field_9099 = of("silk_touch"); // SILK_TOUCH
    public static final class_5321<class_1887> field_9119 = of("unbreaking"); // UNBREAKING
    public static final class_5321<class_1887> field_9130 = of("fortune"); // FORTUNE
    public static final class_5321<class_1887> field_9103 = of("power"); // POWER
    public static final class_5321<class_1887> field_9116 = of("punch"); // PUNCH
    public static final class_5321<class_1887> field_9126 = of("flame"); // FLAME
    public static final class_5321<class_1887> field_9125 = of("infinity"); // INFINITY
    public static final class_5321<class_1887> field_9114 = of("luck_of_the_sea"); // LUCK_OF_THE_SEA
    public static final class_5321<class_1887> field_9100 = of("lure"); // LURE
    public static final class_5321<class_1887> field_9120 = of("loyalty"); // LOYALTY
    public static final class_5321<class_1887> field_9106 = of("impaling"); // IMPALING
    public static final class_5321<class_1887> field_9104 = of("riptide"); // RIPTIDE
    public static final class_5321<class_1887> field_9117 = of("channeling"); // CHANNELING
    public static final class_5321<class_1887> field_9108 = of("multishot"); // MULTISHOT
    public static final class_5321<class_1887> field_9098 = of("quick_charge"); // QUICK_CHARGE
    public static final class_5321<class_1887> field_9132 = of("piercing"); // PIERCING
    public static final class_5321<class_1887> field_50157 = of("density"); // DENSITY
    public static final class_5321<class_1887> field_50158 = of("breach"); // BREACH
    public static final class_5321<class_1887> field_50159 = of("wind_burst"); // WIND_BURST
    public static final class_5321<class_1887> field_63420 = of("lunge"); // LUNGE
    public static final class_5321<class_1887> field_9101 = of("mending"); // MENDING
    public static final class_5321<class_1887> field_9109 = of("vanishing_curse"); // VANISHING_CURSE

    private class_1893() {
    }

    /**
     * In Minecraft this only makes the registry key; here it also registers an empty enchantment
     * under the id.
     */
    private static class_5321<class_1887> of(String path) {
        class_2960 id = class_2960.method_60656(path);
        REGISTRY.register(id, new class_1887());
        return class_5321.method_29179(class_7924.field_41265, id);
    }
}
