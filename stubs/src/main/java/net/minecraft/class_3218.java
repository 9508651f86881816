// Stand-in for Minecraft's ServerWorld (class_3218, Yarn ServerWorld): a world of a server; look-up by UUID,
// and a tick that advances the game time and fires END_WORLD_TICK.
package net.minecraft;

import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    // getEntity(UUID): a live entity of this world, or null
    public class_1297 method_66347(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid) && !entity.method_31481()) return entity;
        }
        return null;
    }

    public void tick() {
        time++;
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
