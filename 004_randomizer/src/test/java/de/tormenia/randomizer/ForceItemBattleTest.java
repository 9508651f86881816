/*
 * Tests the Force Item Battle with a fresh server and temp folder for each test. Tests drive the
 * "fib" command from the console and from players. Per-player target, score, history and skipsUsed
 * are read from ForceItemBattleState. A target is collected by giving the player one of the item
 * and ticking. Restarting the server on the same folder inside a test checks that the saved state
 * is read back.
 */
package de.tormenia.randomizer;

import static org.junit.jupiter.api.Assertions.*;

import de.tormenia.randomizer.logic.ForceItemBattleService;
import de.tormenia.randomizer.logic.ForceItemBattleState;
import de.tormenia.randomizer.logic.ForceItemPoolService;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_9334;
import net.minecraft.server.Host;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ForceItemBattleTest {
    @TempDir
    Path dir;
    MinecraftServer server;

    @BeforeEach
    void startServer() {
        server = Host.startServer(dir);
    }

    private int console(String command) {
        return Host.runConsoleCommand(server, command);
    }

    /**
     * Fetches the state anew each call, so reads after a tick see updated values.
     */
    private ForceItemBattleState.PlayerBattleState of(class_3222 player) {
        return ForceItemBattleState.get(server).getPlayerState(player);
    }

    private static class_1792 item(class_2960 id) {
        return class_7923.field_41178.method_63535(id);
    }

    /**
     * Needs an active battle with a target already set, which is why tests tick once after "fib
     * start". The tick lets the server notice the new item.
     */
    private void collect(class_3222 player) {
        player.method_7270(new class_1799(item(of(player).target())));
        Host.tick(server, 1);
    }

    private static String last(List<class_2561> messages) {
        return messages.getLast().getString();
    }

    private static List<class_8113.class_8122> displays(class_3218 world) {
        return world.getEntities().stream().filter(e -> e instanceof class_8113.class_8122).map(e -> (class_8113.class_8122) e).toList();
    }

    /**
     * Only stacks of field_8077 that carry the field_49628 component count. A plain stack of that
     * item is ignored.
     */
    private static int skipItems(class_3222 player) {
        int count = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_7909() == class_1802.field_8077 && stack.method_58694(class_9334.field_49628) != null) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private static class_3213 bossBar(class_3222 player) {
        // Throws if the player has no boss bar.
        return player.bossBars.iterator().next();
    }

    @Test
    void loadRegistersFibCommand() {
        assertEquals(1, console("fib status"));
        // Before any start, status reports inactive with a zero timer.
        assertEquals("Battle: inactive | 00:00", server.consoleOutput.getLast());
    }

    @Test
    void fibCommandFromConsoleAndPlayers() {
        assertEquals(1, console("fib winner"));
        assertEquals("No players found", server.consoleOutput.getLast());
        class_3222 op = Host.connect(server, "Cmd_Op");
        class_3222 guest = Host.connect(server, "Cmd_Guest");
        Host.op(op);
        // A non-op player gets "Unknown or incomplete command" and return 0; the battle stays
        // inactive.
        assertEquals(0, Host.runCommand(guest, "fib start"));
        assertTrue(guest.chatMessages.getFirst().getString().startsWith("Unknown or incomplete command"));
        assertFalse(ForceItemBattleState.get(server).isActive());
        assertEquals(1, Host.runCommand(op, "fib start"));
        assertEquals("Force Item Battle started", last(guest.chatMessages));
        Host.tick(server, 1);
        collect(op);
        assertEquals(1, of(op).score());
        // Starting again while active resets score and history and gives every player a target.
        assertEquals(1, Host.runCommand(op, "fib start"));
        assertEquals(0, of(op).score());
        assertTrue(of(op).history().isEmpty());
        assertNotNull(of(guest).target());
        Host.runCommand(op, "fib status");
        // No ticks have passed since the second start, so the full 1:30:00 shows.
        assertEquals("Battle: active | 1:30:00", last(op.chatMessages));
        assertEquals(0, console("fib reveal Nobody"));
        assertEquals("Player not found", server.consoleOutput.getLast());
        // The lowercase name still finds "Cmd_Guest", so the player lookup ignores case.
        assertEquals(1, console("fib reveal cmd_guest"));
        assertEquals("Current target: " + item(of(guest).target()).getName().getString(), server.consoleOutput.getLast());
        assertTrue(server.consoleOutput.contains("Cmd_Guest -> 0 items | 0 skips used"));
        console("fib winner");
        assertEquals("Tie at 0 items", server.consoleOutput.getLast());
        console("fib stop");
        console("fib status");
        // Stopping keeps the remaining time and only changes the state.
        assertEquals("Battle: inactive | 1:30:00", server.consoleOutput.getLast());
    }

    @Test
    void matchCompletesTargetsWithBossBarAndDisplay() throws Exception {
        class_3222 player = Host.connect(server, "Match_P");
        console("fib start");
        Host.tick(server, 1);
        class_2960 first = of(player).target();
        // Every pool item is held, so the next target is too: it must not complete without a rise.
        Stream.generate(() -> ForceItemPoolService.rollTarget(null)).limit(1000).distinct()
                .forEach(id -> player.method_7270(new class_1799(item(id))));
        // Score is only 1 after two ticks: an item already held does not complete the next target.
        Host.tick(server, 2);
        ForceItemBattleState.PlayerBattleState state = of(player);
        assertEquals(1, state.score());
        assertEquals(List.of(first), state.history());
        assertNotEquals(first, state.target());
        assertEquals("Target collected", last(player.overlayMessages));
        class_3213 bar = bossBar(player);
        assertEquals("Collect " + item(state.target()).getName().getString() + "  |  1:29:59", bar.getName().getString());
        // 3 ticks passed since start (1 + 2), so 107997 of 108000 ticks remain. 107997 / 20 is
        // 5399.85 s, shown truncated as 1:29:59.
        assertEquals(107997 / 108000F, bar.getPercent(), 1e-6);
        class_3218 overworld = server.getOverworld();
        class_8113.class_8122 display = displays(overworld).getFirst();
        assertSame(item(state.target()), display.getItemStack().method_7909());
        assertEquals(64 + 1.8 + 1.35, display.method_23318(), 1e-3);
        class_3218 nether = server.getWorld(class_1937.field_25180);
        // The item display moves with the player to the new world and is removed on disconnect.
        Host.changeWorld(player, nether);
        Host.tick(server, 1);
        assertTrue(displays(overworld).isEmpty());
        assertSame(item(state.target()), displays(nether).getFirst().getItemStack().method_7909());
        Host.disconnect(player);
        Host.tick(server, 1);
        assertTrue(displays(nether).isEmpty());
    }

    @Test
    void skipItemSkipsTarget() {
        class_3222 player = Host.connect(server, "Skip_P");
        console("fib start");
        Host.tick(server, 1);
        // Starting a battle hands out two skip items named "SKIP".
        assertEquals(2, skipItems(player));
        assertEquals("SKIP", player.method_5998(class_1268.field_5808).method_58694(class_9334.field_50239).getString());
        class_2960 before = of(player).target();
        // Using one returns field_52422, changes the target and consumes one item. Stopping the
        // battle removes the rest.
        assertSame(class_1269.field_52422, Host.useItem(player, class_1268.field_5808));
        assertNotEquals(before, of(player).target());
        assertEquals(1, skipItems(player));
        console("fib stop");
        Host.tick(server, 1);
        assertEquals(0, skipItems(player));
    }

    @Test
    void stateFileSavedEvery200TicksAndReadBack() throws Exception {
        Path file = dir.resolve("world/data/force_item_battle_mod.dat");
        console("fib start");
        // The file appears at tick 200, not 199.
        Host.tick(server, 199);
        assertFalse(Files.exists(file));
        Host.tick(server, 1);
        assertTrue(Files.exists(file));
        console("fib stop");
        Host.tick(server, 200);
        // While inactive, no periodic save recreates the deleted file, but stopping the server
        // writes it.
        Files.delete(file);
        Host.tick(server, 200);
        assertFalse(Files.exists(file));
        server.stop();
        assertTrue(Files.exists(file));
        server = Host.startServer(dir);
        console("fib status");
        // 200 ticks ran before the stop, so 108000 − 200 = 107800 ticks = 5390 s = 1:29:50. Later
        // ticks while stopped did not count.
        assertEquals("Battle: inactive | 1:29:50", server.consoleOutput.getLast());
        // Overwrites the file with data that cannot be read, so loading fails.
        Files.write(file, new byte[] {1, 2, 3});
        server = Host.startServer(dir);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured to check the load error, and restored in finally even if the
        // assertion fails.
        System.setErr(new PrintStream(log));
        try {
            assertEquals(1, console("fib status"));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Failed to load force item battle state"));
        // After the failed load the state falls back to inactive with a zero timer, and the
        // command still returns 1.
        assertEquals("Battle: inactive | 00:00", server.consoleOutput.getLast());
    }

    @Test
    void rankingByScoreThenNameAndTies() {
        class_3222 c = Host.connect(server, "Rank_C");
        class_3222 a = Host.connect(server, "Rank_A");
        Host.connect(server, "Rank_B");
        console("fib start");
        Host.tick(server, 1);
        collect(a);
        collect(c);
        server.consoleOutput.clear();
        console("fib reveal_all");
        // Players with equal scores are ordered by name (Rank_A before Rank_C), and score orders
        // above that.
        assertEquals(List.of("#1 Rank_A - 1 items", "#2 Rank_C - 1 items", "#3 Rank_B - 0 items"),
                server.consoleOutput.stream().filter(line -> line.startsWith("#")).toList());
        console("fib winner");
        assertEquals("Tie at 1 items", server.consoleOutput.getLast());
        collect(c);
        console("fib winner");
        // Once Rank_C has 2, the tie is broken and a single winner is named.
        assertEquals("Winner: Rank_C with 2 items", server.consoleOutput.getLast());
    }

    @Test
    void historyKeepsTwelveNewestFirst() {
        class_3222 player = Host.connect(server, "History_P");
        console("fib start");
        Host.tick(server, 1);
        List<class_2960> done = new ArrayList<>();
        // Thirteen collections each give a new target that differs from the one just done. History
        // keeps only the 12 newest, newest first, while score counts all 13.
        for (int i = 0; i < 13; i++) {
            done.addFirst(of(player).target());
            collect(player);
            assertNotEquals(done.getFirst(), of(player).target());
        }
        assertEquals(13, of(player).score());
        assertEquals(done.subList(0, 12), of(player).history());
    }

    @Test
    void timeFormat() {
        // 108000 ticks / 20 = 5400 s, shown as H:MM:SS once an hour is reached.
        assertEquals("1:30:00", ForceItemBattleService.formatTime(108000));
        assertEquals("1:00:00", ForceItemBattleService.formatTime(72000));
        // 71999 ticks is 3599.95 s, truncated to 59:59. 1300 ticks is 65 s, or 01:05. Negative
        // input gives 00:00.
        assertEquals("59:59", ForceItemBattleService.formatTime(71999));
        assertEquals("01:05", ForceItemBattleService.formatTime(1300));
        assertEquals("00:00", ForceItemBattleService.formatTime(-40));
    }

    @Test
    void skipLimitIsTwo() {
        class_3222 player = Host.connect(server, "Limit_P");
        console("fib start");
        Host.tick(server, 1);
        // Copies the skip stack before both are used, so it can be put back after the limit is
        // hit.
        class_1799 spare = player.method_5998(class_1268.field_5808).method_7972();
        Host.useItem(player, class_1268.field_5808);
        Host.useItem(player, class_1268.field_5808);
        assertEquals(0, skipItems(player));
        class_2960 target = of(player).target();
        player.method_31548().method_5447(0, spare);
        // With two skips used, the third is refused with field_5814 and "No skips left", and the
        // target is unchanged.
        assertSame(class_1269.field_5814, Host.useItem(player, class_1268.field_5808));
        assertEquals("No skips left", last(player.overlayMessages));
        assertEquals(target, of(player).target());
        assertEquals(2, of(player).skipsUsed());
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8077));
        // A plain stack of the item, without the skip component, returns field_5811 and is not
        // consumed.
        assertSame(class_1269.field_5811, Host.useItem(player, class_1268.field_5808));
        Host.tick(server, 1);
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void saveAndLoadRoundTrip() {
        class_3222 player = Host.connect(server, "Save_P");
        console("fib start");
        Host.tick(server, 1);
        collect(player);
        collect(player);
        Host.useItem(player, class_1268.field_5808);
        Host.tick(server, 1);
        ForceItemBattleState.PlayerBattleState saved = of(player);
        // Remaining ticks are read before stop and must match after the reload.
        int remaining = ForceItemBattleState.get(server).getRemainingTicks();
        server.stop();
        server = Host.startServer(dir);
        ForceItemBattleState loaded = ForceItemBattleState.get(server);
        assertTrue(loaded.isActive());
        assertEquals(remaining, loaded.getRemainingTicks());
        // Compares the whole player state by equality after reconnecting under the same name.
        assertEquals(saved, loaded.getPlayerState(Host.connect(server, "Save_P")));
        assertEquals(2, saved.history().size());
        assertEquals(1, saved.skipsUsed());
    }

    @Test
    void timerEndsMatchOnceAndStaysEnded() {
        console("fib start");
        // With one tick left, status already shows 00:00 because the time is truncated, yet the
        // battle stays active.
        Host.tick(server, 107999);
        console("fib status");
        assertEquals("Battle: active | 00:00", server.consoleOutput.getLast());
        Host.tick(server, 10);
        console("fib status");
        assertEquals("Battle: ended | 00:00", server.consoleOutput.getLast());
        String end = "Force Item Battle finished. Use /fib reveal_all or /fib winner.";
        // The end message is printed once, though more ticks ran after the end.
        assertEquals(1, server.consoleOutput.stream().filter(end::equals).count());
        server.stop();
        server = Host.startServer(dir);
        Host.tick(server, 1);
        console("fib status");
        // After a restart the ended state is loaded, and no end message is printed again.
        assertEquals(List.of("Battle: ended | 00:00"), server.consoleOutput);
    }
}
