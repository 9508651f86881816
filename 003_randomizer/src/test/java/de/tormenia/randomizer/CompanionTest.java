/*
 * Checks the companion feature on one server that is started once and shared by every test. Tests
 * run "companion" commands as connected players. They find the resulting mobs by scanning all
 * worlds for the owner tag, then check naming, gear, target choice, following, teleporting, sounds
 * and the one-per-owner rule. Because server and world are static, entities from earlier tests
 * remain. Each test therefore works at its own x band (1000, 2000, … 7000) to keep its players and
 * mobs apart from the others.
 */
package de.tormenia.randomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;
import net.minecraft.server.Host;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompanionTest {
    static MinecraftServer server;
    static class_3218 world;

    /**
     * Runs once for the class, so all tests share this server, its worlds and every entity they
     * leave behind.
     */
    @BeforeAll
    static void start(@TempDir Path dir) {
        server = Host.startServer(dir);
        world = server.getOverworld();
    }

    static class_3222 player(String name, double x) {
        class_3222 player = Host.connect(server, name);
        Host.move(player, x, 64, 0);
        return player;
    }

    static class_1642 mob(double x) {
        return Host.spawn(world, new class_1642(world), x, 64, 0);
    }

    /**
     * Builds the owner tag from the player's UUID string with its four hyphens removed, so the
     * 36-character form gives "zc_owner_" plus 32 characters.
     */
    static String ownerTag(class_3222 owner) {
        return "zc_owner_" + owner.method_5667().toString().replace("-", "");
    }

    /**
     * Scans every world from method_3738, not just the overworld, so a companion that followed its
     * owner to another world is still found. Matching uses only the owner tag.
     */
    static List<class_1642> companions(class_3222 owner) {
        List<class_1642> found = new ArrayList<>();
        for (class_3218 w : server.method_3738()) {
            for (class_1297 entity : w.getEntities()) {
                if (entity instanceof class_1642 zombie && zombie.method_5752().contains(ownerTag(owner))) {
                    found.add(zombie);
                }
            }
        }
        return found;
    }

    static class_1642 spawn(class_3222 owner) {
        Host.runCommand(owner, "companion spawn");
        // Assumes the command produced a companion: get(0) throws on an empty list.
        return companions(owner).get(0);
    }

    static String status(class_3222 player) {
        Host.runCommand(player, "companion status");
        // Returns the newest chat line, which is the status reply just sent.
        return player.chatMessages.get(player.chatMessages.size() - 1).getString();
    }

    // Ambient, step, hurt and death sound of the zombie, in that order.
    static List<class_3414> sounds(class_1642 zombie) {
        List<class_1937.PlayedSound> played = zombie.method_73183().getPlayedSounds();
        // Only sounds played after this index are returned, so earlier sounds in the same world
        // are ignored.
        int before = played.size();
        zombie.playAmbientSound();
        zombie.playStepSound();
        Host.hurt(zombie, null, 1);
        // The mob is killed here to get the death sound, so each mob can be passed to sounds()
        // only once.
        Host.kill(zombie, null);
        return played.subList(before, played.size()).stream().map(class_1937.PlayedSound::sound).toList();
    }

    static int level(class_3222 owner, class_5321<class_1887> key, class_1799 stack) {
        // Resolves the enchantment key through the owner's registry, then reads its level from the
        // stack's enchantment component.
        return stack.method_58694(class_9334.ENCHANTMENTS)
                .getLevel(owner.method_56673().method_30530(class_7924.field_41265).method_46747(key));
    }

    @Test
    void loadRegistersCommandAndSoundMixin() {
        // A "missing" reply before any spawn shows the command is registered.
        assertEquals("Companion: missing", status(player("Loader", 1000)));
        class_1642 zombie = mob(1005);
        // Only the companion tag is added, with no owner tag, yet the sound is still replaced:
        // sound replacement depends on that tag alone.
        zombie.method_5780("zc_companion");
        assertEquals(class_3417.field_15175, sounds(zombie).get(0));
    }

    @Test
    void companionCommand() {
        // The console has no player to own a companion, so the command returns 0.
        assertEquals(0, Host.runConsoleCommand(server, "companion spawn"));
        class_3222 player = player("Commander", 2000);
        class_1642 first = spawn(player);
        assertEquals("Zombie companion spawned", player.chatMessages.get(0).getString());
        assertTrue(first.method_5752().contains("zc_companion"));
        assertEquals("Buddy * Commander", first.getCustomName().getString());
        assertTrue(first.isPersistent());
        assertFalse(first.isBaby());
        assertEquals("Companion: active", status(player));
        class_1642 second = spawn(player);
        // A second spawn leaves only the new companion tagged for this owner and removes the
        // first.
        assertEquals(List.of(second), companions(player));
        assertTrue(first.method_31481());
        Host.runCommand(player, "companion despawn");
        // Index 3 follows from the replies so far: spawn, status, spawn, then despawn.
        assertEquals("Zombie companion removed", player.chatMessages.get(3).getString());
        Host.tick(server, 2);
        assertEquals(List.of(), companions(player));
        assertEquals("Companion: missing", status(player));
    }

    @Test
    void companionRespawnsEquipsDefendsAndFollows() {
        class_3222 owner = player("Owner", 3000), other = player("Other", 3002);
        // Kills the companion by another player. One tick later a new one must exist for this
        // owner.
        Host.kill(spawn(owner), other);
        Host.tick(server, 1);
        class_1642 zombie = companions(owner).get(0);
        class_1642 foe = mob(3005);
        Host.hurt(owner, foe, 1);
        // Overwrites the field_6173 slot so the checks below show that slot refilled within one
        // tick.
        zombie.method_5673(class_1304.field_6173, class_1799.field_8037);
        Host.tick(server, 1);
        assertSame(foe, zombie.method_5968());
        assertSame(foe, zombie.method_5942().getTargetEntity());
        class_1799 spear = zombie.getEquippedStack(class_1304.field_6173);
        assertTrue(spear.method_31574(class_1802.field_63390));
        assertEquals(5, level(owner, class_1893.field_9118, spear));
        assertEquals(4, level(owner, class_1893.field_9111, zombie.getEquippedStack(class_1304.field_6174)));
        assertTrue(zombie.getEquippedStack(class_1304.field_6174).method_31574(class_1802.field_22028));
        assertTrue(zombie.getEquippedStack(class_1304.field_6172).method_31574(class_1802.field_22029));
        assertTrue(zombie.getEquippedStack(class_1304.field_6166).method_31574(class_1802.field_22030));
        class_9296 head = zombie.getEquippedStack(class_1304.field_6169).method_58694(class_9334.field_49617);
        assertEquals(owner.method_7334(), head.profile());

        // An attack by the owner and one by another player get different results.
        assertSame(class_1269.field_5814, Host.attackEntity(owner, zombie));
        assertSame(class_1269.field_5811, Host.attackEntity(other, zombie));

        Host.changeWorld(owner, server.getWorld(class_1937.field_25180));
        Host.tick(server, 1);
        // One tick after the owner changes world, the companion is in that same world.
        assertSame(owner.method_73183(), zombie.method_73183());
    }

    @Test
    void companionSoundsReplacedOnlyForCompanions() {
        class_1642 companion = spawn(player("Singer", 4000));
        // A companion gets four replacement sounds, while a plain mob nearby keeps the
        // ENTITY_ZOMBIE_* ones.
        assertEquals(List.of(class_3417.field_15175, class_3417.field_14815, class_3417.field_15139, class_3417.field_15225),
                sounds(companion));
        assertEquals(List.of(class_3417.ENTITY_ZOMBIE_AMBIENT, class_3417.ENTITY_ZOMBIE_STEP, class_3417.ENTITY_ZOMBIE_HURT,
                class_3417.ENTITY_ZOMBIE_DEATH), sounds(mob(4005)));
    }

    @Test
    void targetChoiceOrderAndRange() {
        class_3222 owner = player("Defended", 5000);
        class_1642 zombie = spawn(owner), ownerAttacker = mob(5016), ownerVictim = mob(5005), ownAttacker = mob(5003);
        // The owner is passed to method_5980, but after a tick the target is null, so the owner is
        // never kept as a target.
        zombie.method_5980(owner);
        Host.tick(server, 1);
        assertNull(zombie.method_5968());
        // Priority rises step by step: own attacker, then the owner's victim, then the owner's
        // attacker, each replacing the previous target.
        Host.hurt(zombie, ownAttacker, 1);
        Host.tick(server, 1);
        assertSame(ownAttacker, zombie.method_5968());
        Host.hurt(ownerVictim, owner, 1);
        Host.tick(server, 1);
        assertSame(ownerVictim, zombie.method_5968());
        Host.hurt(owner, ownerAttacker, 1);
        Host.tick(server, 1);
        assertSame(ownerAttacker, zombie.method_5968());
        // 16.1 blocks from the owner, 14.6 from the companion
        Host.move(ownerAttacker, 5016.1, 64, 0);
        Host.tick(server, 1);
        assertSame(ownerVictim, zombie.method_5968());
    }

    @Test
    void followAndTeleportDistances() {
        class_3222 owner = player("Walker", 6000);
        class_1642 zombie = spawn(owner);
        // Moving the owner by 0.1 in x flips following from off to on, so the follow threshold
        // lies between these two spots.
        Host.move(owner, 5997.5, 64, 1.5);
        Host.tick(server, 1);
        assertNull(zombie.method_5942().getTargetEntity());
        Host.move(owner, 5997.4, 64, 1.5);
        Host.tick(server, 1);
        assertSame(owner, zombie.method_5942().getTargetEntity());
        assertEquals(1.10, zombie.method_5942().getSpeed());
        class_1642 foe = mob(5999);
        // A foe hurting the owner takes over the path target from following.
        Host.hurt(owner, foe, 1);
        Host.tick(server, 1);
        assertSame(foe, zombie.method_5942().getTargetEntity());

        // At 5977.5 the owner is 24 blocks from the companion's x of 6001.5, and the companion
        // stays put.
        Host.move(owner, 5977.5, 64, 1.5);
        Host.tick(server, 1);
        assertEquals(6001.5, zombie.method_23317());
        // At 5970.2 the companion is teleported to x 5971.5, z 2.5, which is 1.3 and 1.0 off the
        // owner.
        Host.move(owner, 5970.2, 64, 1.5);
        Host.tick(server, 1);
        assertEquals(List.of(5971.5, 64.0, 2.5), List.of(zombie.method_23317(), zombie.method_23318(), zombie.method_23321()));
    }

    @Test
    void ownershipByTagAndOneCompanionPerOwner() {
        class_3222 owner = player("Tagged", 7000), neighbour = player("Neighbour", 7003);
        // A plain mob given both tags counts as the owner's companion, so ownership comes from
        // tags alone.
        class_1642 zombie = mob(7002);
        zombie.method_5780("zc_companion");
        zombie.method_5780(ownerTag(owner));
        assertEquals("Companion: active", status(owner));
        assertEquals("Companion: missing", status(neighbour));
        assertSame(class_1269.field_5814, Host.attackEntity(owner, zombie));

        Host.runCommand(owner, "companion spawn");
        Host.runCommand(neighbour, "companion spawn");
        // The owner's spawn command removes this tagged mob, keeping one companion per owner.
        assertTrue(zombie.method_31481());
        // A companion killed by the neighbour respawns, yet after three ticks each owner still has
        // exactly one.
        Host.kill(companions(owner).get(0), neighbour);
        Host.tick(server, 3);
        assertEquals(1, companions(owner).size());
        assertEquals(1, companions(neighbour).size());
    }
}
