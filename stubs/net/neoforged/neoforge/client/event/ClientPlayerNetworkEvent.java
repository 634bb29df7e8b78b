// Stand-in for NeoForge's client player events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted on the client when its player respawns. */
    public static class Clone extends ClientPlayerNetworkEvent {
        private final LocalPlayer newPlayer;

        /**
         * NeoForge's Clone also carries the old player.
         */
        public Clone(LocalPlayer newPlayer) {
            this.newPlayer = newPlayer;
        }

        public LocalPlayer getNewPlayer() {
            return newPlayer;
        }
    }
}
