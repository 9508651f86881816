// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): a run folder, an
// overworld and a nether, a player list, a command manager on the Brigadier replacement and a
// console command source; start, tick and stop fire the Fabric API server events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.Bootstrap;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
    public final List<String> consoleOutput = new ArrayList<>();
    private final Path runDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private final class_2168 commandSource = new class_2168(this, null);
    private int ticks;

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        // Only the overworld and the nether exist in this stub; Minecraft also loads the End.
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180));
    }

    public void start() {
        Bootstrap.initialize();
        StandInLoader.runEntrypoints("main");
        // No SERVER_STARTING or SERVER_STARTED event fires here, unlike Fabric API, and commands
        // are always registered as for a dedicated server.
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.getDispatcher(), new class_7157(), class_2170.class_5364.DEDICATED);
    }

    public void tick() {
        ticks++;
        for (class_3218 world : worlds.values()) {
            world.tick();
        }
        // START_SERVER_TICK is never fired before the worlds tick, unlike Fabric API.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        // Only SERVER_STOPPING fires; SERVER_STOPPED is never fired and nothing is saved, unlike
        // Minecraft with Fabric API.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    // getTicks
    public int method_3780() {
        return ticks;
    }

    // getPlayerManager
    public class_3324 method_3760() {
        return playerManager;
    }

    // getWorlds: overworld, then nether
    public Iterable<class_3218> method_3738() {
        return List.copyOf(worlds.values());
    }

    public class_3218 getOverworld() {
        return worlds.get(class_1937.field_25179);
    }

    public class_3218 getWorld(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    // getSavePath
    public Path method_27050(class_5218 path) {
        return runDirectory.resolve("world").resolve(path.getRelativePath());
    }

    // getCommandManager
    public class_2170 method_3734() {
        return commandManager;
    }

    // getCommandSource: the console, with full permissions
    public class_2168 method_3739() {
        return commandSource;
    }

    public void print(String line) {
        System.out.println(line);
        consoleOutput.add(line);
    }
}
