/*
 * Hooks Fabric player, tick and death events so that, while WalkRandomizerState reports active,
 * interactions are gated by OriginTrackingService.isAllowedUsageStack and items and blocks carry
 * the randomizer origin mark. Use and attack callbacks return class_1269.field_5814 for a
 * disallowed held stack and otherwise schedule hand propagation, and block placements record the
 * placed positions as tracked. Breaking a tracked block or attacking a tracked entity opens short
 * per-position drop windows in PENDING_TRACKED_DROPS, which every server tick sweeps to mark loose
 * items, while untracked breaks remove unmarked items near the block instead. The
 * end-of-server-tick handler also propagates origins, marks crafting output and clears disallowed
 * inventory stacks, and the end-of-world-tick handler grows tracking through tree blocks every 20
 * ticks. Nothing runs until register() has been called.
 */
package de.tormenia.randomizer.rules;

import de.tormenia.randomizer.logic.WalkRandomizerState;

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
    private static final double PLAYER_ITEM_SWEEP_RANGE = 10.0D;
    /**
     * Period in world ticks between block cleanup and tree-tracking expansion in endWorldTick.
     */
    private static final int TREE_TRACK_TICK_INTERVAL = 20;
    /**
     * Length of a drop window: added to the current server tick to give the tick at which a
     * pending position stops being swept.
     */
    private static final int TRACKED_DROP_WINDOW_TICKS = 5;
    /**
     * Passed to OriginTrackingService.scheduleHandPropagation on every allowed use, so
     * markNearbyEntitiesAsTracked keeps running for that many ticks afterwards.
     */
    private static final int HAND_PROPAGATION_TICKS = 4;
    private static final int CRAFT_PROPAGATION_TICKS = 6;
    /**
     * Box size used for every drop-window sweep, both when a window opens and on each later tick
     * while it is pending.
     */
    private static final double TRACKED_DROP_BOX_SIZE = 1.25D;
    private static final double BLOCK_BREAK_SWEEP_BOX_SIZE = 1.5D;
    /**
     * Range handed to markNearbyEntitiesAsTracked while a player still has hand propagation
     * pending.
     */
    private static final double ENTITY_TRACK_RANGE = 3.0D;
    /**
     * Per world key, maps a packed block position (method_10063) to the server tick at which its
     * drop window ends; re-scheduling the same position overwrites the end tick and so extends the
     * window.
     */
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

        // Every entity death, tracked or not, marks all unmarked item entities in a 2.0 box around
        // the entity's position, so drops from any kill carry the origin mark.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> sweepItemEntities(
                (class_3218) entity.method_73183(),
                class_238.method_30048(entity.method_24515().method_46558(), 2.0D, 2.0D, 2.0D),
                true
        ));
    }

    /**
     * All use and attack callbacks share the same gate: field_5811 is returned when
     * world.method_8608() is true, the player is not a class_3222, or the randomizer is inactive,
     * so only active server-side interactions are checked.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        if (!WalkRandomizerState.get(serverPlayer.method_51469().method_8503()).isActive()) {
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);
        // An empty hand passes without scheduling propagation, since there is no stack whose
        // origin could spread.
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        // Returning field_5814 here stops the interaction before any propagation or placement
        // tracking happens.
        if (!OriginTrackingService.isAllowedUsageStack(stack)) {
            return class_1269.field_5814;
        }

        OriginTrackingService.scheduleHandPropagation(serverPlayer, HAND_PROPAGATION_TICKS);

        // Only block items record placements; the position is derived from the hit, not read back
        // from the world, so it is recorded even if the placement later fails.
        if (stack.method_7909() instanceof class_1747) {
            class_2338 placePos = getPlacementPos(world, hitResult.method_17777(), hitResult.method_17780());
            trackPlacedStructureBlocks((class_3218) world, placePos, stack);
        }

        return class_1269.field_5811;
    }

    private static class_1269 onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        if (!WalkRandomizerState.get(serverPlayer.method_51469().method_8503()).isActive()) {
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        if (!OriginTrackingService.isAllowedUsageStack(stack)) {
            return class_1269.field_5814;
        }

        OriginTrackingService.scheduleHandPropagation(serverPlayer, HAND_PROPAGATION_TICKS);
        return class_1269.field_5811;
    }

    private static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        if (!WalkRandomizerState.get(serverPlayer.method_51469().method_8503()).isActive()) {
            return class_1269.field_5811;
        }

        // Any class_3988 is refused outright, before the held stack is checked, so even an empty
        // or allowed hand cannot use it.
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

        OriginTrackingService.scheduleHandPropagation(serverPlayer, HAND_PROPAGATION_TICKS);
        return class_1269.field_5811;
    }

    private static class_1269 onAttackBlock(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        if (!WalkRandomizerState.get(serverPlayer.method_51469().method_8503()).isActive()) {
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }

        return OriginTrackingService.isAllowedUsageStack(stack) ? class_1269.field_5811 : class_1269.field_5814;
    }

    /**
     * Unlike the use callbacks, an empty hand is allowed to attack; only a non-empty disallowed
     * stack returns field_5814.
     */
    private static class_1269 onAttackEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        if (!WalkRandomizerState.get(serverPlayer.method_51469().method_8503()).isActive()) {
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);
        if (!stack.method_7960() && !OriginTrackingService.isAllowedUsageStack(stack)) {
            return class_1269.field_5814;
        }

        // Attacking a tracked entity opens drop windows at its position so items it drops over the
        // next few ticks are marked rather than left unmarked.
        if (world instanceof class_3218 serverWorld && OriginTrackingService.isTrackedEntity(entity)) {
            scheduleTrackedDropWindowsForEntity(serverWorld, entity);
        }
        return class_1269.field_5811;
    }

    private static void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (world.method_8608() || !(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 serverPlayer)) {
            return;
        }

        if (!WalkRandomizerState.get(serverPlayer.method_51469().method_8503()).isActive()) {
            return;
        }

        // Tracking is read before untrackBlock runs; in the other order isTrackedBlock would
        // already be false for pos and every break would fall through to the removing sweep.
        boolean tracked = isEffectivelyTrackedBreak(serverWorld, pos, state);
        OriginTrackingService.untrackBlock(serverWorld, pos);

        if (tracked) {
            scheduleTrackedDropWindowsForStructure(serverWorld, pos, state);
            return;
        }

        // Untracked break: unmarked item entities in a 1.5 box around the broken block are removed
        // rather than marked.
        sweepItemEntities(
                serverWorld,
                class_238.method_30048(pos.method_46558(), BLOCK_BREAK_SWEEP_BOX_SIZE, BLOCK_BREAK_SWEEP_BOX_SIZE, BLOCK_BREAK_SWEEP_BOX_SIZE),
                false
        );
    }

    /**
     * Drop windows are processed for all worlds before the per-player loop, and they run
     * regardless of whether the randomizer is active.
     */
    private static void endServerTick(MinecraftServer server) {
        processTrackedDropWindows(server);

        for (class_3222 player : server.method_3760().method_14571()) {
            if (!WalkRandomizerState.get(server).isActive()) {
                continue;
            }

            OriginTrackingService.propagateHandOrigins(player);
            OriginTrackingService.propagateCraftResultOrigins(player);
            // While hand propagation is pending, nearby entities are marked as tracked; once it is
            // not, expired propagation state is cleared.
            if (OriginTrackingService.hasPendingHandPropagation(player)) {
                OriginTrackingService.markNearbyEntitiesAsTracked(player, ENTITY_TRACK_RANGE);
            } else {
                OriginTrackingService.clearExpiredHandPropagation(player);
            }
            markCraftingOutput(player);
            // Runs last in the loop, after origin propagation and crafting marking, so stacks that
            // just received the mark are not cleared.
            sanitizeInventory(player);
        }
    }

    /**
     * Sets the window end to the current tick plus 5; for example a window opened at tick 100 ends
     * at 105 and is swept on ticks 100 through 105.
     */
    private static void scheduleTrackedDropWindow(class_3218 world, class_2338 pos) {
        PENDING_TRACKED_DROPS
                .computeIfAbsent(world.method_27983(), ignored -> new HashMap<>())
                .put(pos.method_10063(), world.method_8503().method_3780() + TRACKED_DROP_WINDOW_TICKS);
    }

    private static void scheduleTrackedDropWindowsForEntity(class_3218 world, class_1297 entity) {
        class_2338 pos = entity.method_24515();
        scheduleTrackedDropWindow(world, pos);
        // Sweeps immediately as well, so items already lying at the position are marked in the
        // same tick as the attack.
        sweepItemEntities(world, class_238.method_30048(pos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);

        // For class_1530 the horizontal-neighbour positions in class_2350.class_2353.field_11062
        // also get windows and sweeps; class_1688 and class_1531 only get a single wider 2.25
        // sweep without a pending window.
        if (entity instanceof class_1530) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 adjacentPos = pos.method_10093(direction);
                scheduleTrackedDropWindow(world, adjacentPos);
                sweepItemEntities(world, class_238.method_30048(adjacentPos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
            }
        } else if (entity instanceof class_1688 || entity instanceof class_1531) {
            double size = 2.25D;
            sweepItemEntities(world, class_238.method_30048(entity.method_24515().method_46558(), size, size, size), true);
        }
    }

    /**
     * Opens a window at the broken position plus the positions a multi-block structure may drop
     * from, matching the neighbour checks of isEffectivelyTrackedBreak.
     */
    private static void scheduleTrackedDropWindowsForStructure(class_3218 world, class_2338 pos, class_2680 state) {
        scheduleTrackedDropWindow(world, pos);
        sweepItemEntities(world, class_238.method_30048(pos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);

        // States in the field_16443 tag cover each neighbour in class_2350.class_2353.field_11062
        // and return early, so the class_2323/class_2320 branch is not also applied.
        if (state.method_26164(class_3481.field_16443)) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 adjacentPos = pos.method_10093(direction);
                scheduleTrackedDropWindow(world, adjacentPos);
                sweepItemEntities(world, class_238.method_30048(adjacentPos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
            }
            return;
        }

        // For class_2323 or class_2320 both the block above and below get windows, since either
        // half may be the one broken.
        if (state.method_26204() instanceof class_2323 || state.method_26204() instanceof class_2320) {
            class_2338 above = pos.method_10084();
            class_2338 below = pos.method_10074();
            scheduleTrackedDropWindow(world, above);
            scheduleTrackedDropWindow(world, below);
            sweepItemEntities(world, class_238.method_30048(above.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
            sweepItemEntities(world, class_238.method_30048(below.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
        }
    }

    private static void processTrackedDropWindows(MinecraftServer server) {
        int currentTick = server.method_3780();
        for (class_3218 world : server.method_3738()) {
            Map<Long, Integer> pending = PENDING_TRACKED_DROPS.get(world.method_27983());
            if (pending == null || pending.isEmpty()) {
                continue;
            }

            // Each pending position is swept every tick while pending, and the entry is removed
            // only after the sweep on the tick where currentTick reaches the stored end tick.
            pending.entrySet().removeIf(entry -> {
                class_2338 pos = class_2338.method_10092(entry.getKey());
                sweepItemEntities(world, class_238.method_30048(pos.method_46558(), TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE, TRACKED_DROP_BOX_SIZE), true);
                return currentTick >= entry.getValue();
            });

            // Empty per-world maps are dropped so later ticks skip that world through the null
            // check.
            if (pending.isEmpty()) {
                PENDING_TRACKED_DROPS.remove(world.method_27983());
            }
        }
    }

    private static void endWorldTick(class_3218 world) {
        if (!WalkRandomizerState.get(world.method_8503()).isActive()) {
            return;
        }

        // Missing entities are cleaned every tick, while block cleanup and tree expansion below
        // run only when the world has tracked blocks and method_75260() is a multiple of 20.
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
     * Replaces each non-empty stack that isAllowedUsageStack rejects with class_1799.field_8037,
     * walking every slot index up to method_5439().
     */
    private static void sanitizeInventory(class_3222 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960() && !OriginTrackingService.isAllowedUsageStack(stack)) {
                player.method_31548().method_5447(slot, class_1799.field_8037);
            }
        }
    }

    /**
     * Marks the crafting result only when at least one input slot is non-empty and every non-empty
     * input has the randomizer origin; for example two inputs where one lacks the mark returns
     * with the output left unmarked.
     */
    private static void markCraftingOutput(class_3222 player) {
        if (!(player.field_7512 instanceof class_9884 craftingHandler)) {
            return;
        }

        boolean hasInput = false;
        for (var inputSlot : craftingHandler.method_61628()) {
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

        // The marked stack is written back to the result slot, and result propagation is scheduled
        // for 6 ticks so the mark follows the crafted item.
        OriginTrackingService.markAsRandomizerOrigin(outputStack);
        craftingHandler.method_61627().method_53512(outputStack);
        OriginTrackingService.scheduleCraftResultPropagation(player, outputStack, CRAFT_PROPAGATION_TICKS);
    }

    /**
     * Stacks that already have the origin are skipped; the rest are marked and set back on the
     * entity when markInsteadOfKill is true, or the item entity is removed with method_31472 when
     * it is false.
     */
    private static void sweepItemEntities(class_3218 world, class_238 area, boolean markInsteadOfKill) {
        if (area == null) {
            return;
        }

        List<class_1542> items = world.method_8390(class_1542.class, area, entity -> true);
        for (class_1542 itemEntity : items) {
            class_1799 stack = itemEntity.method_6983();
            if (OriginTrackingService.hasRandomizerOrigin(stack)) {
                continue;
            }

            if (markInsteadOfKill) {
                OriginTrackingService.markAsRandomizerOrigin(stack);
                itemEntity.method_6979(stack);
            } else {
                itemEntity.method_31472();
            }
        }
    }

    /**
     * Each tracked block that is a tree block becomes a root for a flood of radius 8; blocks
     * tracked by earlier roots in the same pass may also be treated as roots.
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
     * When the clicked block's state reports method_45474() the item goes into that position
     * itself; otherwise it goes into the neighbour on the clicked side, for example target
     * (0,64,0) with side up giving (0,65,0).
     */
    private static class_2338 getPlacementPos(class_1937 world, class_2338 targetPos, class_2350 side) {
        if (world.method_8320(targetPos).method_45474()) {
            return targetPos;
        }
        return targetPos.method_10093(side);
    }

    private static void trackPlacedStructureBlocks(class_3218 world, class_2338 placePos, class_1799 stack) {
        // The placed position is always tracked, even for non-structure blocks.
        OriginTrackingService.trackPlacedBlock(world, placePos);

        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            return;
        }

        class_2248 block = blockItem.method_7711();
        // class_2244 blocks also track every neighbour in class_2350.class_2353.field_11062, so
        // the break check on any of them finds a tracked neighbour.
        if (block instanceof class_2244) {
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                OriginTrackingService.trackPlacedBlock(world, placePos.method_10093(direction));
            }
            return;
        }

        // class_2323 and class_2320 track the position above as well, which
        // isEffectivelyTrackedBreak later finds when either half is broken.
        if (block instanceof class_2323 || block instanceof class_2320) {
            OriginTrackingService.trackPlacedBlock(world, placePos.method_10084());
        }
    }

    /**
     * Breadth-first flood from startPos over the 3x3x3 cube around each tree block, tracking every
     * tree block reached within squared distance maxDistance*maxDistance of rootPos.
     */
    private static void spreadTreeTracking(class_3218 world, class_2338 rootPos, class_2338 startPos, int maxDistance) {
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        Set<Long> visited = new HashSet<>();
        queue.add(startPos);

        while (!queue.isEmpty()) {
            class_2338 pos = queue.removeFirst();
            // The visited set stops positions from being handled twice; with maxDistance 8 the
            // limit is 64, so a block 8 straight above the root (64) is included while one at
            // offset (6,6,0) (72) is not.
            if (!visited.add(pos.method_10063()) || pos.method_10262(rootPos) > maxDistance * maxDistance) {
                continue;
            }

            // Non-tree positions are marked visited but neither tracked nor expanded, so the flood
            // only travels through connected tree blocks.
            if (!isTreeBlock(world.method_8320(pos))) {
                continue;
            }

            OriginTrackingService.trackPlacedBlock(world, pos);

            for (class_2338 next : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos.method_10069(1, 1, 1))) {
                if (!visited.contains(next.method_10063())) {
                    // Queues next.method_10062() for each neighbour not yet visited; the cube
                    // includes pos itself, which the visited check then skips.
                    queue.add(next.method_10062());
                }
            }
        }
    }

    /**
     * A state counts as a tree block when it has either the field_15475 or the field_15503 tag.
     */
    private static boolean isTreeBlock(class_2680 state) {
        return state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503);
    }

    /**
     * A break is treated as tracked if the position itself is tracked, or for field_16443-tagged
     * states if any horizontal neighbour is, or for class_2323/class_2320 if the block above or
     * below is.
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
