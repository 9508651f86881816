// Stand-in for Minecraft's ArmorStandEntity (class_1531, Yarn ArmorStandEntity): an armour stand (a living entity). The mods only test for it with instanceof.
package net.minecraft;

public class class_1531 extends class_1309 {
    public class_1531(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
