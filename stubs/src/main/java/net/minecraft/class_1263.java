// Stand-in for Minecraft's Inventory (class_1263, Yarn Inventory): numbered slots of item stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();                              // size
    class_1799 method_5438(int slot);               // getStack (the live stack)
    void method_5447(int slot, class_1799 stack);   // setStack
    void method_5431();                             // markDirty
}
