/*
 * Exercises the results screen, the two graph screens and the challenge score screen. All of them
 * are fed intent extras instead of a played test. answers() supplies three times and results, with
 * the middle answer wrong. A consistent extra marks colours results and a lengths extra marks
 * hexagon results; that choice decides which rows show and which graph screen opens. assertBars
 * reads the bar heights back from a series, so a filter can be checked by which bars drop to zero.
 * Preferences seeded before setup supply summary values such as the total time and the error
 * count.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.openStorage;
import static com.example.testyoucolorstest.Screens.settings;
import static com.example.testyoucolorstest.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class ResultsAndGraphsTest {
    /**
     * TIMES and RESULTS are parallel by answer; the middle answer (time 1.0) is the wrong one.
     */
    private static final float[] TIMES = {0.5f, 1.0f, 0.8f};
    private static final boolean[] RESULTS = {true, false, true};

    @Before
    public void start() {
        openStorage();
    }

    private static Intent answers() {
        return new Intent().putExtra("times", TIMES).putExtra("results", RESULTS);
    }

    /** The heights of the bars drawn. */
    private static void assertBars(BarGraphSeries<DataPoint> series, double... heights) {
        List<Double> drawn = new ArrayList<>();
        // Reads the points with x from 0 to 10, which covers every bar in these three-answer
        // series.
        for (Iterator<DataPoint> points = series.getValues(0, 10); points.hasNext(); ) {
            drawn.add(points.next().getY());
        }
        assertEquals(heights.length, drawn.size());
        for (int i = 0; i < heights.length; i++) {
            assertEquals(heights[i], drawn.get(i), 0.001);
        }
    }

    @Test
    public void theColoursResultsShowTheConsistencyRowsAndOpenTheGraph() {
        // A mean_time of 0.00 is shown as the placeholder "- -" instead of a number.
        settings().edit().putString("total_time", "12.50").putString("mean_time", "0.00").commit();
        Intent intent = answers().putExtra("consistent", new boolean[] {true, false, true});
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        assertEquals("12.50s", results.totalTime.getText().toString());
        assertEquals("- -", results.averageTime.getText().toString());
        assertEquals(results.getString(R.string.average_time), results.averageLabel.getText().toString());
        assertEquals(View.VISIBLE, results.consistentRow.getVisibility());
        assertEquals(View.GONE, results.numberOfErrorsRow.getVisibility());
        assertEquals(View.VISIBLE, results.graph.getVisibility());
        // With three answers the x axis ends at 4, one past the last bar.
        assertEquals(4, results.graph.getViewport().getMaxX(false), 0);
        // The bar at x 2 with height 1.0 is the wrong middle answer and is drawn red.
        assertEquals(Color.RED, results.series.getValueDependentColor().get(new DataPoint(2, 1)));

        results.graphButton.performClick();
        Intent graph = started(GraphActivity.class);
        assertArrayEquals(new boolean[] {true, false, true}, graph.getBooleanArrayExtra("consistent"));
        assertArrayEquals(TIMES, graph.getFloatArrayExtra("times"), 0);
    }

    @Test
    public void theStepResultsShowTheErrorRowsAndOpenTheHexagonGraph() {
        settings().edit().putString("number_of_errors", "0").commit();
        // A lengths extra switches the screen to steps: it shows the errors row and the per-step
        // label and hides the consistency row.
        Intent intent = answers().putExtra("lengths", new int[] {2, 2, 3});
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        assertEquals("0", results.numberOfErrors.getText().toString());
        assertEquals(results.getString(R.string.average_time_of_step), results.averageLabel.getText().toString());
        assertEquals(View.VISIBLE, results.numberOfErrorsRow.getVisibility());
        assertEquals(View.GONE, results.consistentRow.getVisibility());

        results.graphZoomButton.performClick();
        assertArrayEquals(new int[] {2, 2, 3}, started(HexagonGraphActivity.class).getIntArrayExtra("lengths"));
    }

    @Test
    public void resultsWithoutTimesShowNoGraph() {
        // With no extras there are no times, so the graph is hidden and the zoom button is
        // invisible.
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        assertEquals(View.GONE, results.graph.getVisibility());
        assertEquals(View.INVISIBLE, results.graphZoomButton.getVisibility());
        results.goToMenuButton.performClick();
        started(MainActivity.class);
    }

    @Test
    public void backFromTheResultsOrTheChallengeScoresLeavesThemForTheMenu() {
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, answers()).setup().get();
        // Back opens the menu and also finishes the results screen.
        results.onBackPressed();
        started(MainActivity.class);
        assertTrue(results.isFinishing());

        // The score screen needs both parallel arrays, the names and the steps per player.
        Intent intent = new Intent().putExtra("players_names", new String[] {"Ann"}).putExtra("players_steps", new int[] {1});
        ChallengeResultsActivity scores = Robolectric.buildActivity(ChallengeResultsActivity.class, intent).setup().get();
        scores.onBackPressed();
        started(MainActivity.class);
        assertTrue(scores.isFinishing());
    }

    @Test
    public void theColoursGraphDrawsTheChosenAnswers() {
        Intent intent = answers().putExtra("consistent", new boolean[] {true, false, true});
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        assertBars(graph.series, 0.5, 1.0, 0.8);
        // The y maximum is the largest time times 1.1, here 1.0 × 1.1 = 1.1.
        assertEquals(1.1, graph.graphView.getViewport().getMaxY(false), 0.001);

        // The consistent filter unchecks all and sets the inconsistent middle bar to 0, which
        // leaves 0.5, 0, 0.8.
        graph.consistentButton.performClick();
        assertFalse(graph.allButton.isChecked());
        assertBars(graph.series, 0.5, 0.0, 0.8);
        // The inconsistent filter keeps only the middle bar.
        graph.inconsistentButton.performClick();
        assertBars(graph.series, 0.0, 1.0, 0.0);
        // A second click on inconsistent leaves no filter chosen, and the graph area is hidden.
        graph.inconsistentButton.performClick();
        assertEquals(View.INVISIBLE, graph.graphLayout.getVisibility());

        // The floating button shows the info panel, and the graph button hides it again.
        graph.fab.performClick();
        assertEquals(View.VISIBLE, graph.infoLayout.getVisibility());
        graph.graphButton.performClick();
        assertEquals(View.INVISIBLE, graph.infoLayout.getVisibility());

        // Back returns to the results screen, passing the same results array along.
        graph.backButton.performClick();
        assertArrayEquals(RESULTS, started(ResultsActivity.class).getBooleanArrayExtra("results"));
    }

    @Test
    public void theHexagonGraphHasAToggleForEachStepLength() {
        Intent intent = answers().putExtra("lengths", new int[] {2, 2, 3});
        HexagonGraphActivity graph = Robolectric.buildActivity(HexagonGraphActivity.class, intent).setup().get();
        // Only the lengths present get a toggle. Lengths 2 and 3 show buttons 0 and 1, and the
        // other four are gone.
        int[] visibility = new int[6];
        for (int i = 0; i < 6; i++) {
            visibility[i] = graph.lengthButtons[i].getVisibility();
        }
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE}, visibility);

        // Button 1 stands for length 3 and keeps only the third answer's bar, 0.8.
        graph.lengthButtons[1].performClick();
        assertBars(graph.series, 0.0, 0.0, 0.8);

        graph.backButton.performClick();
        assertArrayEquals(new int[] {2, 2, 3}, started(ResultsActivity.class).getIntArrayExtra("lengths"));
    }

    @Test
    public void theChallengeGraphNamesThePlayersAndGildsTheBest() {
        Intent intent = new Intent().putExtra("players_names", new String[] {"Ann", "Bob", "Cid"})
                .putExtra("players_steps", new int[] {4, 2, 4});
        ChallengeResultsActivity scores = Robolectric.buildActivity(ChallengeResultsActivity.class, intent).setup().get();
        LabelFormatter labels = scores.graph.getGridLabelRenderer().getLabelFormatter();
        // Integer x labels 1 to 3 are player names. x 0, x 4 and the fraction 1.5 get empty
        // labels, and the y axis (false) shows plain numbers.
        assertEquals("Cid", labels.formatLabel(3, true));
        assertEquals("", labels.formatLabel(0, true));
        assertEquals("", labels.formatLabel(4, true));
        assertEquals("", labels.formatLabel(1.5, true));
        assertEquals("2", labels.formatLabel(2, false));
        int gold = scores.getResources().getColor(R.color.gold);
        // Cid's bar at x 3 has the top score 4 and is gold, while Bob's 2 is blue.
        assertEquals(gold, scores.series.getValueDependentColor().get(new DataPoint(3, 4)));
        assertEquals(scores.getResources().getColor(R.color.blue), scores.series.getValueDependentColor().get(new DataPoint(2, 2)));
        // The y maximum is the top score times 1.1: 4 × 1.1 = 4.4.
        assertEquals(4.4, scores.graph.getViewport().getMaxY(false), 0.001);
    }
}
