// Stand-in for Minecraft's CraftingInventory (Yarn CraftingInventory): the stacks of a width x height crafting grid.
package net.minecraft;

import java.util.List;

public class CraftingInventory extends SimpleInventory implements class_8566 {
    public CraftingInventory(int width, int height) {
        super(width * height);
    }

    @Override
    public List<class_1799> method_51305() {
        return stacks;
    }
}
