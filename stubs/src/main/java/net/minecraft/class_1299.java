// Stand-in for Minecraft's EntityType (class_1299, Yarn EntityType): an entity kind with its id and size.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>("item_display", 0.0F, 0.0F); // ITEM_DISPLAY
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25F, 0.25F);
    public static final class_1299<class_1642> ZOMBIE = new class_1299<>("zombie", 0.6F, 1.95F);
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", 0.6F, 1.8F);
    public static final class_1299<class_3988> VILLAGER = new class_1299<>("villager", 0.6F, 1.95F);
    public static final class_1299<class_1531> ARMOR_STAND = new class_1299<>("armor_stand", 0.5F, 1.975F);
    public static final class_1299<class_1688> MINECART = new class_1299<>("minecart", 0.98F, 0.7F);
    public static final class_1299<class_1530> ITEM_FRAME = new class_1299<>("item_frame", 0.5F, 0.5F);

    private final String id;
    private final float width, height;

    private class_1299(String id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public float width() { return width; }
    public float height() { return height; }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
