/*
 * Defines the empty client-to-server packet, identified by the mod id and "use_randomizer", that
 * RandomizerNetworking answers by using the randomizer stick.
 */
package de.tormenia.randomizer.network;

import de.tormenia.randomizer.RandomizerMod;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RandomizerUsePayload() implements class_8710 {
    public static final class_8710.class_9154<RandomizerUsePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655(RandomizerMod.MOD_ID, "use_randomizer"));
    /**
     * The record has no components to encode, so the codec is built by method_56431 from one
     * shared instance.
     */
    public static final class_9139<class_9129, RandomizerUsePayload> CODEC =
        class_9139.method_56431(new RandomizerUsePayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
