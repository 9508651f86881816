// Stand-in for Minecraft's BossBar (class_1259, Yarn BossBar): a boss bar's name, colour, style, fill and visibility.
package net.minecraft;

public abstract class class_1259 {
    private class_2561 name;
    private class_1260 color;
    private final class_1261 style;
    private float percent = 1.0F;
    protected boolean visible = true;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    // setName(name)
    public void method_5413(class_2561 name) {
        this.name = name;
    }

    // setColor(color)
    public void method_5416(class_1260 color) {
        this.color = color;
    }

    // setPercent(percent), 0..1
    public void method_5408(float percent) {
        this.percent = percent;
    }

    public class_2561 getName() {
        return name;
    }

    public class_1260 getColor() {
        return color;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isVisible() {
        return visible;
    }

    // Stand-in for BossBar.Color.
    public enum class_1260 {
        field_5780, // BLUE
        field_5785, // GREEN
        field_5782, // YELLOW
        field_5783, // PURPLE
        field_5786 // WHITE
    }

    // Stand-in for BossBar.Style.
    public enum class_1261 {
        field_5795, // PROGRESS
        field_5790 // NOTCHED_20
    }
}
