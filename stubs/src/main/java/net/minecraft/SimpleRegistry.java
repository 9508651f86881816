// Stand-in for Minecraft's SimpleRegistry / SimpleDefaultedRegistry: the one registry implementation of the stand-in host.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SimpleRegistry<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    // defaultId null: a plain registry; otherwise unknown ids and values map to the default
    public SimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * Registration is allowed at any time. Minecraft's registries are frozen after bootstrap and
     * then reject new entries.
     */
    public <V extends T> V register(class_2960 id, V value) {
        if (byId.containsKey(id) || byValue.containsKey(value)) {
            throw new IllegalStateException("Already registered in " + key.getValue() + ": " + id);
        }
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return value;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry.registryKey().getValue() : defaultId;
    }

    @Override
    public T method_63535(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        if (entry == null && defaultId != null) {
            entry = byId.get(defaultId);
        }
        return entry != null ? entry.comp_349() : null;
    }

    @Override
    public class_2359<class_6880<T>> method_40295() {
        return () -> Collections.<class_6880<T>>unmodifiableCollection(byId.values()).iterator();
    }

    @Override
    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        class_6880.class_6883<T> entry = byId.get(key.getValue());
        if (entry == null) {
            throw new IllegalStateException("Missing key in " + this.key.getValue() + ": " + key.getValue());
        }
        return entry;
    }

    @Override
    public class_6880.class_6883<T> getEntry(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        if (entry == null) {
            throw new IllegalStateException("Not registered in " + key.getValue() + ": " + value);
        }
        return entry;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
