// Stand-in for Minecraft's ComponentHolder (class_9322, Yarn ComponentHolder): something that holds data components.
package net.minecraft;

public interface class_9322 {
    // get(type): null when absent
    <T> T method_58694(class_9331<? extends T> type);
}
