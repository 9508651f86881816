// Stand-in for Minecraft's EntityNavigation (class_1408, Yarn EntityNavigation): records where a mob was sent
// and how fast. Path-finding is not rebuilt.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    // startMovingTo(entity, speed): only a target in the mob's own world can be walked to
    public boolean method_6335(class_1297 entity, double speed) {
        if (entity.method_73183() != mob.method_73183()) return false;
        targetEntity = entity;
        this.speed = speed;
        return true;
    }

    public class_1297 getTargetEntity() { return targetEntity; }
    public double getSpeed() { return speed; }
}
