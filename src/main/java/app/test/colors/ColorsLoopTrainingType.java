package app.test.colors;

import core.test.TestType;

import pl.testyou.mind.R;

/**
 * Test type: loop training.<br/>
 */
public class ColorsLoopTrainingType extends TestType {

    /**
     * Default constructor.
     */
    public ColorsLoopTrainingType() {
        // Sets title and icon only, assigning none of the step tables.
        super(R.string.colors_test_type_loop_training, R.drawable.colors_icon);
    }
}
