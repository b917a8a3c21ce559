// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: an entity kind with its size,
// registered under its id. Its tags are the TagKeys that hold it.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>(new ResourceLocation("player"), 0.6F, 1.8F);
    public static final EntityType<Entity> ITEM = new EntityType<>(new ResourceLocation("item"), 0.25F, 0.25F);
    public static final EntityType<Entity> EXPERIENCE_ORB = new EntityType<>(new ResourceLocation("experience_orb"), 0.5F, 0.5F);

    final float width;
    final float height;

    public EntityType(ResourceLocation id, float width, float height) {
        this.width = width;
        this.height = height;
        ForgeRegistries.ENTITY_TYPES.register(id, this);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tag.contains(this);
    }
}
