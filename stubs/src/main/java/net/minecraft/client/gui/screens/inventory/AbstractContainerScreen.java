// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a
// screen over a menu, drawing its background, slots, widgets and labels.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected final Component f_169604_ = Component.m_237115_("container.inventory");
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_ = f_97727_ - 94;
    protected int f_97735_;
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T getMenu() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.translate(f_97735_, f_97736_);
        for (Slot slot : f_97732_.f_38839_) {
            graphics.m_280509_(slot.x - 1, slot.y - 1, slot.x + 17, slot.y + 17, 0xFF373737);
            graphics.m_280509_(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xFF8B8B8B);
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) {
                // An item is a square coloured from its registry name, not its model, and its
                // count is always written, where the game shows it only when it is not 1.
                graphics.m_280509_(slot.x + 2, slot.y + 2, slot.x + 14, slot.y + 14, 0xFF000000 | itemName(stack).hashCode() & 0xFFFFFF);
                graphics.m_280056_(f_96547_, String.valueOf(stack.m_41613_()), slot.x + 9, slot.y + 8, 0xFFFFFF, true);
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.translate(-f_97735_, -f_97736_);
    }

    protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) {
        double relativeX = mouseX - f_97735_;
        double relativeY = mouseY - f_97736_;
        return relativeX >= x - 1 && relativeX < x + width + 1 && relativeY >= y - 1 && relativeY < y + height + 1;
    }

    // The name of the item in the slot under the mouse.
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            // Only the item's registry id is shown, not its tooltip lines, and nothing checks that
            // the cursor holds no item.
            if (slot.m_6657_() && m_6774_(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                graphics.m_280666_(f_96547_, List.of(Component.m_237113_(itemName(slot.m_7993_()))), mouseX, mouseY);
            }
        }
    }

    private static String itemName(ItemStack stack) {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    protected void m_181908_() {
    }

    // Host side: a client tick of the screen.
    public void tick() {
        m_181908_();
    }
}
