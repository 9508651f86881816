// Stand-in for Minecraft's DataComponentTypes (class_9334, Yarn DataComponentTypes): the component types the mods use.
package net.minecraft;

import java.util.function.UnaryOperator;

/**
 * Only ten component types exist here, and the name and lore types copy their text values, while
 * Minecraft treats component values as immutable and shares them.
 */
public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>(UnaryOperator.identity()); // CUSTOM_DATA
    public static final class_9331<class_2561> field_49631 = new class_9331<>(class_2561::method_27661); // CUSTOM_NAME
    public static final class_9331<class_2561> field_50239 = new class_9331<>(class_2561::method_27661); // ITEM_NAME
    public static final class_9331<class_9290> field_49632 = new class_9331<>( // LORE
            lore -> new class_9290(lore.lines().stream().<class_2561>map(class_2561::method_27661).toList()));
    public static final class_9331<Boolean> field_49641 = new class_9331<>(UnaryOperator.identity()); // ENCHANTMENT_GLINT_OVERRIDE
    public static final class_9331<class_9304> field_49643 = new class_9331<>(UnaryOperator.identity()); // STORED_ENCHANTMENTS
    public static final class_9331<class_9298> field_49652 = new class_9331<>(UnaryOperator.identity()); // SUSPICIOUS_STEW_EFFECTS
    public static final class_9331<class_9296> field_49617 = new class_9331<>(UnaryOperator.identity()); // PROFILE
    public static final class_9331<class_9304> ENCHANTMENTS = new class_9331<>(UnaryOperator.identity());
    public static final class_9331<class_1844> POTION_CONTENTS = new class_9331<>(UnaryOperator.identity());

    private class_9334() {
    }
}
