// Stand-in for Minecraft's NbtString (class_2519, Yarn NbtString): a string tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2519(String value) implements class_2520 {
    // of(value)
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte getType() {
        return STRING_TYPE;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }
}
