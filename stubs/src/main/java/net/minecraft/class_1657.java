// Stand-in for Minecraft's PlayerEntity (class_1657, Yarn PlayerEntity): a game profile, the player inventory
// (hands and armour are its slots), experience levels, the screen handlers, spectating and messages.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory;
    public final class_1723 field_7498; // playerScreenHandler
    public class_1703 field_7512;       // currentScreenHandler
    public int field_7520;              // experienceLevel
    private boolean spectator;

    public class_1657(class_1937 world, GameProfile profile) {
        this(world, profile, null);
    }

    // A null inventory gives the player its own; the client player shares the server player's.
    class_1657(class_1937 world, GameProfile profile, class_1661 inventory) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.id();
        this.inventory = inventory != null ? inventory : new class_1661(this);
        this.field_7498 = new class_1723(this.inventory, true, this);
        this.field_7512 = field_7498;
    }

    public class_1661 method_31548() { return inventory; }   // getInventory
    public GameProfile method_7334() { return profile; }     // getGameProfile

    @Override
    public String method_5820() { // getNameForScoreboard
        return profile.name();
    }

    private int inventorySlot(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.selectedSlot;
            case OFFHAND -> class_1661.OFF_HAND_SLOT;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
        };
    }

    @Override
    public class_1799 getEquippedStack(class_1304 slot) {
        return inventory.method_5438(inventorySlot(slot));
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(inventorySlot(slot), stack);
    }

    // giveItemStack: inserts; what does not fit stays in the stack and is not dropped
    public boolean method_7270(class_1799 stack) {
        return inventory.insertStack(stack);
    }

    // addExperienceLevels (negative removes)
    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    // sendMessage(text, overlay): chat, or the action bar when overlay is true
    public abstract void method_7353(class_2561 message, boolean overlay);

    @Override
    public boolean method_7325() { // isSpectator
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    protected class_3419 getSoundCategory() {
        return class_3419.field_15248;
    }

    // Spawns the stack as an item entity at the player.
    void dropStack(class_1799 stack) {
        method_73183().method_8649(new class_1542(method_73183(), method_23317(), method_23318(), method_23321(), stack));
    }

    // On death: every inventory stack is dropped at the player.
    void dropInventory() {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                inventory.method_5447(slot, class_1799.field_8037);
                dropStack(stack);
            }
        }
    }
}
