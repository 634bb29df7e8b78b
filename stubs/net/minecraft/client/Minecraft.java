// Stand-in for Minecraft's client: the player, the renderer, the font and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public GameRenderer gameRenderer = new GameRenderer();
    public Font font = new Font();
    public Screen screen;
    public int width = 854, height = 480;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Makes the screen current and inits it with the window's size; null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
