// Stand-in for Minecraft's NbtIo (class_2507, Yarn NbtIo): gzipped NBT files (named root compound, big-endian, modified UTF-8).
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {
    }

    // readCompressed(path, tracker)
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            if (in.readByte() != class_2520.COMPOUND_TYPE) {
                throw new IOException("Root tag must be a named compound: " + path);
            }
            in.readUTF();
            return (class_2487) read(class_2520.COMPOUND_TYPE, in, tracker);
        }
    }

    // writeCompressed(nbt, path)
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(class_2520.COMPOUND_TYPE);
            out.writeUTF("");
            nbt.write(out);
        }
    }

    private static class_2520 read(byte type, DataInput in, class_2505 tracker) throws IOException {
        switch (type) {
            case class_2520.BYTE_TYPE -> {
                // The tracker here is charged raw payload sizes only; Minecraft's tracker charges
                // larger fixed amounts per tag and also caps nesting depth.
                tracker.add(1);
                return new NbtByte(in.readByte());
            }
            case class_2520.INT_TYPE -> {
                tracker.add(4);
                return new NbtInt(in.readInt());
            }
            case class_2520.STRING_TYPE -> {
                String value = in.readUTF();
                tracker.add(2L + value.length());
                return class_2519.method_23256(value);
            }
            case class_2520.LIST_TYPE -> {
                byte elementType = in.readByte();
                int size = in.readInt();
                tracker.add(5);
                if (size < 0 || size > 0 && elementType == 0) {
                    throw new IOException("Damaged list tag: type " + elementType + ", size " + size);
                }
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    list.add(read(elementType, in, tracker));
                }
                return list;
            }
            case class_2520.COMPOUND_TYPE -> {
                class_2487 compound = new class_2487();
                for (byte entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    String key = in.readUTF();
                    tracker.add(3L + key.length());
                    compound.method_10566(key, read(entryType, in, tracker));
                }
                return compound;
            }
            // Only byte, int, string, list and compound tags can be read in this stub; Minecraft
            // reads every NBT tag type.
            default -> throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
