// Stand-in for Minecraft's NbtCompound (class_2487, Yarn NbtCompound): named tags in insertion order.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_2487 implements class_2520 {
    /**
     * Insertion order is kept, so key order and the written bytes follow it; Minecraft's compound
     * keeps its tags in a hash map with no such order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    // putBoolean(key, value): a byte 1 or 0
    public void method_10556(String key, boolean value) {
        entries.put(key, new NbtByte((byte) (value ? 1 : 0)));
    }

    // putInt(key, value)
    public void method_10569(String key, int value) {
        entries.put(key, new NbtInt(value));
    }

    // putString(key, value)
    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    // put(key, element): returns the previous element
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    // getBoolean(key)
    public Optional<Boolean> method_10577(String key) {
        return number(key).map(value -> value.intValue() != 0);
    }

    // getInt(key)
    public Optional<Integer> method_10550(String key) {
        return number(key).map(Number::intValue);
    }

    /**
     * Only byte and int tags count as numbers in this stub; Minecraft also reads short, long,
     * float and double tags through the same getters.
     */
    private Optional<Number> number(String key) {
        class_2520 element = entries.get(key);
        if (element instanceof NbtByte b) {
            return Optional.of(b.value());
        }
        return element instanceof NbtInt i ? Optional.of(i.value()) : Optional.empty();
    }

    // getString(key)
    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? Optional.of(string.value()) : Optional.empty();
    }

    // getCompound(key): the stored compound itself
    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
    }

    // getListOrEmpty(key)
    public class_2499 method_68569(String key) {
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    // getKeys()
    public Set<String> method_10541() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    // contains(key)
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    @Override
    public byte getType() {
        return COMPOUND_TYPE;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            out.writeByte(entry.getValue().getType());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
