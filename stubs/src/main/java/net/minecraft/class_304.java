// Stand-in for Minecraft's KeyBinding (class_304, Yarn KeyBinding): a key that is held or not.
package net.minecraft;

public class class_304 {
    private boolean pressed;

    // isPressed
    public boolean method_1434() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
