/*
 * Adds a companion command with spawn, despawn and status subcommands. Each handler takes the
 * player from the command source, hands it to CompanionService and sends a coloured reply back to
 * the source. The tree is built inside Fabric's command registration callback rather than directly
 * at mod init. The requires predicate sits on the root node, so it gates all three subcommands at
 * once. Every handler returns 1 whatever the service did.
 */
package de.tormenia.randomizer.logic;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class CompanionCommands {
    private CompanionCommands() {
    }

    public static void register() {
        // The registry access and environment arguments are ignored, so the same tree is
        // registered in every case.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("companion")
                .requires(source -> source.method_43737())
                .then(class_2170.method_9247("spawn")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // spawnCompanion replaces any existing companion, so running spawn
                            // twice still leaves one fresh zombie rather than adding a second one.
                            CompanionService.spawnCompanion(player);
                            context.getSource().method_9226(() -> class_2561.method_43470("Zombie companion spawned")
                                    .method_27695(class_124.field_1060, class_124.field_1067), false);
                            return 1;
                        }))
                .then(class_2170.method_9247("despawn")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // Despawning also clears the owner's active flag, which stops the tick
                            // hook from recreating the zombie.
                            CompanionService.despawnCompanion(player);
                            context.getSource().method_9226(() -> class_2561.method_43470("Zombie companion removed")
                                    .method_27695(class_124.field_1061, class_124.field_1067), false);
                            return 1;
                        }))
                .then(class_2170.method_9247("status")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // This only looks the companion up. An owner still marked active whose
                            // zombie is gone reads as missing until the next server tick recreates
                            // it.
                            boolean active = CompanionService.hasCompanion(player);
                            context.getSource().method_9226(() -> class_2561.method_43470("Companion: ")
                                    .method_27692(class_124.field_1080)
                                    .method_10852(class_2561.method_43470(active ? "active" : "missing")
                                            .method_27695(active ? class_124.field_1060 : class_124.field_1061, class_124.field_1067)), false);
                            return 1;
                        })));
    }
}
