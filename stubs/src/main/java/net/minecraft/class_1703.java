// Stand-in for Minecraft's ScreenHandler (class_1703, Yarn ScreenHandler): the slots of an open
// screen, the stack on the cursor, and the synced copy of the slots with a revision count.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final List<class_1735> slots = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private int revision;

    protected class_1735 addSlot(class_1735 slot) {
        slots.add(slot);
        return slot;
    }

    // getSlot
    public class_1735 method_7611(int index) {
        return slots.get(index);
    }

    // sendContentUpdates: copies every slot's stack into the synced list
    public void method_7623() {
        trackedStacks.clear();
        for (class_1735 slot : slots) {
            trackedStacks.add(slot.method_7677().method_7972());
        }
        revision++;
    }

    public int getRevision() {
        return revision;
    }

    // getCursorStack
    public class_1799 method_34255() {
        return cursorStack;
    }

    // setCursorStack
    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    // quickMove (shift-click)
    public abstract class_1799 method_7601(class_1657 player, int slot);
}
