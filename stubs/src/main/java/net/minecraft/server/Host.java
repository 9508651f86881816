// The stand-in host's part for players: what a real client and server would do for a player
// (connect, respawn, move, run commands, fight, craft, use and break blocks), done from Java by the
// tests and by anyone driving the stand-in. Each action fires the Fabric API events Minecraft fires.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.Blocks;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_746;
import net.minecraft.class_9884;

public final class Host {
    private static final double SPAWN_X = 0.5, SPAWN_Y = 64, SPAWN_Z = 0.5;

    private Host() {
    }

    public static MinecraftServer startServer(Path runDirectory) {
        MinecraftServer server = new MinecraftServer(runDirectory);
        server.start();
        return server;
    }

    public static class_3222 connect(MinecraftServer server, String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, server.getOverworld(), new GameProfile(id, name));
        player.method_5814(SPAWN_X, SPAWN_Y, SPAWN_Z);
        server.getOverworld().method_8649(player);
        server.method_3760().addPlayer(player);
        // Only JOIN is fired here, while Fabric API also fires INIT before JOIN when a real player
        // connects.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {
        }, server);
        return player;
    }

    /**
     * No DISCONNECT event is fired in this stub, unlike Fabric API when a real player leaves.
     */
    public static void disconnect(class_3222 player) {
        player.getServer().method_3760().removePlayer(player);
        player.method_31472();
    }

    public static void op(class_3222 player) {
        player.getServer().method_3760().addOperator(player.method_5667());
    }

    public static class_3222 respawn(class_3222 old) {
        MinecraftServer server = old.getServer();
        class_3222 now = new class_3222(server, server.getOverworld(), old.method_7334());
        now.method_5814(SPAWN_X, SPAWN_Y, SPAWN_Z);
        old.method_31472();
        server.method_3760().replacePlayer(old, now);
        server.getOverworld().method_8649(now);
        // COPY_FROM is not fired first as it is in Fabric API, so no listener gets to copy data
        // from the old player; false marks a respawn after death rather than a return from the
        // End.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, now, false);
        return now;
    }

    public static void move(class_1297 entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
    }

    public static void changeWorld(class_3222 player, class_3218 world) {
        player.method_48105(world, player.method_23317(), player.method_23318(), player.method_23321(), Set.of(),
                player.method_36454(), player.method_36455(), false);
    }

    public static int runCommand(class_3222 player, String command) {
        return player.getServer().method_3734().execute(player.getCommandSource(), command);
    }

    public static int runConsoleCommand(MinecraftServer server, String command) {
        return server.method_3734().execute(server.method_3739(), command);
    }

    public static boolean hurt(class_1309 target, class_1297 attacker, float amount) {
        return target.damage(new class_1282(attacker), amount);
    }

    public static void kill(class_1309 target, class_1297 attacker) {
        target.damage(new class_1282(attacker), Float.MAX_VALUE);
    }

    public static class_1714 openCraftingTable(class_3222 player) {
        class_1714 handler = new class_1714(player);
        player.field_7512 = handler;
        return handler;
    }

    // A click on the output slot: the result goes onto the cursor.
    public static class_1799 takeCraftResult(class_3222 player) {
        class_1735 output = ((class_9884) player.field_7512).method_61627();
        class_1799 stack = output.method_7677();
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        player.field_7512.method_34254(stack);
        output.method_53512(class_1799.field_8037);
        output.method_7667(player, stack);
        return stack;
    }

    // A shift-click on the output slot.
    public static class_1799 quickMoveCraftResult(class_3222 player) {
        return player.field_7512.method_7601(player, 0);
    }

    public static <T extends class_1297> T spawn(class_3218 world, T entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        world.method_8649(entity);
        return entity;
    }

    public static class_1542 spawnItem(class_3218 world, double x, double y, double z, class_1799 stack) {
        return spawn(world, new class_1542(world, x, y, z, stack), x, y, z);
    }

    public static void setBlock(class_3218 world, class_2338 pos, class_2680 state) {
        world.setBlockState(pos, state);
    }

    // A right click on a block's face; when no listener answers, a held block item is placed.
    public static class_1269 useBlock(class_3222 player, class_1268 hand, class_2338 pos, class_2350 side) {
        class_3218 world = player.method_51469();
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, hand, new class_3965(pos.method_46558(), side, pos, false));
        class_1799 stack = player.method_5998(hand);
        if (result != class_1269.field_5811 || !(stack.method_7909() instanceof class_1747 blockItem)) {
            return result;
        }
        class_2338 target = world.method_8320(pos).method_45474() ? pos : pos.method_10093(side);
        world.setBlockState(target, blockItem.method_7711().getDefaultState());
        stack.method_7934(1);
        return class_1269.field_52422;
    }

    public static class_1269 useItem(class_3222 player, class_1268 hand) {
        return UseItemCallback.EVENT.invoker().interact(player, player.method_51469(), hand);
    }

    public static class_1269 useEntity(class_3222 player, class_1268 hand, class_1297 entity) {
        return UseEntityCallback.EVENT.invoker().interact(player, player.method_51469(), hand, entity, new class_3966(entity));
    }

    public static class_1269 attackBlock(class_3222 player, class_2338 pos, class_2350 side) {
        return AttackBlockCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, pos, side);
    }

    // A left click on an entity; when no listener answers, a living entity is hurt by 1.
    public static class_1269 attackEntity(class_3222 player, class_1297 entity) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, entity, new class_3966(entity));
        if (result == class_1269.field_5811 && entity instanceof class_1309 living) {
            living.damage(new class_1282(player), 1);
        }
        return result;
    }

    // Mining a block: the attack may be refused; else the block becomes air and drops its item.
    public static boolean breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        // PlayerBlockBreakEvents.BEFORE is never fired here, unlike Fabric API, so a listener can
        // refuse the break only through AttackBlockCallback, where any result other than
        // class_1269.field_5811 refuses it.
        if (attackBlock(player, pos, class_2350.UP) != class_1269.field_5811) {
            return false;
        }
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        world.setBlockState(pos, Blocks.AIR.getDefaultState());
        // The drop is always one item of the block, whatever the tool, where Minecraft takes the
        // drops from the block's loot table.
        class_1799 drop = new class_1799(state.method_26204().asItem());
        if (!drop.method_7960()) {
            class_243 center = pos.method_46558();
            spawnItem(world, center.field_1352, center.field_1351, center.field_1350, drop);
        }
        // The block entity is always passed as null, even for blocks that have one in Minecraft.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        return true;
    }

    public static class_310 connectClient(MinecraftServer server, String name) {
        class_310 client = new class_310(new class_746(connect(server, name)));
        StandInLoader.runEntrypoints("client");
        return client;
    }

    /**
     * Ticks run back to back with no 50 ms wait between them, unlike a running Minecraft server.
     */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}
