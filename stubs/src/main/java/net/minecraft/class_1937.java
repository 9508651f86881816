// Stand-in for Minecraft's World (class_1937, Yarn World): block states by position (unset is air), the live
// entity list with box look-ups, the game time, and a record of played sounds (playback is not rebuilt).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("the_nether")); // NETHER

    private final class_5321<class_1937> registryKey;
    private final boolean isClient;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    long time;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.isClient = isClient;
    }

    public boolean method_8608() { return isClient; }                    // isClient
    public abstract MinecraftServer method_8503();                        // getServer
    public class_5321<class_1937> method_27983() { return registryKey; }  // getRegistryKey
    public class_5455 method_30349() { return class_5455.BUILTIN; }       // getRegistryManager
    public long method_75260() { return time; }                           // getTime

    // getBlockState
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blockStates.get(pos);
        return state != null ? state : Blocks.AIR.getDefaultState();
    }

    /**
     * Stores or removes the state straight in the map, with no flags, no neighbour or block
     * updates and no return value, unlike Minecraft's World.setBlockState, which notifies
     * neighbours according to its flags.
     */
    public void setBlockState(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blockStates.remove(pos);
        else blockStates.put(pos.method_10062(), state);
    }

    public List<class_1297> getEntities() {
        return Collections.unmodifiableList(entities);
    }

    // getEntitiesByClass
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && box.intersects(entity.method_5829())
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // getOtherEntities
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8390(class_1297.class, box, entity -> entity != except);
    }

    // spawnEntity
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entity.world = this;
        entities.add(entity);
        return true;
    }

    // playSound(except, x, y, z, sound, category, volume, pitch)
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only records the call; nothing is sent or heard, and the excepted player is ignored,
        // whereas Minecraft plays the sound to nearby players other than that one.
        playedSounds.add(new PlayedSound(sound, x, y, z, category, volume, pitch));
    }

    public List<PlayedSound> getPlayedSounds() {
        return playedSounds;
    }

    public record PlayedSound(class_3414 sound, double x, double y, double z, class_3419 category, float volume, float pitch) {
    }
}
