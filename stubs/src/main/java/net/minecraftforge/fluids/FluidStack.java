// Stand-in for Forge's net.minecraftforge.fluids.FluidStack: an amount of a fluid.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public final class FluidStack {
    /**
     * Holds a null fluid; Forge's empty stack holds the empty fluid.
     */
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }

    /**
     * Stub stacks carry no extra NBT, unlike Forge, which also writes a Tag entry.
     */
    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.putString("FluidName", String.valueOf(ForgeRegistries.FLUIDS.getKey(fluid)));
        tag.m_128405_("Amount", amount);
        return tag;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(tag.getString("FluidName")));
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.m_128451_("Amount"));
    }
}
