// Stand-in for Minecraft's CraftingResultSlot (class_1734, Yarn CraftingResultSlot): the crafting
// output; taking the result uses up one item of each filled input.
package net.minecraft;

public class class_1734 extends class_1735 {
    // input
    private final class_8566 field_7870;

    public class_1734(class_1657 player, class_8566 input, class_1263 result, int index) {
        super(result, index);
        this.field_7870 = input;
    }

    // onTakeItem (a mixin target)
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        for (class_1799 inputStack : field_7870.method_51305()) {
            if (!inputStack.method_7960()) {
                inputStack.method_7934(1);
            }
        }
        field_7870.method_5431();
    }
}
