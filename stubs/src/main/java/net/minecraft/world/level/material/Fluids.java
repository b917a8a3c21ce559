// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: the fluids the mod names.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Fluids {
    public static final Fluid f_76193_ = ForgeRegistries.FLUIDS.register(new ResourceLocation("water"), new Fluid());

    private Fluids() {
    }
}
