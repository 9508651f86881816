// Stand-in for Minecraft's Enchantment (class_1887, Yarn Enchantment): an enchantment with its max level.
package net.minecraft;

public final class class_1887 {
    private final int maxLevel;

    class_1887(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
