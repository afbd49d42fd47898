package generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.test.hexagon.HexagonChallengeType;
import app.test.hexagon.TrainingTest;

import core.test.TestType;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class HexagonGeneratorTest {

    /** Blocks of steps rows, counts from minCount to maxCount, the same in every table. */
    private static void checkTables(TestType type, int minCount, int maxCount, int steps) {
        int rows = (maxCount - minCount + 1) * steps;
        int[][][] tables = {type.positions, type.symbols,
                type.offsetsX, type.offsetsY};
        int[][] ranges = {{0, 6}, {0, 9}, {-100, 100}, {-100, 100}};
        assertEquals(rows, type.targets.length);
        assertEquals(rows, type.stimulusTimes.length);
        for (int t = 0; t < tables.length; t++) {
            assertEquals(rows, tables[t].length);
            for (int row = 0; row < rows; row++) {
                int count = minCount + row / steps;
                assertEquals(maxCount, tables[t][row].length);
                Set<Integer> values = new HashSet<>();
                for (int i = 0; i < maxCount; i++) {
                    int value = tables[t][row][i];
                    if (i >= count) {
                        assertEquals(-200, value);
                    } else {
                        assertTrue(value >= ranges[t][0] && value <= ranges[t][1]);
                        // cells and digits are not repeated within a step
                        assertTrue(values.add(value) || t >= 2);
                    }
                }
                assertEquals(count, type.getStepLengths()[row]);
                assertTrue(type.targets[row] >= 0 && type.targets[row] < count);
            }
        }
    }

    @Test
    public void theChallengeHasSixBlocksOfEightSteps() {
        for (int draw = 0; draw < 20; draw++) {
            HexagonChallengeType challenge = new HexagonChallengeType();
            checkTables(challenge, 2, 7, 8);
            int[] block = {700, 700, 567, 567, 434, 434, 300, 300};
            for (int row = 0; row < 48; row++) {
                assertEquals(block[row % 8], challenge.stimulusTimes[row]);
            }
        }
    }

    @Test
    public void aTrainingTestHasOneBlockOfItsElementsShownForItsTime() {
        for (int draw = 0; draw < 20; draw++) {
            TrainingTest training = new TrainingTest(7, 5, 400);
            checkTables(training, 7, 7, 5);
            assertArrayEquals(new int[] {400, 400, 400, 400, 400}, training.stimulusTimes);
        }
    }
}
