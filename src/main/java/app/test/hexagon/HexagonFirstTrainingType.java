/*
 * Defines a fixed, hand-written ten-step first training for the hexagon test: each table has one
 * entry or row per step, with two, then three, then four active slots per row.
 */
package app.test.hexagon;

import core.test.TestType;

import pl.testyou.mind.R;

/**
 * Test type: first training.<br/>
 */
public class HexagonFirstTrainingType extends TestType {

    /**
     * Default constructor.
     */
    public HexagonFirstTrainingType() {
        super(R.string.hexagon_test_type_first_training, R.drawable.hexagon_gray);
        // The ten times are 700, 500, 400, 300, then 700, 500, 400 twice, one per row of the
        // tables below.
        stimulusTimes = new int[]{
                700,
                500,
                400,
                300,
                700,
                500,
                400,
                700,
                500,
                400,
        };

        // -200 marks an unused slot
        positions = new int[][]{
                {0, 6, -200, -200,},
                {1, 4, -200, -200,},
                {0, 1, -200, -200,},

                {3, 4, -200, -200,},
                {0, 1, 5, -200,},
                {1, 2, 6, -200,},
                {0, 4, 3, -200,},

                {0, 1, 4, 6},
                {1, 2, 3, 5},
                {0, 1, 3, 6},
        };
        // Symbol values run from 0 to 9 and position values from 0 to 6; the -200 slots sit in the
        // same columns as in positions.
        symbols = new int[][]{
                {0, 2, -200, -200,},
                {2, 5, -200, -200,},
                {8, 6, -200, -200,},
                {7, 9, -200, -200,},
                {1, 0, 2, -200,},
                {3, 4, 5, -200,},
                {9, 8, 7, -200,},
                {4, 1, 2, 3},
                {5, 7, 3, 9},
                {0, 9, 8, 3},
        };
        // Each target is below its row's count of active slots: the two-slot rows use 0, the
        // three-slot rows 0, 1 and 2, and the last row targets 3, the fourth of its four slots.
        targets = new int[]{0, 0, 0, 0, 0, 1, 2, 1, 0, 3};
        // All offsets here are 0; only the -200 layout varies, matching the position and symbol
        // tables row for row.
        offsetsX = new int[][]{
                {0, 0, -200, -200,},
                {0, 0, -200, -200,},
                {0, 0, -200, -200,},
                {0, 0, -200, -200,},

                {0, 0, 0, -200,},
                {0, 0, 0, -200,},
                {0, 0, 0, -200,},

                {0, 0, 0, 0},
                {0, 0, 0, 0},
                {0, 0, 0, 0},
        };
        // Kept in the same shape as offsetsX, so every table has matching unused slots.
        offsetsY = new int[][]{
                {0, 0, -200, -200,},
                {0, 0, -200, -200,},
                {0, 0, -200, -200,},
                {0, 0, -200, -200,},

                {0, 0, 0, -200,},
                {0, 0, 0, -200,},
                {0, 0, 0, -200,},

                {0, 0, 0, 0},
                {0, 0, 0, 0},
                {0, 0, 0, 0},
        };
    }
}
