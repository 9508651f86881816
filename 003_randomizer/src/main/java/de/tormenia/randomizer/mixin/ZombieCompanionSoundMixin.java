/*
 * Replaces four sounds of the mixed-in entity for companions. Each injection runs at the head of a
 * sound getter and asks zc$isBuddy whether the entity's tag collection holds the companion tag. If
 * it does, a fixed sound is set as the return value. Otherwise the original method runs unchanged.
 */
package de.tormenia.randomizer.mixin;

import de.tormenia.randomizer.RandomizerConstants;

import net.minecraft.class_1282;
import net.minecraft.class_1642;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Companions (tagged "zc_companion") use replacement ambient, hurt, death and step sounds. */
@Mixin(class_1642.class)
public abstract class ZombieCompanionSoundMixin {

    @Inject(method = "method_5994", at = @At("HEAD"), cancellable = true) // getAmbientSound
    private void zc$ambient(CallbackInfoReturnable<class_3414> cir) {
        // Setting a return value on a cancellable callback ends the original method at once, so
        // its own sound lookup never runs.
        if (zc$isBuddy()) cir.setReturnValue(class_3417.field_15175);
    }

    @Inject(method = "method_6011", at = @At("HEAD"), cancellable = true) // getHurtSound
    private void zc$hurt(class_1282 source, CallbackInfoReturnable<class_3414> cir) {
        // The damage source is ignored, so every kind of damage gives the same sound.
        if (zc$isBuddy()) cir.setReturnValue(class_3417.field_15139);
    }

    @Inject(method = "method_6002", at = @At("HEAD"), cancellable = true) // getDeathSound
    private void zc$death(CallbackInfoReturnable<class_3414> cir) {
        if (zc$isBuddy()) cir.setReturnValue(class_3417.field_15225);
    }

    @Inject(method = "method_7207", at = @At("HEAD"), cancellable = true) // getStepSound
    private void zc$step(CallbackInfoReturnable<class_3414> cir) {
        if (zc$isBuddy()) cir.setReturnValue(class_3417.field_14815);
    }

    private boolean zc$isBuddy() {
        // The double cast through Object lets the mixin reach the target's own methods. The tag is
        // looked up on every call, so adding or removing it changes the sounds immediately.
        return ((class_1642) (Object) this).method_5752().contains(RandomizerConstants.COMPANION_TAG);
    }
}
