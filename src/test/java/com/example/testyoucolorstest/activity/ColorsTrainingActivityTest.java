/*
 * Exercises the colours training in its fixed ten-step mode and in its endless loop mode. begin()
 * stores the type and the random flag, builds and starts the activity, and waits for running.
 * answer() reuses the colours test's mapping from ink to button, so a wrong answer presses the
 * next colour's button. Each test then checks the step text, the feedback images, and the arrays
 * and percentage handed to the results screen.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.openStorage;
import static com.example.testyoucolorstest.Screens.settings;
import static com.example.testyoucolorstest.Screens.started;
import static com.example.testyoucolorstest.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class ColorsTrainingActivityTest {

    @Before
    public void start() {
        openStorage();
    }

    private static ColorsTrainingActivity begin(int type, boolean random) {
        // commit() writes synchronously, so test_name and random are stored before the activity is
        // built on the next line.
        settings().edit().putInt("test_name", type).putBoolean("random", random).commit();
        ColorsTrainingActivity training = Robolectric.buildActivity(ColorsTrainingActivity.class).setup().get();
        training.startButton.performClick();
        waitUntil(() -> training.running);
        return training;
    }

    private static void answer(ColorsTrainingActivity training, boolean wrong) {
        training.findViewById(ColorsTestActivityTest.answer(training.colorText.getCurrentTextColor(), wrong)).performClick();
    }

    @Test
    public void aTrainingWithFixedStimuliRunsToItsEnd() {
        ColorsTrainingActivity training = begin(R.string.colors_test_type_training, false);
        // The fixed training counts steps out of 10, starting at 1/10.
        assertEquals("1/10", training.stepText.getText().toString());
        // Waits for the stopwatch to show text before the first answer.
        waitUntil(() -> training.stopwatchText.getText().length() > 0);

        answer(training, true);
        assertEquals(View.VISIBLE, training.falseImage.getVisibility());
        // After 200 ms of main-looper time the false image must be hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, training.falseImage.getVisibility());
        answer(training, false);
        assertEquals(View.VISIBLE, training.trueImage.getVisibility());
        answer(training, false);
        answer(training, false);

        // These four answers end this run, the first of them wrong. The results are therefore
        // false then three trues, and 3 of 4 correct gives the 75.00 below.
        Intent results = started(ResultsActivity.class);
        assertArrayEquals(new boolean[] {false, true, true, true}, results.getBooleanArrayExtra("results"));
        // With random off, the consistent flags come out true only for the first stimulus.
        assertArrayEquals(new boolean[] {true, false, false, false}, results.getBooleanArrayExtra("consistent"));
        assertEquals(4, results.getFloatArrayExtra("times").length);
        assertEquals("75.00", settings().getString("percent_correct", null));
    }

    @Test
    public void aLoopTrainingRunsUntilFinish() {
        // Loop training is started with random stimuli on.
        ColorsTrainingActivity training = begin(R.string.colors_test_type_loop_training, true);
        answer(training, false);
        answer(training, false);
        // After two answers the counter reads 3/ followed by the without_end string instead of a
        // total.
        assertEquals("3/" + training.getString(R.string.without_end), training.stepText.getText().toString());
        // Finishing ends the loop, so the results hold only the two answers given.
        training.findViewById(R.id.finishButton).performClick();

        Intent results = started(ResultsActivity.class);
        assertArrayEquals(new boolean[] {true, true}, results.getBooleanArrayExtra("results"));
        assertEquals(2, results.getFloatArrayExtra("times").length);
    }
}
