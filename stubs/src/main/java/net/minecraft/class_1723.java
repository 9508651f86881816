// Stand-in for Minecraft's PlayerScreenHandler (class_1723, Yarn PlayerScreenHandler): the player's own
// inventory screen with its 2x2 crafting grid.
package net.minecraft;

public class class_1723 extends class_9884 {
    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(2, 2, owner);
        addPlayerSlots(inventory);
    }

    // quickMove (a mixin target)
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return quickMoveCraftingSlot(player, slot);
    }
}
