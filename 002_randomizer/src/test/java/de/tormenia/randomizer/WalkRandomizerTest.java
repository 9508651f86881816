/*
 * Server tests for walk mode, switched by the "walkrandomizer" command, with the world rules off
 * while inactive. They cover command permissions and output, walking progress in a boss bar,
 * rewards, saving to walk_randomizer_mod.dat, and the marking, tracking and sweeping rules read
 * through OriginTrackingService. Each test calls start itself, so it chooses whether the mode is
 * active before any player joins.
 */
package de.tormenia.randomizer;

import static org.junit.jupiter.api.Assertions.*;

import de.tormenia.randomizer.logic.RandomizerPoolService;
import de.tormenia.randomizer.logic.WalkRandomizerState;
import de.tormenia.randomizer.rules.OriginTrackingService;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.*;
import net.minecraft.server.Host;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WalkRandomizerTest {
    static final class_1268 MAIN = class_1268.field_5808;
    static final class_1269 PASS = class_1269.field_5811, FAIL = class_1269.field_5814;
    static final class_2350 UP = class_2350.UP;
    @TempDir
    Path dir;
    MinecraftServer s;
    class_3218 w;

    /**
     * With active set, the mode is started from the console before any player connects.
     */
    void start(boolean active) {
        s = Host.startServer(dir);
        w = s.getOverworld();
        if (active) {
            Host.runConsoleCommand(s, "walkrandomizer start");
        }
    }

    /**
     * Marks through markAsRandomizerOrigin, so the stack carries exactly the flag that
     * hasRandomizerOrigin checks.
     */
    static class_1799 marked(class_1935 item, int count) {
        class_1799 stack = new class_1799(item, count);
        OriginTrackingService.markAsRandomizerOrigin(stack);
        return stack;
    }

    static boolean has(class_1799 stack) {
        return OriginTrackingService.hasRandomizerOrigin(stack);
    }

    static List<class_1799> inv(class_3222 p) {
        return IntStream.range(0, 41).mapToObj(p.method_31548()::method_5438).filter(x -> !x.method_7960()).toList();
    }

    static class_3213 bar(class_3222 p) {
        return p.bossBars.iterator().next();
    }

    /**
     * Moves cm / 100 blocks along x and one block up, then runs one tick. Progress grows by
     * exactly the x distance, so the added height is not counted.
     */
    void walk(class_3222 p, int cm) {
        Host.move(p, p.method_23317() + cm / 100.0, p.method_23318() + 1, p.method_23321());
        Host.tick(s, 1);
    }

    List<class_1542> drops(class_2338 pos) {
        return w.method_8390(class_1542.class, class_238.method_30048(pos.method_46558(), 1, 1, 1), e -> true);
    }

    /**
     * Console output and overlay messages share this helper, so text components are read with
     * getString and anything else with toString.
     */
    static String last(List<?> lines) {
        Object line = lines.get(lines.size() - 1);
        return line instanceof class_2561 text ? text.getString() : line.toString();
    }

    /**
     * Each crafting-related class must declare a method whose name contains "randomizer$", which
     * is how methods added by the mod's mixins appear.
     */
    @Test
    void loadAnswersStatusAndAppliesCraftingMixins() {
        start(false);
        Host.runConsoleCommand(s, "walkrandomizer status");
        assertEquals("Walk randomizer: inactive", last(s.consoleOutput));
        for (Class<?> c : List.of(class_1714.class, class_1723.class, class_1734.class)) {
            assertTrue(Arrays.stream(c.getDeclaredMethods()).anyMatch(m -> m.getName().contains("randomizer$")), c.getName());
        }
    }

    /**
     * A non-operator's start returns 0 and changes nothing; an operator's returns 1, activates the
     * mode and resets 1234 cm to 0. Status shows the target as getTargetCm / 100 with integer
     * division. Stop keeps progress; reset clears it.
     */
    @Test
    void commandsForConsoleAndOperatorsOnly() {
        start(false);
        class_3222 op = Host.connect(s, "CmdOp"), plain = Host.connect(s, "CmdPlain");
        Host.op(op);
        WalkRandomizerState st = WalkRandomizerState.get(s);
        assertEquals(0, Host.runCommand(plain, "walkrandomizer start"));
        assertFalse(st.isActive());
        st.setProgressCm(op, 1234);
        assertEquals(1, Host.runCommand(op, "walkrandomizer start"));
        assertTrue(st.isActive());
        assertEquals(0, st.getProgressCm(op));
        Host.runCommand(op, "walkrandomizer status");
        assertEquals(List.of("Walk randomizer started.", "Walk randomizer: active", "0 / " + st.getTargetCm(op) / 100 + " blocks"),
                op.chatMessages.stream().map(class_2561::getString).toList());
        st.setProgressCm(op, 1234);
        Host.runConsoleCommand(s, "walkrandomizer stop");
        assertFalse(st.isActive());
        assertEquals(1234, st.getProgressCm(op));
        Host.runConsoleCommand(s, "walkrandomizer reset");
        assertEquals(0, st.getProgressCm(op));
        Host.runConsoleCommand(s, "walkrandomizer status");
        assertEquals("Walk randomizer: inactive", last(s.consoleOutput));
    }

    /**
     * For a target t of 50,000 cm, a is 50,000 - 2,500 = 47,500, so the bar reads "475 / 500
     * blocks" at 0.95. Crossing the target gives one marked reward and switches the bar colour.
     * Spectating, sleeping or riding adds nothing.
     */
    @Test
    void walkingFillsTheBarAndReachedTargetsGiveRewards() throws Exception {
        start(true);
        class_3222 p = Host.connect(s, "Walker");
        WalkRandomizerState st = WalkRandomizerState.get(s);
        // The first move after joining counts nothing, so later checks start from 0.
        walk(p, 300);
        assertEquals(0, st.getProgressCm(p));
        int t = st.getTargetCm(p), a = t - t / 20;
        walk(p, a);
        class_3213 b = bar(p);
        assertEquals(a, st.getProgressCm(p));
        assertEquals(a / 100 + " / " + t / 100 + " blocks", b.getName().getString());
        assertEquals(a / (float) t, b.getPercent());
        assertEquals(class_1259.class_1260.field_5785, b.getColor());
        // This ends 20 cm past the target; the surplus carries over toward the new target and
        // shows as 0 blocks.
        walk(p, t - a + 20);
        assertEquals(20, st.getProgressCm(p));
        assertEquals("0 / " + st.getTargetCm(p) / 100 + " blocks", b.getName().getString());
        assertEquals(class_1259.class_1260.field_5786, b.getColor());
        assertEquals("Item received", last(p.overlayMessages));
        class_1799 reward = inv(p).get(0);
        assertEquals(1, inv(p).size());
        assertTrue(has(reward) && reward.method_7947() >= 1 && reward.method_7947() <= reward.method_7914());

        p.setSpectator(true);
        walk(p, 200);
        p.setSpectator(false);
        p.setSleeping(true);
        walk(p, 200);
        p.setSleeping(false);
        p.startRiding(new class_1688(class_1299.MINECART, w));
        walk(p, 200);
        p.stopRiding();
        // The respawned player is a new object; the old bar loses all players and the old player
        // all bars. The next 50 cm bring the carried 20 to 70.
        class_3222 p2 = Host.respawn(p);
        assertTrue(b.method_14092().isEmpty() && p.bossBars.isEmpty());
        Host.tick(s, 1);
        walk(p2, 50);
        assertEquals(70, st.getProgressCm(p2));
        Host.runConsoleCommand(s, "walkrandomizer stop");
        walk(p2, 200);
        assertEquals(70, st.getProgressCm(p2));
        b = bar(p2);
        assertFalse(b.isVisible());
        Host.disconnect(p2);
        Host.tick(s, 1);
        assertTrue(b.method_14092().isEmpty());
    }

    /**
     * Inactive, 200 ticks write nothing. After start and a progress change, the file is missing
     * after 199 more ticks and present after the 200th. Stop writes it again although nothing
     * changed since, and a new server reads back the active flag and 50 cm for the same player.
     */
    @Test
    void stateIsSavedEvery200TicksWhileChangedAndAtStop() {
        start(false);
        class_3222 p = Host.connect(s, "Saver");
        Path f = dir.resolve("world/data/walk_randomizer_mod.dat");
        Host.tick(s, 200);
        assertFalse(Files.exists(f));
        Host.runConsoleCommand(s, "walkrandomizer start");
        WalkRandomizerState.get(s).setProgressCm(p, 50);
        Host.tick(s, 199);
        assertFalse(Files.exists(f));
        Host.tick(s, 1);
        assertTrue(Files.exists(f));
        f.toFile().delete();
        s.stop();
        assertTrue(Files.exists(f));
        WalkRandomizerState st = WalkRandomizerState.get(Host.startServer(dir));
        assertTrue(st.isActive());
        assertEquals(50, st.getProgressCm(p));
    }

    /**
     * After start, the same use fails and the next tick both sweeps the unmarked stick from the
     * main hand and marks a result whose only input is a marked log.
     */
    @Test
    void worldRulesApplyOnlyWhileActive() {
        start(false);
        class_3222 p = Host.connect(s, "Ruler");
        p.method_6122(MAIN, new class_1799(class_1802.field_8600));
        assertEquals(PASS, Host.useItem(p, MAIN));
        Host.tick(s, 1);
        assertFalse(p.method_6047().method_7960());
        Host.runConsoleCommand(s, "walkrandomizer start");
        assertEquals(FAIL, Host.useItem(p, MAIN));
        class_1714 h = Host.openCraftingTable(p);
        h.method_61628().get(0).method_53512(marked(Blocks.OAK_LOG.asItem(), 1));
        h.method_61627().method_53512(new class_1799(class_1802.field_8600));
        Host.tick(s, 1);
        assertTrue(p.method_6047().method_7960());
        assertTrue(has(h.method_61627().method_7677()));
    }

    /**
     * Sticks put on the cursor or into slot 9 five ticks after the craft are marked on the next
     * tick, inside the 6-tick craft window; a stick added on tick 7 is swept instead. Quick-moving
     * a result from the player's own grid leaves two stacks, both marked.
     */
    @Test
    void craftResultFromMarkedInputsIsMarked() {
        start(true);
        class_3222 p = Host.connect(s, "Crafter");
        class_1714 h = Host.openCraftingTable(p);
        h.method_61628().get(4).method_53512(marked(Blocks.OAK_LOG.asItem(), 1));
        h.method_61627().method_53512(new class_1799(class_1802.field_8600, 4));
        assertTrue(has(Host.takeCraftResult(p)));
        Host.tick(s, 5);
        p.field_7512.method_34254(new class_1799(class_1802.field_8600));
        p.method_31548().method_5447(9, new class_1799(class_1802.field_8600));
        Host.tick(s, 1);
        assertTrue(has(p.field_7512.method_34255()) && has(p.method_31548().method_5438(9)));
        p.method_31548().method_5447(10, new class_1799(class_1802.field_8600));
        Host.tick(s, 1);
        assertTrue(p.method_31548().method_5438(10).method_7960());

        p.field_7512 = p.field_7498;
        p.field_7498.method_61628().get(0).method_53512(marked(Blocks.OAK_LOG.asItem(), 1));
        p.field_7498.method_61627().method_53512(new class_1799(Blocks.OAK_DOOR.asItem()));
        Host.quickMoveCraftResult(p);
        assertEquals(2, inv(p).size());
        assertTrue(inv(p).stream().allMatch(WalkRandomizerTest::has));
    }

    /**
     * The table and the player's own grid are each tried twice: even cases hold one marked and one
     * unmarked log, odd cases add no inputs. No result and no stack left in the inventory may be
     * marked.
     */
    @Test
    void unmarkedInputOrEmptyGridLeavesCraftResultUnmarked() {
        start(false);
        class_3222 p = Host.connect(s, "NoCrafter");
        for (int i = 0; i < 4; i++) {
            class_9884 h = i < 2 ? Host.openCraftingTable(p) : p.field_7498;
            p.field_7512 = h;
            if (i % 2 == 0) {
                h.method_61628().get(0).method_53512(marked(Blocks.OAK_LOG.asItem(), 1));
                h.method_61628().get(1).method_53512(new class_1799(Blocks.OAK_LOG.asItem()));
            }
            h.method_61627().method_53512(new class_1799(class_1802.field_8600));
            assertFalse(has(i < 2 ? Host.takeCraftResult(p) : Host.quickMoveCraftResult(p)), "case " + i);
        }
        assertTrue(inv(p).stream().noneMatch(WalkRandomizerTest::has));
    }

    /**
     * Slots 0 to 35 are full, so rewards drop. One move of 150,000 cm passes at least three
     * targets in a tick, each adding one overlay message and one marked dropped reward, and
     * progress ends below the target.
     */
    @Test
    void severalTargetsPassedInOneTickGiveOneRewardEach() {
        start(true);
        class_3222 p = Host.connect(s, "Sprinter");
        for (int i = 0; i < 36; i++) {
            p.method_31548().method_5447(i, marked(class_1802.field_8600, 64));
        }
        Host.tick(s, 1);
        walk(p, 150_000);
        WalkRandomizerState st = WalkRandomizerState.get(s);
        assertTrue(p.overlayMessages.size() >= 3);
        assertTrue(st.getProgressCm(p) < st.getTargetCm(p));
        List<class_1542> rewards = w.method_8390(class_1542.class, p.method_5829().method_1014(1), e -> true);
        assertEquals(p.overlayMessages.size(), rewards.size());
        assertTrue(rewards.stream().allMatch(e -> has(e.method_6983())));
    }

    /**
     * The paths seen over 20,000 rolls must equal exactly these 22 names, so the pool may hold
     * neither more nor fewer items.
     */
    @Test
    void poolLeavesOutExcludedItems() {
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < 20_000; i++) {
            ids.add(class_7923.field_41178.method_10221(RandomizerPoolService.rollStack(class_5455.BUILTIN).method_7909()).method_12832());
        }
        assertEquals(new TreeSet<>(List.of("copper_golem_statue", "diamond", "dirt", "enchanted_book", "ender_pearl", "lingering_potion",
                "netherite_boots", "netherite_chestplate", "netherite_leggings", "netherite_spear", "oak_door", "oak_leaves", "oak_log",
                "player_head", "potion", "red_bed", "short_grass", "splash_potion", "stick", "stone", "suspicious_stew", "tall_grass")), ids);
    }

    /**
     * List.of runs all five actions in order before any check, so each pass of the loop sees them
     * fail with an unmarked stick and pass with a marked one. The stand is tracked only after the
     * next ticks, and an unmarked off-hand stick is marked on the first of them and not on the
     * second.
     */
    @Test
    void usageChecks() {
        start(true);
        class_3222 p = Host.connect(s, "User");
        class_2338 pos = new class_2338(0, 63, 0);
        Host.setBlock(w, pos, Blocks.STONE.getDefaultState());
        class_3988 villager = Host.spawn(w, new class_3988(class_1299.VILLAGER, w), 300, 64, 0);
        class_1531 stand = Host.spawn(w, new class_1531(class_1299.ARMOR_STAND, w), 1.5, 64, 0.5);
        assertEquals(FAIL, Host.useEntity(p, MAIN, villager));
        assertEquals(PASS, Host.attackEntity(p, stand));
        for (boolean mark : new boolean[] {false, true}) {
            p.method_6122(MAIN, mark ? marked(class_1802.field_8600, 1) : new class_1799(class_1802.field_8600));
            for (class_1269 r : List.of(Host.useBlock(p, MAIN, pos, UP), Host.useItem(p, MAIN), Host.useEntity(p, MAIN, stand),
                    Host.attackBlock(p, pos, UP), Host.attackEntity(p, stand))) {
                assertEquals(mark ? PASS : FAIL, r);
            }
        }
        assertFalse(OriginTrackingService.isTrackedEntity(stand));
        Host.tick(s, 3);
        for (int i = 0; i < 2; i++) {
            p.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8600));
            Host.tick(s, 1);
            assertEquals(i == 0, has(p.method_6079()));
        }
        assertTrue(OriginTrackingService.isTrackedEntity(stand));
    }

    /**
     * The marked stone used on g lands on a, so a is tracked and g is not. Bed and door placements
     * track every listed position, east and north of the bed included. A tracked break drops a
     * marked item; an untracked dirt break leaves no drop.
     */
    @Test
    void placedBlocksAreTrackedAndBreaksMarkOrRemoveDrops() {
        start(true);
        class_3222 p = Host.connect(s, "Breaker");
        class_2338 g = new class_2338(1000, 63, 0), a = g.method_10084(), bed = g.method_10069(5, 1, 0), door = g.method_10069(10, 1, 0);
        for (class_2338 pos : List.of(g, bed.method_10074(), door.method_10074())) {
            Host.setBlock(w, pos, Blocks.STONE.getDefaultState());
        }
        p.method_6122(MAIN, marked(Blocks.STONE.asItem(), 2));
        Host.useBlock(p, MAIN, g, UP);
        p.method_6122(MAIN, marked(Blocks.RED_BED.asItem(), 1));
        Host.useBlock(p, MAIN, bed.method_10074(), UP);
        p.method_6122(MAIN, marked(Blocks.OAK_DOOR.asItem(), 1));
        Host.useBlock(p, MAIN, door.method_10074(), UP);
        for (class_2338 pos : List.of(a, bed, bed.method_10093(class_2350.EAST), bed.method_10093(class_2350.NORTH), door, door.method_10084())) {
            assertTrue(OriginTrackingService.isTrackedBlock(w, pos), pos.toString());
        }
        assertFalse(OriginTrackingService.isTrackedBlock(w, g));
        p.method_6122(MAIN, class_1799.field_8037);
        assertTrue(Host.breakBlock(p, a));
        assertTrue(has(drops(a).get(0).method_6983()));
        class_2338 plain = g.method_10069(0, 0, 5);
        Host.setBlock(w, plain, Blocks.DIRT.getDefaultState());
        assertTrue(Host.breakBlock(p, plain));
        assertTrue(drops(plain).isEmpty());
    }

    /**
     * Breaking a tracked block and hitting a tracked stand open a drop window: items spawned four
     * ticks later are marked on the next tick, and those spawned a tick later are not. A zombie
     * never tracked still has the item beside it marked when the player kills it.
     */
    @Test
    void dropWindowsMarkLateDropsOfTrackedBreaksHitsAndDeaths() {
        start(true);
        class_3222 p = Host.connect(s, "Dropper");
        class_2338 a = new class_2338(2000, 64, 0);
        Host.setBlock(w, a, Blocks.STONE.getDefaultState());
        OriginTrackingService.trackPlacedBlock(w, a);
        class_1531 stand = Host.spawn(w, new class_1531(class_1299.ARMOR_STAND, w), 2010.5, 64, 0.5);
        OriginTrackingService.trackPlacedEntity(stand);
        Host.breakBlock(p, a);
        Host.attackEntity(p, stand);
        Host.tick(s, 4);
        for (boolean open : new boolean[] {true, false}) {
            class_1542 block = Host.spawnItem(w, 2000.5, 64.5, 0.5, new class_1799(Blocks.DIRT.asItem()));
            class_1542 hit = Host.spawnItem(w, 2010.5, 64.5, 0.5, new class_1799(Blocks.DIRT.asItem()));
            Host.tick(s, 1);
            assertEquals(open, has(block.method_6983()));
            assertEquals(open, has(hit.method_6983()));
        }
        class_1642 zombie = Host.spawn(w, new class_1642(w), 2020.5, 64, 0.5);
        class_1542 loot = Host.spawnItem(w, 2021, 64, 0.5, new class_1799(Blocks.DIRT.asItem()));
        Host.kill(zombie, p);
        assertTrue(has(loot.method_6983()));
    }

    /**
     * Nothing spreads for 19 ticks; on the 20th the log two above the root and the leaves are
     * tracked, while the stone on top and the log three blocks away are not.
     */
    @Test
    void trackedLogsSpreadThroughTheirTreeEvery20Ticks() {
        start(true);
        class_2338 root = new class_2338(3000, 64, 0), leaves = root.method_10069(1, 3, 0), stone = root.method_10069(0, 3, 0),
                apart = root.method_10069(3, 0, 0);
        for (class_2338 pos : List.of(root, root.method_10084(), root.method_10069(0, 2, 0), apart)) {
            Host.setBlock(w, pos, Blocks.OAK_LOG.getDefaultState());
        }
        Host.setBlock(w, leaves, Blocks.OAK_LEAVES.getDefaultState());
        Host.setBlock(w, stone, Blocks.STONE.getDefaultState());
        OriginTrackingService.trackPlacedBlock(w, root);
        Host.tick(s, 19);
        assertFalse(OriginTrackingService.isTrackedBlock(w, root.method_10084()));
        Host.tick(s, 1);
        assertTrue(OriginTrackingService.isTrackedBlock(w, root.method_10069(0, 2, 0)) && OriginTrackingService.isTrackedBlock(w, leaves));
        assertFalse(OriginTrackingService.isTrackedBlock(w, stone) || OriginTrackingService.isTrackedBlock(w, apart));
    }

    /**
     * The file holding "damaged" must not stop startup: stderr is captured and restored in
     * finally, the load failure is logged, status reads inactive and a further tick still runs.
     */
    @Test
    void damagedStateFileIsLoggedAndTheServerRuns() throws Exception {
        Path f = Files.createDirectories(dir.resolve("world/data")).resolve("walk_randomizer_mod.dat");
        Files.writeString(f, "damaged");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            start(false);
            Host.runConsoleCommand(s, "walkrandomizer status");
        } finally {
            System.setErr(old);
        }
        assertTrue(err.toString().contains("Failed to load walk randomizer state"));
        assertEquals("Walk randomizer: inactive", last(s.consoleOutput));
        Host.tick(s, 1);
    }
}
