// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Holds six blocks, and only the first lacks collision; Minecraft's list has every block.
 */
public final class Blocks {
    public static final Block f_50016_ = new Block(Properties.m_284310_().noCollission());
    public static final Block f_50493_ = new Block(Properties.m_284310_());
    public static final Block f_50440_ = new Block(Properties.m_284310_());
    public static final Block f_50546_ = new Block(Properties.m_284310_());
    public static final Block f_50599_ = new Block(Properties.m_284310_());
    public static final Block f_50093_ = new Block(Properties.m_284310_());

    private Blocks() {
    }
}
