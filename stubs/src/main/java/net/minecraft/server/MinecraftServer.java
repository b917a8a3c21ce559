// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the server settings the mod reads.
package net.minecraft.server;

public class MinecraftServer {
    private boolean pvp = true;

    public boolean m_129799_() {
        return pvp;
    }

    public void setPvpAllowed(boolean pvp) {
        this.pvp = pvp;
    }
}
