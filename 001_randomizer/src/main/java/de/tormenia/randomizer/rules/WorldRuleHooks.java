/*
 * Enforces the randomizer's item rules on the server through interaction, block-break, death and
 * tick callbacks that consult OriginTrackingService. Use and attack callbacks give field_5814 to
 * stacks that fail isAllowedUsageStack, and allowed uses start hand propagation. Breaking tracked
 * blocks or attacking tracked entities opens short drop windows in PENDING_TRACKED_DROPS, whose
 * sweeps mark nearby item entities. Untracked breaks, deaths and the per-player tick sweep kill
 * unmarked ones instead. Each server tick also propagates origins, marks crafting results and
 * clears disallowed inventory stacks, and every 20 world ticks tracking spreads through trees
 * rooted at tracked blocks.
 */
package de.tormenia.randomizer.rules;

import de.tormenia.randomizer.logic.RandomizerPlayerState;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1688;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_3988;
import net.minecraft.class_5321;
import net.minecraft.class_9884;
import net.minecraft.server.MinecraftServer;

public final class WorldRuleHooks {
    private static final double PLAYER_ITEM_SWEEP_RANGE = 10.0;
    private static final int TREE_TRACK_TICK_INTERVAL = 20;
    /**
     * A window scheduled at server tick 100 gets deadline 105 and is swept on every
     * processTrackedDropWindows run until a run sees tick 105 or later; rescheduling a position
     * overwrites its deadline rather than adding an entry.
     */
    private static final int TRACKED_DROP_WINDOW_TICKS = 5;
    private static final int HAND_PROPAGATION_TICKS = 4;
    private static final int CRAFT_PROPAGATION_TICKS = 6;
    private static final double TRACKED_DROP_BOX_SIZE = 1.25;
    private static final double BLOCK_BREAK_SWEEP_BOX_SIZE = 1.5;
    private static final double ENTITY_TRACK_RANGE = 3.0;
    // Per world: packed block position -> server tick until which drops there get marked
    private static final Map<class_5321<class_1937>, Map<Long, Integer>> PENDING_TRACKED_DROPS = new HashMap<>();

    private WorldRuleHooks() {
    }

