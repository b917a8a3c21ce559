// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener: only the
// listener type that client-bound packets name.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
