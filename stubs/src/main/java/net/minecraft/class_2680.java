// Stand-in for Minecraft's BlockState (class_2680, Yarn BlockState): a block's state (one per block here).
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    // isIn(tag)
    public boolean method_26164(class_6862<class_2248> tag) {
        return class_3481.contains(tag, block);
    }

    // getBlock()
    public class_2248 method_26204() {
        return block;
    }

    // isAir()
    public boolean method_26215() {
        return block == Blocks.AIR;
    }

    // isReplaceable()
    public boolean method_45474() {
        return block.replaceable;
    }
}
