/*
 * Registers one creative tab whose icon comes from the Killer Joe block's item and whose contents
 * are every entry in ModItems.ORDERED_ITEMS, added in list order.
 */
package com.example.eiolegacymachines.common.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "eio_legacy_machines");

    public static final RegistryObject<CreativeModeTab> MACHINES =
            CREATIVE_MODE_TABS.register("machines", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.eio_legacy_machines.machines"))
                    .m_257737_(() -> ModBlocks.KILLER_JOE.get().m_5456_().m_7968_())
                    .m_257501_((parameters, output) -> ModItems.ORDERED_ITEMS.forEach(item -> output.m_246326_(item.get())))
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
