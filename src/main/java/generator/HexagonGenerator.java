package generator;

import java.util.Random;

/**
 * Draws the step tables of the generated hexagon types. A table holds one block of steps for each
 * count from minCount to maxCount; every row of a block has that many real values and is padded
 * with -200 to maxCount, so the tables of one type agree row for row.
 */
public class HexagonGenerator {
    private static final Random random = new Random();

    /**
     * Values 0 to range - 1, none repeated within a row, in blocks of 2 to 7 values: the counts of
     * cells the hexagon can show.
     */
    public static int[][] generateValues(int range, int steps) {
        return generateValues(0, range, 2, 7, steps);
    }

    /**
     * Values from min up to max (exclusive), none repeated within a row.
     */
    public static int[][] generateValues(int min, int max, int minCount, int maxCount, int steps) {
        int[][] table = new int[(maxCount - minCount + 1) * steps][maxCount];
        for (int row = 0; row < table.length; row++) {
            int count = minCount + row / steps;
            for (int i = 0; i < maxCount; i++) {
                int value = -200;
                if (i < count) {
                    do {
                        value = min + random.nextInt(max - min);
                    } while (contains(table[row], i, value));
                }
                table[row][i] = value;
            }
        }
        return table;
    }

    /**
     * The target index of each step, below that step's count.
     */
    public static int[] generateTargets(int minCount, int maxCount, int steps) {
        int[] targets = new int[(maxCount - minCount + 1) * steps];
        for (int row = 0; row < targets.length; row++) {
            targets[row] = random.nextInt(minCount + row / steps);
        }
        return targets;
    }

    /**
     * Each time repeated repeats times in every block, so a block has times.length * repeats steps.
     */
    public static int[] generateStimulusTimes(int[] times, int repeats, int minCount, int maxCount) {
        int[] result = new int[(maxCount - minCount + 1) * times.length * repeats];
        for (int i = 0; i < result.length; i++) {
            result[i] = times[i / repeats % times.length];
        }
        return result;
    }

    /**
     * Whether value is among the first count entries of row.
     */
    private static boolean contains(int[] row, int count, int value) {
        for (int i = 0; i < count; i++) {
            if (row[i] == value) return true;
        }
        return false;
    }
}
