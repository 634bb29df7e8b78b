// Stand-in for Minecraft's font; GuiGraphics draws with a system font.
package net.minecraft.client.gui;

public class Font {
}
