// Stand-in for Minecraft's player entity.
package net.minecraft.world.entity.player;

import java.util.UUID;

public abstract class Player {
    private final UUID uuid = UUID.randomUUID();

    public UUID getUUID() {
        return uuid;
    }
}
