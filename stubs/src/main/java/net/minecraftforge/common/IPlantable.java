// Stand-in for Forge's net.minecraftforge.common.IPlantable: something that says what plant it
// sets down.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlantable {
    BlockState getPlant(Level level, BlockPos pos);
}
