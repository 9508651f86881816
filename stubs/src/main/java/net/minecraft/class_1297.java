// Stand-in for Minecraft's Entity (class_1297, Yarn Entity): a UUID, a position and angles, a box from the
// type's size, command tags, name and flags, riding, and the world it lives in (moved by teleports).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    class_1937 world;
    UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private boolean customNameVisible, silent, noGravity;
    boolean invulnerable;
    private int fireTicks;
    private class_1297 vehicle;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }                  // getUuid
    public String method_5845() { return uuid.toString(); }     // getUuidAsString
    public String method_5820() { return method_5845(); }       // getNameForScoreboard

    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public float method_36454() { return yaw; }   // getYaw
    public float method_36455() { return pitch; } // getPitch

    // getBlockPos
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // Size factor of the type's dimensions (babies are smaller).
    protected float scale() {
        return 1.0F;
    }

    // getHeight
    public float method_17682() {
        return type.height() * scale();
    }

    // getBoundingBox
    public class_238 method_5829() {
        double half = type.width() * scale() / 2.0D;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public class_1937 method_73183() { return world; }                      // getEntityWorld
    public class_5455 method_56673() { return world.method_30349(); }       // getRegistryManager

    // discard: removed without death or drops
    public void method_31472() {
        removed = true;
        world.entities.remove(this);
    }

    public boolean method_31481() { return removed; } // isRemoved
    public boolean method_5805() { return !removed; } // isAlive
    public boolean method_5765() { return vehicle != null; } // hasVehicle
    public boolean method_7325() { return false; } // isSpectator: only players can spectate

    public void startRiding(class_1297 vehicle) { this.vehicle = vehicle; }
    public void stopRiding() { vehicle = null; }

    public Set<String> method_5752() { return commandTags; }               // getCommandTags
    public boolean method_5780(String tag) { return commandTags.add(tag); } // addCommandTag

    public void method_5665(class_2561 name) { customName = name; }            // setCustomName
    public class_2561 getCustomName() { return customName; }
    public void method_5880(boolean visible) { customNameVisible = visible; }  // setCustomNameVisible
    public void method_5803(boolean silent) { this.silent = silent; }          // setSilent
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; } // setInvulnerable
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public void method_5646() { fireTicks = 0; }                               // extinguish

    // setPosition
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // refreshPositionAndAngles
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    // squaredDistanceTo(Entity)
    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // getStackReference(mappedIndex): an entity without slots answers an empty, unsettable reference
    public class_5630 method_32318(int mappedIndex) {
        return new class_5630() {
            @Override
            public boolean method_32332(class_1799 stack) { return false; }
        };
    }

    // teleport(world, x, y, z, relative flags, yaw, pitch, resetCamera)
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) {
        if (removed) return false;
        moveTo(world, x, y, z, yaw, pitch, flags);
        return true;
    }

    // teleportTo(TeleportTarget): the same entity, moved (also across worlds)
    public class_1297 method_5731(class_5454 target) {
        if (removed) return null;
        moveTo(target.world(), target.position().field_1352, target.position().field_1351, target.position().field_1350,
                target.yaw(), target.pitch(), target.relatives());
        target.postTransition().onTransition(this);
        return this;
    }

    private void moveTo(class_3218 target, double x, double y, double z, float yaw, float pitch, Set<class_2709> flags) {
        if (target != world) {
            boolean spawned = world.entities.remove(this);
            world = target;
            if (spawned) target.entities.add(this);
        }
        method_5808(flags.contains(class_2709.X) ? this.x + x : x, flags.contains(class_2709.Y) ? this.y + y : y,
                flags.contains(class_2709.Z) ? this.z + z : z, flags.contains(class_2709.Y_ROT) ? this.yaw + yaw : yaw,
                flags.contains(class_2709.X_ROT) ? this.pitch + pitch : pitch);
    }

    protected class_3419 getSoundCategory() {
        return class_3419.NEUTRAL;
    }

    // Plays a sound from this entity through its world, unless it is silent.
    protected void playSound(class_3414 sound, float volume, float pitch) {
        if (!silent && sound != null) {
            world.method_43128(null, x, y, z, sound, getSoundCategory(), volume, pitch);
        }
    }
}
