/*
 * Drives the mod end to end against the stubbed client, with one static event bus that has the
 * NeoForge client subscriber registered, the shared Minecraft instance and a fresh LocalPlayer for
 * each test. Before each test the player dies: a DeathScreen opens, the screen-init event is
 * posted and a respawn is tried. The tests expect that respawn to be held and the maze screen to
 * be open in place of the death screen. They play by rendering frames with the mouse on chosen
 * cells, read MazeGameScreen's private fields by reflection, and check the static record in
 * SoulPathClient.
 */
package g10per.soul_path;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import architectury_inject_soul_path_common_cde4704e4f7743828105532a24f917c1_fd0fb4f4256da7eca73b1e9e273552a1ffa648b39021f033e033101309753367soulpathcommon20devjar.PlatformMethods;
import g10per.soul_path.client.MazeGameScreen;
import g10per.soul_path.client.MazeGenerator;
import g10per.soul_path.client.SoulPathClient;
import g10per.soul_path.neoforge.SoulPathNeoForge;
import g10per.soul_path.neoforge.client.SoulPathNeoForgeClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the game joins it: its subscriber on an event bus, the woven LocalPlayer, the stand-in Minecraft. */
class SoulPathTest {
    /**
     * Static, so the subscriber class is registered once for the whole class and not again for
     * each test instance.
     */
    private static final IEventBus BUS = BusBuilder.builder().build();
    private final Minecraft minecraft = Minecraft.getInstance();
    private final LocalPlayer player = new LocalPlayer();

    static {
        BUS.register(SoulPathNeoForgeClient.class);
    }

    @BeforeEach
    void dieOnTheMazeScreen() {
        // SoulPathClient keeps its state in statics that outlive a test, so a mark or a solved
        // maze left by an earlier test is cleared first.
        SoulPathClient.clearPendingRespawn();
        minecraft.player = player;
        minecraft.setScreen(new DeathScreen());
        BUS.post(new ScreenEvent.Init.Post(minecraft.screen));
        // Tried right after the death; deathMarksOnlyThatPlayerAndHoldsTheRespawn expects it not
        // to have gone through.
        player.respawn();
    }

