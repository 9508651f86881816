// Stand-in for Minecraft's ItemStack (class_1799, Yarn ItemStack): an item, a count and a real map of data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0); // EMPTY

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    // isEmpty()
    public boolean method_7960() {
        return this == field_8037 || item == class_1802.AIR || count <= 0;
    }

    // isOf(item)
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    // getItem(): air when empty
    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    // copy(): components copied too
    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        components.forEach((type, value) -> copy.components.put(type, copyValue(type, value)));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copyValue(class_9331<T> type, Object value) {
        return type.copy((T) value);
    }

    // getCount()
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    // setCount(count)
    public void method_7939(int count) {
        this.count = count;
    }

    // decrement(amount)
    public void method_7934(int amount) {
        this.count -= amount;
    }

    public void increment(int amount) {
        this.count += amount;
    }

    // Takes up to amount off this stack into a new one.
    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    // getMaxCount()
    public int method_7914() {
        // Only the item's own max count counts in this stub, while Minecraft reads the stack's
        // max-stack-size component, so a stack that sets that component keeps the item's limit
        // here.
        return method_7909().getMaxCount();
    }

    // getName(): custom name, else item name component, else the item's name
    public class_2561 method_7964() {
        class_2561 customName = method_58694(class_9334.field_49631);
        if (customName != null) {
            return customName;
        }
        class_2561 itemName = method_58694(class_9334.field_50239);
        return itemName != null ? itemName : method_7909().getName();
    }

    // set(type, value): returns the previous value; null removes
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    // get(type)
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        // Only components set on this stack are found, giving null otherwise, whereas a Minecraft
        // stack also answers its item's default components.
        return (T) components.get(type);
    }

    // addEnchantment(enchantment, level)
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9304 current = method_58694(class_9334.ENCHANTMENTS);
        class_9304.class_9305 builder = new class_9304.class_9305(current != null ? current : class_9304.field_49385);
        builder.method_57550(enchantment, level);
        method_57379(class_9334.ENCHANTMENTS, builder.method_57549());
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }
}
