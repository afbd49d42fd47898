/*
 * Exercises the hexagon screen in four modes, picked by the test_name preference that open()
 * stores along with the user name. tap() waits until a round is running and accepting clicks,
 * checks that hexView shows the target symbol, and clicks the button at the cell of either the
 * target or the next digit. The tests check the arrays sent to the results screen, the saved
 * HEX_DATA row and the challenge's per-player scores. The last test checks that the trial
 * generator can produce cell zero and digit zero.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.app;
import static com.example.testyoucolorstest.Screens.next;
import static com.example.testyoucolorstest.Screens.openStorage;
import static com.example.testyoucolorstest.Screens.settings;
import static com.example.testyoucolorstest.Screens.started;
import static com.example.testyoucolorstest.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.jjoe64.graphview.series.DataPoint;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class HexagonTrainingActivityTest {

    @Before
    public void start() {
        openStorage();
    }

    /**
     * intent is null for modes that need no extras; the challenge passes the players' names in it.
     */
    private static HexagonTrainingActivity open(int type, Intent intent) {
        settings().edit().putInt("test_name", type).putString("user_name", "Ann").commit();
        return Robolectric.buildActivity(HexagonTrainingActivity.class, intent).setup().get();
    }

    /** Taps, once the digits show, the cell of the target digit or of another digit. */
    private static void tap(HexagonTrainingActivity hexagon, boolean right) {
        waitUntil(() -> hexagon.running && hexagon.acceptingClicks);
        // symbols[targetIndex] is the digit to find, and hexView must show exactly that digit.
        assertEquals(String.valueOf(hexagon.symbols[hexagon.targetIndex]), hexagon.hexView.getText().toString());
        // A wrong tap takes the next index modulo elementCount, so with 3 elements target 1 gives
        // 2 and target 2 wraps to 0. That index differs from the target whenever elementCount is
        // above 1.
        int digit = right ? hexagon.targetIndex : (hexagon.targetIndex + 1) % hexagon.elementCount;
        // positions maps each digit index to the index of the hex button that shows it.
        hexagon.hexButtons[hexagon.positions[digit]].performClick();
    }

    @Test
    public void theFirstTrainingIsPlayedFromTheTapOnHexView() {
        HexagonTrainingActivity hexagon = open(R.string.hexagon_test_type_first_training, null);
        assertEquals("1/10", hexagon.stepView.getText().toString());
        // The round starts with a tap on hexView.
        hexagon.hexView.performClick();
        tap(hexagon, true);
        tap(hexagon, false);
        for (int step = 1; step < 10; step++) {
            tap(hexagon, true);
        }

        Intent results = started(ResultsActivity.class);
        // Element counts grow with the steps, four of length 2, then three of 3, then three of 4.
        // The single wrong tap is the one false in results and the number_of_errors of 1.
        assertArrayEquals(new int[] {2, 2, 2, 2, 3, 3, 3, 4, 4, 4}, results.getIntArrayExtra("lengths"));
        assertArrayEquals(new boolean[] {true, false, true, true, true, true, true, true, true, true},
                results.getBooleanArrayExtra("results"));
        assertEquals(10, results.getFloatArrayExtra("times").length);
        assertEquals("1", settings().getString("number_of_errors", null));
    }

    @Test
    public void theHexagonTestSavesARow() {
        HexagonTrainingActivity hexagon = open(R.string.hexagon_test_type_test, null);
        // The test mode hides the finish button from the start.
        assertEquals(View.INVISIBLE, hexagon.finishButton.getVisibility());
        hexagon.hexView.performClick();
        for (int step = 0; step < 54; step++) {
            tap(hexagon, true);
        }

        assertEquals(54, started(ResultsActivity.class).getIntArrayExtra("lengths").length);
        Cursor row = app().getStorage().getReadableDatabase().rawQuery("SELECT NAME, SUMMARY, RESULTS FROM HEX_DATA", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Ann", row.getString(0));
        // SUMMARY holds nine ;-separated fields, and RESULTS holds one per step, 54 here.
        assertEquals(9, row.getString(1).split(";").length);
        assertEquals(54, row.getString(2).split(";").length);
        row.close();
    }

    @Test
    public void inTheChallengeEachPlayerPlaysUntilAWrongTap() {
        Intent players = new Intent().putExtra("players_names", new String[] {"Ann", "Bob"});
        HexagonTrainingActivity hexagon = open(R.string.hexagon_test_type_challenge, players);
        // For each player in turn: the name is shown, the player confirms, then taps hexView. Ann
        // makes one right tap before a wrong one and Bob is wrong at once, which gives steps {1,
        // 0}.
        for (String player : new String[] {"Ann", "Bob"}) {
            assertEquals(player, hexagon.nextPlayerText.getText().toString());
            hexagon.findViewById(R.id.nextPlayerButton).performClick();
            hexagon.hexView.performClick();
            if (player.equals("Ann")) {
                tap(hexagon, true);
            }
            tap(hexagon, false);
        }

        ChallengeResultsActivity scores = next(ChallengeResultsActivity.class);
        assertArrayEquals(new int[] {1, 0}, scores.playerSteps);
        // Bars sit at x 1 and 2, and those integer labels are the player names in order.
        assertEquals("Ann", scores.graph.getGridLabelRenderer().getLabelFormatter().formatLabel(1, true));
        assertEquals("Bob", scores.graph.getGridLabelRenderer().getLabelFormatter().formatLabel(2, true));
        // Ann's bar, at x 1 with the top score of 1, is drawn gold.
        assertEquals(scores.getResources().getColor(R.color.gold),
                scores.series.getValueDependentColor().get(new DataPoint(1, 1)));
    }

    @Test
    public void theLoopTrainingDrawsCellZeroAndDigitZeroToo() {
        HexagonTrainingActivity hexagon = open(R.string.hexagon_test_type_loop_training, null);
        // A seeded Random makes the 200 generated trials the same on every run.
        hexagon.random = new Random(1);
        boolean cellZero = false;
        boolean digitZero = false;
        for (int trial = 0; trial < 200; trial++) {
            // generateTrial is called directly, with no clicks, to sample many layouts quickly.
            hexagon.generateTrial();
            for (int i = 0; i < hexagon.elementCount; i++) {
                // Cell zero only counts on trials with fewer than 7 elements.
                cellZero |= hexagon.elementCount < 7 && hexagon.positions[i] == 0;
                digitZero |= hexagon.symbols[i] == 0;
            }
        }
        assertTrue(cellZero);
        assertTrue(digitZero);
    }
}
