// Stand-in for Minecraft's RecipeInputInventory (class_8566, Yarn RecipeInputInventory): an inventory that is a crafting grid.
package net.minecraft;

import java.util.List;

public interface class_8566 extends class_1263 {
    // getHeldStacks: the grid's live stacks
    List<class_1799> method_51305();
}
