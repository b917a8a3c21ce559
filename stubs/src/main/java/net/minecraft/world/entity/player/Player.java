// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public abstract boolean m_7500_();

    /*
     * A melee hit with the main-hand item: 1 plus the item's attack damage. A hit that lands wears
     * the item by one, and a broken item leaves the hand.
     */
    public void m_5706_(Entity target) {
        ItemStack weapon = m_21120_(InteractionHand.MAIN_HAND);
        double damage = 1.0 + weapon.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream()
                .mapToDouble(AttributeModifier::amount).sum();
        if (target.m_6469_(new DamageSource(this), (float) damage) && !weapon.m_41619_()) {
            weapon.m_41622_(1, this, player -> {
            });
            if (weapon.m_41619_()) {
                m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            }
        }
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20182_().f_82479_, m_146892_().f_82480_ - 0.3, m_20182_().f_82481_, stack);
        m_9236_().addFreshEntity(item);
        return item;
    }
}
