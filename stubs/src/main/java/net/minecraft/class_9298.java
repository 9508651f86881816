// Stand-in for Minecraft's SuspiciousStewEffectsComponent (class_9298, Yarn SuspiciousStewEffectsComponent): the effects of a stew.
package net.minecraft;

import java.util.List;

public record class_9298(List<class_9298.class_8751> effects) {
    public class_9298 {
        effects = List.copyOf(effects);
    }

    // Stand-in for SuspiciousStewEffectsComponent.StewEffect: one effect and its duration in ticks.
    public record class_8751(class_6880<class_1291> effect, int duration) {
    }
}
