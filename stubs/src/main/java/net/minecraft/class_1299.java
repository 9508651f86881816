// Stand-in for Minecraft's EntityType (class_1299, Yarn EntityType): an entity kind with its size.
package net.minecraft;

/**
 * These types are never registered and carry only a size, unlike Minecraft's registered entity
 * types.
 */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>(0.0F, 0.0F); // ITEM_DISPLAY
    public static final class_1299<class_1542> ITEM = new class_1299<>(0.25F, 0.25F);
    public static final class_1299<class_1642> ZOMBIE = new class_1299<>(0.6F, 1.95F);
    public static final class_1299<class_1657> PLAYER = new class_1299<>(0.6F, 1.8F);
    public static final class_1299<class_3988> VILLAGER = new class_1299<>(0.6F, 1.95F);
    public static final class_1299<class_1531> ARMOR_STAND = new class_1299<>(0.5F, 1.975F);
    public static final class_1299<class_1688> MINECART = new class_1299<>(0.98F, 0.7F);

    private final float width, height;

    private class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width() { return width; }
    public float height() { return height; }
}
