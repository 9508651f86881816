// Stand-in for Minecraft's ServerCommandSource (class_2168, Yarn ServerCommandSource): who runs a
// command (a player, or the console when the player is null); feedback and errors go to the
// player's chat or to the server console, unless the source is silent.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3222 player) {
        this(server, player, false);
    }

    private class_2168(MinecraftServer server, class_3222 player, boolean silent) {
        this.server = server;
        this.player = player;
        this.silent = silent;
    }

    // getServer
    public MinecraftServer method_9211() {
        return server;
    }

    // getPlayer: null for the console
    public class_3222 method_44023() {
        return player;
    }

    // getPlayerOrThrow
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    // isExecutedByPlayer
    public boolean method_43737() {
        return player != null;
    }

    // withSilent
    public class_2168 method_9217() {
        return new class_2168(server, player, true);
    }

    // sendFeedback
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (!silent) {
            send(feedback.get());
        }
    }

    // sendError
    public void method_9213(class_2561 message) {
        if (!silent) {
            send(message);
        }
    }

    private void send(class_2561 message) {
        if (player != null) {
            player.method_7353(message, false);
        } else {
            server.print(message.getString());
        }
    }
}
