// Stand-in for Fabric API's ClientPlayNetworking: send() runs a payload through its registered codec and hands
// it to the integrated server's receiver, with the client's server-side player as the sender.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) throw new IllegalStateException("Cannot send a payload while not in game");
        class_8710.class_9154<?> id = payload.method_56479();
        class_8710.class_9155<? super class_9129, ?> type = PayloadTypeRegistry.playC2S().get(id);
        if (type == null) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered for client to server play");
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) type.codec();
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 received = codec.decode(buf);
        ServerPlayNetworking.PlayPayloadHandler<class_8710> receiver = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.getReceiver(id);
        if (receiver == null) return;
        class_3222 player = client.field_1724.serverPlayer;
        // The receiver runs at once on the calling thread; Fabric sends the packet and runs it
        // later on the server thread.
        receiver.receive(received, new Sender(player));
    }

    private record Sender(class_3222 player) implements ServerPlayNetworking.Context {
    }
}
