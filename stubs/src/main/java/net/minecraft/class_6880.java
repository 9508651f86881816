// Stand-in for Minecraft's RegistryEntry (class_6880, Yarn RegistryEntry): a registered value; class_6883 is the reference a registry hands out.
package net.minecraft;

public interface class_6880<T> {
    // value()
    T comp_349();

    // Stand-in for RegistryEntry.Reference: the registry key and value of one registered entry, one instance per entry.
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        public class_5321<T> registryKey() {
            return key;
        }
    }
}
