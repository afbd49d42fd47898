package app.test.colors;

import core.test.TestType;

import pl.testyou.mind.R;

/**
 * Test type: training.<br/>
 */
public class ColorsTrainingType extends TestType {

    /**
     * Default constructor.
     */
    public ColorsTrainingType() {
        // Title and icon only; no step tables are set here.
        super(R.string.colors_test_type_training, R.drawable.colors_icon);
    }
}
