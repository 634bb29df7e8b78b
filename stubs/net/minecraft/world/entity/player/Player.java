// Stand-in for Minecraft's player entity.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class Player {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;

    protected Player(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }
}
