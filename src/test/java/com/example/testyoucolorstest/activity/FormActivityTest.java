/*
 * Exercises the profile form. The next button shows only while name, age, gender and education are
 * all set. Pressing it saves the four values to preferences and opens the screen that matches the
 * stored test_name. fill() is shared with ColorsTestActivityTest, which uses it to get past the
 * form.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.openStorage;
import static com.example.testyoucolorstest.Screens.settings;
import static com.example.testyoucolorstest.Screens.started;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

    @Before
    public void start() {
        openStorage();
    }

    /**
     * Sets all four answers and returns the same form, so callers can chain a click on
     * nextButtonSmall.
     */
    static FormActivity fill(FormActivity form) {
        form.userEdit.setText("Ann");
        form.ageEdit.setText("30");
        form.femaleButton.performClick();
        form.higherButton.performClick();
        return form;
    }

    @Test
    public void theNextButtonShowsOnlyWhenAllFourAnswersAreGiven() {
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        form.userEdit.setText("Ann");
        form.ageEdit.setText("30");
        form.femaleButton.performClick();
        // With name, age and gender set but no education, the button is still hidden.
        assertEquals(View.INVISIBLE, form.nextButtonSmall.getVisibility());
        form.higherButton.performClick();
        assertEquals(View.VISIBLE, form.nextButtonSmall.getVisibility());
        // Clearing the name after all four were given hides the button again, so visibility tracks
        // later edits too.
        form.userEdit.setText("");
        assertEquals(View.INVISIBLE, form.nextButtonSmall.getVisibility());
    }

    @Test
    public void aFilledFormSavesTheProfileAndOpensTheStoredTest() {
        // The next screen follows test_name: the hexagon test type opens HexagonTrainingActivity,
        // and the colours test type opens ColorsTestActivity.
        settings().edit().putInt("test_name", R.string.hexagon_test_type_test).commit();
        fill(Robolectric.buildActivity(FormActivity.class).setup().get()).nextButtonSmall.performClick();
        started(HexagonTrainingActivity.class);
        assertEquals("Ann", settings().getString("user_name", null));
        assertEquals("30", settings().getString("age", null));
        // The female button is stored as the single letter F.
        assertEquals("F", settings().getString("gender", null));
        assertEquals("higher", settings().getString("education", null));

        settings().edit().putInt("test_name", R.string.colors_test_type_test).commit();
        fill(Robolectric.buildActivity(FormActivity.class).setup().get()).nextButtonSmall.performClick();
        started(ColorsTestActivity.class);
    }
}
