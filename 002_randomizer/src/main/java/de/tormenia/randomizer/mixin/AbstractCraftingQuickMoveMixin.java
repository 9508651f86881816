/*
 * Hooks the start of method_7601 on class_1714 and class_1723 so that a shift-click on the
 * crafting result slot first flags the output stack. It applies the same rule as
 * areAllCraftingInputsRandomizerOrigin, checked directly over the handler's input slots.
 */
package de.tormenia.randomizer.mixin;

import de.tormenia.randomizer.rules.OriginTrackingService;

import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_9884;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({class_1714.class, class_1723.class})
public abstract class AbstractCraftingQuickMoveMixin {
    // Before a shift-click moves the crafting result, mark it if every non-empty input carries the origin tag.
    @Inject(method = "method_7601", at = @At("HEAD"))
    private void randomizer$markQuickMovedCraftResult(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        class_9884 handler = (class_9884) (Object) this;
        class_1735 sourceSlot = handler.method_7611(slot);
        // Any slot other than the result slot from method_61627 is left untouched.
        if (sourceSlot != handler.method_61627()) {
            return;
        }

        class_1799 outputStack = sourceSlot.method_7677();
        if (outputStack.method_7960()) {
            return;
        }

        boolean hasInput = false;
        // One unflagged input aborts the whole check, and hasInput below rejects an all-empty
        // grid, so an empty grid never produces a flagged result.
        for (class_1735 inputSlot : handler.method_61628()) {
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

        OriginTrackingService.markAsRandomizerOrigin(outputStack);
        // The flagged stack is written back into the slot with method_53512 before the original
        // move body runs.
        sourceSlot.method_53512(outputStack);
    }
}
