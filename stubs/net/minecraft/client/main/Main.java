// Stand-in for the game's launcher: does NeoForge's part (loads the mod, its event subscriber and its
// lang file) and Minecraft's (a client player who has died, and the open screen shown in a window).
package net.minecraft.client.main;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import g10per.soul_path.neoforge.SoulPathNeoForge;
import g10per.soul_path.neoforge.client.SoulPathNeoForgeClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Unlike the game's launcher, which parses launch arguments and runs the real client, this stub
 * opens a Swing window repainted every 16 ms and posts the mod's events itself.
 */
public class Main extends JPanel {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final IEventBus bus = BusBuilder.builder().build();
    private Point mouse = new Point();

    public static void main(String[] args) throws Exception {
        new SoulPathNeoForge();
        Component.loadLanguage(SoulPathNeoForge.class.getAnnotation(Mod.class).value());
        SwingUtilities.invokeAndWait(() -> new Main().start());
    }

    private void start() {
        bus.register(SoulPathNeoForgeClient.class);
        minecraft.player = new LocalPlayer();
        minecraft.setScreen(new DeathScreen());
        bus.post(new ScreenEvent.Init.Post(minecraft.screen));
        setPreferredSize(new Dimension(minecraft.width, minecraft.height));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                minecraft.screen.mouseClicked(event.getX(), event.getY(), event.getButton() - 1);
            }
        });
        JFrame frame = new JFrame("Minecraft 1.21.1 (stand-in)");
        frame.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                // The game's key codes are GLFW's, in which Escape is 256.
                minecraft.screen.keyPressed(event.getKeyCode() == KeyEvent.VK_ESCAPE ? 256 : event.getKeyCode(), 0, 0);
            }
        });
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(this);
        frame.pack();
        frame.setVisible(true);
        new Timer(16, tick -> {
            if (getWidth() != minecraft.width || getHeight() != minecraft.height) {
                minecraft.width = getWidth();
                minecraft.height = getHeight();
                minecraft.screen.resize(minecraft, minecraft.width, minecraft.height);
            }
            repaint();
        }).start();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Point at = getMousePosition();
        mouse = at != null ? at : mouse;
        minecraft.screen.render(new GuiGraphics(image), mouse.x, mouse.y, 0);
        graphics.drawImage(image, 0, 0, null);
        // The game keeps running after a respawn; this stub posts the Clone event once the screen
        // has closed with a respawn requested, then exits.
        if (minecraft.screen == null && minecraft.player.respawnRequested) {
            bus.post(new ClientPlayerNetworkEvent.Clone(minecraft.player));
            System.out.println("The player respawned.");
            System.exit(0);
        }
    }
}
