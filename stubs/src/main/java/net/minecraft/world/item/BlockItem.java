// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: the item form of a block.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    // Host side: places the block in the state it chooses for the context and uses up one item,
    // unless the player is in creative mode.
    public void place(BlockPlaceContext context) {
        context.level().m_7731_(context.pos(), block.m_5573_(context), 3);
        if (!context.player().m_7500_()) {
            context.player().m_21120_(context.hand()).m_41774_(1);
        }
    }
}
