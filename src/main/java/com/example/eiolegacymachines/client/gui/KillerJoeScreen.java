/*
 * Draws the Killer Joe machine screen and forwards every button press to the server as a
 * KillerJoeConfigPacket. Settings, the attack timer, the attack box dimensions, the per-attack
 * costs, and the energy and nutrient levels are all read through f_97732_. No machine value is
 * changed here. Buttons start with empty text in m_7856_; updateButtonLabels fills them there and
 * again on every m_181908_ call, so toggle labels track the current settings. The bar rectangles
 * are kept in shared constants, so the drawing and tooltip code always agree on where each bar
 * lies.
 */
package com.example.eiolegacymachines.client.gui;

import com.enderio.api.misc.Vector2i;
import com.enderio.machines.client.gui.screen.MachineScreen;
import com.enderio.machines.client.gui.widget.ioconfig.IOConfigButton;
import com.example.eiolegacymachines.common.blockentity.KillerJoeRedstoneMode;
import com.example.eiolegacymachines.common.menu.KillerJoeMenu;
import com.example.eiolegacymachines.common.network.KillerJoeConfigPacket;
import com.example.eiolegacymachines.common.network.ModNetworking;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class KillerJoeScreen extends MachineScreen<KillerJoeMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("eio_legacy_machines",
            "textures/gui/screen/killer_joe.png");
    /**
     * Box of the energy bar relative to the GUI origin; renderEnergyBar and renderBarTooltips both
     * read it.
     */
    private static final int ENERGY_X = 13;
    private static final int ENERGY_Y = 15;
    private static final int ENERGY_W = 10;
    private static final int ENERGY_H = 50;
    /**
     * Box of the nutrient fluid bar, 140 pixels to the right of the energy bar and the same size.
     */
    private static final int FLUID_X = 153;
    private static final int FLUID_Y = 15;
    private static final int FLUID_W = 10;
    private static final int FLUID_H = 50;

    private Button redstoneButton;
    private Button attackPlayersButton;
    private Button respectPvpButton;
    private Button mustSeeButton;
    private Button rangeToggleButton;
    private Button widthDownButton;
    private Button widthUpButton;
    private Button heightDownButton;
    private Button heightUpButton;
    private Button lengthDownButton;
    private Button lengthUpButton;
    private Button nutrientDownButton;
    private Button nutrientUpButton;
    private Button energyDownButton;
    private Button energyUpButton;

    public KillerJoeScreen(KillerJoeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // A fixed value here, unlike FarmingStationScreen, which derives it from the height.
        this.f_97731_ = 73;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Same IO config button offset as the farming station screen.
        m_142416_(new IOConfigButton(this, f_97735_ + 180, f_97736_ + 88, 26, 22, f_97732_,
                this::m_142416_, f_96547_));
        // Redstone mode and the three toggles form a column at x = 27, spaced 12 pixels apart from
        // y = 16 down to 52.
        redstoneButton = m_142416_(button(27, 52, 58, 12, KillerJoeConfigPacket.Action.CYCLE_REDSTONE));
        attackPlayersButton = m_142416_(button(27, 16, 42, 12,
                KillerJoeConfigPacket.Action.TOGGLE_ATTACK_PLAYERS));
        respectPvpButton = m_142416_(button(27, 28, 42, 12, KillerJoeConfigPacket.Action.TOGGLE_RESPECT_PVP));
        mustSeeButton = m_142416_(button(27, 40, 42, 12, KillerJoeConfigPacket.Action.TOGGLE_MUST_SEE));
        // Only toggles whether the range is shown; the dimension buttons below change the range
        // itself.
        rangeToggleButton = m_142416_(button(91, 64, 58, 10, KillerJoeConfigPacket.Action.TOGGLE_RANGE));

        // Each -/+ pair sits at x = 90 and x = 133. The rows are 11 pixels apart (16, 27, 38, 49,
        // 60), and the value text drawn at x 108 to 109 in m_280003_ falls between the two
        // buttons.
        widthDownButton = m_142416_(button(90, 16, 16, 10, KillerJoeConfigPacket.Action.WIDTH_DOWN));
        widthUpButton = m_142416_(button(133, 16, 16, 10, KillerJoeConfigPacket.Action.WIDTH_UP));
        heightDownButton = m_142416_(button(90, 27, 16, 10, KillerJoeConfigPacket.Action.HEIGHT_DOWN));
        heightUpButton = m_142416_(button(133, 27, 16, 10, KillerJoeConfigPacket.Action.HEIGHT_UP));
        lengthDownButton = m_142416_(button(90, 38, 16, 10, KillerJoeConfigPacket.Action.LENGTH_DOWN));
        lengthUpButton = m_142416_(button(133, 38, 16, 10, KillerJoeConfigPacket.Action.LENGTH_UP));

        nutrientDownButton = m_142416_(button(90, 49, 16, 10, KillerJoeConfigPacket.Action.NUTRIENT_DOWN));
        nutrientUpButton = m_142416_(button(133, 49, 16, 10, KillerJoeConfigPacket.Action.NUTRIENT_UP));
        energyDownButton = m_142416_(button(90, 60, 16, 10, KillerJoeConfigPacket.Action.ENERGY_DOWN));
        energyUpButton = m_142416_(button(133, 60, 16, 10, KillerJoeConfigPacket.Action.ENERGY_UP));
        // Buttons are created with empty text, so they get their first labels here.
        updateButtonLabels();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Refreshes the labels on every call, so toggle states follow the menu after a press takes
        // effect.
        updateButtonLabels();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        renderEnergyBar(graphics);
        renderFluidBar(graphics);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);

        // The timer is shown against a fixed 20, for example "7/20"; the value itself is not
        // clamped here.
        String cooldown = f_97732_.attackTimer() + "/20";
        graphics.m_280056_(f_96547_, cooldown, 43, 66, 0x4A4A4A, false);

        graphics.m_280614_(f_96547_, Component.m_237113_("W " + f_97732_.attackWidth()), 109, 18, 0x4A4A4A, false);
        graphics.m_280614_(f_96547_, Component.m_237113_("H " + f_97732_.attackHeight()), 109, 29, 0x4A4A4A, false);
        graphics.m_280614_(f_96547_, Component.m_237113_("L " + f_97732_.attackLength()), 109, 40, 0x4A4A4A, false);
        // Per-attack costs are shown in the same units as the bar tooltips: mB for nutrient and FE
        // for energy.
        graphics.m_280614_(f_96547_, Component.m_237113_(f_97732_.nutrientPerAttack() + " mB"), 108, 51, 0x4A4A4A, false);
        graphics.m_280614_(f_96547_, Component.m_237113_(f_97732_.energyPerAttack() + " FE"), 108, 62, 0x4A4A4A, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
        renderBarTooltips(graphics, mouseX, mouseY);
    }

    private void renderEnergyBar(GuiGraphics graphics) {
        int stored = f_97732_.energyStored();
        // Math.max makes a zero capacity count as 1, which avoids dividing by zero; with nothing
        // stored, the height stays 0.
        int capacity = Math.max(1, f_97732_.energyCapacity());
        // For example, 4000 of 8000 FE gives 4000 * 50 / 8000 = 25 pixels. Math.min caps the
        // height at the full 50 if the stored amount exceeds capacity.
        int height = Math.min(ENERGY_H, stored * ENERGY_H / capacity);
        int x = f_97735_ + ENERGY_X;
        int y = f_97736_ + ENERGY_Y;
        graphics.m_280509_(x, y, x + ENERGY_W, y + ENERGY_H, 0xFF1C1010);
        // The fill is inset one pixel on each side and drawn upward from the bottom, so 25 pixels
        // covers y + 25 to y + 49.
        graphics.m_280509_(x + 1, y + ENERGY_H - height, x + ENERGY_W - 1, y + ENERGY_H - 1, 0xFFD84040);
    }

    private void renderFluidBar(GuiGraphics graphics) {
        int amount = f_97732_.fluidAmount();
        int capacity = Math.max(1, f_97732_.fluidCapacity());
        // Same scaling as the energy bar; 500 of 2000 mB gives 12 pixels.
        int height = Math.min(FLUID_H, amount * FLUID_H / capacity);
        int x = f_97735_ + FLUID_X;
        int y = f_97736_ + FLUID_Y;
        graphics.m_280509_(x, y, x + FLUID_W, y + FLUID_H, 0xFF11151B);
        graphics.m_280509_(x + 1, y + FLUID_H - height, x + FLUID_W - 1, y + FLUID_H - 1, 0xFF8C3F23);
    }

    private void renderBarTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Uses the same constants as the bar drawing, so moving a bar moves its hover area with
        // it. Because of the else-if, only one tooltip shows at a time.
        if (m_6774_(ENERGY_X, ENERGY_Y, ENERGY_W, ENERGY_H, mouseX, mouseY)) {
            graphics.m_280666_(f_96547_, List.of(Component.m_237115_("tooltip.eio_legacy_machines.killer_joe.energy")
                    .m_130940_(ChatFormatting.RED), Component.m_237113_(f_97732_.energyStored() + " / "
                    + f_97732_.energyCapacity() + " FE")), mouseX, mouseY);
        } else if (m_6774_(FLUID_X, FLUID_Y, FLUID_W, FLUID_H, mouseX, mouseY)) {
            graphics.m_280666_(f_96547_, List.of(Component.m_237115_("tooltip.eio_legacy_machines.killer_joe.nutrient")
                    .m_130940_(ChatFormatting.GOLD), Component.m_237113_(f_97732_.fluidAmount() + " / "
                    + f_97732_.fluidCapacity() + " mB")), mouseX, mouseY);
        }
    }

    /**
     * Every button has empty text until updateButtonLabels runs. Pressing it sends a packet
     * carrying just its action, and its position is offset from the background origin.
     */
    private Button button(int x, int y, int width, int height, KillerJoeConfigPacket.Action action) {
        return Button.m_253074_(Component.m_237119_(),
                        pressed -> ModNetworking.CHANNEL.sendToServer(new KillerJoeConfigPacket(action)))
                .m_252987_(f_97735_ + x, f_97736_ + y, width, height).m_253136_();
    }

    private void updateButtonLabels() {
        // All fifteen buttons are assigned in m_7856_, so one null check stands for all of them.
        if (redstoneButton == null) {
            return;
        }
        // The int redstone mode from the menu is turned back into a KillerJoeRedstoneMode to get
        // its display name.
        redstoneButton.m_93666_(Component.m_237110_("button.eio_legacy_machines.killer_joe.redstone",
                KillerJoeRedstoneMode.byOrdinal(f_97732_.redstoneMode()).displayName()));
        // Each toggle chooses between an "_on" and an "_off" translation key from its current
        // boolean value.
        attackPlayersButton.m_93666_(Component.m_237115_(f_97732_.attackPlayers()
                ? "button.eio_legacy_machines.killer_joe.players_on" : "button.eio_legacy_machines.killer_joe.players_off"));
        respectPvpButton.m_93666_(Component.m_237115_(f_97732_.respectPvp()
                ? "button.eio_legacy_machines.killer_joe.pvp_on" : "button.eio_legacy_machines.killer_joe.pvp_off"));
        mustSeeButton.m_93666_(Component.m_237115_(f_97732_.mustSeeTarget()
                ? "button.eio_legacy_machines.killer_joe.must_see_on" : "button.eio_legacy_machines.killer_joe.must_see_off"));
        rangeToggleButton.m_93666_(Component.m_237115_(f_97732_.showingRange()
                ? "button.eio_legacy_machines.killer_joe.range_on" : "button.eio_legacy_machines.killer_joe.range_off"));
        // The dimension and cost buttons always show plain "-" and "+"; only the toggle labels
        // depend on state.
        widthDownButton.m_93666_(Component.m_237113_("-"));
        widthUpButton.m_93666_(Component.m_237113_("+"));
        heightDownButton.m_93666_(Component.m_237113_("-"));
        heightUpButton.m_93666_(Component.m_237113_("+"));
        lengthDownButton.m_93666_(Component.m_237113_("-"));
        lengthUpButton.m_93666_(Component.m_237113_("+"));
        nutrientDownButton.m_93666_(Component.m_237113_("-"));
        nutrientUpButton.m_93666_(Component.m_237113_("+"));
        energyDownButton.m_93666_(Component.m_237113_("-"));
        energyUpButton.m_93666_(Component.m_237113_("+"));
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
