// Stand-in for Fabric API's UseItemCallback: fired when a player uses (right-clicks with) an item; the first listener answer that is not PASS wins, else PASS.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = EventFactory.createArrayBacked(UseItemCallback.class, listeners -> (player, world, hand) ->
            EventFactory.firstNonPass(listeners, listener -> listener.interact(player, world, hand)));

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand);
}
