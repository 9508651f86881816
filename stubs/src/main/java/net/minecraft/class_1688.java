// Stand-in for Minecraft's AbstractMinecartEntity (class_1688, Yarn AbstractMinecartEntity): minecarts. The mods only test for it with instanceof.
package net.minecraft;

public class class_1688 extends class_1297 {
    public class_1688(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
