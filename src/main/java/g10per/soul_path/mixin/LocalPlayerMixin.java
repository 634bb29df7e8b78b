/*
 * Intercepts the local player's respawn at the start of LocalPlayer.respawn. When SoulPathClient
 * marks this player's UUID as pending respawn and the maze is not completed, the respawn is
 * cancelled and the maze screen opens instead; otherwise respawn proceeds normally.
 */
package g10per.soul_path.mixin;

import g10per.soul_path.client.MazeGameScreen;
import g10per.soul_path.client.SoulPathClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class LocalPlayerMixin {
    @Inject(method = "respawn", at = @At("HEAD"), cancellable = true)
    private void soulPath$onRespawn(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;

        if (SoulPathClient.isPendingRespawn(self.getUUID()) && !SoulPathClient.isMazeCompleted()) {
            // Cancelling at HEAD skips the entire original respawn body.
            ci.cancel();
            Minecraft.getInstance().setScreen(new MazeGameScreen(self.getUUID()));
        }
    }
}
