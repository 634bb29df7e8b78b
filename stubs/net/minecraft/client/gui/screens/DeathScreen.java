// Stand-in for Minecraft's death screen: a click anywhere is its Respawn button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Pauses here, unlike the game's death screen, which does not.
 */
public class DeathScreen extends Screen {
    public DeathScreen() {
        super(Component.translatable("deathScreen.title"));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xFF700010);
        graphics.drawCenteredString(font, "You Died!  [Respawn]", width / 2, height / 2, 0xFFFFFF);
    }

    /** Escape does not close it. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        minecraft.player.respawn();
        return true;
    }
}
