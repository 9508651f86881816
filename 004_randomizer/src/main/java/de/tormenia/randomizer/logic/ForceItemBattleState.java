/*
 * Keeps one match state per running server, created lazily by get and stored in a WeakHashMap,
 * whose keys do not keep a server object alive. register hooks two server events. At the end of
 * each tick, an active match counts remainingTicks down and turns into ended at zero, and dirty
 * state is written to disk on every 200th server tick. On shutdown, the state is removed and saved
 * unconditionally. Every mutator replaces a player's PlayerBattleState record in the map and sets
 * dirty, and target choice goes to ForceItemPoolService.rollTarget.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.RandomizerConstants;
import de.tormenia.randomizer.RandomizerMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent server-wide state for the Force Item Battle mode.
 * Stores each player's current target, score, used skips, and recent targets,
 * and saves changes periodically to the world's {@code data/force_item_battle_mod.dat}.
 */
public final class ForceItemBattleState {
    /**
     * 200 ticks. The tick handler saves only when method_3780 is a multiple of this, which is
     * about every 10 seconds at the standard 20 ticks per second.
     */
    private static final int SAVE_INTERVAL_TICKS = 20 * 10;
    private static final Map<MinecraftServer, ForceItemBattleState> STATES = new WeakHashMap<>();

    private final MinecraftServer server;
    private boolean active;
    private boolean ended;
    private boolean endAnnounced;
    /**
     * Set by every mutator through markDirty, and cleared only by a successful saveNow or at the
     * end of load.
     */
    private boolean dirty;
    /**
     * Counts down by one per server tick while active. stopMatch leaves the last value in place.
     */
    private int remainingTicks;
    private final Map<UUID, PlayerBattleState> players = new HashMap<>();

