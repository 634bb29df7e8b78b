// Stand-in for Minecraft's client-side player; the build weaves LocalPlayerMixin into it.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** Set when the game's respawn request goes through. */
    public boolean respawnRequested;

    /**
     * Only sets a flag; the game's asks the server.
     */
    public void respawn() {
        respawnRequested = true;
    }
}
