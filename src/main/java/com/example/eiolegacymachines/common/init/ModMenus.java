/*
 * Registers two menu types whose client factories are the static client methods of the menu
 * classes. Those methods read a block position from the extra data buffer, so whatever opens
 * either menu must send a buffer that begins with that position.
 */
package com.example.eiolegacymachines.common.init;

import com.example.eiolegacymachines.common.menu.FarmingStationMenu;
import com.example.eiolegacymachines.common.menu.KillerJoeMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "eio_legacy_machines");

    /**
     * IForgeMenuType.create builds a type whose client factory is handed the extra data buffer,
     * which the client methods need in order to find their block entity.
     */
    public static final RegistryObject<MenuType<KillerJoeMenu>> KILLER_JOE =
            MENUS.register("killer_joe", () -> IForgeMenuType.create(KillerJoeMenu::client));
    public static final RegistryObject<MenuType<FarmingStationMenu>> FARMING_STATION =
            MENUS.register("farming_station", () -> IForgeMenuType.create(FarmingStationMenu::client));

    private ModMenus() {
    }
}
