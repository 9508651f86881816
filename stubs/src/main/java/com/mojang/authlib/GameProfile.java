// Stand-in for authlib's GameProfile: a player's UUID and name (a record since authlib 7).
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
