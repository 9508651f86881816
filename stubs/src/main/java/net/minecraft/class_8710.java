// Stand-in for Minecraft's CustomPayload (class_8710, Yarn CustomPayload): a play payload with its
// id; Id and Type (an id with its codec) are nested records.
package net.minecraft;

public interface class_8710 {
    // getId
    class_9154<? extends class_8710> method_56479();

    // Id
    record class_9154<T extends class_8710>(class_2960 id) {
    }

    // Type
    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<? super B, T> codec) {
    }
}
