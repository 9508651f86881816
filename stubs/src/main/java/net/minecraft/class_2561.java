// Stand-in for Minecraft's Text (class_2561, Yarn Text): styled text with siblings; getString() is the plain text.
package net.minecraft;

public interface class_2561 {
    // literal(text)
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    // empty()
    static class_5250 method_43473() {
        return new class_5250("");
    }

    // copy(): a deep copy, siblings included
    class_5250 method_27661();

    String getString();
}
