// Stand-in for Minecraft's LivingEntity (class_1309, Yarn LivingEntity): health, equipment per slot, sleeping,
// the last attacker and attacked entity, hurt and death sounds, and death (fires AFTER_DEATH).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0F;
    private boolean sleeping;
    private class_1309 attacker, attacking;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 getEquippedStack(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    // equipStack
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() { return getEquippedStack(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return getEquippedStack(class_1304.OFFHAND); }    // getOffHandStack

    // getStackInHand
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    // setStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.OFFHAND, stack);
    }

    public boolean method_6113() { return sleeping; } // isSleeping
    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }

    public class_1309 method_6065() { return attacker; }  // getAttacker
    public class_1309 method_6052() { return attacking; } // getAttacking

    @Override
    public boolean method_5805() { // isAlive
        return super.method_5805() && health > 0.0F;
    }

    // getHurtSound
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.ENTITY_GENERIC_HURT;
    }

    // getDeathSound
    protected class_3414 method_6002() {
        return class_3417.ENTITY_GENERIC_DEATH;
    }

    /**
     * Unlike Minecraft, the raw amount comes straight off health with no armour, resistance or
     * hurt cooldown, and a mob that is not a player is removed at once instead of after its death
     * animation.
     */
    public boolean damage(class_1282 source, float amount) {
        if (!method_5805() || invulnerable) return false;
        if (source.getAttacker() instanceof class_1309 living) {
            attacker = living;
            living.attacking = this;
        }
        health = Math.max(0.0F, health - amount);
        if (health > 0.0F) {
            playSound(method_6011(source), 1.0F, 1.0F);
            return true;
        }
        playSound(method_6002(), 1.0F, 1.0F);
        if (this instanceof class_1657 player) player.dropInventory();
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        if (!(this instanceof class_1657)) method_31472();
        return true;
    }
}
