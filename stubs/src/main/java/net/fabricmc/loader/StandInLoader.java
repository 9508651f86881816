// Stand-in for the Fabric loader: reads every fabric.mod.json on the class path, boots Mixin with the
// configs the mods name, runs Minecraft classes through the Mixin transformer as they load, and calls
// the mods' entrypoints when the server (or client) starts.
package net.fabricmc.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static final List<Mod> MODS = new ArrayList<>();
    private static final Set<String> RAN_KINDS = new HashSet<>();
    private static volatile boolean booted;

    private record Mod(String id, List<String> main, List<String> client, List<String> mixins) {}

    private StandInLoader() {}

    public static boolean isBooted() {
        return booted;
    }

    static synchronized void boot(Instrumentation inst) {
        if (booted) return;
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                // Each mod found is kept. Fabric's loader also checks each mod's dependencies and
                // environment, but no such check happens here.
                MODS.add(readMod(url));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the fabric.mod.json files", e);
        }
        // Named outright: Mixin's own jar lists services whose libraries are missing here, and when that
        // jar comes first on the class path, looking through the service list fails before ours is seen.
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        for (Mod mod : MODS) mod.mixins().forEach(Mixins::addConfiguration);
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ go through Mixin here. Fabric's loader also
                // runs mixins on mod and library classes that its own class loader loads.
                if (className == null || !className.startsWith("net/minecraft/")) return null;
                String name = className.replace('/', '.');
                try {
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    return result == null || Arrays.equals(result, bytes) ? null : result;
                } catch (Throwable t) {
                    System.err.println("Mixin could not transform " + name + ":");
                    t.printStackTrace();
                    return null;
                }
            }
        });
        booted = true;
        for (Mod mod : MODS) {
            LOGGER.info("Loaded mod {} ({} main and {} client entrypoints, mixin configs {})",
                    mod.id(), mod.main().size(), mod.client().size(), mod.mixins());
        }
    }

    private static Mod readMod(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
            // Entrypoints and mixin configs are read only as plain strings. Fabric also accepts
            // objects there, such as an entrypoint with an adapter or a mixin config with an
            // environment.
            return new Mod(json.get("id").getAsString(), strings(entrypoints.getAsJsonArray("main")),
                    strings(entrypoints.getAsJsonArray("client")), strings(json.getAsJsonArray("mixins")));
        } catch (RuntimeException e) {
            throw new IllegalStateException("Bad mod file " + url, e);
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) for (JsonElement element : array) list.add(element.getAsString());
        return List.copyOf(list);
    }

    // MixinEnvironment.gotoPhase is not public, so it is called by reflection.
    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not move Mixin to phase " + phase, e);
        }
    }

    public static synchronized void runEntrypoints(String kind) {
        if (!booted) throw new IllegalStateException("The stand-in Fabric loader did not boot: start the JVM with -javaagent:<stubs jar>");
        if (!kind.equals("main") && !kind.equals("client")) throw new IllegalArgumentException("Unknown entrypoint kind " + kind);
        if (!RAN_KINDS.add(kind)) return;
        for (Mod mod : MODS) {
            for (String className : kind.equals("main") ? mod.main() : mod.client()) {
                Object entrypoint;
                try {
                    entrypoint = Class.forName(className, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create the " + kind + " entrypoint " + className + " of mod " + mod.id(), e);
                }
                // Client entrypoints run whenever runEntrypoints("client") is called. Fabric runs
                // them only in a client environment.
                if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                else ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }
}
