/*
 * Keeps, for each running server, whether the challenge is active and each player's walked
 * distance and target in centimetres, keyed by UUID. get loads the state lazily from an NBT file
 * on first access and caches it per server. Mutators only set a dirty flag; the end-of-tick hook
 * writes the file while dirty, and a final save happens on server stop. Targets are rolled lazily,
 * so a player without a stored positive target gets one on first read.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.RandomizerMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class WalkRandomizerState {
	/**
	 * 200 ticks, which is every 10 seconds at Minecraft's 20 ticks per second.
	 */
	private static final int SAVE_INTERVAL_TICKS = 20 * 10;
	/**
	 * Weak keys let a discarded server instance drop its entry; SERVER_STOPPING also removes it
	 * explicitly.
	 */
	private static final Map<MinecraftServer, WalkRandomizerState> STATES = new WeakHashMap<>();

	private final MinecraftServer server;
	private boolean active;
	private boolean dirty;
	private final Map<UUID, Integer> progressCm = new HashMap<>();
	private final Map<UUID, Integer> targetCm = new HashMap<>();

	private WalkRandomizerState(MinecraftServer server) {
		this.server = server;
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			WalkRandomizerState state = STATES.get(server);
			// Saves only while dirty and when method_3780() is a multiple of 200, so many changes
			// between checks become one write.
			if (state != null && state.dirty && server.method_3780() % SAVE_INTERVAL_TICKS == 0) {
				state.saveNow();
			}
		});
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			// Removing before the save means a later get loads a fresh instance from disk instead
			// of reusing this one.
			WalkRandomizerState state = STATES.remove(server);
			if (state != null) {
				state.saveNow();
			}
		});
	}

	public static WalkRandomizerState get(MinecraftServer server) {
		return STATES.computeIfAbsent(server, WalkRandomizerState::load);
	}

	private static WalkRandomizerState load(MinecraftServer server) {
		WalkRandomizerState state = new WalkRandomizerState(server);
		Path file = state.getStatePath();
		// A missing file yields an inactive state with no players.
		if (!Files.exists(file)) {
			return state;
		}

		try {
			class_2487 nbt = class_2507.method_30613(file, class_2505.method_53898());
			state.active = nbt.method_10577("active").orElse(false);

			class_2487 progressTag = nbt.method_10562("progress").orElseGet(class_2487::new);
			for (String key : progressTag.method_10541()) {
				// A key that is not a valid UUID throws IllegalArgumentException, caught below;
				// entries read before it are kept and the rest are skipped.
				state.progressCm.put(UUID.fromString(key), progressTag.method_10550(key).orElse(0));
			}

			class_2487 targetTag = nbt.method_10562("target").orElseGet(class_2487::new);
			for (String key : targetTag.method_10541()) {
				state.targetCm.put(UUID.fromString(key), targetTag.method_10550(key).orElse(0));
			}
		} catch (IOException | IllegalArgumentException ex) {
			// Failures are logged rather than thrown, and the partly filled state is still
			// returned and cached.
			RandomizerMod.LOGGER.error("Failed to load walk randomizer state from {}", file, ex);
		}

		// Freshly loaded data counts as saved, so nothing is written until a mutator runs.
		state.dirty = false;
		return state;
	}

	private Path getStatePath() {
		return server.method_27050(class_5218.field_24188).resolve("data").resolve("walk_randomizer_mod.dat");
	}

	public void saveNow() {
		Path file = getStatePath();
		try {
			Files.createDirectories(file.getParent());
			class_2507.method_30614(toNbt(), file);
			// dirty is cleared only after a successful write, so a failed save is retried at the
			// next 200-tick boundary.
			this.dirty = false;
		} catch (IOException ex) {
			RandomizerMod.LOGGER.error("Failed to save walk randomizer state to {}", file, ex);
		}
	}

	private class_2487 toNbt() {
		class_2487 nbt = new class_2487();
		nbt.method_10556("active", active);

		class_2487 progressTag = new class_2487();
		for (Map.Entry<UUID, Integer> entry : progressCm.entrySet()) {
			progressTag.method_10569(entry.getKey().toString(), entry.getValue());
		}
		nbt.method_10566("progress", progressTag);

		class_2487 targetTag = new class_2487();
		for (Map.Entry<UUID, Integer> entry : targetCm.entrySet()) {
			targetTag.method_10569(entry.getKey().toString(), entry.getValue());
		}
		nbt.method_10566("target", targetTag);

		return nbt;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		markDirty();
	}

	public int getProgressCm(class_3222 player) {
		return progressCm.getOrDefault(player.method_5667(), 0);
	}

	public void setProgressCm(class_3222 player, int value) {
		// Negative values are clamped to 0.
		progressCm.put(player.method_5667(), Math.max(0, value));
		markDirty();
	}

	public int getTargetCm(class_3222 player) {
		Integer target = targetCm.get(player.method_5667());
		// A missing or non-positive entry, such as 0 read from a damaged file, is replaced by a
		// new roll and stored.
		if (target == null || target <= 0) {
			target = rollTargetCm();
			targetCm.put(player.method_5667(), target);
			markDirty();
		}
		return target;
	}

	public void rerollTarget(class_3222 player) {
		targetCm.put(player.method_5667(), rollTargetCm());
		markDirty();
	}

	public void resetPlayer(class_3222 player) {
		progressCm.put(player.method_5667(), 0);
		targetCm.put(player.method_5667(), rollTargetCm());
		markDirty();
	}

	/**
	 * Only the players passed in are touched; one dirty mark covers the whole batch.
	 */
	public void resetAll(Iterable<class_3222> players) {
		for (class_3222 player : players) {
			progressCm.put(player.method_5667(), 0);
			targetCm.put(player.method_5667(), rollTargetCm());
		}
		markDirty();
	}

	private void markDirty() {
		this.dirty = true;
	}

	// Random target between 1 and 500 whole blocks, in centimetres.
	private static int rollTargetCm() {
		// nextInt excludes its upper bound, so the result runs from 100 to 50,000 cm in steps of
		// 100.
		return ThreadLocalRandom.current().nextInt(1, 501) * 100;
	}
}