    /** Renders frames with the mouse at the centre of cell (x, y): 16 px cells from (259, 72) on 854x480. */
    private void steer(int frames, int x, int y) {
        for (int i = 0; i < frames && minecraft.screen != null; i++) {
            // Cell (1,1) puts the mouse at (283, 96), since 267 = 259 + 8 is the middle of a 16 px
            // cell; the loop stops once the screen closes, because render would otherwise be
            // called on null.
            minecraft.screen.render(new GuiGraphics(new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB)), 267 + x * 16, 80 + y * 16, 0);
        }
    }

    /**
     * Reads from whatever screen is open, so it only works while that is a MazeGameScreen.
     */
    private Object field(String name) throws Exception {
        var field = MazeGameScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(minecraft.screen);
    }

    /** Adds the way from the cell to (19,19) to the path; the maze, being perfect, has no loops. */
    private static boolean walk(MazeGenerator maze, int cell, int from, List<Integer> path) {
        // Cells are numbered row by row on the 21-wide grid: 22 is (1,1) and 418 = 19·21 + 19 is
        // (19,19). Steps of ±1 never wrap into another row, because columns 0 and 20 are wall.
        if (maze.isWall(cell % 21, cell / 21)) {
            return false;
        }
        path.add(cell);
        for (int next : new int[] {cell - 1, cell + 1, cell - 21, cell + 21}) {
            // The goal test sits inside the loop, so the goal cell is on the path before true
            // returns; skipping only the cell it came from is enough because the maze has no
            // loops.
            if (cell == 418 || next != from && walk(maze, next, cell, path)) {
                return true;
            }
        }
        // A dead end: its cell comes off the path before backtracking.
        path.remove(path.size() - 1);
        return false;
    }

    @Test
    void modLoadsWithItsMixinConfig() throws Exception {
        new SoulPathNeoForge();
        // getResourceAsStream gives null for a missing file, so a toml absent from the resources
        // fails here with a NullPointerException.
        String toml = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        assertTrue(toml.contains("modId = \"soul_path\"") && toml.contains("config = \"soul_path.mixins.json\""));
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void deathMarksOnlyThatPlayerAndHoldsTheRespawn() {
        assertTrue(SoulPathClient.isPendingRespawn(player.getUUID()));
        assertFalse(SoulPathClient.isPendingRespawn(UUID.randomUUID()));
        assertFalse(player.respawnRequested);
        assertInstanceOf(MazeGameScreen.class, minecraft.screen);
        // With the mark cleared, the same respawn call is expected to go through, so the hold
        // depends only on the mark.
        SoulPathClient.clearPendingRespawn();
        player.respawn();
        assertTrue(player.respawnRequested);
    }

    @Test
    void mazeFitsTheScreenAndStartsNearTheDot() throws Exception {
        Component.loadLanguage("soul_path");
        for (String key : List.of("title", "lives", "goal", "start", "warning", "victory")) {
            // The stub Component returns the key itself when no lang file has it, so a match means
            // the key is missing.
            assertNotEquals("screen.soul_path." + key, Component.translatable("screen.soul_path." + key).getString());
        }
        // A frame on (2,1) must not start the game; only a frame on the start cell (1,1) does.
        steer(2, 2, 1);
        assertEquals(false, field("isStarted"));
        steer(1, 1, 1);
        assertEquals(true, field("isStarted"));
        assertFalse(minecraft.screen.isPauseScreen());
        minecraft.screen.resize(minecraft, 1280, 720);
        // Same centring of a 21-cell maze as at 854x480 (16 px cells, (854 − 336)/2 = 259, (480 −
        // 336)/2 = 72): 21·27 = 567, (1280 − 567)/2 = 356 and (720 − 567)/2 = 76 with integer
        // division.
        assertEquals(List.of(27, 356, 76), List.of(field("cellSize"), field("mazeLeft"), field("mazeTop")));
    }

    @Test
    void wallsCostLivesAndTheMazeCannotBeDismissed() throws Exception {
        Object maze = field("maze");
        for (int lives : new int[] {2, 1, 3}) {
            steer(1, 1, 1);
            steer(10, 0, 0);
            // Each round starts at (1,1), then runs into the corner wall at (0,0). Lives go 3→2→1,
            // and the third loss gives 3 again with a new maze. playerX is back at 24 = 1·16 + 8,
            // the middle of cell 1.
            assertEquals(List.of(lives, 24.0F, false), List.of(field("lives"), field("playerX"), field("isStarted")));
        }
        assertNotSame(maze, field("maze"));
        // Escape (256) and a click are both reported as handled, yet the maze stays open, where
        // the stub's base Screen would close on Escape.
        assertTrue(minecraft.screen.keyPressed(256, 0, 0) && minecraft.screen.mouseClicked(0, 0, 0));
        assertInstanceOf(MazeGameScreen.class, minecraft.screen);
    }

    @Test
    void solvingTheMazeRespawnsAndTheRespawnClearsTheMark() throws Exception {
        List<Integer> path = new ArrayList<>();
        walk((MazeGenerator) field("maze"), 22, 0, path);
        for (int cell : path) {
            steer(8, cell % 21, cell / 21);
        }
        // Solving records completion while the respawn is still held.
        assertTrue(SoulPathClient.isMazeCompleted() && !player.respawnRequested);
        // The respawn is expected only after a pause, which 1600 ms covers; one more frame then
        // sends it and closes the screen.
        Thread.sleep(1600);
        steer(1, 0, 0);
        assertTrue(player.respawnRequested);
        assertNull(minecraft.screen);
        // The respawn's Clone event is expected to clear the mark.
        BUS.post(new ClientPlayerNetworkEvent.Clone(player));
        assertFalse(SoulPathClient.isPendingRespawn(player.getUUID()));
    }

    @Test
    void mazeIsWalledSolvableAndFollowsItsSeed() {
        MazeGenerator maze = new MazeGenerator(21, 7);
        int differences = 0;
        for (int i = 0; i < 21 * 21; i++) {
            int x = i % 21, y = i / 21;
            // x % 20 != 0 rules out columns 0 and 20, so only the outer ring may be wall-free
            // never.
            assertTrue(maze.isWall(x, y) || x % 20 != 0 && y % 20 != 0);
            assertEquals(maze.isWall(x, y), new MazeGenerator(21, 7).isWall(x, y));
            // The same seed must give the same grid, while seed 8 must differ in at least one
            // cell.
            differences += maze.isWall(x, y) != new MazeGenerator(21, 8).isWall(x, y) ? 1 : 0;
        }
        assertTrue(differences > 0 && walk(maze, 22, 0, new ArrayList<>()));
    }

    @Test
    void aNewDeathAsksForANewMaze() {
        SoulPathClient.completeMaze(UUID.randomUUID());
        assertFalse(SoulPathClient.isMazeCompleted());
        // The setup marked this player, so this call sets completion, and the new death that
        // follows must reset it.
        SoulPathClient.completeMaze(player.getUUID());
        SoulPathClient.setPendingRespawn(player.getUUID());
        assertFalse(SoulPathClient.isMazeCompleted());
    }
}
