// Stand-in for Minecraft's MinecraftClient (class_310, Yarn MinecraftClient): the client's options,
// its player and its open screen; each tick fires END_CLIENT_TICK. Nothing is rendered.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    // options
    public final class_315 field_1690 = new class_315();
    // player
    public class_746 field_1724;
    // currentScreen: null when no screen is open
    public class_437 field_1755;

    public class_310(class_746 player) {
        this.field_1724 = player;
        instance = this;
    }

    // getInstance: the client made last
    public static class_310 method_1551() {
        return instance;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
