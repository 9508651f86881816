// Stand-in for Minecraft's ServerPlayerEntity (class_3222, Yarn ServerPlayerEntity): a player on a server; its
// chat and action-bar messages are kept and printed by the server, and the boss bars it is shown are kept.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public final List<class_2561> chatMessages = new ArrayList<>();
    public final List<class_2561> overlayMessages = new ArrayList<>();
    // The boss bars this player's client is shown.
    public final Set<class_3213> bossBars = new LinkedHashSet<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, this);
    }

    // getServerWorld
    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? overlayMessages : chatMessages).add(message);
        server.print("[" + method_5820() + (overlay ? " action bar" : "") + "] " + message.getString());
    }
}
