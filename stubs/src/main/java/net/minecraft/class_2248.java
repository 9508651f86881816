// Stand-in for Minecraft's Block (class_2248, Yarn Block): a block type with one default state and its block item.
package net.minecraft;

public class class_2248 {
    final boolean replaceable;
    // Set by the block item made for this block.
    class_1792 item;
    private final class_2680 defaultState = new class_2680(this);

    // replaceable: placing a block into this one replaces it (air, grass)
    public class_2248(boolean replaceable) {
        this.replaceable = replaceable;
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }

    // Its block item, or air.
    public class_1792 asItem() {
        return item != null ? item : class_1802.AIR;
    }
}
