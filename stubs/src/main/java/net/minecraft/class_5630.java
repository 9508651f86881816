// Stand-in for Minecraft's StackReference (class_5630, Yarn StackReference): a settable slot of an entity.
package net.minecraft;

public interface class_5630 {
    // set(stack): true when the stack was taken
    boolean method_32332(class_1799 stack);
}
