// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, a main hand and an
// attribute map. It dies at zero health and leaves the level. Nothing here ticks an entity, so
// neither its attack strength ticker nor its held item's modifiers change on their own.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final ItemStack[] hands = {ItemStack.f_41583_};
    private final AttributeMap attributes;
    private float health = 20.0F;
    protected int f_20922_;

    public LivingEntity(EntityType<?> type, Level level) {
        this(type, level, Map.of());
    }

    // The base values stand for the game's default attributes of the entity's type.
    protected LivingEntity(EntityType<?> type, Level level, Map<Attribute, Double> baseValues) {
        super(type, level);
        attributes = new AttributeMap(baseValues);
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) {
            m_146870_();
        }
        return true;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }
}
