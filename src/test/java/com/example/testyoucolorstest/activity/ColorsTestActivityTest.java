/*
 * Exercises the colours test under Robolectric. The first test goes from the menu's tenth list
 * entry through the filled form into the test. It answers 160 stimuli with every tenth answer
 * wrong, then checks what reaches the results screen, the preferences and the COLORS_DATA table.
 * The second test checks that a pause during the start countdown adds nothing to the first answer
 * time. Both use answer() to turn the ink colour on screen into the button to press, and both rely
 * on the shared Screens helpers to navigate and wait.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.app;
import static com.example.testyoucolorstest.Screens.next;
import static com.example.testyoucolorstest.Screens.openStorage;
import static com.example.testyoucolorstest.Screens.settings;
import static com.example.testyoucolorstest.Screens.started;
import static com.example.testyoucolorstest.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class ColorsTestActivityTest {

    /** The button of the ink shown, or of the next ink when wrong. */
    static int answer(int ink, boolean wrong) {
        // The two arrays are parallel, so index i of colors is the ink of button i, and their
        // order must stay matched. A wrong answer steps to the next index modulo 4: green ink
        // (i=1) gives yellowButton (i=2), and blue (i=3) wraps round to redButton (i=0).
        int[] colors = {R.color.button_red, R.color.button_green, R.color.button_yellow, R.color.button_blue};
        int[] buttons = {R.id.redButton, R.id.greenButton, R.id.yellowButton, R.id.blueButton};
        for (int i = 0; i < colors.length; i++) {
            // Resolved colour ints are compared, so an ink that matches none of the four resources
            // falls through to the AssertionError.
            if (app().getResources().getColor(colors[i]) == ink) {
                return buttons[wrong ? (i + 1) % 4 : i];
            }
        }
        throw new AssertionError("unknown ink");
    }

    @Test
    public void aWholeTestStoresItsSummaryAndARowAndShowsTheResults() {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        ListView types = menu.get().findViewById(R.id.testTypeList);
        // Position 9 is the tenth list entry, and the test expects it to lead through FormActivity
        // into ColorsTestActivity.
        shadowOf(types).performItemClick(9);
        FormActivityTest.fill(next(FormActivity.class)).nextButtonSmall.performClick();
        ColorsTestActivity test = next(ColorsTestActivity.class);

        test.findViewById(R.id.startButton).performClick();
        // No answer is clicked until the activity reports testActive.
        waitUntil(() -> test.testActive);
        for (int i = 0; i < 160; i++) {
            // With i % 10 == 0, answers 0, 10, … 150 are wrong. That makes 16 wrong out of 160 and
            // 144 right, which is the 90.00 percent checked below. It also makes result 0 false
            // and result 1 true.
            test.findViewById(answer(test.colorText.getCurrentTextColor(), i % 10 == 0)).performClick();
        }

        Intent results = started(ResultsActivity.class);
        assertEquals(160, results.getFloatArrayExtra("times").length);
        assertEquals(160, results.getBooleanArrayExtra("consistent").length);
        assertEquals(false, results.getBooleanArrayExtra("results")[0]);
        assertEquals(true, results.getBooleanArrayExtra("results")[1]);
        assertEquals("90.00", settings().getString("percent_correct", null));

        Cursor row = app().getStorage().getReadableDatabase()
                .rawQuery("SELECT NAME, GENDER, AGE, EDUCATION, SUMMARY, RESULTS, DATE FROM COLORS_DATA", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // Joining the four profile columns checks that the values fill() typed into the form were
        // stored as name Ann, gender F, age 30 and education higher.
        assertEquals("Ann F 30 higher", row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getString(3));
        // The second ;-separated field of SUMMARY must hold the same two-decimal percentage as the
        // preference.
        assertEquals("90.00", row.getString(4).split(";")[1]);
        // RESULTS holds one ;-separated entry per answer, 160 in all, and the first entry starts
        // with the prefix i_.
        assertEquals(160, row.getString(5).split(";").length);
        assertEquals("i_", row.getString(5).substring(0, 2));
        assertNotNull(row.getString(6));
        row.close();
        // Tears down the menu activity built at the start of this test.
        menu.pause().stop().destroy();
    }

    @Test
    public void aPauseInWhichTheCountdownEndsCountsInNoAnswerTime() {
        // Storage is opened here because the activity is built directly, with no menu or form
        // before it.
        openStorage();
        ActivityController<ColorsTestActivity> controller = Robolectric.buildActivity(ColorsTestActivity.class).setup();
        ColorsTestActivity test = controller.get();
        test.findViewById(R.id.startButton).performClick();
        // Pausing right after start, then idling ten seconds of main-looper time, makes the
        // countdown end while the activity is paused.
        controller.pause();
        waitUntil(() -> test.testActive);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.resume();
        test.findViewById(answer(test.colorText.getCurrentTextColor(), false)).performClick();
        // The first time must fall in [0, 1), so the ten paused seconds were not counted as answer
        // time.
        assertTrue(test.times[0] >= 0 && test.times[0] < 1);
    }
}
