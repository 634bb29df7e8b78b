package g10per.soul_path.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A perfect maze on a size x size grid, carved from the seed through the odd cells by a randomised
 * depth-first search, so the outer ring stays wall and every odd cell is joined to (1,1).
 */
public class MazeGenerator {
    private final int size;
    private final boolean[][] walls;
    private final Random random;

    public MazeGenerator(int size, long seed) {
        this.size = size;
        this.walls = new boolean[size][size];
        this.random = new Random(seed);
        for (boolean[] row : walls) {
            Arrays.fill(row, true);
        }
        // Needs size of at least 3; below that the start cell is not inside the wall ring.
        carve(1, 1);
    }

    private void carve(int x, int y) {
        walls[y][x] = false;
        List<int[]> directions = Arrays.asList(new int[] {0, -1}, new int[] {1, 0}, new int[] {0, 1}, new int[] {-1, 0});
        // Shuffling with the seeded Random is what makes one seed give one maze.
        Collections.shuffle(directions, random);
        for (int[] direction : directions) {
            int nextX = x + direction[0] * 2;
            int nextY = y + direction[1] * 2;
            if (nextX > 0 && nextY > 0 && nextX < size - 1 && nextY < size - 1 && walls[nextY][nextX]) {
                walls[y + direction[1]][x + direction[0]] = false;
                // Recursion nests up to once per odd cell, 100 deep at size 21.
                carve(nextX, nextY);
            }
        }
    }

    /**
     * Cells outside the grid count as wall.
     */
    public boolean isWall(int x, int y) {
        return x < 0 || y < 0 || x >= size || y >= size || walls[y][x];
    }
}
