// Stand-in for Minecraft's MobEntity (class_1308, Yarn MobEntity): target, navigation, persistence, baby,
// loot pickup and the ambient sound. Mob AI is not rebuilt.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private boolean persistent, baby, canPickUpLoot;

    protected class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1408 method_5942() { return navigation; }              // getNavigation
    public class_1309 method_5968() { return target; }                  // getTarget
    public void method_5980(class_1309 target) { this.target = target; } // setTarget

    public void method_5971() { persistent = true; } // setPersistent
    public boolean isPersistent() { return persistent; }

    public void method_7217(boolean baby) { this.baby = baby; } // setBaby
    public boolean isBaby() { return baby; }

    public void method_5952(boolean canPickUp) { canPickUpLoot = canPickUp; } // setCanPickUpLoot

    @Override
    protected float scale() {
        return baby ? 0.5F : 1.0F;
    }

    // getAmbientSound: a plain mob has none
    protected class_3414 method_5994() {
        return null;
    }

    public void playAmbientSound() {
        class_3414 sound = method_5994();
        if (sound != null) playSound(sound, 1.0F, 1.0F);
    }
}
