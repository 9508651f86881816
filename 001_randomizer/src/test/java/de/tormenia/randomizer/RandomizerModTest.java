/*
 * Integration tests that start a server through Host in a per-test temp directory, connect players
 * or clients, and check the randomizer stick, its rolls and the world rules by reading chat,
 * slots, item entities and action results. Marking is read straight from the stack's custom data
 * under "randomizer_origin" rather than through the tracking service. Tests that need key handling
 * drive client ticks; the rest act on the server player and advance time with Host.tick.
 */
package de.tormenia.randomizer;

import static org.junit.jupiter.api.Assertions.*;

import de.tormenia.randomizer.item.ModItems;
import de.tormenia.randomizer.logic.RandomizerPoolService;
import de.tormenia.randomizer.network.RandomizerUsePayload;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomizerModTest {
	static final class_1792 STICK = class_1802.field_8600;
	static final class_1269 PASS = class_1269.field_5811, FAIL = class_1269.field_5814;
	static final class_1268 MAIN = class_1268.field_5808, OFF = class_1268.field_5810;
	@TempDir
	Path dir;
	MinecraftServer server;

	@BeforeEach
	void start() {
		server = Host.startServer(dir);
	}

	/**
	 * Builds a new compound holding only the given key and stores it as custom data, so earlier
	 * custom data on the stack is replaced, unlike markAsRandomizerOrigin, which keeps existing
	 * entries.
	 */
	static class_1799 tag(class_1799 stack, String key) {
		class_2487 nbt = new class_2487();
		nbt.method_10556(key, true);
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
		return stack;
	}

	static class_1799 marked(class_1935 item) {
		return tag(new class_1799(item), "randomizer_origin");
	}

	/**
	 * A stack without the custom data component, or without the key, reads as false.
	 */
	static boolean has(class_1799 stack, String key) {
		class_9279 data = stack.method_58694(class_9334.field_49628);
		return data != null && data.method_57461().method_10577(key).orElse(false);
	}

	static boolean isMarked(class_1799 stack) {
		return has(stack, "randomizer_origin");
	}

	static class_1799 slot(class_3222 player, int slot) {
		return player.method_31548().method_5438(slot);
	}

	static void put(class_3222 player, int slot, class_1799 stack) {
		player.method_31548().method_5447(slot, stack);
	}

	static List<String> chat(class_3222 player) {
		return player.chatMessages.stream().map(class_2561::getString).toList();
	}

	/**
	 * Checks every starter property: the registered item, the name "RANDOMIZER", two entries in
	 * the field_49632 component's lines(), field_49641 equal to true, and both the
	 * "randomizer_wand" and origin flags.
	 */
	static void assertStarter(class_1799 stack) {
		assertTrue(stack.method_31574(ModItems.RANDOMIZER_STICK));
		assertEquals("RANDOMIZER", stack.method_7964().getString());
		assertEquals(2, stack.method_58694(class_9334.field_49632).lines().size());
		assertEquals(true, stack.method_58694(class_9334.field_49641));
		assertTrue(has(stack, "randomizer_wand") && isMarked(stack));
	}

	class_1542 drop(double x, double z, class_1799 stack) {
		return Host.spawnItem(server.getOverworld(), x, 64, z, stack);
	}

	/**
	 * Only item entities in a small box around the block centre are collected, so drops from test
	 * blocks placed a few blocks apart are not counted.
	 */
	static List<class_1542> breakAt(class_3222 player, class_2338 pos) {
		Host.breakBlock(player, pos);
		return player.method_51469().method_8390(class_1542.class, class_238.method_30048(pos.method_46558(), 1, 1, 1), item -> true);
	}

	static void assertMarkedDrop(class_3222 player, class_2338 pos) {
		List<class_1542> drops = breakAt(player, pos);
		assertEquals(1, drops.size());
		assertTrue(isMarked(drops.get(0).method_6983()));
	}

	/**
	 * Slot 0 is the held slot unless a test changes selectedSlot, so the marked block item is what
	 * gets used against the UP face of pos.
	 */
	static void place(class_3222 player, class_2248 block, class_2338 pos) {
		put(player, 0, marked(block.asItem()));
		Host.useBlock(player, MAIN, pos, class_2350.UP);
	}

	/**
	 * The registry entry must be the very ModItems instance, with a max count of 1. Pressing use
	 * with the stick held and no levels must reach the server, which answers with the single level
	 * message.
	 */
	@Test
	void loadRegistersStickAndPayload() {
		class_1792 stick = class_7923.field_41178.method_63535(class_2960.method_60655("randomizer_mod", "randomizer_stick"));
		assertSame(ModItems.RANDOMIZER_STICK, stick);
		assertEquals(1, stick.getMaxCount());
		class_310 client = Host.connectClient(server, "Loader");
		class_3222 player = client.field_1724.serverPlayer;
		put(player, 0, new class_1799(stick));
		client.tick();
		client.field_1690.field_1904.setPressed(true);
		client.tick();
		assertEquals(List.of("[Randomizer] You need at least 1 level."), chat(player));
	}

	/**
	 * The starter is restored on a 20-tick cycle: a cleared slot 0 stays empty for 19 ticks and
	 * holds a full starter on the 20th, for five cycles (ticks 20 to 100 after joining). After
	 * that, 40 more ticks leave it empty, while a respawn still hands over a starter.
	 */
	@Test
	void starterStickOnJoinChecksAndRespawn() {
		class_3222 player = Host.connect(server, "Joiner");
		for (int check = 1; check <= 5; check++) {
			put(player, 0, class_1799.field_8037);
			Host.tick(server, 19);
			assertTrue(slot(player, 0).method_7960());
			Host.tick(server, 1);
			assertStarter(slot(player, 0));
		}
		put(player, 0, class_1799.field_8037);
		Host.tick(server, 40);
		assertTrue(slot(player, 0).method_7960());
		assertStarter(slot(Host.respawn(player), 0));
	}

	/**
	 * Holding use sends one request per press. A press made while a screen is open is not sent,
	 * not even after the screen closes with the key still down; only a release and a new press add
	 * the second message.
	 */
	@Test
	void clientSendsOnePayloadPerPress() {
		class_310 client = Host.connectClient(server, "Clicker");
		class_3222 player = client.field_1724.serverPlayer;
		class_304 use = client.field_1690.field_1904;
		put(player, 0, new class_1799(ModItems.RANDOMIZER_STICK));
		client.tick();
		use.setPressed(true);
		client.tick();
		Host.tick(server, 10);
		client.tick();
		assertEquals(1, player.chatMessages.size());
		use.setPressed(false);
		client.tick();
		client.field_1755 = new class_437();
		use.setPressed(true);
		client.tick();
		client.field_1755 = null;
		client.tick();
		assertEquals(1, player.chatMessages.size());
		use.setPressed(false);
		client.tick();
		use.setPressed(true);
		client.tick();
		assertEquals(2, player.chatMessages.size());
	}

	/**
	 * A roll spends all 30 levels on 30 items of one kind. Slots 1 to 40 are summed because slot 0
	 * holds the stick, and the 30 may be split over several marked stacks within their max count.
	 */
	@Test
	void rollSpendsAllLevelsOnOnePooledItem() {
		class_310 client = Host.connectClient(server, "Roller");
		class_3222 player = client.field_1724.serverPlayer;
		put(player, 0, new class_1799(ModItems.RANDOMIZER_STICK));
		player.field_7520 = 30;
		client.tick();
		client.field_1690.field_1904.setPressed(true);
		client.tick();
		assertEquals(0, player.field_7520);
		assertEquals(List.of("[Randomizer] You received a random item x 30"), chat(player));
		int total = 0;
		Set<class_1792> items = new HashSet<>();
		for (int i = 1; i < 41; i++) {
			class_1799 stack = slot(player, i);
			if (!stack.method_7960()) {
				assertTrue(isMarked(stack) && stack.method_7947() <= stack.method_7914());
				total += stack.method_7947();
				items.add(stack.method_7909());
			}
		}
		assertEquals(30, total);
		assertEquals(1, items.size());
	}

	/**
	 * The stick and 35 full stacks of 64 leave slots 0 to 35 without room, so the 3 rolled items
	 * must be found as marked item entities near the player, still present after a tick.
	 */
	@Test
	void rollWithFullInventoryDropsTheRestMarked() {
		class_310 client = Host.connectClient(server, "Hoarder");
		class_3222 player = client.field_1724.serverPlayer;
		put(player, 0, new class_1799(ModItems.RANDOMIZER_STICK));
		for (int i = 1; i < 36; i++) {
			class_1799 full = marked(STICK);
			full.method_7939(64);
			put(player, i, full);
		}
		player.field_7520 = 3;
		client.tick();
		client.field_1690.field_1904.setPressed(true);
		client.tick();
		Host.tick(server, 1);
		int total = 0;
		for (class_1542 item : player.method_51469().method_8390(class_1542.class, player.method_5829().method_1014(1), item -> true)) {
			assertTrue(isMarked(item.method_6983()) && !item.method_31481());
			total += item.method_6983().method_7947();
		}
		assertEquals(3, total);
	}

	/**
	 * The sweep runs on ticks: the unmarked item at (3, 3) survives until one tick passes, while
	 * the one at (30, 30) and the marked one stay. Killing the zombie removes the unmarked item at
	 * its position at once. The crafting result is set directly; it is marked while both inputs
	 * are marked and stays unmarked once an unmarked stick joins the grid.
	 */
	@Test
	void worldRulesSweepClearAndMark() {
		class_3222 player = Host.connect(server, "Ruler");
		class_3218 world = player.method_51469();
		put(player, 0, new class_1799(ModItems.RANDOMIZER_STICK));
		put(player, 1, new class_1799(STICK));
		put(player, 2, marked(STICK));
		class_1542 near = drop(3, 3, new class_1799(STICK)), far = drop(30, 30, new class_1799(STICK)), kept = drop(3, 3, marked(STICK));
		class_1642 zombie = Host.spawn(world, new class_1642(world), 0.5, 64, -20.5);
		class_1542 loot = drop(0.5, -20.5, new class_1799(STICK)), markedLoot = drop(0.5, -20.5, marked(STICK));
		Host.kill(zombie, player);
		assertTrue(loot.method_31481());
		assertFalse(markedLoot.method_31481());
		class_1714 table = Host.openCraftingTable(player);
		table.method_61628().get(0).method_53512(marked(STICK));
		table.method_61628().get(4).method_53512(marked(class_1802.field_8575));
		table.method_61627().method_53512(new class_1799(Blocks.OAK_DOOR.asItem()));
		assertFalse(near.method_31481());
		Host.tick(server, 1);
		assertTrue(near.method_31481());
		assertFalse(far.method_31481() || kept.method_31481());
		assertTrue(isMarked(table.method_61627().method_7677()));
		assertTrue(slot(player, 0).method_31574(ModItems.RANDOMIZER_STICK));
		assertTrue(slot(player, 1).method_7960());
		assertTrue(isMarked(slot(player, 2)));
		table.method_61628().get(5).method_53512(new class_1799(STICK));
		table.method_61627().method_53512(new class_1799(Blocks.DIRT.asItem()));
		Host.tick(server, 1);
		assertFalse(isMarked(table.method_61627().method_7677()));
	}

	/**
	 * With 5 levels, a request 7 ticks after the first changes nothing and one a tick later spends
	 * all 5. A request with the empty slot 1 selected spends nothing and adds no chat line. After
	 * a restart over the same directory, the first request spends all 3 levels at once.
	 */
	@Test
	void cooldownZeroLevelsAndEmptyHand() {
		class_310 client = Host.connectClient(server, "Cooler");
		class_3222 player = client.field_1724.serverPlayer;
		put(player, 0, new class_1799(ModItems.RANDOMIZER_STICK));
		ClientPlayNetworking.send(new RandomizerUsePayload());
		assertEquals(List.of("[Randomizer] You need at least 1 level."), chat(player));
		assertTrue(slot(player, 1).method_7960());
		player.field_7520 = 5;
		Host.tick(server, 7);
		ClientPlayNetworking.send(new RandomizerUsePayload());
		assertEquals(5, player.field_7520);
		Host.tick(server, 1);
		ClientPlayNetworking.send(new RandomizerUsePayload());
		assertEquals(0, player.field_7520);
		player.field_7520 = 3;
		Host.tick(server, 8);
		player.method_31548().selectedSlot = 1;
		ClientPlayNetworking.send(new RandomizerUsePayload());
		assertEquals(3, player.field_7520);
		assertEquals(2, player.chatMessages.size());
		server.stop();
		server = Host.startServer(dir);
		player = Host.connectClient(server, "Cooler").field_1724.serverPlayer;
		put(player, 0, new class_1799(ModItems.RANDOMIZER_STICK));
		player.field_7520 = 3;
		ClientPlayNetworking.send(new RandomizerUsePayload());
		assertEquals(0, player.field_7520);
	}

	/**
	 * Just before the 20-tick check, slot 2 gets a stick named "My RandomiZer", slot 4 a bare
	 * randomizer stick, slot 6 a marked plain stick and the off hand a stick with only the wand
	 * flag. The check turns the first two and the off-hand stack into starters, leaves the marked
	 * stick and puts nothing in slot 0.
	 */
	@Test
	void legacySticksReplacedAndRealOnesKept() {
		class_3222 player = Host.connect(server, "Legacy");
		Host.tick(server, 19);
		class_1799 named = new class_1799(STICK);
		named.method_57379(class_9334.field_49631, class_2561.method_43470("My RandomiZer"));
		put(player, 2, named);
		put(player, 4, new class_1799(ModItems.RANDOMIZER_STICK));
		put(player, 6, marked(STICK));
		player.method_6122(OFF, tag(new class_1799(STICK), "randomizer_wand"));
		Host.tick(server, 1);
		assertStarter(slot(player, 2));
		assertStarter(slot(player, 4));
		assertStarter(player.method_6079());
		assertTrue(slot(player, 6).method_31574(STICK));
		assertTrue(slot(player, 0).method_7960());
	}

	/**
	 * The absence checks only cover the ids seen in these 4000 rolls, while both
	 * copper_golem_statue and stick must appear.
	 */
	@Test
	void poolExcludesForbiddenItems() {
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 4000; i++) {
			ids.add(class_7923.field_41178.method_10221(RandomizerPoolService.rollStack(class_5455.BUILTIN).method_7909()).toString());
		}
		assertTrue(ids.contains("minecraft:copper_golem_statue") && ids.contains("minecraft:stick"));
		assertFalse(ids.contains("randomizer_mod:randomizer_stick"));
		for (String path : List.of("air", "light", "bedrock", "barrier", "command_block", "chain_command_block", "repeating_command_block",
				"structure_block", "jigsaw", "structure_void", "debug_stick", "flower_banner_pattern", "writable_book", "written_book",
				"knowledge_book", "map", "filled_map", "test_block", "exposed_copper_golem_statue")) {
			assertFalse(ids.contains("minecraft:" + path), path);
		}
	}

	/**
	 * With an unmarked main-hand stick, all five actions fail; an off-hand item use passes, yet an
	 * off-hand use on the villager fails. A marked stick makes the five pass. An unmarked off-hand
	 * stick is marked four ticks later and emptied one tick after that. Hits mark the item beside
	 * the zombie at x 2.5 but not the one at x 8.5, and killing that zombie marks and keeps the
	 * item beside it.
	 */
	@Test
	void usageChecksHandMarkingAndEntityTracking() {
		class_3222 player = Host.connect(server, "User");
		class_3218 world = player.method_51469();
		class_1642 near = Host.spawn(world, new class_1642(world), 2.5, 64, 0.5);
		class_1642 far = Host.spawn(world, new class_1642(world), 8.5, 64, 0.5);
		class_3988 villager = Host.spawn(world, new class_3988(class_1299.VILLAGER, world), 0.5, 64, -2.5);
		class_2338 pos = new class_2338(0, 63, 3);
		put(player, 0, new class_1799(STICK));
		assertSame(FAIL, Host.useBlock(player, MAIN, pos, class_2350.UP));
		assertSame(FAIL, Host.useItem(player, MAIN));
		assertSame(FAIL, Host.useEntity(player, MAIN, near));
		assertSame(FAIL, Host.attackBlock(player, pos, class_2350.UP));
		assertSame(FAIL, Host.attackEntity(player, near));
		assertSame(PASS, Host.useItem(player, OFF));
		assertSame(FAIL, Host.useEntity(player, OFF, villager));
		put(player, 0, marked(STICK));
		assertSame(PASS, Host.useBlock(player, MAIN, pos, class_2350.UP));
		assertSame(PASS, Host.useEntity(player, MAIN, near));
		assertSame(PASS, Host.attackBlock(player, pos, class_2350.UP));
		assertSame(PASS, Host.attackEntity(player, near));
		assertSame(PASS, Host.useItem(player, MAIN));
		player.method_6122(OFF, new class_1799(STICK));
		Host.tick(server, 4);
		assertTrue(isMarked(player.method_6079()));
		player.method_6122(OFF, new class_1799(STICK));
		Host.tick(server, 1);
		assertTrue(player.method_6079().method_7960());
		class_1542 nearLoot = drop(2.5, 0.5, new class_1799(STICK)), farLoot = drop(8.5, 0.5, new class_1799(STICK));
		Host.attackEntity(player, near);
		Host.attackEntity(player, far);
		assertTrue(isMarked(nearLoot.method_6983()));
		assertFalse(isMarked(farLoot.method_6983()));
		Host.attackEntity(player, near);
		class_1542 deathLoot = drop(2.5, 0.5, new class_1799(STICK));
		Host.kill(near, player);
		assertTrue(isMarked(deathLoot.method_6983()) && !deathLoot.method_31481());
	}

	/**
	 * Each of the six placed or directly set halves yields one marked drop, and the untracked
	 * stone yields none. An item spawned at the bed four ticks later is marked on the next tick,
	 * one spawned a tick after that is not. Twenty ticks after placing, the log eight above and
	 * the leaves give marked drops while the ninth log gives none.
	 */
	@Test
	void trackedAndUntrackedBreaks() {
		class_3222 player = Host.connect(server, "Breaker");
		class_3218 world = player.method_51469();
		class_2338 bed = new class_2338(4, 64, 10), door = new class_2338(8, 64, 10), grass = new class_2338(12, 64, 10);
		class_2338 stone = new class_2338(16, 64, 10), log = new class_2338(20, 64, 10);
		place(player, Blocks.RED_BED, bed);
		place(player, Blocks.OAK_DOOR, door);
		place(player, Blocks.TALL_GRASS, grass);
		place(player, Blocks.OAK_LOG, log);
		Host.setBlock(world, bed.method_10093(class_2350.EAST), Blocks.RED_BED.getDefaultState());
		Host.setBlock(world, door.method_10084(), Blocks.OAK_DOOR.getDefaultState());
		Host.setBlock(world, grass.method_10084(), Blocks.TALL_GRASS.getDefaultState());
		Host.setBlock(world, stone, Blocks.STONE.getDefaultState());
		for (int y = 1; y <= 9; y++) {
			Host.setBlock(world, log.method_10069(0, y, 0), Blocks.OAK_LOG.getDefaultState());
		}
		Host.setBlock(world, log.method_10069(1, 2, 1), Blocks.OAK_LEAVES.getDefaultState());
		for (class_2338 pos : List.of(door, door.method_10084(), grass, grass.method_10084(), bed, bed.method_10093(class_2350.EAST))) {
			assertMarkedDrop(player, pos);
		}
		assertEquals(List.of(), breakAt(player, stone));
		Host.tick(server, 4);
		class_1542 late = drop(4.5, 10.5, new class_1799(STICK));
		Host.tick(server, 1);
		assertTrue(isMarked(late.method_6983()) && !late.method_31481());
		class_1542 tooLate = drop(4.5, 10.5, new class_1799(STICK));
		Host.tick(server, 1);
		assertFalse(isMarked(tooLate.method_6983()));
		Host.tick(server, 14);
		assertEquals(List.of(), breakAt(player, log.method_10069(0, 9, 0)));
		assertMarkedDrop(player, log.method_10069(0, 8, 0));
		assertMarkedDrop(player, log.method_10069(1, 2, 1));
	}
}
