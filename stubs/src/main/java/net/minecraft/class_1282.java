// Stand-in for Minecraft's DamageSource (class_1282, Yarn DamageSource): what dealt damage, with its attacker.
package net.minecraft;

public class class_1282 {
    private final class_1297 attacker;

    public class_1282(class_1297 attacker) {
        this.attacker = attacker;
    }

    public class_1297 getAttacker() {
        return attacker;
    }
}
