// Stand-in for Minecraft's MerchantEntity (class_3988, Yarn MerchantEntity): villagers and wandering traders (a mob). The mods only test for it with instanceof.
package net.minecraft;

public class class_3988 extends class_1308 {
    public class_3988(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
