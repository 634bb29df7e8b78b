/*
 * Client-side NeoForge event handlers that set and clear the pending-respawn flag read by
 * LocalPlayerMixin. Whenever a DeathScreen finishes initializing, the local player's UUID is
 * marked as pending in SoulPathClient, so a later respawn request opens the maze instead. When the
 * client player object is replaced after respawning (the Clone event), the flag is cleared if it
 * matches the new player's UUID.
 */
package g10per.soul_path.neoforge.client;

import g10per.soul_path.client.SoulPathClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Evento NeoForge para a tela de morte (Client Side).
 */
@EventBusSubscriber(modid = "soul_path", value = Dist.CLIENT)
public class SoulPathNeoForgeClient {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof DeathScreen) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                // The mark is set only while a local player exists; with no player, nothing
                // changes.
                SoulPathClient.setPendingRespawn(mc.player.getUUID());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        if (SoulPathClient.isPendingRespawn(event.getNewPlayer().getUUID())) {
            // Clears the flag only for the same UUID, so a clone of a different player leaves it
            // in place.
            SoulPathClient.clearPendingRespawn();
        }
    }
}
