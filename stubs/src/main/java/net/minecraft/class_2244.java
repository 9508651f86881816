// Stand-in for Minecraft's BedBlock (class_2244, Yarn BedBlock).
package net.minecraft;

public class class_2244 extends class_2248 {
    public class_2244() {
        super(false);
    }
}
