// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count, damage and
// enchantments, with Forge's capability and enchantment-level hooks.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() {
        // An empty stack gives null here; Minecraft gives the air item.
        return m_41619_() ? null : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return item == null ? 64 : item.maxStackSize;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.item == second.item && first.damage == second.damage && first.enchantments.equals(second.enchantments);
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41619_() ? ImmutableMultimap.of() : item.getDefaultAttributeModifiers(slot);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return m_41619_() ? LazyOptional.empty() : item.getCapability(this, capability);
    }

    public int m_41776_() {
        return item == null ? 0 : item.maxDamage;
    }

    public int m_41773_() {
        return damage;
    }

    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    public boolean m_41768_() {
        return m_41776_() > 0 && damage > 0;
    }

    /*
     * Server side only, and not for a player in creative mode: adds the damage, and when it
     * reaches the maximum, runs the callback and uses up one item.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || m_41776_() <= 0 || entity instanceof Player player && player.m_7500_()) {
            return;
        }
        // Adds the full amount; Minecraft first lets the Unbreaking enchantment cancel some of it
        // at random.
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    // Host side: the stack as NBT, its item by registry id.
    public CompoundTag save(CompoundTag tag) {
        // Count, Damage and Enchantments sit at the top level here, the count as an int and
        // enchantments as a compound keyed by id; Minecraft writes Count as a byte and keeps
        // damage and enchantments in a nested tag.
        tag.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        tag.m_128405_("Count", count);
        tag.m_128405_("Damage", damage);
        CompoundTag enchantmentTag = new CompoundTag();
        enchantments.forEach((enchantment, level) -> enchantmentTag.m_128405_(enchantment.id(), level));
        tag.m_128365_("Enchantments", enchantmentTag);
        return tag;
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.getString("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        stack.damage = tag.m_128451_("Damage");
        CompoundTag enchantmentTag = tag.m_128469_("Enchantments");
        for (String id : enchantmentTag.getAllKeys()) {
            stack.enchant(Enchantment.byId(id), enchantmentTag.m_128451_(id));
        }
        return stack;
    }
}
