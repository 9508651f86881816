/*
 * Tracks origin for the randomizer: item stacks get a boolean flag under
 * RandomizerConstants.ORIGIN_KEY in their custom data, while placed blocks and entities go into
 * static per-dimension sets keyed by the world's registry key. Crafting hooks read that flag to
 * decide whether a result inherits it. Short-lived per-player entries store an expiry tick, so
 * repeated calls to propagateHandOrigins and propagateCraftResultOrigins keep flagging stacks for
 * a few ticks. All state sits in static HashMaps shared by every world and player, and stale block
 * and entity entries stay until the untrack or cleanup methods remove them.
 */
package de.tormenia.randomizer.rules;

import de.tormenia.randomizer.RandomizerConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8566;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class OriginTrackingService {
    /**
     * Block positions per dimension, stored as the long from method_10063 and rebuilt with
     * method_10092; a dimension's set is removed as soon as it becomes empty.
     */
    private static final Map<class_5321<class_1937>, Set<Long>> TRACKED_BLOCKS = new HashMap<>();
    /**
     * Tracked entity UUIDs per dimension; an entry stays until untrackEntity or
     * cleanupMissingEntities drops it.
     */
    private static final Map<class_5321<class_1937>, Set<UUID>> TRACKED_ENTITIES = new HashMap<>();
    /**
     * Player UUID to the last tick, inclusive, at which hand propagation still applies.
     */
    private static final Map<UUID, Integer> PENDING_HAND_PROPAGATION = new HashMap<>();
    /**
     * Player UUID to the pending crafted item and its expiry; a newer craft replaces the earlier
     * entry, so only the latest item is propagated.
     */
    private static final Map<UUID, PendingCraftResult> PENDING_CRAFT_RESULTS = new HashMap<>();

    private OriginTrackingService() {
    }

    // Stores the origin flag in the stack's custom data, keeping any existing entries.
    public static void markAsRandomizerOrigin(class_1799 stack) {
        // Empty stacks are left alone, so the flag is never stored on them.
        if (stack.method_7960()) {
            return;
        }

        // Existing custom data entries are reused, so only the ORIGIN_KEY entry is added or
        // overwritten.
        class_2487 customData = stack.method_58694(class_9334.field_49628) != null
                ? stack.method_58694(class_9334.field_49628).method_57461()
                : new class_2487();
        customData.method_10556(RandomizerConstants.ORIGIN_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
    }

    /**
     * Missing custom data and a missing key both count as false, and an empty stack is never
     * reported as flagged.
     */
    public static boolean hasRandomizerOrigin(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        class_9279 customData = stack.method_58694(class_9334.field_49628);
        return customData != null && customData.method_57461().method_10577(RandomizerConstants.ORIGIN_KEY).orElse(false);
    }

    /**
     * Empty stacks pass, so an empty hand or slot is accepted alongside flagged stacks.
     */
    public static boolean isAllowedUsageStack(class_1799 stack) {
        return stack.method_7960() || hasRandomizerOrigin(stack);
    }

    /**
     * True only when at least one slot is non-empty and every non-empty slot is flagged: an
     * all-empty grid gives false, and one unflagged stack among flagged ones returns false as soon
     * as it is reached.
     */
    public static boolean areAllCraftingInputsRandomizerOrigin(class_8566 inventory) {
        boolean hasInput = false;
        for (class_1799 stack : inventory.method_51305()) {
            if (stack.method_7960()) {
                continue;
            }
            hasInput = true;
            if (!hasRandomizerOrigin(stack)) {
                return false;
            }
        }
        return hasInput;
    }

    public static void trackPlacedBlock(class_3218 world, class_2338 pos) {
        // Adding the same position again has no effect because the set ignores duplicates.
        TRACKED_BLOCKS.computeIfAbsent(world.method_27983(), key -> new HashSet<>()).add(pos.method_10063());
    }

    public static void trackPlacedEntity(class_1297 entity) {
        // Entities whose method_73183 result is not a class_3218 are skipped; isTrackedEntity and
        // untrackEntity use the same check, so such entities are never reported as tracked.
        if (entity.method_73183() instanceof class_3218 world) {
            TRACKED_ENTITIES.computeIfAbsent(world.method_27983(), key -> new HashSet<>()).add(entity.method_5667());
        }
    }

    public static boolean isTrackedEntity(class_1297 entity) {
        if (entity.method_73183() instanceof class_3218 world) {
            return TRACKED_ENTITIES.getOrDefault(world.method_27983(), Set.of()).contains(entity.method_5667());
        }
        return false;
    }

    public static void untrackEntity(class_1297 entity) {
        if (entity.method_73183() instanceof class_3218 world) {
            Set<UUID> entities = TRACKED_ENTITIES.get(world.method_27983());
            if (entities == null) {
                return;
            }
            entities.remove(entity.method_5667());
            // Removing the empty set keeps TRACKED_ENTITIES free of empty per-dimension entries.
            if (entities.isEmpty()) {
                TRACKED_ENTITIES.remove(world.method_27983());
            }
        }
    }

    public static void scheduleHandPropagation(class_3222 player, int durationTicks) {
        // Expiry is the current tick plus the duration: scheduled at tick 100 with 6 ticks gives
        // 106. A new call overwrites any earlier expiry for the player.
        PENDING_HAND_PROPAGATION.put(player.method_5667(), player.method_51469().method_8503().method_3780() + durationTicks);
    }

    /**
     * Each call at or before the expiry flags both hand stacks; the first call past it removes the
     * entry instead. With expiry 106, calls at ticks 100 to 106 mark and a call at 107 clears.
     */
    public static void propagateHandOrigins(class_3222 player) {
        Integer expiresAt = PENDING_HAND_PROPAGATION.get(player.method_5667());
        if (expiresAt == null) {
            return;
        }

        if (player.method_51469().method_8503().method_3780() > expiresAt) {
            PENDING_HAND_PROPAGATION.remove(player.method_5667());
            return;
        }

        // Empty hands are skipped by the emptiness check in markAsRandomizerOrigin.
        markAsRandomizerOrigin(player.method_6047());
        markAsRandomizerOrigin(player.method_6079());
    }

    /**
     * Same inclusive bound as propagateHandOrigins, but only reads and never removes the entry.
     */
    public static boolean hasPendingHandPropagation(class_3222 player) {
        Integer expiresAt = PENDING_HAND_PROPAGATION.get(player.method_5667());
        return expiresAt != null && player.method_51469().method_8503().method_3780() <= expiresAt;
    }

    /**
     * Removes only an expired entry, so calling it every tick never ends a live window early.
     */
    public static void clearExpiredHandPropagation(class_3222 player) {
        Integer expiresAt = PENDING_HAND_PROPAGATION.get(player.method_5667());
        if (expiresAt != null && player.method_51469().method_8503().method_3780() > expiresAt) {
            PENDING_HAND_PROPAGATION.remove(player.method_5667());
        }
    }

    public static void markNearbyEntitiesAsTracked(class_3222 player, double radius) {
        if (!(player.method_51469() instanceof class_3218 world)) {
            return;
        }

        // Tracks entities that method_8335 returns for the box made from the player's box with
        // method_1014(radius), excluding the player, skipping class_1542 instances and entities
        // for which method_31481 is true.
        for (class_1297 entity : world.method_8335(player, player.method_5829().method_1014(radius))) {
            if (entity instanceof class_1542 || entity.method_31481()) {
                continue;
            }
            trackPlacedEntity(entity);
        }
    }

    public static void scheduleCraftResultPropagation(class_3222 player, class_1799 stack, int durationTicks) {
        // An empty result schedules nothing and leaves any earlier pending entry in place.
        if (stack.method_7960()) {
            return;
        }

        // Only the item and expiry are kept, not the stack, so any later stack of that item is
        // matched and flagged, crafted or not.
        PENDING_CRAFT_RESULTS.put(
                player.method_5667(),
                new PendingCraftResult(stack.method_7909(), player.method_51469().method_8503().method_3780() + durationTicks)
        );
    }

    // Marks inventory and cursor stacks of the crafted item until the pending entry expires.
    public static void propagateCraftResultOrigins(class_3222 player) {
        PendingCraftResult pending = PENDING_CRAFT_RESULTS.get(player.method_5667());
        if (pending == null) {
            return;
        }

        // Same inclusive window as hand propagation: a craft at tick 200 with 6 ticks marks
        // through 206 and clears at 207.
        int currentTick = player.method_51469().method_8503().method_3780();
        if (currentTick > pending.expiresAt()) {
            PENDING_CRAFT_RESULTS.remove(player.method_5667());
            return;
        }

        // Checks every slot index below method_5439 and flags non-empty stacks whose item is the
        // same instance as the pending item.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960() && stack.method_7909() == pending.item()) {
                markAsRandomizerOrigin(stack);
            }
        }

        class_1799 cursorStack = player.field_7512.method_34255();
        if (!cursorStack.method_7960() && cursorStack.method_7909() == pending.item()) {
            markAsRandomizerOrigin(cursorStack);
            // The flagged cursor stack is passed back through method_34254 so the handler holds
            // the updated stack.
            player.field_7512.method_34254(cursorStack);
        }
    }

    public static void cleanupMissingEntities(class_3218 world) {
        Set<UUID> entities = TRACKED_ENTITIES.get(world.method_27983());
        if (entities == null) {
            return;
        }

        // Drops UUIDs for which the world lookup method_66347 returns null, then removes the
        // dimension entry if nothing is left.
        entities.removeIf(uuid -> world.method_66347(uuid) == null);
        if (entities.isEmpty()) {
            TRACKED_ENTITIES.remove(world.method_27983());
        }
    }

    /**
     * Uses the same packed long key as trackPlacedBlock; an unknown dimension reads as an empty
     * set.
     */
    public static boolean isTrackedBlock(class_3218 world, class_2338 pos) {
        return TRACKED_BLOCKS.getOrDefault(world.method_27983(), Set.of()).contains(pos.method_10063());
    }

    public static void untrackBlock(class_3218 world, class_2338 pos) {
        Set<Long> positions = TRACKED_BLOCKS.get(world.method_27983());
        if (positions == null) {
            return;
        }
        positions.remove(pos.method_10063());
        if (positions.isEmpty()) {
            TRACKED_BLOCKS.remove(world.method_27983());
        }
    }

    // Drops tracked positions whose block has become air.
    public static void cleanupMissingBlocks(class_3218 world) {
        Set<Long> positions = TRACKED_BLOCKS.get(world.method_27983());
        if (positions == null) {
            return;
        }

        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Long> iterator = positions.iterator();
        while (iterator.hasNext()) {
            class_2338 pos = class_2338.method_10092(iterator.next());
            if (world.method_8320(pos).method_26215()) {
                iterator.remove();
            }
        }

        if (positions.isEmpty()) {
            TRACKED_BLOCKS.remove(world.method_27983());
        }
    }

    /**
     * Builds a new list from the packed keys in HashSet order; an absent or empty set yields the
     * immutable List.of().
     */
    public static List<class_2338> getTrackedBlocks(class_3218 world) {
        Set<Long> positions = TRACKED_BLOCKS.get(world.method_27983());
        if (positions == null || positions.isEmpty()) {
            return List.of();
        }

        List<class_2338> result = new ArrayList<>(positions.size());
        for (long pos : positions) {
            result.add(class_2338.method_10092(pos));
        }
        return result;
    }

    public static boolean hasTrackedBlocks(class_3218 world) {
        Set<Long> positions = TRACKED_BLOCKS.get(world.method_27983());
        return positions != null && !positions.isEmpty();
    }

    /**
     * Pairs the crafted item with the inclusive last tick at which propagateCraftResultOrigins
     * still marks it.
     */
    private record PendingCraftResult(class_1792 item, int expiresAt) {
    }
}
