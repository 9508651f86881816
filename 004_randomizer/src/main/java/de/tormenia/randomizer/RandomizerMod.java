/*
 * Fabric entry point for the battle. It calls the register methods of ForceItemBattleState,
 * ForceItemBattleCommands and ForceItemBattleService in that order. It then logs the size that
 * ForceItemPoolService reports, through the shared LOGGER named after MOD_ID.
 */
package de.tormenia.randomizer;

import de.tormenia.randomizer.logic.ForceItemBattleCommands;
import de.tormenia.randomizer.logic.ForceItemBattleService;
import de.tormenia.randomizer.logic.ForceItemBattleState;
import de.tormenia.randomizer.logic.ForceItemPoolService;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RandomizerMod implements ModInitializer {
    public static final String MOD_ID = "force_item_battle_mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ForceItemBattleState.register();
        ForceItemBattleCommands.register();
        ForceItemBattleService.register();
        LOGGER.info("Force Item Battle initialized with {} target items.", ForceItemPoolService.size());
    }
}
