// Stand-in for Minecraft's IndexedIterable (class_2359, Yarn IndexedIterable): the registry entries in registration order.
package net.minecraft;

public interface class_2359<T> extends Iterable<T> {
}
