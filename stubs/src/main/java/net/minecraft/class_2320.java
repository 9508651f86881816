// Stand-in for Minecraft's TallPlantBlock (class_2320, Yarn TallPlantBlock): a two-block-high plant.
package net.minecraft;

public class class_2320 extends class_2248 {
    public class_2320(boolean replaceable) {
        super(replaceable);
    }
}
