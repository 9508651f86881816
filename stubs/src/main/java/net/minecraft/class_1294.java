// Stand-in for Minecraft's StatusEffects (class_1294, Yarn StatusEffects): the status effects the mods name, as registry entries.
package net.minecraft;

public final class class_1294 {
    private static final SimpleRegistry<class_1291> REGISTRY = new SimpleRegistry<>(class_7924.STATUS_EFFECT, null);

    public static final class_6880<class_1291> field_5925 = register("night_vision"); // NIGHT_VISION
    public static final class_6880<class_1291> field_5913 = register("jump_boost"); // JUMP_BOOST
    public static final class_6880<class_1291> field_5911 = register("weakness"); // WEAKNESS
    public static final class_6880<class_1291> field_5919 = register("blindness"); // BLINDNESS
    public static final class_6880<class_1291> field_5899 = register("poison"); // POISON
    public static final class_6880<class_1291> field_5922 = register("saturation"); // SATURATION
    public static final class_6880<class_1291> field_5918 = register("fire_resistance"); // FIRE_RESISTANCE
    public static final class_6880<class_1291> field_5924 = register("regeneration"); // REGENERATION

    private class_1294() {
    }

    private static class_6880<class_1291> register(String path) {
        return REGISTRY.getEntry(REGISTRY.register(class_2960.method_60656(path), new class_1291()));
    }
}
