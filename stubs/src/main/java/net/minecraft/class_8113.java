// Stand-in for Minecraft's DisplayEntity (class_8113, Yarn DisplayEntity), with its item display
// (class_8113.class_8122, Yarn DisplayEntity.ItemDisplayEntity) that shows one item stack.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public static class class_8122 extends class_8113 {
        private class_1799 itemStack = class_1799.field_8037;

        public class_8122(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public class_1799 getItemStack() {
            return itemStack;
        }

        // getStackReference: index 0 is the shown item
        @Override
        public class_5630 method_32318(int mappedIndex) {
            if (mappedIndex != 0) return super.method_32318(mappedIndex);
            return new class_5630() {
                @Override
                public boolean method_32332(class_1799 stack) {
                    itemStack = stack;
                    return true;
                }
            };
        }
    }
}
