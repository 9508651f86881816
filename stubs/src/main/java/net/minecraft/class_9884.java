// Stand-in for Minecraft's AbstractCraftingScreenHandler (class_9884, Yarn AbstractCraftingScreenHandler):
// a crafting grid, its one-slot result, and the player's inventory. Slot 0 is the output, then the
// inputs, then the inventory slots. Recipes are not rebuilt: the result holds what is put there.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_9884 extends class_1703 {
    private final class_1735 outputSlot;
    private final List<class_1735> inputSlots = new ArrayList<>();

    protected class_9884(int width, int height, class_1657 player) {
        CraftingInventory craftingInventory = new CraftingInventory(width, height);
        outputSlot = addSlot(new class_1734(player, craftingInventory, new SimpleInventory(1), 0));
        for (int i = 0; i < width * height; i++) {
            inputSlots.add(addSlot(new class_1735(craftingInventory, i)));
        }
    }

    protected void addPlayerSlots(class_1661 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            addSlot(new class_1735(inventory, i));
        }
    }

    // getOutputSlot
    public class_1735 method_61627() {
        return outputSlot;
    }

    // getInputSlots
    public List<class_1735> method_61628() {
        return inputSlots;
    }

    // The quick move both crafting screens share: the output or an input slot goes into the player's inventory.
    protected class_1799 quickMoveCraftingSlot(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960() || (slot != outputSlot && !inputSlots.contains(slot))) {
            return class_1799.field_8037;
        }
        class_1799 moved = stack.method_7972();
        player.method_31548().insertStack(stack);
        slot.method_53512(stack.method_7960() ? class_1799.field_8037 : stack);
        slot.method_7667(player, moved);
        return moved;
    }
}
