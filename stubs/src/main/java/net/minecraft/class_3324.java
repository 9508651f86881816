// Stand-in for Minecraft's PlayerManager (class_3324, Yarn PlayerManager): the online players in join
// order, the operators by UUID, and broadcasts to every player and the console.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    // getPlayerList
    public List<class_3222> method_14571() {
        // Minecraft hands out its own mutable player list here; this stub returns a read-only
        // view, so adding or removing through it throws.
        return Collections.unmodifiableList(players);
    }

    // getPlayer(UUID)
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    // isOperator
    public boolean method_14569(class_11560 player) {
        return operators.contains(player.id());
    }

    // broadcast
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : List.copyOf(players)) {
            player.method_7353(message, overlay);
        }
        server.print(message.getString());
    }

    public void addPlayer(class_3222 player) {
        players.add(player);
    }

    public void removePlayer(class_3222 player) {
        players.remove(player);
    }

    public void replacePlayer(class_3222 old, class_3222 now) {
        players.set(players.indexOf(old), now);
    }

    public void addOperator(UUID id) {
        operators.add(id);
    }
}
