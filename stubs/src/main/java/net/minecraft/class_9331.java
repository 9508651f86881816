// Stand-in for Minecraft's ComponentType (class_9331, Yarn ComponentType): the key of one data component, with how to copy its value.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_9331<T> {
    private final UnaryOperator<T> copier;

    class_9331(UnaryOperator<T> copier) {
        this.copier = copier;
    }

    T copy(T value) {
        return copier.apply(value);
    }
}
