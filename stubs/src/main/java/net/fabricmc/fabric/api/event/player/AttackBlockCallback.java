// Stand-in for Fabric API's AttackBlockCallback: fired when a player starts left-clicking a block; the first listener answer that is not PASS wins, else PASS.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

@FunctionalInterface
public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = EventFactory.createArrayBacked(AttackBlockCallback.class, listeners -> (player, world, hand, pos, direction) ->
            EventFactory.firstNonPass(listeners, listener -> listener.interact(player, world, hand, pos, direction)));

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction);
}
