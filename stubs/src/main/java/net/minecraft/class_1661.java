// Stand-in for Minecraft's PlayerInventory (class_1661, Yarn PlayerInventory): 41 slots (0-8 hotbar, 9-35 main,
// 36 feet, 37 legs, 38 chest, 39 head, 40 off hand), the selected hotbar slot, and inserting with merging.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
    static final int OFF_HAND_SLOT = 40;
    private final class_1657 player;
    private final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));
    public int selectedSlot;
    private int changeCount;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    @Override public int method_5439() { return stacks.size(); }
    @Override public class_1799 method_5438(int slot) { return stacks.get(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    @Override public void method_5431() { changeCount++; }

    public int getChangeCount() {
        return changeCount;
    }

    // Merges into equal stacks (selected slot, off hand, then 0-35) up to the max count, then fills empty slots
    // 0-35. What does not fit stays in the passed stack; true when it all went in.
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        List<Integer> order = new ArrayList<>(List.of(selectedSlot, OFF_HAND_SLOT));
        for (int slot = 0; slot < 36; slot++) order.add(slot);
        for (int slot : order) {
            class_1799 held = stacks.get(slot);
            if (stack.method_7960()) break;
            if (!held.method_7960() && class_1799.areItemsAndComponentsEqual(held, stack) && held.method_7947() < held.method_7914()) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.increment(moved);
                stack.method_7934(moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
            if (stacks.get(slot).method_7960()) {
                stacks.set(slot, stack.split(Math.min(stack.method_7947(), stack.method_7914())));
            }
        }
        if (stack.method_7947() != before) method_5431();
        return stack.method_7960();
    }

    // offerOrDrop: inserts, and drops the rest as an item entity at the player
    public void method_7398(class_1799 stack) {
        if (!insertStack(stack) && !stack.method_7960()) player.dropStack(stack);
    }
}
