/*
 * Watches the use key on each client tick and, on the tick a press begins with a randomizer stick
 * held and no screen open, sends one use payload to the server.
 */
package de.tormenia.randomizer.client;

import de.tormenia.randomizer.logic.RandomizerPlayerState;
import de.tormenia.randomizer.network.RandomizerUsePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public final class RandomizerModClient implements ClientModInitializer {
	private static boolean usePressedLastTick;

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(RandomizerModClient::onEndClientTick);
	}

	private static void onEndClientTick(class_310 client) {
		boolean usePressedNow = client.field_1690.field_1904.method_1434();
		// Only send once per press, and only while no screen is open
		if (client.field_1755 == null && client.field_1724 != null && usePressedNow && !usePressedLastTick && RandomizerPlayerState.isRandomizerStick(client.field_1724.method_6047())) {
			ClientPlayNetworking.send(new RandomizerUsePayload());
		}

		// Updated every tick even when nothing is sent, so holding the key never repeats a send,
		// and a press held through closing a screen does not fire.
		usePressedLastTick = usePressedNow;
	}
}
