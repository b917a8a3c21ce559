// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, with its game mode as two flags.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public boolean creative;
    public boolean spectator;

    // The profile names the player; nothing in the stand-in asks for it.
    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level);
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }
}
