// Stand-in for Minecraft's TeleportTarget (class_5454, Yarn TeleportTarget): where a teleport goes, with the
// action run after the move (class_5454.class_9823, Yarn PostDimensionTransition).
package net.minecraft;

import java.util.Set;

public record class_5454(class_3218 world, class_243 position, class_243 velocity, float yaw, float pitch,
                         Set<class_2709> relatives, class_5454.class_9823 postTransition) {
    public static final class_9823 field_52245 = entity -> { }; // NO_OP

    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
