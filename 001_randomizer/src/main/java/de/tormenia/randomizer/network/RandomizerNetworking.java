/*
 * Registers RandomizerUsePayload as a client-to-server payload, with a receiver that calls
 * RandomizerEvents.tryUseStick for each arriving packet when the player's method_6047 stack passes
 * isRandomizerStick.
 */
package de.tormenia.randomizer.network;

import de.tormenia.randomizer.logic.RandomizerEvents;
import de.tormenia.randomizer.logic.RandomizerPlayerState;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class RandomizerNetworking {
    private RandomizerNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(RandomizerUsePayload.ID, RandomizerUsePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(RandomizerUsePayload.ID, (payload, context) -> {
            // The packet carries no data, so the server checks the held stack itself and ignores
            // the packet when that check fails.
            if (!RandomizerPlayerState.isRandomizerStick(context.player().method_6047())) {
                return;
            }

            RandomizerEvents.tryUseStick(context.player());
        });
    }
}
