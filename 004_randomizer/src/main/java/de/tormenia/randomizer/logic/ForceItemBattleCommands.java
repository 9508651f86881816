/*
 * Builds the /fib command tree and the chat output for each subcommand. Every subcommand first
 * fetches ForceItemBattleState for the source's server. The start and stop subcommands change the
 * match and also tear down all runtime displays through ForceItemBattleService. The other
 * subcommands only read the state, printing the status, one player's progress, a numbered ranking
 * or the winner. canControlBattle gates the whole tree. Apart from status, output goes out through
 * the server's method_43514 call, and failures are reported through the source's method_9213.
 */
package de.tormenia.randomizer.logic;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_11560;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ForceItemBattleCommands {
    private ForceItemBattleCommands() {
    }

    /**
     * Adds the tree each time Fabric's command registration event fires; the registry access and
     * environment arguments are ignored.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // A requires check on the root node covers every child, so a source that fails
        // canControlBattle can run none of the subcommands.
        dispatcher.register(class_2170.method_9247("fib")
                .requires(ForceItemBattleCommands::canControlBattle)
                .then(class_2170.method_9247("start").executes(context -> {
                    ForceItemBattleState state = ForceItemBattleState.get(context.getSource().method_9211());
                    // startMatch receives the player list exactly as it is at this moment.
                    state.startMatch(context.getSource().method_9211().method_3760().method_14571());
                    // This drops the existing boss bars and item displays. The next server tick
                    // rebuilds them for each listed player through computeIfAbsent in tickPlayer.
                    ForceItemBattleService.cleanupDisplays();
                    context.getSource().method_9211().method_3760().method_43514(
                            class_2561.method_43470("Force Item Battle started").method_27695(class_124.field_1060, class_124.field_1067),
                            false);
                    return 1;
                }))
                .then(class_2170.method_9247("stop").executes(context -> {
                    ForceItemBattleState state = ForceItemBattleState.get(context.getSource().method_9211());
                    // Once the match is stopped, later ticks see an inactive state, hide displays
                    // and strip skip items. The cleanup call below removes the displays
                    // immediately instead of waiting for that.
                    state.stopMatch();
                    ForceItemBattleService.cleanupDisplays();
                    context.getSource().method_9211().method_3760().method_43514(
                            class_2561.method_43470("Force Item Battle stopped").method_27695(class_124.field_1061, class_124.field_1067),
                            false);
                    return 1;
                }))
                .then(class_2170.method_9247("status").executes(context -> {
                    ForceItemBattleState state = ForceItemBattleState.get(context.getSource().method_9211());
                    // One nested test picks both the word and its colour: active first, then
                    // ended, otherwise inactive. Remaining ticks go through formatTime, so 108,000
                    // shows as 1:30:00. This reply goes to the source via method_9226, not through
                    // the method_43514 call used by the other subcommands.
                    context.getSource().method_9226(() -> class_2561.method_43470("Battle: ")
                            .method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470(state.isActive() ? "active" : (state.isEnded() ? "ended" : "inactive"))
                                    .method_27695(state.isActive() ? class_124.field_1060 : (state.isEnded() ? class_124.field_1065 : class_124.field_1061), class_124.field_1067))
                            .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470(ForceItemBattleService.formatTime(state.getRemainingTicks()))
                                    .method_27695(class_124.field_1075, class_124.field_1067)), false);
                    return 1;
                }))
                .then(class_2170.method_9247("reveal")
                        .then(class_2170.method_9244("player", StringArgumentType.word()).executes(context -> {
                            String playerName = StringArgumentType.getString(context, "player");
                            // Names are compared ignoring case and the first match wins. Only
                            // players in the current list can be found, so anyone else gets
                            // "Player not found".
                            Optional<class_3222> player = context.getSource().method_9211().method_3760().method_14571().stream()
                                    .filter(candidate -> candidate.method_5820().equalsIgnoreCase(playerName))
                                    .findFirst();
                            if (player.isEmpty()) {
                                context.getSource().method_9213(class_2561.method_43470("Player not found"));
                                // Returning 0 instead of 1 gives the command a failed result.
                                return 0;
                            }
                            revealPlayer(context.getSource(), player.get());
                            return 1;
                        })))
                .then(class_2170.method_9247("reveal_all").executes(context -> {
                    revealAll(context.getSource());
                    return 1;
                }))
                .then(class_2170.method_9247("winner").executes(context -> {
                    announceWinner(context.getSource());
                    return 1;
                })));
    }

    /**
     * Prints the player's score and skips used. The current target line appears only when a target
     * is set, and the recent-completed line only when the history is non-empty.
     */
    private static void revealPlayer(class_2168 source, class_3222 player) {
        ForceItemBattleState.PlayerBattleState playerState = ForceItemBattleState.get(source.method_9211()).getPlayerState(player);
        source.method_9211().method_3760().method_43514(
                class_2561.method_43470(player.method_5820())
                        .method_27695(class_124.field_1076, class_124.field_1067)
                        .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(Integer.toString(playerState.score()))
                                .method_27695(class_124.field_1065, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" items | ").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43470(Integer.toString(playerState.skipsUsed()))
                                .method_27695(class_124.field_1061, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" skips used").method_27692(class_124.field_1068)),
                false);
        if (playerState.target() != null) {
            source.method_9211().method_3760().method_43514(
                    class_2561.method_43470("Current target: ").method_27692(class_124.field_1080)
                            .method_10852(displayName(playerState.target()).method_27661().method_27695(class_124.field_1075, class_124.field_1067)),
                    false);
        }
        if (!playerState.history().isEmpty()) {
            source.method_9211().method_3760().method_43514(
                    class_2561.method_43470("Recent completed: ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470(joinHistory(playerState.history())).method_27692(class_124.field_1054)),
                    false);
        }
    }

    /**
     * Lists entries in whatever order getRanking returns for the current player list.
     */
    private static void revealAll(class_2168 source) {
        List<ForceItemBattleState.RankedPlayer> ranking = ForceItemBattleState.get(source.method_9211())
                .getRanking(source.method_9211().method_3760().method_14571());
        source.method_9211().method_3760().method_43514(
                class_2561.method_43470("Force Item Battle Ranking").method_27695(class_124.field_1065, class_124.field_1067),
                false);
        // place is just the list position, so two players with equal scores still get consecutive
        // numbers such as #1 and #2.
        int place = 1;
        for (ForceItemBattleState.RankedPlayer ranked : ranking) {
            source.method_9211().method_3760().method_43514(
                    class_2561.method_43470("#" + place).method_27695(class_124.field_1054, class_124.field_1067)
                            .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1068))
                            .method_10852(class_2561.method_43470(ranked.playerName()).method_27695(class_124.field_1075, class_124.field_1067))
                            .method_10852(class_2561.method_43470(" - ").method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470(Integer.toString(ranked.score())).method_27695(class_124.field_1060, class_124.field_1067))
                            .method_10852(class_2561.method_43470(" items").method_27692(class_124.field_1068)),
                    false);
            place++;
        }
    }

    /**
     * Relies on the first ranking entry holding the top score. An empty ranking is reported as an
     * error and nothing is broadcast.
     */
    private static void announceWinner(class_2168 source) {
        List<ForceItemBattleState.RankedPlayer> ranking = ForceItemBattleState.get(source.method_9211())
                .getRanking(source.method_9211().method_3760().method_14571());
        if (ranking.isEmpty()) {
            source.method_9213(class_2561.method_43470("No players found"));
            return;
        }
        ForceItemBattleState.RankedPlayer first = ranking.getFirst();
        // Counts every entry with the first entry's score, itself included. Scores 5, 5, 3 give 2,
        // which announces "Tie at 5 items" without names; scores 5, 4 give 1, which names the
        // winner.
        long winners = ranking.stream().filter(entry -> entry.score() == first.score()).count();
        if (winners > 1) {
            source.method_9211().method_3760().method_43514(
                    class_2561.method_43470("Tie at ").method_27695(class_124.field_1065, class_124.field_1067)
                            .method_10852(class_2561.method_43470(Integer.toString(first.score())).method_27695(class_124.field_1060, class_124.field_1067))
                            .method_10852(class_2561.method_43470(" items").method_27695(class_124.field_1068, class_124.field_1067)),
                    false);
            return;
        }
        source.method_9211().method_3760().method_43514(
                class_2561.method_43470("Winner: ").method_27695(class_124.field_1065, class_124.field_1067)
                        .method_10852(class_2561.method_43470(first.playerName()).method_27695(class_124.field_1060, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" with ").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43470(Integer.toString(first.score())).method_27695(class_124.field_1075, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" items").method_27692(class_124.field_1068)),
                false);
    }

    /**
     * Resolves the id through class_7923.field_41178, builds the default stack with method_7854
     * and returns that stack's method_7964 name.
     */
    private static class_2561 displayName(class_2960 id) {
        return class_7923.field_41178.method_63535(id).method_7854().method_7964().method_27661();
    }

    /**
     * Joins the item names of the history ids into one string. Three ids give "name1, name2,
     * name3", and an empty list gives an empty string.
     */
    private static String joinHistory(List<class_2960> history) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < history.size(); i++) {
            // The separator goes before every entry except the first, so the string never ends
            // with a comma.
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(class_7923.field_41178.method_63535(history.get(i)).method_7854().method_7964().getString());
        }
        return builder.toString();
    }

    private static boolean canControlBattle(class_2168 source) {
        // A source with no player attached, where method_44023 returns null, is always allowed.
        if (source.method_44023() == null) {
            return true;
        }
        // A player source passes only if method_14569 accepts a class_11560 built from that
        // player's method_7334 value.
        return source.method_9211().method_3760().method_14569(new class_11560(source.method_44023().method_7334()));
    }
}
