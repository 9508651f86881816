/*
 * Injects into method_7667 of class_1734 to flag a crafted stack when every non-empty stack in the
 * crafting inventory field_7870 carries the origin flag. For class_3222 players it also schedules
 * six ticks of craft-result propagation, so propagateCraftResultOrigins keeps flagging matching
 * stacks afterwards. A per-instance flag set at HEAD is reset at TAIL.
 */
package de.tormenia.randomizer.mixin;

import de.tormenia.randomizer.rules.OriginTrackingService;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_8566;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {
    @Shadow
    @Final
    private class_8566 field_7870;

    @Unique
    private boolean randomizer$shouldMarkCraftResult;

    @Inject(method = "method_7667", at = @At("HEAD"))
    private void randomizer$markCraftedStack(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Decided at HEAD, before the original method body runs, so the inputs are read in the
        // state they had when the call began.
        randomizer$shouldMarkCraftResult = OriginTrackingService.areAllCraftingInputsRandomizerOrigin(field_7870);
        if (randomizer$shouldMarkCraftResult) {
            OriginTrackingService.markAsRandomizerOrigin(stack);
            // Keep marking matching stacks for a few ticks so the result is tagged wherever it ends up.
            if (player instanceof class_3222 serverPlayer) {
                // With the craft at tick 50, matching stacks keep being flagged through tick 56.
                OriginTrackingService.scheduleCraftResultPropagation(serverPlayer, stack, 6);
            }
        }
    }

    @Inject(method = "method_7667", at = @At("TAIL"))
    private void randomizer$clearShouldMarkCraftResult(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (!randomizer$shouldMarkCraftResult) {
            return;
        }
        // Resetting here keeps the decision from one call from carrying over to the next call on
        // the same slot.
        randomizer$shouldMarkCraftResult = false;
    }
}
