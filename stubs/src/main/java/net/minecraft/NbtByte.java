// Stand-in for Minecraft's NbtByte (Yarn NbtByte; the mods never name it): a byte tag; booleans are stored as 1 and 0.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record NbtByte(byte value) implements class_2520 {
    @Override
    public byte getType() {
        return BYTE_TYPE;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }
}