    public static void register() {
        UseBlockCallback.EVENT.register(WorldRuleHooks::onUseBlock);
        UseItemCallback.EVENT.register(WorldRuleHooks::onUseItem);
        UseEntityCallback.EVENT.register(WorldRuleHooks::onUseEntity);
        AttackBlockCallback.EVENT.register(WorldRuleHooks::onAttackBlock);
        AttackEntityCallback.EVENT.register(WorldRuleHooks::onAttackEntity);
        PlayerBlockBreakEvents.AFTER.register(WorldRuleHooks::afterBlockBreak);
        ServerTickEvents.END_SERVER_TICK.register(WorldRuleHooks::endServerTick);
        ServerTickEvents.END_WORLD_TICK.register(WorldRuleHooks::endWorldTick);
        // When a living entity dies, pending drop windows are swept first, as in endServerTick, so
        // loot inside one is marked; then unmarked item entities in a 2-block box around it are
        // killed.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            processTrackedDropWindows(entity.method_73183().method_8503());
            sweepItemEntities(
                (class_3218) entity.method_73183(),
                class_238.method_30048(entity.method_24515().method_46558(), 2.0, 2.0, 2.0),
                false
            );
        });
    }

    /**
     * Empty hands pass without scheduling anything, and disallowed stacks get field_5814 on both
     * sides. On the server, allowed stacks start hand propagation, and class_1747 items also
     * record the placement position and its companions as tracked.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        if (!OriginTrackingService.isAllowedUsageStack(stack)) {
            return class_1269.field_5814;
        }

        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            OriginTrackingService.scheduleHandPropagation(serverPlayer, HAND_PROPAGATION_TICKS);
            if (stack.method_7909() instanceof class_1747) {
                class_2338 placePos = getPlacementPos(world, hitResult.method_17777(), hitResult.method_17780());
                trackPlacedStructureBlocks((class_3218) world, placePos, stack);
            }
        }

        return class_1269.field_5811;
    }

    private static class_1269 onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        if (!OriginTrackingService.isAllowedUsageStack(stack)) {
            return class_1269.field_5814;
        }

        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            OriginTrackingService.scheduleHandPropagation(serverPlayer, HAND_PROPAGATION_TICKS);
        }

        return class_1269.field_5811;
    }

    private static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        // class_3988 entities get field_5814 before the stack is even read, so an empty hand is
        // refused too.
        if (entity instanceof class_3988) {
            return class_1269.field_5814;
        }

        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        if (!OriginTrackingService.isAllowedUsageStack(stack)) {
            return class_1269.field_5814;
        }

        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            OriginTrackingService.scheduleHandPropagation(serverPlayer, HAND_PROPAGATION_TICKS);
        }

        return class_1269.field_5811;
    }

    private static class_1269 onAttackBlock(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        return OriginTrackingService.isAllowedUsageStack(stack) ? class_1269.field_5811 : class_1269.field_5814;
    }

    private static class_1269 onAttackEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        class_1799 stack = player.method_5998(hand);
        // Empty hands count as allowed here, so punching a tracked entity also opens drop windows
        // around it; a disallowed stack returns field_5814 without opening any window.
        if (stack.method_7960() || OriginTrackingService.isAllowedUsageStack(stack)) {
            if (!world.method_8608()
                && world instanceof class_3218 serverWorld
                && OriginTrackingService.isTrackedEntity(entity)) {
                scheduleTrackedDropWindowsForEntity(serverWorld, entity);
            }
            return class_1269.field_5811;
        }

        return class_1269.field_5814;
    }

    private static void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // isEffectivelyTrackedBreak must run before untrackBlock, since the check would fail
            // once pos is untracked and the drops would meet the kill sweep instead of a marking
            // window. Only pos is untracked, not the neighbours that can make a companion break
            // count.
            boolean tracked = isEffectivelyTrackedBreak(serverWorld, pos, state);
            OriginTrackingService.untrackBlock(serverWorld, pos);
            if (tracked) {
                scheduleTrackedDropWindowsForStructure(serverWorld, pos, state);
            }
            else {
                // An untracked break kills every unmarked item entity in a 1.5 box around the
                // block straight away.
                sweepItemEntities(serverWorld, class_238.method_30048(pos.method_46558(), BLOCK_BREAK_SWEEP_BOX_SIZE, BLOCK_BREAK_SWEEP_BOX_SIZE, BLOCK_BREAK_SWEEP_BOX_SIZE), false);
            }
        }
    }

    private static void endServerTick(MinecraftServer server) {
        // Windows are swept first so items dropped inside one are marked before the 10-block kill
        // sweep at the end of the loop. Inside the loop, propagation and output marking run before
        // sanitizeInventory and that sweep, so anything they mark this tick is already marked.
        processTrackedDropWindows(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            OriginTrackingService.propagateHandOrigins(player);
            OriginTrackingService.propagateCraftResultOrigins(player);
            // While a hand propagation is pending, entities within ENTITY_TRACK_RANGE are marked
            // as tracked; once none is pending, expired state is cleared instead.
            if (OriginTrackingService.hasPendingHandPropagation(player)) {
                OriginTrackingService.markNearbyEntitiesAsTracked(player, ENTITY_TRACK_RANGE);
            }
            else {
                OriginTrackingService.clearExpiredHandPropagation(player);
            }
            markCraftingOutput(player);
            sanitizeInventory(player);
            sweepItemEntities(
                player.method_51469(),
                class_238.method_30048(player.method_24515().method_46558(), PLAYER_ITEM_SWEEP_RANGE, PLAYER_ITEM_SWEEP_RANGE, PLAYER_ITEM_SWEEP_RANGE),
                false
            );
        }
    }

    /**
     * Keyed by the world's key and the packed position, so each block in each world has at most
     * one deadline: the current server tick plus TRACKED_DROP_WINDOW_TICKS.
     */
    private static void scheduleTrackedDropWindow(class_3218 world, class_2338 pos) {
        PENDING_TRACKED_DROPS
            .computeIfAbsent(world.method_27983(), key -> new HashMap<>())
            .put(pos.method_10063(), world.method_8503().method_3780() + TRACKED_DROP_WINDOW_TICKS);
    }

    /**
     * The immediate marking sweep covers drops already present, and the window covers those that
     * appear in the next few ticks. class_1530 entities also get a window on each field_11062
     * neighbour. class_1688 and class_1531 entities get only a wider 2.25 sweep now, with no extra
     * window.
     */
    private static void scheduleTrackedDropWindowsForEntity(class_3218 world, class_1297 entity) {
        class_2338 pos = entity.method_24515();
        scheduleTrackedDropWindow(world, pos);
        sweepItemEntities(world, class_238.method_30048(pos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);

        if (entity instanceof class_1530) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 adjacentPos = pos.method_10093(direction);
                scheduleTrackedDropWindow(world, adjacentPos);
                sweepItemEntities(world, class_238.method_30048(adjacentPos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
            }
        }
        else if (entity instanceof class_1688 || entity instanceof class_1531) {
            double size = 2.25;
            sweepItemEntities(world, class_238.method_30048(entity.method_24515().method_46558(), size, size, size), true);
        }
    }

    /**
     * Picks companions by the same rules as isEffectivelyTrackedBreak: field_16443-tagged blocks
     * add each field_11062 neighbour, and class_2323 or class_2320 blocks add the positions above
     * and below. A break counted through a companion therefore also covers that companion's drops.
     */
    private static void scheduleTrackedDropWindowsForStructure(class_3218 world, class_2338 pos, class_2680 state) {
        scheduleTrackedDropWindow(world, pos);
        sweepItemEntities(world, class_238.method_30048(pos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);

        if (state.method_26164(class_3481.field_16443)) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 adjacentPos = pos.method_10093(direction);
                scheduleTrackedDropWindow(world, adjacentPos);
                sweepItemEntities(world, class_238.method_30048(adjacentPos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
            }
        }
        else if (state.method_26204() instanceof class_2323 || state.method_26204() instanceof class_2320) {
            class_2338 above = pos.method_10084();
            class_2338 below = pos.method_10074();
            scheduleTrackedDropWindow(world, above);
            scheduleTrackedDropWindow(world, below);
            sweepItemEntities(world, class_238.method_30048(above.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
            sweepItemEntities(world, class_238.method_30048(below.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
        }
    }

    /**
     * Runs at the end of every server tick and again on each living-entity death, so a window can
     * be swept several times in one tick; this is harmless because sweeps skip stacks that are
     * already marked.
     */
    private static void processTrackedDropWindows(MinecraftServer server) {
        int currentTick = server.method_3780();
        for (class_3218 world : server.method_3738()) {
            Map<Long, Integer> pending = PENDING_TRACKED_DROPS.get(world.method_27983());
            if (pending == null || pending.isEmpty()) {
                continue;
            }

            // The sweep runs before the deadline test, so the expiring run still marks drops; a
            // window with deadline 105 is swept on each run through tick 105 and removed on that
            // run.
            pending.entrySet().removeIf(entry -> {
                class_2338 pos = class_2338.method_10092(entry.getKey());
                sweepItemEntities(world, class_238.method_30048(pos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
                return currentTick >= entry.getValue();
            });

            if (pending.isEmpty()) {
                PENDING_TRACKED_DROPS.remove(world.method_27983());
            }
        }
    }

    /**
     * cleanupMissingEntities runs on every world tick. Block cleanup and tree expansion run only
     * when the world has tracked blocks and its tick count is a multiple of
     * TREE_TRACK_TICK_INTERVAL, as at ticks 0, 20 and 40.
     */
    private static void endWorldTick(class_3218 world) {
        OriginTrackingService.cleanupMissingEntities(world);

        if (!OriginTrackingService.hasTrackedBlocks(world)) {
            return;
        }

        if (world.method_75260() % TREE_TRACK_TICK_INTERVAL != 0) {
            return;
        }

        OriginTrackingService.cleanupMissingBlocks(world);
        expandTrackedTreeRoots(world);
    }

    /**
     * Every non-empty slot holding a stack that is neither allowed by isAllowedUsageStack nor the
     * randomizer stick is replaced with class_1799.field_8037, so the stick that drives
     * RandomizerEvents.tryUseStick stays in the inventory.
     */
    private static void sanitizeInventory(class_3222 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960()
                && !OriginTrackingService.isAllowedUsageStack(stack)
                && !RandomizerPlayerState.isRandomizerStick(stack)) {
                player.method_31548().method_5447(slot, class_1799.field_8037);
            }
        }
    }

    /**
     * Acts only while player.field_7512 is a class_9884, and every non-empty input must already
     * carry a randomizer origin. With three filled inputs and one unmarked, it returns at that
     * input and the output stays unmarked; an empty grid is left alone too. A qualifying output is
     * marked, written back with method_53512 and passed to scheduleCraftResultPropagation.
     */
    private static void markCraftingOutput(class_3222 player) {
        if (!(player.field_7512 instanceof class_9884 craftingHandler)) {
            return;
        }

        boolean hasInput = false;
        for (class_1735 inputSlot : craftingHandler.method_61628()) {
            class_1799 inputStack = inputSlot.method_7677();
            if (inputStack.method_7960()) {
                continue;
            }

            hasInput = true;
            if (!OriginTrackingService.hasRandomizerOrigin(inputStack)) {
                return;
            }
        }

        if (!hasInput) {
            return;
        }

        class_1799 outputStack = craftingHandler.method_61627().method_7677();
        if (outputStack.method_7960()) {
            return;
        }

        OriginTrackingService.markAsRandomizerOrigin(outputStack);
        craftingHandler.method_61627().method_53512(outputStack);
        OriginTrackingService.scheduleCraftResultPropagation(player, outputStack, CRAFT_PROPAGATION_TICKS);
    }

    /**
     * Marked stacks are always skipped, so no stack is marked twice and the kill path never
     * touches a marked item. In mark mode the changed stack is passed back through method_6979;
     * otherwise method_31472 is called on the item entity.
     */
    private static void sweepItemEntities(class_3218 world, class_238 area, boolean markInsteadOfKill) {
        if (area == null) {
            return;
        }

        List<class_1542> items = world.method_8390(class_1542.class, area, itemEntity -> true);
        for (class_1542 itemEntity : items) {
            class_1799 stack = itemEntity.method_6983();
            if (OriginTrackingService.hasRandomizerOrigin(stack)) {
                continue;
            }

            if (markInsteadOfKill) {
                OriginTrackingService.markAsRandomizerOrigin(stack);
                itemEntity.method_6979(stack);
            }
            else {
                itemEntity.method_31472();
            }
        }
    }

    /**
     * Each tracked block that is currently a tree block starts its own walk of radius 8, so a tree
     * holding several tracked blocks is walked once per tracked block every
     * TREE_TRACK_TICK_INTERVAL ticks.
     */
    private static void expandTrackedTreeRoots(class_3218 world) {
        for (class_2338 rootPos : OriginTrackingService.getTrackedBlocks(world)) {
            if (!isTreeBlock(world.method_8320(rootPos))) {
                continue;
            }

            spreadTreeTracking(world, rootPos, rootPos, 8);
        }
    }

    /**
     * If method_45474 holds for the clicked block's state, that position is the one tracked;
     * otherwise the neighbour on the clicked side is.
     */
    private static class_2338 getPlacementPos(class_1937 world, class_2338 targetPos, class_2350 side) {
        if (world.method_8320(targetPos).method_45474()) {
            return targetPos;
        }
        return targetPos.method_10093(side);
    }

    /**
     * class_2244 blocks also track each field_11062 neighbour of the placement position, and
     * class_2323 or class_2320 blocks track the position above, matching the companion checks made
     * when such blocks break.
     */
    private static void trackPlacedStructureBlocks(class_3218 world, class_2338 placePos, class_1799 stack) {
        OriginTrackingService.trackPlacedBlock(world, placePos);

        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            return;
        }

        class_2248 block = blockItem.method_7711();
        if (block instanceof class_2244) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                OriginTrackingService.trackPlacedBlock(world, placePos.method_10093(direction));
            }
            return;
        }

        if (block instanceof class_2323 || block instanceof class_2320) {
            OriginTrackingService.trackPlacedBlock(world, placePos.method_10084());
        }
    }

    // Breadth-first walk over connected logs and leaves within maxDistance of the root
    private static void spreadTreeTracking(class_3218 world, class_2338 rootPos, class_2338 startPos, int maxDistance) {
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        Set<Long> visited = new HashSet<>();
        queue.add(startPos);

        while (!queue.isEmpty()) {
            class_2338 pos = queue.removeFirst();
            if (!visited.add(pos.method_10063())) {
                continue;
            }

            // method_10262 is compared with maxDistance squared, 64 for a radius of 8. A position
            // that is out of range or not a tree block is still marked visited, so it is never
            // looked at again and the walk does not pass through it.
            if (pos.method_10262(rootPos) > maxDistance * maxDistance || !isTreeBlock(world.method_8320(pos))) {
                continue;
            }

            OriginTrackingService.trackPlacedBlock(world, pos);

            // All 27 positions of the surrounding 3x3x3 cube, diagonals included, are candidates.
            // Visited ones are filtered here, and a position queued twice is dropped by the
            // visited.add check when it is removed.
            for (class_2338 next : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos.method_10069(1, 1, 1))) {
                if (visited.contains(next.method_10063())) {
                    continue;
                }

                queue.add(next.method_10062());
            }
        }
    }

    private static boolean isTreeBlock(class_2680 state) {
        return state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503);
    }

    /**
     * A break counts as tracked when pos itself is tracked, when a field_16443-tagged block has a
     * tracked field_11062 neighbour, or when a class_2323 or class_2320 block has a tracked block
     * directly above or below; other blocks check only pos.
     */
    private static boolean isEffectivelyTrackedBreak(class_3218 world, class_2338 pos, class_2680 state) {
        if (OriginTrackingService.isTrackedBlock(world, pos)) {
            return true;
        }

        if (state.method_26164(class_3481.field_16443)) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                if (OriginTrackingService.isTrackedBlock(world, pos.method_10093(direction))) {
                    return true;
                }
            }
        }

        if (state.method_26204() instanceof class_2323 || state.method_26204() instanceof class_2320) {
            return OriginTrackingService.isTrackedBlock(world, pos.method_10084())
                || OriginTrackingService.isTrackedBlock(world, pos.method_10074());
        }

        return false;
    }
}
