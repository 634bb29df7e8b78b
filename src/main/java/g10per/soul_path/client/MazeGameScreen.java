/*
 * Runs a maze minigame steered by the mouse on a screen that does not pause the game. The player's
 * square starts at grid cell (1,1) and must reach the pulsing target at cell (19,19) without
 * touching a wall. All game logic runs inside render once per frame: layout, drawing, then start,
 * movement, collision and win checks, so frame rate sets game speed. Touching a wall costs one of
 * three lives and sends the player back to the start, and losing the last life generates a new
 * maze. Winning notifies SoulPathClient, then after 1.5 seconds asks the local player to respawn
 * and closes the screen.
 */
package g10per.soul_path.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class MazeGameScreen extends Screen {
    /**
     * The grid is MAZE_SIZE by MAZE_SIZE cells; the start and the target sit one cell in from
     * opposite corners, at indices 1 and MAZE_SIZE - 2.
     */
    private static final int MAZE_SIZE = 21;
    private static final float PLAYER_SIZE = 5.0F;
    private static final float MOVE_SPEED = 3.0F;
    private static final int MAX_LIVES = 3;
    private final UUID playerUUID;
    private MazeGenerator maze;
    /**
     * Pixel width of one grid cell, set by calculateCellSize; player and target positions are
     * pixels relative to the maze's top-left corner, not to the screen.
     */
    private int cellSize;
    private float playerX, playerY;
    private int targetX, targetY;
    private boolean gameWon;
    private boolean isStarted;
    private long winTime;
    /**
     * Screen position of the maze's top-left corner, added to every maze-relative coordinate when
     * drawing.
     */
    private int mazeLeft, mazeTop;
    private int lives;
    /**
     * Recent player positions, oldest first, capped at MAX_TRAIL_LENGTH and drawn as a fading
     * path.
     */
    private final List<TrailPoint> trail = new ArrayList<>();
    private static final int MAX_TRAIL_LENGTH = 30;

    public MazeGameScreen(UUID playerUUID) {
        super(Component.translatable("screen.soul_path.title"));
        this.playerUUID = playerUUID;
        // The current time in milliseconds is passed as the second argument, so each construction
        // gets a different value.
        this.maze = new MazeGenerator(MAZE_SIZE, System.currentTimeMillis());
        this.gameWon = false;
        this.isStarted = false;
        this.lives = MAX_LIVES;
        resetGame();
    }

    /**
     * With 16 px cells the player starts at (24, 24), the centre of cell (1,1), and the target is
     * at (312, 312), the centre of cell (19,19); clearing isStarted means the cursor must touch
     * the square again before it moves.
     */
    private void resetGame() {
        playerX = 1 * cellSize + cellSize / 2.0F;
        playerY = 1 * cellSize + cellSize / 2.0F;
        targetX = (MAZE_SIZE - 2) * cellSize + cellSize / 2;
        targetY = (MAZE_SIZE - 2) * cellSize + cellSize / 2;
        isStarted = false;
        trail.clear();
    }

    @Override
    protected void init() {
        if (this.minecraft != null && this.minecraft.gameRenderer != null) {
            // Turns off any active post-processing effect so the maze is drawn without it.
            this.minecraft.gameRenderer.shutdownEffect();
        }
        // Order matters here: the maze position and the reset both read cellSize.
        calculateCellSize();
        calculateMazePosition();
        resetGame();
    }

    private void calculateCellSize() {
        int availableWidth = this.width - 80;
        int availableHeight = this.height - 140;
        // Example: an 854x480 screen leaves 774x340, and 340 / 21 = 16 by integer division, which
        // is inside the 12..28 clamp, so cells are 16 px.
        cellSize = Math.min(availableWidth, availableHeight) / MAZE_SIZE;
        cellSize = Mth.clamp(cellSize, 12, 28);
    }

    private void calculateMazePosition() {
        // Centres the maze: at 854x480 with 16 px cells the maze is 336 px wide, giving mazeLeft
        // 259 and mazeTop 72.
        mazeLeft = (this.width - MAZE_SIZE * cellSize) / 2;
        mazeTop = (this.height - MAZE_SIZE * cellSize) / 2;
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Sobrescrito para retornar vazio. Isso remove o efeito de blur.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(graphics, mouseX, mouseY, partialTicks);

        // Recomputed every frame so the maze stays centred on the current width and height.
        calculateMazePosition();

        // Fundo principal
        graphics.fill(mazeLeft, mazeTop, mazeLeft + MAZE_SIZE * cellSize,
                    mazeTop + MAZE_SIZE * cellSize, 0xFF0F1020);

        // Bordas
        graphics.fill(mazeLeft - 1, mazeTop - 1, mazeLeft + MAZE_SIZE * cellSize + 1,
                    mazeTop, 0xFF3A3A5A);
        graphics.fill(mazeLeft - 1, mazeTop + MAZE_SIZE * cellSize,
                    mazeLeft + MAZE_SIZE * cellSize + 1, mazeTop + MAZE_SIZE * cellSize + 1, 0xFF3A3A5A);
        graphics.fill(mazeLeft - 1, mazeTop, mazeLeft,
                    mazeTop + MAZE_SIZE * cellSize, 0xFF3A3A5A);
        graphics.fill(mazeLeft + MAZE_SIZE * cellSize, mazeTop,
                    mazeLeft + MAZE_SIZE * cellSize + 1, mazeTop + MAZE_SIZE * cellSize, 0xFF3A3A5A);

        // Paredes do labirinto
        for (int y = 0; y < MAZE_SIZE; y++) {
            for (int x = 0; x < MAZE_SIZE; x++) {
                if (maze.isWall(x, y)) {
                    int blockX = mazeLeft + x * cellSize;
                    int blockY = mazeTop + y * cellSize;
                    graphics.fill(blockX, blockY, blockX + cellSize, blockY + cellSize, 0xFF2D2D4D);
                }
            }
        }

        // Trilha
        for (int i = 0; i < trail.size(); i++) {
            TrailPoint point = trail.get(i);
            // Alpha grows with the index, so older points fade: with 30 points the oldest is fully
            // transparent and the newest reaches about 0.58, shifted into the top byte over the
            // green 0x4ADE80.
            float alpha = (float) i / trail.size() * 0.6F;
            int trailColor = ((int)(255 * alpha) << 24) | 0x4ADE80;
            graphics.fill(mazeLeft + (int) point.x - 2, mazeTop + (int) point.y - 2,
                        mazeLeft + (int) point.x + 2, mazeTop + (int) point.y + 2, trailColor);
        }

        // Alvo pulsante
        float pulse = (float) Math.sin(System.currentTimeMillis() / 200.0) * 0.3F + 0.7F;
        int targetRadius = Math.max(3, cellSize / 4);
        int tx = mazeLeft + targetX;
        int ty = mazeTop + targetY;

        int glowColor = 0x44000000 | ((int)(255 * pulse) << 16) | ((int)(100 * pulse) << 8);
        graphics.fill(tx - targetRadius - 3, ty - targetRadius - 3,
                    tx + targetRadius + 3, ty + targetRadius + 3, glowColor);

        int targetColor = 0xFF000000 | ((int)(255 * pulse) << 16) | ((int)(140 * pulse) << 8);
        graphics.fill(tx - targetRadius, ty - targetRadius,
                    tx + targetRadius, ty + targetRadius, targetColor);

        // Jogador
        int px = mazeLeft + (int) playerX;
        int py = mazeTop + (int) playerY;
        // PLAYER_SIZE / 2 truncates to 2, so the drawn radius is 3 (a 6 px square plus a 1 px
        // outline), while collisions use a 2.5 px radius.
        int playerRadius = Math.max(3, (int)(PLAYER_SIZE / 2));

        graphics.fill(px - playerRadius - 1, py - playerRadius - 1,
                    px + playerRadius + 1, py + playerRadius + 1, 0xFF2A9D5F);
        graphics.fill(px - playerRadius, py - playerRadius,
                    px + playerRadius, py + playerRadius, 0xFF4ADE80);

        // Vidas
        graphics.drawString(this.font, Component.translatable("screen.soul_path.lives"), mazeLeft, mazeTop - 25, 0xFFFFFF);
        // One square per life slot: red for lives left, grey for lives lost.
        for (int i = 0; i < MAX_LIVES; i++) {
            int heartX = mazeLeft + 35 + i * 16;
            int heartY = mazeTop - 27;
            int heartColor = i < lives ? 0xFFFF5555 : 0xFF444444;
            graphics.fill(heartX, heartY, heartX + 12, heartY + 12, heartColor);
        }

        // Textos
        graphics.drawCenteredString(this.font, Component.translatable("screen.soul_path.goal").getString(), this.width / 2, mazeTop - 45, 0xFFFFFF);
        if (!isStarted && !gameWon) {
            graphics.drawCenteredString(this.font, Component.translatable("screen.soul_path.start").getString(), this.width / 2, mazeTop - 25, 0xAAAAAA);
        } else if (isStarted && !gameWon) {
            graphics.drawCenteredString(this.font, Component.translatable("screen.soul_path.warning").getString(), this.width / 2, mazeTop - 25, 0xFFAA55);
        }

        // Controles do jogador
        if (!gameWon) {
            // The cursor is clamped to the maze area, so a cursor outside it still pulls the
            // player toward the nearest edge.
            float relMouseX = Mth.clamp(mouseX - mazeLeft, 0, MAZE_SIZE * cellSize);
            float relMouseY = Mth.clamp(mouseY - mazeTop, 0, MAZE_SIZE * cellSize);

            if (!isStarted) {
                float startDx = relMouseX - playerX;
                float startDy = relMouseY - playerY;
                // Movement only begins once the cursor comes within 10 px of the player's centre.
                if (Math.sqrt(startDx * startDx + startDy * startDy) < 10) {
                    isStarted = true;
                }
            } else {
                // Lógica de movimentação
                if (trail.size() >= MAX_TRAIL_LENGTH) trail.remove(0);
                trail.add(new TrailPoint(playerX, playerY));

                float dx = relMouseX - playerX;
                float dy = relMouseY - playerY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);

                if (distance > 0.1F) {
                    // Steps toward the cursor, capped at MOVE_SPEED px per frame: a cursor 4 px to
                    // the right gives a 3 px step, and one 2 px away gives a 2 px step that lands
                    // on it; within 0.1 px nothing moves.
                    float moveX = (dx / distance) * Math.min(MOVE_SPEED, distance);
                    float moveY = (dy / distance) * Math.min(MOVE_SPEED, distance);

                    // Each axis is tested separately from the current position; a hit on either
                    // one counts as touching a wall, and the move is not applied.
                    boolean collision = checkCollision(playerX + moveX, playerY)
                                    || checkCollision(playerX, playerY + moveY);

                    if (!collision) {
                        playerX += moveX;
                        playerY += moveY;
                    } else {
                        lives--;
                        // On the last life a new maze replaces the old one and lives refill; in
                        // every case the player goes back to the start and must touch the square
                        // again.
                        if (lives <= 0) {
                            maze = new MazeGenerator(MAZE_SIZE, System.currentTimeMillis());
                            lives = MAX_LIVES;
                        }
                        resetGame();
                    }
                }
            }

            float goalDx = targetX - playerX;
            float goalDy = targetY - playerY;
            // The player wins within 7.5 px of the target centre; gameWon then skips this whole
            // branch, so movement stops and completeMaze is called only once.
            if (Math.sqrt(goalDx * goalDx + goalDy * goalDy) < 7.5) {
                gameWon = true;
                winTime = System.currentTimeMillis();
                SoulPathClient.completeMaze(playerUUID);
            }
        } else {
            // The victory text shows for 1.5 s, then the respawn request passes through
            // LocalPlayer.respawn, where LocalPlayerMixin's check runs first, and the screen
            // closes.
            if (System.currentTimeMillis() - winTime > 1500) {
                Minecraft mc = Minecraft.getInstance();
                
                // Solicita o respawn antes de fechar a tela
                if (mc.player != null) {
                    mc.player.respawn();
                }
                
                this.minecraft.setScreen(null);
            } else {
                graphics.drawCenteredString(this.font, "§a" + Component.translatable("screen.soul_path.victory").getString(),
                                         this.width / 2, mazeTop + MAZE_SIZE * cellSize + 30, 0x4ADE80);
            }
        }

        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Treats the player as a circle of radius 2.5 px at (x, y) and tests it against each wall cell
     * in the 3x3 block around its cell, using the nearest point of each wall square. With 16 px
     * cells, a wall spanning x 0..16 is 8 px from x = 24 (no hit) but 2 px from x = 18 (hit).
     */
    private boolean checkCollision(float x, float y) {
        // Verifica as paredes nas células vizinhas
        int cellX = (int)(x / cellSize);
        int cellY = (int)(y / cellSize);

        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int checkX = cellX + dx;
                int checkY = cellY + dy;
                if (maze.isWall(checkX, checkY)) {
                    float wallX = checkX * cellSize;
                    float wallY = checkY * cellSize;

                    float closestX = Mth.clamp(x, wallX, wallX + cellSize);
                    float closestY = Mth.clamp(y, wallY, wallY + cellSize);
                    float distX = x - closestX;
                    float distY = y - closestY;

                    if (Math.sqrt(distX * distX + distY * distY) < PLAYER_SIZE / 2.0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Consumes every key without calling super, so the base Screen key handling, including
        // closing on Escape, does not run.
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks are swallowed as well; steering uses only the cursor position.
        return true;
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        super.resize(minecraft, width, height);
        // Refits the cell size and maze position to the new window dimensions.
        calculateCellSize();
        calculateMazePosition();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running underneath the screen in single player.
        return false;
    }

    private static class TrailPoint {
        float x, y;

        TrailPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
