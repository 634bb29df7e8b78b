// Stand-in for Minecraft's game renderer, which draws no post-processing effect here.
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * Empty; the game's closes any running post effect.
     */
    public void shutdownEffect() {
    }
}
