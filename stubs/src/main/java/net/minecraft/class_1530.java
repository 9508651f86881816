// Stand-in for Minecraft's AbstractDecorationEntity (class_1530, Yarn AbstractDecorationEntity): paintings and item frames. The mods only test for it with instanceof.
package net.minecraft;

public class class_1530 extends class_1297 {
    public class_1530(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