    private ForceItemBattleState(MinecraftServer server) {
        this.server = server;
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Does nothing until get has created a state for this server.
            ForceItemBattleState state = STATES.get(server);
            if (state == null) {
                return;
            }

            if (state.active) {
                // Both checks run in the same tick, so with remainingTicks at 1 the value drops to
                // 0 and the match ends on that tick. A state loaded as active with 0 ticks skips
                // the decrement and ends on its first tick.
                if (state.remainingTicks > 0) {
                    state.remainingTicks--;
                    state.markDirty();
                }
                if (state.remainingTicks <= 0) {
                    state.active = false;
                    state.ended = true;
                    state.markDirty();
                }
            }

            // An active match marks dirty on every tick, so a running match is saved every 200
            // ticks. A failed save leaves dirty set, and the next multiple of 200 tries again.
            if (state.dirty && server.method_3780() % SAVE_INTERVAL_TICKS == 0) {
                state.saveNow();
            }
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Removing the entry first means a later get for the same server loads from disk again
            // instead of reusing this instance. The save runs even when nothing is dirty.
            ForceItemBattleState state = STATES.remove(server);
            if (state != null) {
                state.saveNow();
            }
        });
    }

    public static ForceItemBattleState get(MinecraftServer server) {
        // Loads from disk only on the first call per server; later calls return the same instance.
        return STATES.computeIfAbsent(server, ForceItemBattleState::load);
    }

    private static ForceItemBattleState load(MinecraftServer server) {
        ForceItemBattleState state = new ForceItemBattleState(server);
        Path file = state.getStatePath();
        // With no file yet, the result is a new state with all flags false, zero ticks and no
        // players.
        if (!Files.exists(file)) {
            return state;
        }

        try {
            // Every read falls back through orElse, so a missing key yields false, 0, an empty
            // compound or an empty string instead of failing.
            class_2487 nbt = class_2507.method_30613(file, class_2505.method_53898());
            state.active = nbt.method_10577("active").orElse(false);
            state.ended = nbt.method_10577("ended").orElse(false);
            state.endAnnounced = nbt.method_10577("endAnnounced").orElse(false);
            state.remainingTicks = nbt.method_10550("remainingTicks").orElse(0);

            class_2487 playerData = nbt.method_10562("players").orElseGet(class_2487::new);
            // Each key is a player UUID string. UUID.fromString throws IllegalArgumentException on
            // a malformed key, which ends the loop through the catch below. Flags and players read
            // before that point stay in the returned state.
            for (String key : playerData.method_10541()) {
                class_2960 target = null;
                class_2487 playerTag = playerData.method_10562(key).orElseGet(class_2487::new);

                // Presence is checked first because toNbt omits "target" when a player has none,
                // so such a player loads with a null target.
                if (playerTag.method_10545("target")) {
                    target = class_2960.method_12829(playerTag.method_10558("target").orElse(""));
                }

                class_2499 historyTag = playerTag.method_68569("history");
                List<class_2960> history = new ArrayList<>();
                for (int i = 0; i < historyTag.size(); i++) {
                    class_2960 historyId = class_2960.method_12829(historyTag.method_10608(i).orElse(""));
                    // Identifiers for which method_12829 returns null are skipped, so history can
                    // come back shorter than it was saved.
                    if (historyId != null) {
                        history.add(historyId);
                    }
                }

                state.players.put(UUID.fromString(key), new PlayerBattleState(
                    target,
                    playerTag.method_10550("score").orElse(0),
                    playerTag.method_10550("skipsUsed").orElse(0),
                    playerTag.method_10550("lastSeenCount").orElse(0),
                    history
                ));
            }
        } catch (IOException | IllegalArgumentException exception) {
            RandomizerMod.LOGGER.error("Failed to load force item battle state from {}", file, exception);
        }

        // Loading changes nothing on disk, so dirty starts false. A partly failed load is not
        // written back until something else marks it dirty.
        state.dirty = false;
        return state;
    }

    private Path getStatePath() {
        return this.server.method_27050(class_5218.field_24188)
            .resolve("data")
            .resolve("force_item_battle_mod.dat");
    }

    public void saveNow() {
        Path file = getStatePath();
        try {
            // Creates the data directory on the first save. The file is rewritten from a new toNbt
            // snapshot each time.
            Files.createDirectories(file.getParent());
            class_2507.method_30614(toNbt(), file);
            // Cleared only after the write succeeds. On IOException, dirty stays set so the tick
            // handler retries.
            this.dirty = false;
        } catch (IOException exception) {
            RandomizerMod.LOGGER.error("Failed to save force item battle state to {}", file, exception);
        }
    }

    /**
     * Produces the exact layout that load reads: four top-level values and a "players" compound
     * keyed by UUID string. Each player entry holds target (only when non-null), score, skipsUsed,
     * lastSeenCount and a history list of identifier strings in stored order.
     */
    private class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10556("active", this.active);
        nbt.method_10556("ended", this.ended);
        nbt.method_10556("endAnnounced", this.endAnnounced);
        nbt.method_10569("remainingTicks", this.remainingTicks);

        class_2487 playerData = new class_2487();
        for (Map.Entry<UUID, PlayerBattleState> entry : this.players.entrySet()) {
            PlayerBattleState playerState = entry.getValue();
            class_2487 playerTag = new class_2487();
            if (playerState.target() != null) {
                playerTag.method_10582("target", playerState.target().toString());
            }
            playerTag.method_10569("score", playerState.score());
            playerTag.method_10569("skipsUsed", playerState.skipsUsed());
            playerTag.method_10569("lastSeenCount", playerState.lastSeenCount());

            class_2499 history = new class_2499();
            for (class_2960 id : playerState.history()) {
                history.add(class_2519.method_23256(id.toString()));
            }
            playerTag.method_10566("history", history);
            playerData.method_10566(entry.getKey().toString(), playerTag);
        }

        nbt.method_10566("players", playerData);
        return nbt;
    }

    /**
     * Clears every stored player before resetting the given ones. Anyone not in players loses
     * score and history and is later recreated empty by getPlayerState. Each given player gets a
     * random target and zero counters.
     */
    public void startMatch(Collection<class_3222> players) {
        this.active = true;
        this.ended = false;
        this.endAnnounced = false;
        this.remainingTicks = RandomizerConstants.MATCH_DURATION_TICKS;
        this.players.clear();
        for (class_3222 player : players) {
            resetPlayer(player);
        }
        this.markDirty();
    }

    /**
     * Stops the countdown without setting ended and keeps remainingTicks. After startMatch
     * followed by stopMatch, isEnded therefore stays false.
     */
    public void stopMatch() {
        this.active = false;
        this.markDirty();
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnded() {
        return this.ended;
    }

    public boolean isEndAnnounced() {
        return this.endAnnounced;
    }

    public void setEndAnnounced(boolean endAnnounced) {
        this.endAnnounced = endAnnounced;
        this.markDirty();
    }

    public int getRemainingTicks() {
        return this.remainingTicks;
    }

    public PlayerBattleState getPlayerState(class_3222 player) {
        // Unknown players get a zeroed record with a null target, stored in the map. This
        // insertion does not set dirty, so it reaches disk only with the next real change.
        return this.players.computeIfAbsent(player.method_5667(), uuid -> new PlayerBattleState(null, 0, 0, 0, new ArrayList<>()));
    }

    public void resetPlayer(class_3222 player) {
        // rollTarget(null) places no restriction on the first target.
        class_2960 target = ForceItemPoolService.rollTarget(null);
        this.players.put(player.method_5667(), new PlayerBattleState(target, 0, 0, 0, new ArrayList<>()));
        this.markDirty();
    }

    public void assignNewTarget(class_3222 player) {
        PlayerBattleState state = getPlayerState(player);
        // Passing the current target makes rollTarget avoid it whenever the pool has two or more
        // entries. Score, skips and history carry over, and lastSeenCount returns to 0.
        class_2960 next = ForceItemPoolService.rollTarget(state.target());
        this.players.put(player.method_5667(), state.withTarget(next).withLastSeenCount(0));
        this.markDirty();
    }

    public void setLastSeenCount(class_3222 player, int count) {
        PlayerBattleState state = getPlayerState(player);
        this.players.put(player.method_5667(), state.withLastSeenCount(count));
        this.markDirty();
    }

    public void completeTarget(class_3222 player) {
        PlayerBattleState state = getPlayerState(player);
        // History is newest first and capped at HISTORY_LIMIT. With a full history, completing a
        // target prepends it and drops the oldest.
        List<class_2960> history = new ArrayList<>(state.history());
        // A null target adds nothing to history, but the player is still scored below.
        if (state.target() != null) {
            history.add(0, state.target());
            if (history.size() > RandomizerConstants.HISTORY_LIMIT) {
                history = new ArrayList<>(history.subList(0, RandomizerConstants.HISTORY_LIMIT));
            }
        }

        class_2960 next = ForceItemPoolService.rollTarget(state.target());
        // Score rises by one, skipsUsed is kept and lastSeenCount resets to 0. With a pool of two
        // or more, the next target differs from the one just completed.
        this.players.put(player.method_5667(), new PlayerBattleState(next, state.score() + 1, state.skipsUsed(), 0, history));
        this.markDirty();
    }

    public boolean canSkip(class_3222 player) {
        // Each player has MAX_SKIPS skips per match. startMatch resets the counter through
        // resetPlayer.
        return getPlayerState(player).skipsUsed() < RandomizerConstants.MAX_SKIPS;
    }

    public int getRemainingSkips(class_3222 player) {
        // Clamped at 0, so a skipsUsed above MAX_SKIPS, such as from a loaded file, reports 0
        // instead of a negative number.
        return Math.max(0, RandomizerConstants.MAX_SKIPS - getPlayerState(player).skipsUsed());
    }

    public void skipTarget(class_3222 player) {
        PlayerBattleState state = getPlayerState(player);
        // Same limit as canSkip. At the limit, the call returns without changing anything.
        if (state.skipsUsed() >= RandomizerConstants.MAX_SKIPS) {
            return;
        }
        class_2960 next = ForceItemPoolService.rollTarget(state.target());
        // Uses one skip but leaves score and history as they were. lastSeenCount resets to 0.
        this.players.put(player.method_5667(), new PlayerBattleState(next, state.score(), state.skipsUsed() + 1, 0, new ArrayList<>(state.history())));
        this.markDirty();
    }

    public List<RankedPlayer> getRanking(Collection<class_3222> onlinePlayers) {
        List<RankedPlayer> ranking = new ArrayList<>();
        for (class_3222 player : onlinePlayers) {
            PlayerBattleState state = getPlayerState(player);
            // Only the given players are ranked, and getPlayerState adds an empty entry for anyone
            // unknown. History is snapshotted with List.copyOf.
            ranking.add(new RankedPlayer(player.method_5820(), state.score(), state.skipsUsed(), state.target(), List.copyOf(state.history())));
        }
        // Highest score comes first, and ties go by name in ascending String order. For example,
        // scores A=3, B=5, C=3 give B, A, C.
        ranking.sort(Comparator.comparingInt(RankedPlayer::score).reversed().thenComparing(RankedPlayer::playerName));
        return ranking;
    }

    private void markDirty() {
        this.dirty = true;
    }

    /**
     * Never changed in place: every update builds a new record and puts it back into players. The
     * with methods give the new record its own ArrayList of the history, so changing one record's
     * list leaves the other's alone.
     */
    public record PlayerBattleState(class_2960 target, int score, int skipsUsed, int lastSeenCount, List<class_2960> history) {
        public PlayerBattleState withTarget(class_2960 target) {
            return new PlayerBattleState(target, this.score, this.skipsUsed, this.lastSeenCount, new ArrayList<>(this.history));
        }

        public PlayerBattleState withLastSeenCount(int lastSeenCount) {
            return new PlayerBattleState(this.target, this.score, this.skipsUsed, lastSeenCount, new ArrayList<>(this.history));
        }
    }

    /**
     * Display snapshot built by getRanking, with the player's name in place of the UUID.
     */
    public record RankedPlayer(String playerName, int score, int skipsUsed, class_2960 currentTarget, List<class_2960> recentTargets) {
    }
}
