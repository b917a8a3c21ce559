// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent: only the renderer
// registration.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class EntityRenderersEvent {
    private EntityRenderersEvent() {
    }

    public static final class RegisterRenderers {
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            // Builds the renderer at once; Forge only stores the provider for later.
            Minecraft.m_91087_().registerRenderer(type, provider.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
