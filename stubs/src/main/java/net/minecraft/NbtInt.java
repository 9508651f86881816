// Stand-in for Minecraft's NbtInt (Yarn NbtInt; the mods never name it): an int tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record NbtInt(int value) implements class_2520 {
    @Override
    public byte getType() {
        return INT_TYPE;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
