// Stand-in for Minecraft's ServerBossBar (class_3213, Yarn ServerBossBar): a boss bar with the players who see it.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private final Collection<class_3222> playersView = Collections.unmodifiableSet(players);

    public class_3213(class_2561 displayName, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(displayName, color, style);
    }

    // addPlayer(player)
    public void method_14088(class_3222 player) {
        players.add(player);
        player.bossBars.add(this);
    }

    // removePlayer(player)
    public void method_14089(class_3222 player) {
        players.remove(player);
        player.bossBars.remove(this);
    }

    // setVisible(visible)
    public void method_14091(boolean visible) {
        this.visible = visible;
    }

    // getPlayers(): an unmodifiable live view
    public Collection<class_3222> method_14092() {
        return playersView;
    }
}
