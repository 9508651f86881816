// Stand-in for Minecraft's PacketCodec (class_9139, Yarn PacketCodec): writes a value into a buffer and reads it back.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    // unit: writes nothing and always decodes to value
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return value;
            }

            @Override
            public void encode(B buf, V value) {
            }
        };
    }
}
