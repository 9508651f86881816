/*
 * Gives each player a tagged zombie companion that is recreated, steered and re-equipped after
 * every server tick. Ownership is stored on the entity as two tags: a shared companion tag and an
 * owner tag built from the player's UUID. Two per-server maps support this: one caches
 * owner-to-zombie UUIDs, and the other records which owners asked for a companion. The spawn and
 * despawn calls set or clear that flag. The tick hook recreates missing companions for flagged
 * owners and then drives whatever companion it finds. The attack hook handles hits that owners
 * land on their own zombie.
 */
package de.tormenia.randomizer.logic;

import de.tormenia.randomizer.RandomizerConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class CompanionService {
    /**
     * Spans ±30,000,000 horizontally and ±2048 vertically, so the cache-miss scan is not limited
     * to the area around the owner.
     */
    private static final class_238 GLOBAL_SEARCH_BOX = new class_238(-30000000.0D, -2048.0D, -30000000.0D,
            30000000.0D, 2048.0D, 30000000.0D);

    /**
     * Per server, maps owner UUID to companion UUID. It is only a cache: every hit is rechecked
     * against the owner tag. The weak keys let entries for a server go once nothing else holds
     * that server.
     */
    private static final Map<MinecraftServer, Map<UUID, UUID>> COMPANIONS = new WeakHashMap<>();
    /**
     * Owners who asked for a companion. The tick hook only recreates companions for these owners,
     * and nothing rebuilds this set from tags.
     */
    private static final Map<MinecraftServer, Set<UUID>> ACTIVE_OWNERS = new WeakHashMap<>();

    private CompanionService() {
    }

    public static void register() {
        // Runs over the online players each tick, recreating a missing companion first and then
        // ticking any companion found. A companion is ticked even when its owner is not marked
        // active.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (isActiveOwner(player) && getCompanion(player) == null) {
                    createCompanion(player);
                }

                // Looked up again, so a companion created just above is ticked in the same pass
                // through the UUID that createCompanion cached.
                class_1642 companion = getCompanion(player);
                if (companion == null) {
                    continue;
                }

                tickCompanion(player, companion);
            }
        });

        // Owners cannot hit their own companion.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Hits in a world where method_8608 is true, or by an attacker that is not a
            // class_3222, get the same result as hits on any other entity.
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            // Ownership comes from the zombie's tags, so a zombie tagged for this player is
            // covered even when the cache has lost it.
            if (entity instanceof class_1642 zombie && isOwnedBy(zombie, serverPlayer.method_5667())) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
    }

    public static boolean hasCompanion(class_3222 player) {
        return getCompanion(player) != null;
    }

    /**
     * despawnCompanion clears the active flag, so it is set again before the replacement is
     * created. Without the second markActive, the tick hook would not recreate the companion if it
     * later vanished.
     */
    public static class_1642 spawnCompanion(class_3222 player) {
        markActive(player, true);
        class_1642 existing = getCompanion(player);
        if (existing != null) {
            despawnCompanion(player);
            markActive(player, true);
        }
        return createCompanion(player);
    }

    /**
     * The flag is cleared before the entity is removed so the tick hook cannot bring it back. The
     * cache entry is dropped even when no zombie was found.
     */
    public static void despawnCompanion(class_3222 player) {
        markActive(player, false);
        class_1642 companion = getCompanion(player);
        if (companion != null) {
            companion.method_31472();
        }
        forget(player);
    }

    /**
     * Any lookup creates an empty owner map for the server. The cached UUID is tried in every
     * world and must still carry the owner tag before the zombie is returned.
     */
    public static class_1642 getCompanion(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();
        Map<UUID, UUID> byOwner = COMPANIONS.computeIfAbsent(server, ignored -> new HashMap<>());

        UUID cached = byOwner.get(player.method_5667());
        if (cached != null) {
            for (class_3218 world : server.method_3738()) {
                class_1297 entity = world.method_66347(cached);
                if (entity instanceof class_1642 zombie && isOwnedBy(zombie, player.method_5667())) {
                    return zombie;
                }
            }
            // Reached only when no world holds an owned zombie with the cached UUID. The stale
            // entry is dropped before the full scan.
            byOwner.remove(player.method_5667());
        }

        // Cache miss: scan every world for a tagged companion of this owner.
        for (class_3218 world : server.method_3738()) {
            // Filters on the shared tag first and the owner tag second. The first match is cached
            // and returned, so when several zombies are tagged for one owner, scan order decides
            // which one wins.
            for (class_1642 zombie : world.method_8390(class_1642.class, GLOBAL_SEARCH_BOX,
                    candidate -> candidate.method_5752().contains(RandomizerConstants.COMPANION_TAG))) {
                if (isOwnedBy(zombie, player.method_5667())) {
                    byOwner.put(player.method_5667(), zombie.method_5667());
                    return zombie;
                }
            }
        }
        return null;
    }

    /**
     * The order of steps matters. Aggression toward the owner is cleared first. A zombie in
     * another world is moved to the owner's world and skips the rest until the next tick. After
     * that, gear is reapplied, a defend target is chosen, and distance decides between teleporting
     * and following.
     */
    private static void tickCompanion(class_3222 owner, class_1642 zombie) {
        zombie.method_5646();
        zombie.method_5971();

        // Calls method_5980 with null when the target is the owner, and again when the owner was
        // the last attacker, so the zombie drops any fight with its owner every tick.
        if (zombie.method_5968() instanceof class_3222 playerTarget && playerTarget.method_5667().equals(owner.method_5667())) {
            zombie.method_5980(null);
        }
        if (zombie.method_6065() instanceof class_3222 playerAttacker && playerAttacker.method_5667().equals(owner.method_5667())) {
            zombie.method_5980(null);
        }

        // Worlds are compared by identity; a different object means the owner is in another world.
        if (zombie.method_73183() != owner.method_51469()) {
            teleportToOwner(owner, zombie);
            return;
        }

        // Fresh stacks replace the gear on every tick, so wear or a swapped item lasts at most one
        // tick.
        equipCompanion(zombie, owner);

        class_1309 defendTarget = selectTarget(owner, zombie);
        if (defendTarget != null) {
            zombie.method_5980(defendTarget);
            // Chases targets at speed 1.25, faster than the 1.10 used to follow the owner.
            zombie.method_5942().method_6335(defendTarget, 1.25D);
        }

        // Squared distances.
        double distance = zombie.method_5858(owner);
        // For example, at 30 blocks the squared distance is 900, which is more than 24² = 576, so
        // the zombie teleports. At 10 blocks it is 100, which is more than 4² = 16, so the zombie
        // walks to the owner unless it is defending.
        if (distance > RandomizerConstants.TELEPORT_DISTANCE * RandomizerConstants.TELEPORT_DISTANCE) {
            teleportNear(owner, zombie);
        } else if (distance > RandomizerConstants.FOLLOW_START_DISTANCE * RandomizerConstants.FOLLOW_START_DISTANCE && defendTarget == null) {
            zombie.method_5942().method_6335(owner, 1.10D);
        }
    }

    /**
     * Tries three candidates in a fixed order: the owner's method_6065 result, then the owner's
     * method_6052 result, then the zombie's own method_6065 result. It returns the first one that
     * passes isValidTarget, or null if none does.
     */
    private static class_1309 selectTarget(class_3222 owner, class_1642 zombie) {
        class_1309 attacking = owner.method_6065();
        if (isValidTarget(owner, attacking)) {
            return attacking;
        }

        class_1309 attacked = owner.method_6052();
        if (isValidTarget(owner, attacked)) {
            return attacked;
        }

        class_1309 selfTarget = zombie.method_6065();
        if (isValidTarget(owner, selfTarget)) {
            return selfTarget;
        }

        return null;
    }

    /**
     * A candidate is valid when it is non-null, passes method_5805, is not the owner, and is
     * within 16 of the owner (squared, at most 256). Range is measured from the owner, not from
     * the zombie.
     */
    private static boolean isValidTarget(class_3222 owner, class_1309 target) {
        return target != null
                && target.method_5805()
                && !(target instanceof class_3222 serverPlayer && serverPlayer.method_5667().equals(owner.method_5667()))
                && target.method_5858(owner) <= RandomizerConstants.ATTACK_RANGE * RandomizerConstants.ATTACK_RANGE;
    }

    private static void teleportToOwner(class_3222 owner, class_1642 zombie) {
        // Used only when the worlds differ. It aims one unit along +x and +z from the owner's
        // exact position in the owner's world, using the owner's method_36454 value and the
        // zombie's method_36455 value.
        class_5454 target = new class_5454(
                owner.method_51469(),
                new class_243(owner.method_23317() + 1.0D, owner.method_23318(), owner.method_23321() + 1.0D),
                class_243.field_1353,
                owner.method_36454(),
                zombie.method_36455(),
                Set.of(),
                class_5454.field_52245
        );
        zombie.method_5731(target);
    }

    private static void teleportNear(class_3222 owner, class_1642 zombie) {
        // Same-world teleport to the centre of the block diagonal to the owner's block. For
        // example, an owner at block (10, 64, -3) gives (11.5, 64, -1.5). The zombie keeps its own
        // rotation.
        class_2338 base = owner.method_24515().method_10069(1, 0, 1);
        zombie.method_48105(owner.method_51469(),
                base.method_10263() + 0.5D,
                base.method_10264(),
                base.method_10260() + 0.5D,
                Set.of(),
                zombie.method_36454(),
                zombie.method_36455(),
                false);
    }

    /**
     * Looks up every enchantment through the owner's registry access each time it is called. The
     * head stack gets a component built from the owner's method_7334 value.
     */
    private static void equipCompanion(class_1642 zombie, class_3222 owner) {
        class_6880.class_6883<class_1887> protection = enchantment(owner, class_1893.field_9111);
        class_6880.class_6883<class_1887> unbreaking = enchantment(owner, class_1893.field_9119);
        class_6880.class_6883<class_1887> mending = enchantment(owner, class_1893.field_9101);
        class_6880.class_6883<class_1887> sharpness = enchantment(owner, class_1893.field_9118);
        class_6880.class_6883<class_1887> looting = enchantment(owner, class_1893.field_9110);
        class_6880.class_6883<class_1887> fireAspect = enchantment(owner, class_1893.field_9124);
        class_6880.class_6883<class_1887> lunge = enchantment(owner, class_1893.field_63420);

        class_1799 spear = new class_1799(class_1802.field_63390);
        spear.method_7978(lunge, 3);
        spear.method_7978(sharpness, 5);
        spear.method_7978(looting, 3);
        spear.method_7978(fireAspect, 2);
        spear.method_7978(unbreaking, 3);
        zombie.method_5673(class_1304.field_6173, spear);

        class_1799 chestplate = new class_1799(class_1802.field_22028);
        chestplate.method_7978(protection, 4);
        chestplate.method_7978(unbreaking, 3);
        chestplate.method_7978(mending, 1);
        zombie.method_5673(class_1304.field_6174, chestplate);

        class_1799 leggings = new class_1799(class_1802.field_22029);
        leggings.method_7978(protection, 4);
        leggings.method_7978(unbreaking, 3);
        leggings.method_7978(mending, 1);
        zombie.method_5673(class_1304.field_6172, leggings);

        class_1799 boots = new class_1799(class_1802.field_22030);
        boots.method_7978(protection, 4);
        boots.method_7978(unbreaking, 3);
        boots.method_7978(mending, 1);
        zombie.method_5673(class_1304.field_6166, boots);

        class_1799 head = new class_1799(class_1802.field_8575);
        head.method_57379(class_9334.field_49617, class_9296.method_73307(owner.method_7334()));
        zombie.method_5673(class_1304.field_6169, head);
    }

    private static class_6880.class_6883<class_1887> enchantment(class_3222 owner, class_5321<class_1887> key) {
        // Resolves a key to a registry entry through the owner's method_56673 registry access.
        // Every enchantment lookup above goes through this method.
        return owner.method_56673().method_30530(class_7924.field_41265).method_46747(key);
    }

    private static class_1642 createCompanion(class_3222 player) {
        // Places the zombie 1.5 along +x and +z from the player, with the player's yaw and zero
        // pitch. Tags and gear are applied before method_8649 adds the zombie to the world, and
        // the UUID is cached last.
        class_3218 world = player.method_51469();
        class_1642 zombie = new class_1642(world);
        zombie.method_5808(player.method_23317() + 1.5D, player.method_23318(), player.method_23321() + 1.5D,
                player.method_36454(), 0.0F);
        zombie.method_7217(false);
        zombie.method_5971();
        zombie.method_7201(false);
        zombie.method_5952(false);
        // The name is built from the player's name at creation, so it does not follow later name
        // changes.
        zombie.method_5665(class_2561.method_43470("Buddy")
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470(" * ").method_27695(class_124.field_1065, class_124.field_1067))
                .method_10852(class_2561.method_43470(player.method_5820()).method_27695(class_124.field_1068, class_124.field_1067)));
        zombie.method_5880(true);
        zombie.method_5803(false);
        // The scan needs the first tag and ownership checks need the second, so a zombie counts as
        // a companion only when it carries both.
        zombie.method_5780(RandomizerConstants.COMPANION_TAG);
        zombie.method_5780(ownerTag(player.method_5667()));
        equipCompanion(zombie, player);
        world.method_8649(zombie);
        remember(player, zombie);
        return zombie;
    }

    private static boolean isOwnedBy(class_1642 zombie, UUID ownerId) {
        return zombie.method_5752().contains(ownerTag(ownerId));
    }

    private static String ownerTag(UUID uuid) {
        // Dashes are stripped, so the tag is the prefix followed by the UUID's 32 hex digits.
        return RandomizerConstants.OWNER_TAG_PREFIX + uuid.toString().replace("-", "");
    }

    private static void remember(class_3222 owner, class_1642 zombie) {
        COMPANIONS.computeIfAbsent(owner.method_51469().method_8503(), ignored -> new HashMap<>())
                .put(owner.method_5667(), zombie.method_5667());
    }

    private static void forget(class_3222 owner) {
        // Drops only the cache entry; the active flag is left to markActive.
        Map<UUID, UUID> byOwner = COMPANIONS.get(owner.method_51469().method_8503());
        if (byOwner != null) {
            byOwner.remove(owner.method_5667());
        }
    }

    private static boolean isActiveOwner(class_3222 owner) {
        // Returns false when the server has no set yet, which is the case before any spawn on it.
        Set<UUID> active = ACTIVE_OWNERS.get(owner.method_51469().method_8503());
        return active != null && active.contains(owner.method_5667());
    }

    private static void markActive(class_3222 owner, boolean active) {
        if (active) {
            ACTIVE_OWNERS.computeIfAbsent(owner.method_51469().method_8503(), ignored -> new HashSet<>()).add(owner.method_5667());
            return;
        }

        // When the last owner is removed, the server's set is dropped too, so isActiveOwner falls
        // back to its null check.
        Set<UUID> owners = ACTIVE_OWNERS.get(owner.method_51469().method_8503());
        if (owners != null) {
            owners.remove(owner.method_5667());
            if (owners.isEmpty()) {
                ACTIVE_OWNERS.remove(owner.method_51469().method_8503());
            }
        }
    }
}
