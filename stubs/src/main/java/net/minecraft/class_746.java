// Stand-in for Minecraft's ClientPlayerEntity (class_746, Yarn ClientPlayerEntity): the client's player of an
// integrated server; it shares (mirrors) the server player's inventory and shows its messages.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_3222 serverPlayer;

    public class_746(class_3222 serverPlayer) {
        super(serverPlayer.method_73183(), serverPlayer.method_7334(), serverPlayer.method_31548());
        this.serverPlayer = serverPlayer;
        method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                serverPlayer.method_36454(), serverPlayer.method_36455());
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        serverPlayer.method_7353(message, overlay);
    }
}
