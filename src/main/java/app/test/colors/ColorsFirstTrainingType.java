package app.test.colors;

import core.test.TestType;

import pl.testyou.mind.R;

/**
 * Test type: first training.<br/>
 */
public class ColorsFirstTrainingType extends TestType {

    /**
     * Default constructor.
     */
    public ColorsFirstTrainingType() {
        // Sets only title and icon; no step tables are assigned.
        super(R.string.colors_test_type_first_training, R.drawable.colors_icon);
    }
}
