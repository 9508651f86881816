// Stand-in for Minecraft's ZombieEntity (class_1642, Yarn ZombieEntity): a hostile mob with zombie sounds and
// the door-breaking flag. The four sound methods are declared here (mixin targets).
package net.minecraft;

public class class_1642 extends class_1308 {
    private boolean canBreakDoors;

    public class_1642(class_1937 world) {
        super(class_1299.ZOMBIE, world);
    }

    public void method_7201(boolean canBreakDoors) { this.canBreakDoors = canBreakDoors; } // setCanBreakDoors

    @Override
    protected class_3419 getSoundCategory() {
        return class_3419.HOSTILE;
    }

    @Override
    protected class_3414 method_5994() { // getAmbientSound
        return class_3417.ENTITY_ZOMBIE_AMBIENT;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) { // getHurtSound
        return class_3417.ENTITY_ZOMBIE_HURT;
    }

    @Override
    protected class_3414 method_6002() { // getDeathSound
        return class_3417.ENTITY_ZOMBIE_DEATH;
    }

    protected class_3414 method_7207() { // getStepSound
        return class_3417.ENTITY_ZOMBIE_STEP;
    }

    public void playStepSound() {
        playSound(method_7207(), 0.15F, 1.0F);
    }
}
