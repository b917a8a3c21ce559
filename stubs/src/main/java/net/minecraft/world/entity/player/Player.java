// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_;

    protected Player(Level level) {
        super(EntityType.PLAYER, level, Map.of(Attributes.f_22281_, 1.0, Attributes.f_22283_, 4.0));
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public abstract boolean m_7500_();

    /*
     * A melee hit sized as the game sizes it: the attack damage on the attribute map (the held
     * item's modifiers count only once they are on it) times 0.2 + 0.8 s^2, where s is the attack
     * strength half a tick ahead. A hit that lands wears the main-hand item by one, and a broken
     * item leaves the hand.
     */
    public void m_5706_(Entity target) {
        ItemStack weapon = m_21120_(InteractionHand.MAIN_HAND);
        float strength = m_36403_(0.5F);
        float damage = (float) m_21133_(Attributes.f_22281_) * (0.2F + strength * strength * 0.8F);
        if (target.m_6469_(new DamageSource(this), damage) && !weapon.m_41619_()) {
            weapon.m_41622_(1, this, player -> {
            });
            if (weapon.m_41619_()) {
                m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            }
        }
    }

    public float m_36333_() {
        return (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0);
    }

    public float m_36403_(float adjustTicks) {
        return Math.max(0.0F, Math.min(1.0F, (f_20922_ + adjustTicks) / m_36333_()));
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20182_().f_82479_, m_146892_().f_82480_ - 0.3, m_20182_().f_82481_, stack);
        m_9236_().addFreshEntity(item);
        return item;
    }
}
