// Stand-in for Minecraft's net.minecraft.world.level.block.SaplingBlock: stays on dirt, grass,
// coarse dirt, podzol or farmland.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No stage property or tree growth here, unlike Minecraft's sapling.
 */
public class SaplingBlock extends Block {
    public SaplingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        BlockState soil = level.m_8055_(pos.m_7495_());
        return soil.m_60713_(Blocks.f_50493_) || soil.m_60713_(Blocks.f_50440_) || soil.m_60713_(Blocks.f_50546_)
                || soil.m_60713_(Blocks.f_50599_) || soil.m_60713_(Blocks.f_50093_);
    }
}
