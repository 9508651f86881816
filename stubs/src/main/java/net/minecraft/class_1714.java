// Stand-in for Minecraft's CraftingScreenHandler (class_1714, Yarn CraftingScreenHandler): the 3x3 crafting table screen.
package net.minecraft;

public class class_1714 extends class_9884 {
    public class_1714(class_1657 player) {
        super(3, 3, player);
        addPlayerSlots(player.method_31548());
    }

    // quickMove (a mixin target)
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return quickMoveCraftingSlot(player, slot);
    }
}
