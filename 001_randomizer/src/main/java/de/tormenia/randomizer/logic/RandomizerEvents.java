/*
 * Server-side bookkeeping for stick use and starter sticks. A join schedules up to five
 * starter-stick checks, 20 ticks apart, which the end-of-tick handler runs; a respawn checks once
 * right away. tryUseStick applies a per-player 8-tick cooldown before handing off to
 * RandomizerRollService. Both maps are keyed by player UUID.
 */
package de.tormenia.randomizer.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public final class RandomizerEvents {
	private static final int USE_ROLL_COOLDOWN_TICKS = 8;
	private static final int JOIN_STICK_SYNC_DELAY_TICKS = 20;
	private static final int JOIN_STICK_SYNC_RETRIES = 5;
	/**
	 * Server tick of each player's last accepted roll attempt; entries stay after a player leaves
	 * and are only cleared when the server stops.
	 */
	private static final Map<UUID, Integer> LAST_ROLL_TICK = new HashMap<>();
	/**
	 * Next starter-stick check per player; a rejoin replaces the entry and restarts the retries.
	 */
	private static final Map<UUID, PendingStickSync> PENDING_STICK_SYNCS = new HashMap<>();

	private RandomizerEvents() {
	}

	public static void register() {
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			int tick = server.method_3780();
			PENDING_STICK_SYNCS.put(handler.field_14140.method_5667(), new PendingStickSync(tick + JOIN_STICK_SYNC_DELAY_TICKS, JOIN_STICK_SYNC_RETRIES));
		});

		// Roll ticks count from this server's start, so a world opened later starts without
		// cooldowns.
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> LAST_ROLL_TICK.clear());
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> RandomizerPlayerState.ensureStarterStick(newPlayer));
		// Re-check the starter stick a few times after joining
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			var iterator = PENDING_STICK_SYNCS.entrySet().iterator();
			while (iterator.hasNext()) {
				var entry = iterator.next();
				PendingStickSync pendingSync = entry.getValue();
				if (server.method_3780() < pendingSync.nextTick()) {
					continue;
				}

				class_3222 player = server.method_3760().method_14602(entry.getKey());
				// The player is no longer online when the check falls due, so the schedule is
				// dropped.
				if (player == null) {
					iterator.remove();
					continue;
				}

				RandomizerPlayerState.ensureStarterStick(player);
				// Example: a join at tick 100 runs checks at 120, 140, 160, 180 and 200 with 5
				// down to 1 attempts left, and the entry is removed after the fifth.
				if (pendingSync.remainingAttempts() <= 1) {
					iterator.remove();
					continue;
				}

				entry.setValue(new PendingStickSync(server.method_3780() + JOIN_STICK_SYNC_DELAY_TICKS, pendingSync.remainingAttempts() - 1));
			}
		});
	}

	public static boolean tryUseStick(class_3222 player) {
		int currentTick = player.method_51469().method_8503().method_3780();
		Integer lastTick = LAST_ROLL_TICK.get(player.method_5667());
		// Example: with the last accepted attempt at tick 100, ticks 101 to 107 are refused and
		// tick 108 passes.
		if (lastTick != null && currentTick - lastTick < USE_ROLL_COOLDOWN_TICKS) {
			return false;
		}

		// Recorded before the roll, so an attempt refused for lacking levels still starts the
		// cooldown.
		LAST_ROLL_TICK.put(player.method_5667(), currentTick);
		return RandomizerRollService.tryRoll(player);
	}

	private record PendingStickSync(int nextTick, int remainingAttempts) {
	}
}
