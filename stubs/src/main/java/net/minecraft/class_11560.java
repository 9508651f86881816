// Stand-in for Minecraft's PlayerConfigEntry (class_11560, Yarn PlayerConfigEntry, Mojang NameAndId): a player's id and name.
package net.minecraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public record class_11560(UUID id, String name) {
    public class_11560(GameProfile profile) {
        this(profile.id(), profile.name());
    }
}
