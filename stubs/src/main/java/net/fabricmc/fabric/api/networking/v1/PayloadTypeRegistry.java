// Stand-in for Fabric API's PayloadTypeRegistry: the codec registered for each custom payload id (play, client to server).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_8710.class_9155<? super B, ?>> types = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public synchronized <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (types.containsKey(id)) throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
        class_8710.class_9155<B, T> type = new class_8710.class_9155<>(id, codec);
        types.put(id, type);
        return type;
    }

    // The registered type of this id, or null.
    public synchronized class_8710.class_9155<? super B, ?> get(class_8710.class_9154<?> id) {
        return types.get(id);
    }
}
