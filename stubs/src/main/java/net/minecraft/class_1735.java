// Stand-in for Minecraft's Slot (class_1735, Yarn Slot): one index of an inventory, shown in a screen.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    // getStack
    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    // setStack
    public void method_53512(class_1799 stack) {
        inventory.method_5447(index, stack);
        inventory.method_5431();
    }

    // onTakeItem
    public void method_7667(class_1657 player, class_1799 stack) {
        inventory.method_5431();
    }
}
