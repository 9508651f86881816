// Stand-in for Fabric API's PacketSender: the mods only receive one (JOIN);
// sending packets back to a client is not modelled, so it has no members.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
