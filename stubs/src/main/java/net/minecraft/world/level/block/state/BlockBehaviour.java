// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: the behaviour a
// block takes from its properties, and the hooks blocks override.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public boolean hasCollision() {
        return properties.hasCollision;
    }

    // The stand-in models collision only: map colour, strength and tool needs change nothing here.
    public static class Properties {
        private boolean hasCollision = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * The game keeps this value as the block's map colour.
         */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        /**
         * The game takes mining time and blast resistance from these values.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        /**
         * The game then gives no drops unless a suitable tool mines the block.
         */
        public Properties m_60999_() {
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }
    }
}
