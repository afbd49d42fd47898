package app.test.colors;

import core.test.TestType;

import pl.testyou.mind.R;

/**
 * Test type: test.<br/>
 */
public class ColorsTestType extends TestType {

    /**
     * Default constructor.
     */
    public ColorsTestType() {
        // Only title and icon; step tables stay as TestType leaves them.
        super(R.string.colors_test_type_test, R.drawable.colors_icon);
    }
}
