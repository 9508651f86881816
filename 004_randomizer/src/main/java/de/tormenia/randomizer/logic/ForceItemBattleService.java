/*
 * Runs the match from the server tick and keeps each player's feedback in step. Each tick
 * announces the end once. Then, for each listed player during an active match, it assigns a
 * missing target and treats a rise in held target items as a completion. It also matches the
 * inventory's skip items to the remaining skips and refreshes a boss bar and a floating item
 * display. Using a tagged skip item asks ForceItemBattleState to skip the target. Displays sit
 * only in the static DISPLAYS map keyed by UUID. They are torn down when a player leaves the list
 * or respawns, or when cleanupDisplays runs.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.RandomizerConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ForceItemBattleService {
    /**
     * Extra height above the player's Y plus method_17682 at which the item display floats.
     */
    private static final double ITEM_DISPLAY_Y_OFFSET = 1.35D;
    /**
     * Holds one RuntimeDisplay per player UUID, created lazily in tickPlayer; nothing here is
     * saved, so the map starts empty on each launch.
     */
    private static final Map<UUID, RuntimeDisplay> DISPLAYS = new HashMap<>();

    private ForceItemBattleService() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ForceItemBattleState state = ForceItemBattleState.get(server);
            // isEndAnnounced makes the finished message go out on a single tick rather than on
            // every tick after the match ends.
            if (state.isEnded() && !state.isEndAnnounced()) {
                server.method_3760().method_43514(
                        class_2561.method_43470("Force Item Battle finished. Use /fib reveal_all or /fib winner.")
                                .method_27695(class_124.field_1065, class_124.field_1067),
                        false);
                state.setEndAnnounced(true);
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player, state);
            }
            // An explicit iterator is needed because entries are removed while walking the map;
            // removing through the map itself would throw ConcurrentModificationException.
            Iterator<Map.Entry<UUID, RuntimeDisplay>> iterator = DISPLAYS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, RuntimeDisplay> entry = iterator.next();
                // When method_14602 no longer resolves a UUID, the bar and item entity are cleared
                // before the entry is dropped, so nothing stays attached.
                if (server.method_3760().method_14602(entry.getKey()) == null) {
                    entry.getValue().clear();
                    iterator.remove();
                }
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Drops the display keyed by the old player's UUID; on the next tick, computeIfAbsent
            // builds a fresh one bound to the new player object.
            RuntimeDisplay display = DISPLAYS.remove(oldPlayer.method_5667());
            if (display != null) {
                display.clear();
            }
        });

        UseItemCallback.EVENT.register(ForceItemBattleService::useSkipItem);
    }

    /**
     * Clears every display and empties the map; tickPlayer recreates them on the following tick.
     */
    public static void cleanupDisplays() {
        for (RuntimeDisplay display : DISPLAYS.values()) {
            display.clear();
        }
        DISPLAYS.clear();
    }

    /**
     * Handles item use. Every case that is not a server-side skip item used during an active match
     * returns field_5811 and leaves the use alone.
     */
    private static class_1269 useSkipItem(class_1657 player, class_1937 world, class_1268 hand) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        ForceItemBattleState state = ForceItemBattleState.get(serverPlayer.method_51469().method_8503());
        if (!state.isActive()) {
            return class_1269.field_5811;
        }

        class_1799 stack = serverPlayer.method_5998(hand);
        if (!isSkipItem(stack)) {
            return class_1269.field_5811;
        }

        // With no skips left, the player gets a message and the use returns field_5814 while the
        // target stays unchanged.
        if (!state.canSkip(serverPlayer)) {
            serverPlayer.method_7353(
                    class_2561.method_43470("No skips left").method_27695(class_124.field_1061, class_124.field_1067),
                    true
            );
            return class_1269.field_5814;
        }

        state.skipTarget(serverPlayer);
        // Reconciles the inventory to the new remaining count, so the used skip item disappears
        // once that count has dropped.
        syncSkipItems(serverPlayer, state.getRemainingSkips(serverPlayer));
        serverPlayer.method_7353(
                class_2561.method_43470("Target skipped").method_27695(class_124.field_1054, class_124.field_1067),
                true
        );
        serverPlayer.method_51469().method_43128(
                null,
                serverPlayer.method_23317(),
                serverPlayer.method_23318(),
                serverPlayer.method_23321(),
                class_3417.field_14622.comp_349(),
                class_3419.field_15248,
                0.8F,
                1.6F
        );
        return class_1269.field_52422;
    }

    /**
     * Order matters here. A target is assigned before counting, completion is checked against the
     * previous tick's count, and lastSeenCount is stored last.
     */
    private static void tickPlayer(class_3222 player, ForceItemBattleState state) {
        RuntimeDisplay display = DISPLAYS.computeIfAbsent(player.method_5667(), ignored -> new RuntimeDisplay(player));

        // Outside an active match, the display is hidden and syncing to 0 strips every skip item
        // from the inventory slots.
        if (!state.isActive()) {
            display.hide();
            syncSkipItems(player, 0);
            return;
        }

        ForceItemBattleState.PlayerBattleState playerState = state.getPlayerState(player);
        if (playerState.target() == null) {
            state.assignNewTarget(player);
            // The player state is read again after assignNewTarget, and again after
            // completeTarget, so the following steps use the changed target.
            playerState = state.getPlayerState(player);
        }

        int currentCount = countMatchingStacks(player, playerState.target());
        // Completion means the count rose since the last tick. For example, a player holding 2 who
        // drops both stores 0, and picking one back up then counts as collecting it.
        if (currentCount > playerState.lastSeenCount()) {
            state.completeTarget(player);
            playerState = state.getPlayerState(player);
            player.method_7353(
                    class_2561.method_43470("Target collected").method_27695(class_124.field_1060, class_124.field_1067),
                    true
            );
            player.method_51469().method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    class_3417.field_14709,
                    class_3419.field_15248,
                    0.6F,
                    1.3F
            );
            // Recounting for the new target starts lastSeenCount at what is already held. If the
            // player already has 4 of the new item, a fifth is needed to complete it.
            currentCount = countMatchingStacks(player, playerState.target());
        }

        state.setLastSeenCount(player, currentCount);
        syncSkipItems(player, state.getRemainingSkips(player));
        display.update(player, playerState.target(), state.getRemainingTicks());
    }

    /**
     * Sums the stack sizes of every inventory slot whose item id equals targetId, plus the
     * field_7512 cursor stack; a null target counts as 0.
     */
    private static int countMatchingStacks(class_3222 player, class_2960 targetId) {
        if (targetId == null) {
            return 0;
        }

        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960() && class_7923.field_41178.method_10221(stack.method_7909()).equals(targetId)) {
                total += stack.method_7947();
            }
        }

        // Without this stack, lifting a target item out of the slots onto it and back would lower
        // and then raise the count, which tickPlayer would treat as a new collection.
        class_1799 cursor = player.field_7512.method_34255();
        if (!cursor.method_7960() && class_7923.field_41178.method_10221(cursor.method_7909()).equals(targetId)) {
            total += cursor.method_7947();
        }

        return total;
    }

    /**
     * Makes the total of tagged skip items in the inventory slots equal remainingSkips. Surplus is
     * removed from the lowest slots first, and a shortfall is filled with one added stack.
     */
    private static void syncSkipItems(class_3222 player, int remainingSkips) {
        int existing = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (isSkipItem(stack)) {
                existing += stack.method_7947();
            }
        }

        if (existing > remainingSkips) {
            // For example, 3 held and 1 remaining give toRemove 2; a stack of 2 shrinks to empty
            // and its slot is set to field_8037.
            int toRemove = existing - remainingSkips;
            for (int slot = 0; slot < player.method_31548().method_5439() && toRemove > 0; slot++) {
                class_1799 stack = player.method_31548().method_5438(slot);
                if (isSkipItem(stack)) {
                    int removed = Math.min(stack.method_7947(), toRemove);
                    stack.method_7934(removed);
                    toRemove -= removed;
                    if (stack.method_7960()) {
                        player.method_31548().method_5447(slot, class_1799.field_8037);
                    }
                }
            }
        } else if (existing < remainingSkips) {
            // For example, 0 held and 2 remaining insert one stack of 2 through method_7398.
            class_1799 skipStack = createSkipItem();
            skipStack.method_7939(remainingSkips - existing);
            player.method_31548().method_7398(skipStack);
        }
    }

    /**
     * A skip item is a field_8077 stack with a custom-data boolean under SKIP_ITEM_KEY and a SKIP
     * name. isSkipItem checks the tag, not the name.
     */
    private static class_1799 createSkipItem() {
        class_1799 stack = new class_1799(class_1802.field_8077);
        class_2487 tag = new class_2487();
        tag.method_10556(RandomizerConstants.SKIP_ITEM_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        stack.method_57379(class_9334.field_50239, class_2561.method_43470("SKIP")
                .method_27695(class_124.field_1061, class_124.field_1067));
        return stack;
    }

    private static boolean isSkipItem(class_1799 stack) {
        // A plain field_8077 stack without the tag is not a skip item, even if it is named SKIP. A
        // missing component or missing key reads as false.
        if (stack.method_7960() || stack.method_7909() != class_1802.field_8077) {
            return false;
        }

        class_9279 customData = stack.method_58694(class_9334.field_49628);
        return customData != null
                && customData.method_57461().method_10577(RandomizerConstants.SKIP_ITEM_KEY).orElse(false);
    }

    /**
     * Converts ticks to seconds at 20 per second, truncating and clamping negatives to zero.
     * 108,000 ticks give 1:30:00 and 1,250 ticks give 01:02; the hours field appears only when
     * nonzero.
     */
    public static String formatTime(int ticks) {
        int totalSeconds = Math.max(0, ticks / 20);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Holds a player's boss bar and the floating item entity showing the current target. The bar
     * survives hide, while the entity is respawned whenever it is needed.
     */
    private static final class RuntimeDisplay {
        private final class_3213 bossBar;
        private class_8113.class_8122 itemDisplay;

        private RuntimeDisplay(class_3222 player) {
            this.bossBar = new class_3213(class_2561.method_43473(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);
            this.bossBar.method_14088(player);
        }

        private void update(class_3222 player, class_2960 targetId, int remainingTicks) {
            // Re-adds the player whenever they are missing from the bar's player list.
            if (!this.bossBar.method_14092().contains(player)) {
                this.bossBar.method_14088(player);
            }

            this.bossBar.method_14091(true);
            // With no target, the display falls back to a field_8077 stack, the same item used for
            // skips.
            class_1799 targetStack = targetId != null
                    ? class_7923.field_41178.method_63535(targetId).method_7854()
                    : new class_1799(class_1802.field_8077);
            this.bossBar.method_5413(class_2561.method_43470("Collect ")
                    .method_27695(class_124.field_1068, class_124.field_1067)
                    .method_10852(targetStack.method_7964().method_27661()
                            .method_27695(class_124.field_1075, class_124.field_1067))
                    .method_10852(class_2561.method_43470("  |  ")
                            .method_27695(class_124.field_1063, class_124.field_1067))
                    .method_10852(class_2561.method_43470(ForceItemBattleService.formatTime(remainingTicks))
                            .method_27695(class_124.field_1065, class_124.field_1067)));
            // Bar fill is remaining time over the full match length, clamped to 0..1; 54,000 of
            // 108,000 ticks gives 0.5.
            float progress = Math.max(0.0F, Math.min(1.0F, remainingTicks / (float) RandomizerConstants.MATCH_DURATION_TICKS));
            this.bossBar.method_5408(progress);

            ensureItemDisplay(player);
            if (this.itemDisplay != null) {
                this.itemDisplay.method_32318(0).method_32332(targetStack.method_7972());
                this.itemDisplay.method_5814(
                        player.method_23317(),
                        player.method_23318() + player.method_17682() + ForceItemBattleService.ITEM_DISPLAY_Y_OFFSET,
                        player.method_23321()
                );
            }
        }

        private void ensureItemDisplay(class_3222 player) {
            // Reuses the entity only while it is not removed and sits in the player's current
            // world. Otherwise it is discarded and a new one is spawned, which is what happens
            // after a world change.
            if (this.itemDisplay != null && !this.itemDisplay.method_31481() && this.itemDisplay.method_73183() == player.method_51469()) {
                return;
            }

            clearDisplayOnly();
            // Spawning needs a class_3218 world; otherwise itemDisplay stays null and update skips
            // the entity.
            if (!(player.method_51469() instanceof class_3218 world)) {
                return;
            }

            this.itemDisplay = new class_8113.class_8122(class_1299.field_42456, world);
            this.itemDisplay.method_5684(true);
            this.itemDisplay.method_5875(true);
            this.itemDisplay.method_5814(
                    player.method_23317(),
                    player.method_23318() + player.method_17682() + ForceItemBattleService.ITEM_DISPLAY_Y_OFFSET,
                    player.method_23321()
            );
            world.method_8649(this.itemDisplay);
            // Styling runs once per spawned entity, because the reuse path returns early above.
            applyDisplayStyle(player);
        }

        private void applyDisplayStyle(class_3222 player) {
            if (this.itemDisplay == null) {
                return;
            }

            // Scales the display to 0.72 by running a data merge command that names the entity by
            // its method_5845 string. The command goes through the server's command manager using
            // the source from method_3739.
            String command = "data merge entity " + this.itemDisplay.method_5845() + " {transformation:{scale:[0.72f,0.72f,0.72f]}}";
            player.method_51469().method_8503().method_3734()
                    .method_44252(player.method_51469().method_8503().method_3739().method_9217(), command);
        }

        /**
         * Makes the bar invisible but keeps its players, and removes the item entity.
         */
        private void hide() {
            this.bossBar.method_14091(false);
            clearDisplayOnly();
        }

        /**
         * Full teardown: after hiding, every player is also taken off the bar.
         */
        private void clear() {
            hide();
            for (class_3222 player : this.bossBar.method_14092()) {
                this.bossBar.method_14089(player);
            }
        }

        /**
         * The field is nulled even when the entity was already removed, so ensureItemDisplay
         * spawns a fresh one next time.
         */
        private void clearDisplayOnly() {
            if (this.itemDisplay != null && !this.itemDisplay.method_31481()) {
                this.itemDisplay.method_31472();
            }
            this.itemDisplay = null;
        }
    }
}
