// Stand-in for Minecraft's Registry (class_2378, Yarn Registry): ids to values both ways, iterable in registration order.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    // register(registry, id, entry): every registry here is a SimpleRegistry
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return ((SimpleRegistry<V>) registry).register(id, entry);
    }

    // getId(value)
    class_2960 method_10221(T value);

    // get(id)
    T method_63535(class_2960 id);

    // getIndexedEntries()
    class_2359<class_6880<T>> method_40295();

    // getOrThrow(key)
    class_6880.class_6883<T> method_46747(class_5321<T> key);

    class_6880.class_6883<T> getEntry(T value);
}
