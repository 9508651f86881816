/*
 * Registers the walkrandomizer command with start, stop, reset and status subcommands, all gated
 * by canControlChallenge. Each subcommand fetches the per-server WalkRandomizerState, which is
 * loaded from disk on first use, and either changes it or reads it. Changes only reach disk later,
 * when the state's dirty flag is picked up by its periodic or shutdown save.
 */
package de.tormenia.randomizer.logic;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class WalkRandomizerCommands {
	private WalkRandomizerCommands() {
	}

	/**
	 * Hands the dispatcher to the private overload whenever the registration event fires; registry
	 * access and environment are ignored.
	 */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
	}

	/**
	 * The requires check sits on the root literal, so it applies to every subcommand beneath it.
	 */
	private static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
			class_2170.method_9247("walkrandomizer")
				.requires(WalkRandomizerCommands::canControlChallenge)
				.then(class_2170.method_9247("start")
					.executes(context -> {
						WalkRandomizerState state = WalkRandomizerState.get(context.getSource().method_9211());
						// Start both activates and resets every online player to 0 progress with a
						// fresh random target; players who are offline keep whatever was stored
						// for them.
						state.setActive(true);
						state.resetAll(context.getSource().method_9211().method_3760().method_14571());
						context.getSource().method_9226(() -> class_2561.method_43470("Walk randomizer started."), true);
						return 1;
					})
				)
				.then(class_2170.method_9247("stop")
					.executes(context -> {
						WalkRandomizerState state = WalkRandomizerState.get(context.getSource().method_9211());
						// Only the flag changes; stored progress and targets stay until a later
						// start or reset overwrites them for online players.
						state.setActive(false);
						context.getSource().method_9226(() -> class_2561.method_43470("Walk randomizer stopped."), true);
						return 1;
					})
				)
				.then(class_2170.method_9247("reset")
					.executes(context -> {
						WalkRandomizerState state = WalkRandomizerState.get(context.getSource().method_9211());
						// Reset leaves the active flag as it is, so a running challenge keeps
						// running from zero.
						state.resetAll(context.getSource().method_9211().method_3760().method_14571());
						context.getSource().method_9226(() -> class_2561.method_43470("Walk randomizer progress reset."), true);
						return 1;
					})
				)
				.then(class_2170.method_9247("status")
					.executes(context -> {
						WalkRandomizerState state = WalkRandomizerState.get(context.getSource().method_9211());
						class_2168 source = context.getSource();
						source.method_9226(() -> class_2561.method_43470("Walk randomizer: ")
							.method_27692(class_124.field_1080)
							.method_10852(class_2561.method_43470(state.isActive() ? "active" : "inactive")
								.method_27695(state.isActive() ? class_124.field_1060 : class_124.field_1061, class_124.field_1067)), false);
						// The progress line is sent only when method_44023() returns a player;
						// other sources see just the active or inactive line.
						if (source.method_44023() != null) {
							// Integer division truncates to whole blocks, e.g. 1,299 cm shows as
							// 12; getTargetCm may roll and store a target if this player has none
							// yet.
							int progressBlocks = state.getProgressCm(source.method_44023()) / 100;
							int targetBlocks = state.getTargetCm(source.method_44023()) / 100;
							source.method_9226(() -> class_2561.method_43470(Integer.toString(progressBlocks))
								.method_27695(class_124.field_1075, class_124.field_1067)
								.method_10852(class_2561.method_43470(" / ").method_27695(class_124.field_1063, class_124.field_1067))
								.method_10852(class_2561.method_43470(Integer.toString(targetBlocks))
									.method_27695(class_124.field_1065, class_124.field_1067))
								.method_10852(class_2561.method_43470(" blocks").method_27695(class_124.field_1068, class_124.field_1067)), false);
						}
						return 1;
					})
				)
		);
	}

	// Console and other non-player sources may always control the challenge; players must be operators.
	private static boolean canControlChallenge(class_2168 source) {
		if (source.method_44023() == null) {
			return true;
		}
		return source.method_9211().method_3760().method_14569(new class_11560(source.method_44023().method_7334()));
	}
}
