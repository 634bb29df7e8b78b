package g10per.soul_path.client;

import java.util.UUID;

/**
 * The client's record of a respawn that owes a maze: the player whose death screen opened, and
 * whether that player has solved the maze since.
 */
public final class SoulPathClient {
    /**
     * One slot: a second player's death replaces the first's.
     */
    private static UUID pendingRespawn;
    private static boolean mazeCompleted;

    /**
     * A new death owes a new maze, so a maze solved before it no longer counts.
     */
    public static void setPendingRespawn(UUID playerUUID) {
        pendingRespawn = playerUUID;
        mazeCompleted = false;
    }

    public static boolean isPendingRespawn(UUID playerUUID) {
        return pendingRespawn != null && pendingRespawn.equals(playerUUID);
    }

    /**
     * Only the pending player can complete; a maze solved by anyone else leaves the flag false.
     */
    public static void completeMaze(UUID playerUUID) {
        if (isPendingRespawn(playerUUID)) {
            mazeCompleted = true;
        }
    }

    public static boolean isMazeCompleted() {
        return mazeCompleted;
    }

    public static void clearPendingRespawn() {
        pendingRespawn = null;
        mazeCompleted = false;
    }
}
