// Stand-in for Ender IO's com.enderio.base.common.init.EIOFluids: where the host registers the
// Nutrient Distillation fluid under enderio:nutrient_distillation (Ender IO's field is a holder).
package com.enderio.base.common.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public final class EIOFluids {
    public static final Fluid NUTRIENT_DISTILLATION =
            ForgeRegistries.FLUIDS.register(new ResourceLocation("enderio", "nutrient_distillation"), new Fluid());

    private EIOFluids() {
    }
}
