// Stand-in for Minecraft's GUI renderer: paints a frame into a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10));
    }

    /**
     * Reversed corners draw nothing here; the game swaps them.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        draw(text.getString(), x, y, color, false);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        draw(text, x, y, color, true);
    }

    /** As in the game, a colour without alpha is drawn opaque and "§x" formatting codes are not shown. */
    private void draw(String text, int x, int y, int color, boolean centred) {
        String shown = text.replaceAll("§.", "");
        int left = centred ? x - graphics.getFontMetrics().stringWidth(shown) / 2 : x;
        graphics.setColor(new Color(color | 0xFF000000, true));
        graphics.drawString(shown, left, y + graphics.getFontMetrics().getAscent());
    }
}
