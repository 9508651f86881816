// Stand-in for Minecraft's SoundEvents (class_3417, Yarn SoundEvents): the sounds the mods and the host play, in a sound registry.
package net.minecraft;

/**
 * Only these fourteen sounds exist in this stub, kept in a private registry instead of Minecraft's
 * global sound registry; the two note block sounds are handed out as registry references, as in
 * Minecraft.
 */
public final class class_3417 {
    private static final SimpleRegistry<class_3414> REGISTRY = new SimpleRegistry<>(class_7924.SOUND_EVENT, null);

    public static final class_6880.class_6883<class_3414> field_14725 = reference("block.note_block.chime"); // BLOCK_NOTE_BLOCK_CHIME
    public static final class_6880.class_6883<class_3414> field_14622 = reference("block.note_block.pling"); // BLOCK_NOTE_BLOCK_PLING
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup"); // ENTITY_EXPERIENCE_ORB_PICKUP
    public static final class_3414 field_14709 = register("entity.player.levelup"); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_15175 = register("entity.villager.ambient"); // ENTITY_VILLAGER_AMBIENT
    public static final class_3414 field_15139 = register("entity.villager.hurt"); // ENTITY_VILLAGER_HURT
    public static final class_3414 field_15225 = register("entity.villager.death"); // ENTITY_VILLAGER_DEATH
    public static final class_3414 field_14815 = register("entity.villager.yes"); // ENTITY_VILLAGER_YES
    public static final class_3414 ENTITY_ZOMBIE_AMBIENT = register("entity.zombie.ambient");
    public static final class_3414 ENTITY_ZOMBIE_HURT = register("entity.zombie.hurt");
    public static final class_3414 ENTITY_ZOMBIE_DEATH = register("entity.zombie.death");
    public static final class_3414 ENTITY_ZOMBIE_STEP = register("entity.zombie.step");
    public static final class_3414 ENTITY_GENERIC_HURT = register("entity.generic.hurt");
    public static final class_3414 ENTITY_GENERIC_DEATH = register("entity.generic.death");

    private class_3417() {
    }

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60656(path);
        return REGISTRY.register(id, new class_3414(id));
    }

    private static class_6880.class_6883<class_3414> reference(String path) {
        return REGISTRY.getEntry(register(path));
    }
}
