// Stand-in for Minecraft's NbtElement (class_2520, Yarn NbtElement): one NBT tag with its binary type id and payload.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte INT_TYPE = 3;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;

    byte getType();

    class_2520 copy();

    // Writes the payload (without type id and name) in the NBT binary form.
    void write(DataOutput out) throws IOException;
}
