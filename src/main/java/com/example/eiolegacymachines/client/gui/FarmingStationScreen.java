/*
 * Draws the farming station screen and turns its buttons into server requests. Energy, water,
 * range, active state, capacitor tier and redstone mode are all read through f_97732_. Each button
 * press sends a FarmingStationConfigPacket carrying one Action through ModNetworking, and the
 * screen changes no machine state itself. Buttons start with empty text in m_7856_ and are
 * relabelled there and again in m_181908_, so their labels follow the current values. Energy and
 * water are drawn as filled bars, with hover tooltips, on top of the texture.
 */
package com.example.eiolegacymachines.client.gui;

import com.enderio.api.misc.Vector2i;
import com.enderio.machines.client.gui.screen.MachineScreen;
import com.enderio.machines.client.gui.widget.ioconfig.IOConfigButton;
import com.example.eiolegacymachines.common.blockentity.KillerJoeRedstoneMode;
import com.example.eiolegacymachines.common.menu.FarmingStationMenu;
import com.example.eiolegacymachines.common.network.FarmingStationConfigPacket;
import com.example.eiolegacymachines.common.network.ModNetworking;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class FarmingStationScreen extends MachineScreen<FarmingStationMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("eio_legacy_machines",
            "textures/gui/screen/farming_station.png");

    private Button redstoneButton;
    private Button rangeDownButton;
    private Button rangeUpButton;
    private Button rangeToggleButton;

    public FarmingStationScreen(FarmingStationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 190;
        // Derived from the value set just above: 190 - 92 = 98.
        this.f_97731_ = this.f_97727_ - 92;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The IO config button sits at offset (180, 88), the same position KillerJoeScreen uses
        // for its own.
        m_142416_(new IOConfigButton(this, f_97735_ + 180, f_97736_ + 88, 26, 22, f_97732_,
                this::m_142416_, f_96547_));
        // Each button's only effect is to send its Action to the server; see button().
        redstoneButton = m_142416_(button(8, 70, 60, 12, FarmingStationConfigPacket.Action.CYCLE_REDSTONE));
        rangeDownButton = m_142416_(button(137, 70, 14, 12, FarmingStationConfigPacket.Action.RANGE_DOWN));
        rangeUpButton = m_142416_(button(153, 70, 14, 12, FarmingStationConfigPacket.Action.RANGE_UP));
        rangeToggleButton = m_142416_(button(120, 84, 47, 12, FarmingStationConfigPacket.Action.TOGGLE_RANGE));
        // Buttons are built with empty text, so labels must be filled in once here before the
        // first frame.
        updateButtonLabels();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Relabelling on every call keeps the redstone and range-toggle text in step with values
        // that change while the screen is open.
        updateButtonLabels();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        renderEnergyBar(graphics);
        renderWaterBar(graphics);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
        // Shows the effective range against the configured range, for example "R 3/5".
        graphics.m_280614_(f_96547_, Component.m_237113_("R " + f_97732_.effectiveRange() + "/" + f_97732_.range()),
                121, 21, 0x404040, false);
        // The word and its colour both follow active(): green for "Active", grey for "Idle".
        graphics.m_280614_(f_96547_, Component.m_237113_(f_97732_.active() ? "Active" : "Idle"), 120, 51,
                f_97732_.active() ? 0x207A20 : 0x777777, false);
        graphics.m_280614_(f_96547_, Component.m_237113_("Cap " + f_97732_.capacitorTier()), 8, 86, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
        renderBarTooltips(graphics, mouseX, mouseY);
    }

    private void renderEnergyBar(GuiGraphics graphics) {
        // Scales the stored energy to a 50-pixel bar, and Math.max keeps a zero capacity from
        // dividing by zero. For example, 2500 of 10000 FE gives 2500 * 50 / 10000 = 12 pixels.
        // Math.min caps the height at 50 if the stored amount ever exceeds capacity.
        int height = Math.min(50, f_97732_.energyStored() * 50 / Math.max(1, f_97732_.energyCapacity()));
        graphics.m_280509_(f_97735_ + 152, f_97736_ + 18, f_97735_ + 162, f_97736_ + 68, 0xFF1C1010);
        // The fill is inset one pixel inside the dark frame and grows upward from the bottom edge,
        // spanning from 68 - height to 67.
        graphics.m_280509_(f_97735_ + 153, f_97736_ + 68 - height, f_97735_ + 161, f_97736_ + 67, 0xFFD84040);
    }

    private void renderWaterBar(GuiGraphics graphics) {
        // Same scaling as the energy bar, applied to water; 1000 of 4000 mB gives 12 pixels.
        int height = Math.min(50, f_97732_.waterAmount() * 50 / Math.max(1, f_97732_.waterCapacity()));
        graphics.m_280509_(f_97735_ + 164, f_97736_ + 18, f_97735_ + 174, f_97736_ + 68, 0xFF0B1420);
        graphics.m_280509_(f_97735_ + 165, f_97736_ + 68 - height, f_97735_ + 173, f_97736_ + 67, 0xFF3B8DFF);
    }

    private void renderBarTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // The box 152, 18, 10, 50 is the one the energy bar is drawn in, so this tooltip lines up
        // with that bar. The two bars do not overlap, so at most one tooltip is drawn.
        if (m_6774_(152, 18, 10, 50, mouseX, mouseY)) {
            graphics.m_280666_(f_96547_, List.of(Component.m_237115_("tooltip.eio_legacy_machines.energy")
                    .m_130940_(ChatFormatting.RED), Component.m_237113_(f_97732_.energyStored() + " / "
                    + f_97732_.energyCapacity() + " FE")), mouseX, mouseY);
        } else if (m_6774_(164, 18, 10, 50, mouseX, mouseY)) {
            graphics.m_280666_(f_96547_, List.of(Component.m_237115_("tooltip.eio_legacy_machines.water")
                    .m_130940_(ChatFormatting.BLUE), Component.m_237113_(f_97732_.waterAmount() + " / "
                    + f_97732_.waterCapacity() + " mB")), mouseX, mouseY);
        }
    }

    /**
     * Every button has empty text until updateButtonLabels runs. Its position is offset from the
     * same origin as the background, and pressing it sends a new packet holding only the given
     * action.
     */
    private Button button(int x, int y, int width, int height, FarmingStationConfigPacket.Action action) {
        return Button.m_253074_(Component.m_237119_(),
                        pressed -> ModNetworking.CHANNEL.sendToServer(new FarmingStationConfigPacket(action)))
                .m_252987_(f_97735_ + x, f_97736_ + y, width, height).m_253136_();
    }

    private void updateButtonLabels() {
        // All four buttons are assigned together in m_7856_, so checking this one covers the rest.
        if (redstoneButton == null) {
            return;
        }
        redstoneButton.m_93666_(Component.m_237110_("button.eio_legacy_machines.redstone",
                KillerJoeRedstoneMode.byOrdinal(f_97732_.redstoneMode()).displayName()));
        rangeDownButton.m_93666_(Component.m_237113_("-"));
        rangeUpButton.m_93666_(Component.m_237113_("+"));
        // Picks the "on" or "off" translation key from showingRange().
        rangeToggleButton.m_93666_(Component.m_237115_(f_97732_.showingRange()
                ? "button.eio_legacy_machines.range_on" : "button.eio_legacy_machines.range_off"));
    }

    @Override
    public ResourceLocation getBackgroundImage() {
        // Supplies MachineScreen with the same texture that m_7286_ draws.
        return TEXTURE;
    }

    @Override
    protected Vector2i getBackgroundImageSize() {
        return new Vector2i(f_97726_, f_97727_);
    }
}
