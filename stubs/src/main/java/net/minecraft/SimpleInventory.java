// Stand-in for Minecraft's SimpleInventory (Yarn SimpleInventory): a fixed number of stacks, counting markDirty calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleInventory implements class_1263 {
    protected final List<class_1799> stacks;
    private int changeCount;

    public SimpleInventory(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }

    @Override
    public void method_5431() {
        // markDirty only counts here. Minecraft's SimpleInventory calls its change listeners.
        changeCount++;
    }

    public int getChangeCount() {
        return changeCount;
    }
}
