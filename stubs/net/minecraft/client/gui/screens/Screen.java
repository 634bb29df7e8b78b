// Stand-in for Minecraft's screen base class.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    /**
     * The title is dropped here; the game's Screen keeps it.
     */
    protected Screen(Component title) {
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBlurredBackground(partialTick);
        graphics.fill(0, 0, width, height, 0xFF101018);
    }

    /** The game blurs the world behind the screen here; the stand-in has no world to blur. */
    protected void renderBlurredBackground(float partialTick) {
    }

    /** Escape (GLFW key 256) closes the screen. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The game's Screen asks shouldCloseOnEsc and then calls onClose; this stub closes on
        // Escape without either.
        if (keyCode == 256) {
            minecraft.setScreen(null);
        }
        return keyCode == 256;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public void resize(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
