/*
 * Tracks how far each online player moves horizontally while the challenge is active, and hands
 * out a random item each time the distance reaches that player's target. Every server tick, each
 * online player gets a PlayerProgress, created on demand. Its tick measures movement since the
 * previous tick, writes progress into WalkRandomizerState and refreshes a per-player bar showing
 * progress against target. PROGRESS holds only positions and the bar; the durable counts live in
 * the state. Respawn moves an entry to the new player object, and entries for players no longer on
 * the server are dropped.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.rules.OriginTrackingService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class WalkRewardService {
	/**
	 * Keyed by player UUID; read and changed only inside the callbacks registered below.
	 */
	private static final Map<UUID, PlayerProgress> PROGRESS = new HashMap<>();

	private WalkRewardService() {
	}

	public static void register() {
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			PlayerProgress oldProgress = PROGRESS.remove(oldPlayer.method_5667());
			// The old player's bar is taken down, so the client keeps only the new one.
			if (oldProgress != null) {
				oldProgress.clearPlayers();
			}
			// copyFor keeps distanceCm but not lastPos or initialized, so the first tick after
			// respawn only resyncs position and the respawn jump is never counted as walking.
			PlayerProgress newProgress = oldProgress != null ? oldProgress.copyFor(newPlayer) : new PlayerProgress(newPlayer);
			PROGRESS.put(newPlayer.method_5667(), newProgress);
			newProgress.refreshDisplay(WalkRandomizerState.get(newPlayer.method_51469().method_8503()), newPlayer);
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			WalkRandomizerState state = WalkRandomizerState.get(server);
			for (class_3222 player : server.method_3760().method_14571()) {
				// The lambda runs only for a UUID without an entry, attaching that player to a new
				// bar.
				PROGRESS.computeIfAbsent(player.method_5667(), uuid -> new PlayerProgress(player)).tick(player, state);
			}

			// Drop tracking for players who have left the server.
			Iterator<Map.Entry<UUID, PlayerProgress>> iterator = PROGRESS.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<UUID, PlayerProgress> entry = iterator.next();
				// A null lookup here is treated as the player having left, so their bar is
				// detached and the entry removed.
				if (server.method_3760().method_14602(entry.getKey()) == null) {
					entry.getValue().clearPlayers();
					iterator.remove();
				}
			}
		});
	}

	private static void giveReward(class_3222 player, PlayerProgress progress) {
		class_1799 reward = RandomizerPoolService.rollStack(player.method_56673());
		// The stack is tagged before its count is set and before it is handed to the player.
		OriginTrackingService.markAsRandomizerOrigin(reward);
		if (reward.method_7914() > 1) {
			// When method_7914() exceeds 1 the count is random from 1 to that value inclusive,
			// e.g. 64 gives 1 to 64; otherwise it is exactly 1.
			reward.method_7939(ThreadLocalRandom.current().nextInt(1, reward.method_7914() + 1));
		} else {
			reward.method_7939(1);
		}
		player.method_31548().method_7398(reward);
		player.method_7353(class_2561.method_43470("Item received").method_27695(class_124.field_1060, class_124.field_1067), true);
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 0.9F, 1.0F);
		// tick calls this mid-loop before the target is rerolled, and refreshes again once the
		// loop ends.
		progress.refreshDisplay(WalkRandomizerState.get(player.method_51469().method_8503()), player);
	}

	private static final class PlayerProgress {
		private final class_3213 bossBar = new class_3213(class_2561.method_43473(), class_1259.class_1260.field_5782, class_1259.class_1261.field_5790);
		/**
		 * lastPos is the position from the previous tick; initialized false makes the next active
		 * tick only resync; distanceCm mirrors stored progress.
		 */
		private class_243 lastPos;
		private boolean initialized;
		private int distanceCm;

		private PlayerProgress(class_3222 player) {
			bossBar.method_14088(player);
		}

		private PlayerProgress copyFor(class_3222 player) {
			PlayerProgress copy = new PlayerProgress(player);
			copy.distanceCm = this.distanceCm;
			return copy;
		}

		private void tick(class_3222 player, WalkRandomizerState state) {
			// The player is re-added if missing, for example after clearPlayers emptied the bar.
			if (!bossBar.method_14092().contains(player)) {
				bossBar.method_14088(player);
			}

			if (!state.isActive()) {
				// The bar is hidden and initialized cleared, so movement made while stopped is
				// never counted after a restart.
				bossBar.method_14091(false);
				lastPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
				initialized = false;
				return;
			}

			bossBar.method_14091(true);
			class_243 currentPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
			// Riding, spectating or sleeping players only get their position resynced, no distance.
			if (!initialized || player.method_5765() || player.method_7325() || player.method_6113()) {
				lastPos = currentPos;
				initialized = true;
				refreshDisplay(state, player);
				return;
			}

			// Only field_1352 and field_1350 enter the distance, e.g. deltas 0.3 and 0.4 give 0.5
			// blocks, rounded to 50 cm.
			double dx = currentPos.field_1352 - lastPos.field_1352;
			double dz = currentPos.field_1350 - lastPos.field_1350;
			lastPos = currentPos;
			int gainedCm = (int) Math.round(Math.sqrt(dx * dx + dz * dz) * 100.0);
			// Stored progress is re-read each tick, so a reset command takes effect here at once.
			distanceCm = state.getProgressCm(player);
			if (gainedCm > 0) {
				distanceCm += gainedCm;
			}

			// One reward per reached target; leftover distance carries over to the next target.
			int targetCm = state.getTargetCm(player);
			// A loop rather than a single check, e.g. 12,000 cm against a 10,000 cm target gives
			// one item and carries 2,000 cm; a second item follows only if the new roll is at most
			// 2,000.
			while (distanceCm >= targetCm) {
				distanceCm -= targetCm;
				// Progress is stored before giveReward so that its display refresh shows the
				// reduced value.
				state.setProgressCm(player, distanceCm);
				giveReward(player, this);
				state.rerollTarget(player);
				targetCm = state.getTargetCm(player);
			}

			state.setProgressCm(player, distanceCm);

			refreshDisplay(state, player);
		}

		private void refreshDisplay(WalkRandomizerState state, class_3222 player) {
			distanceCm = state.getProgressCm(player);
			int currentBlocks = distanceCm / 100;
			int targetBlocks = state.getTargetCm(player) / 100;
			// Capped at 1.0; getTargetCm always returns a positive target, so the division never
			// divides by zero.
			float percent = Math.min(1.0F, distanceCm / (float) state.getTargetCm(player));
			bossBar.method_5413(
				class_2561.method_43470(Integer.toString(currentBlocks))
					.method_27695(class_124.field_1075, class_124.field_1067)
					.method_10852(class_2561.method_43470(" / ").method_27695(class_124.field_1063, class_124.field_1067))
					.method_10852(class_2561.method_43470(Integer.toString(targetBlocks)).method_27695(class_124.field_1065, class_124.field_1067))
					.method_10852(class_2561.method_43470(" blocks").method_27695(class_124.field_1068, class_124.field_1067))
			);
			bossBar.method_5416(getColor(percent));
			bossBar.method_5408(percent);
		}

		/**
		 * Thresholds at 90, 60 and 30 percent choose among four colours, with the highest matching
		 * threshold checked first.
		 */
		private class_1259.class_1260 getColor(float percent) {
			if (percent >= 0.9F) {
				return class_1259.class_1260.field_5785;
			}
			if (percent >= 0.6F) {
				return class_1259.class_1260.field_5782;
			}
			if (percent >= 0.3F) {
				return class_1259.class_1260.field_5780;
			}
			return class_1259.class_1260.field_5786;
		}

		/**
		 * Detaches every player currently on bossBar.
		 */
		private void clearPlayers() {
			for (class_3222 player : bossBar.method_14092()) {
				bossBar.method_14089(player);
			}
		}
	}
}
