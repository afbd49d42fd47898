package app.test.hexagon;

import core.test.TestType;

import pl.testyou.mind.R;

/**
 * Test type: loop training.<br/>
 */
public class HexagonLoopTrainingType extends TestType {

    /**
     * Default constructor.
     */
    public HexagonLoopTrainingType() {
        super(R.string.hexagon_test_type_loop_training, R.drawable.hexagon_gray);
        // Only stimulus times are set: ten values rising from 100 to 1000 in steps of 100; no
        // step tables are assigned.
        stimulusTimes = new int[]{
                100,
                200,
                300,
                400,
                500,
                600,
                700,
                800,
                900,
                1000
        };
    }
}
