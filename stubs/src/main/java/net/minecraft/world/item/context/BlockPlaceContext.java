// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext: a player placing
// the item in one hand at a position.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Player player, InteractionHand hand, BlockPos pos) {
    public Level level() {
        return player.m_9236_();
    }

    public Direction m_8125_() {
        return Direction.fromYRot(player.yRot);
    }
}
