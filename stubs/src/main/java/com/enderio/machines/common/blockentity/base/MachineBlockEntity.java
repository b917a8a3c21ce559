// Stand-in for Ender IO's com.enderio.machines.common.blockentity.base.MachineBlockEntity: a block
// entity with a menu and an IO mode per side, saved with it.
package com.enderio.machines.common.blockentity.base;

import com.enderio.api.io.IOMode;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class MachineBlockEntity extends BlockEntity implements MenuProvider {
    private final IOMode[] ioModes = new IOMode[Direction.values().length];

    protected MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        Arrays.fill(ioModes, IOMode.NONE);
    }

    public IOMode getIOMode(Direction side) {
        return ioModes[side.ordinal()];
    }

    public void setIOMode(Direction side, IOMode mode) {
        IOMode oldMode = ioModes[side.ordinal()];
        ioModes[side.ordinal()] = mode;
        onIOConfigChanged(side, oldMode, mode);
    }

    protected void onIOConfigChanged(Direction side, IOMode oldMode, IOMode newMode) {
        m_6596_();
    }

    // The machine is still in place and the player within eight blocks of its centre.
    public boolean stillValid(Player player) {
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this && player.m_20238_(Vec3.m_82512_(f_58858_)) <= 64.0;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128385_("IOConfig", Arrays.stream(ioModes).mapToInt(IOMode::ordinal).toArray());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        int[] saved = tag.m_128465_("IOConfig");
        for (int side = 0; side < ioModes.length; side++) {
            ioModes[side] = side < saved.length ? IOMode.values()[saved[side]] : IOMode.NONE;
        }
    }
}
