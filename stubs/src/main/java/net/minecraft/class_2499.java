// Stand-in for Minecraft's NbtList (class_2499, Yarn NbtList): a list tag whose elements share one tag type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    // The binary form gives a list one element type.
    @Override
    public void add(int index, class_2520 element) {
        if (!elements.isEmpty() && elements.get(0).getType() != element.getType()) {
            throw new UnsupportedOperationException("Tag type " + element.getType() + " in a list of type " + elements.get(0).getType());
        }
        elements.add(index, element);
    }

    // getString(index): empty when out of range or not a string
    public Optional<String> method_10608(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) instanceof class_2519 string
                ? Optional.of(string.value()) : Optional.empty();
    }

    @Override
    public byte getType() {
        return LIST_TYPE;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 element : elements) {
            copy.elements.add(element.copy());
        }
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elements.isEmpty() ? 0 : elements.get(0).getType());
        out.writeInt(elements.size());
        for (class_2520 element : elements) {
            element.write(out);
        }
    }
}
