/*
 * Draws a bar chart of per-item times taken from the launching Intent, with each bar green or red
 * by its result flag. Three toggles choose all items, only items flagged consistent, or only the
 * rest, and the listeners keep at most one of them checked. onCreate reads the arrays, binds
 * views, checks the all toggle and draws once. The floating button switches to an info panel and
 * the graph button switches back; because infoShown is static, onResume restores whichever panel
 * was last shown. Back returns to ResultsActivity with the same arrays, unless the screen came
 * from tests, in which case the activity just finishes.
 */
package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import app.test.colors2.ColorSequence;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;

import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import pl.testyou.mind.R;

public class GraphActivity extends AppCompatActivity {

    public Button backButton;
    public Button menuButton;
    public Button graphButton;

    public LinearLayout graphButtonsLayout;
    public ConstraintLayout graphLayout;
    public LinearLayout infoLayout;

    public ToggleButton consistentButton;
    public ToggleButton inconsistentButton;
    public ToggleButton allButton;

    public FloatingActionButton fab;

    public GraphView graphView;
    /**
     * Number of horizontal axis labels; computeLabelInterval writes it and drawGraph passes it to
     * the label renderer right after.
     */
    public int labelInterval;
    public BarGraphSeries<DataPoint> series;

    public ColorSequence dataProcessor;


    /**
     * Static, so every instance shares it; onCreate overwrites it from the Intent, and it is
     * forwarded again on back navigation.
     */
    public static float[] times;
    /**
     * Read by the bar colour callback at index x - 1, so it must cover every x the series
     * produces.
     */
    public static boolean[] results;
    /**
     * Defaults to false when the Intent lacks the extra, which makes back navigation open
     * ResultsActivity.
     */
    public boolean fromTests;
    /**
     * Mask handed to toEntriesMasked for the consistent view; its inverse is used for the
     * inconsistent view.
     */
    public static boolean[] consistent;
    /**
     * Static flag that survives recreation of the activity; onResume passes it to setInfoMode.
     */
    public static boolean infoShown = false;


    /** Draws the associated graph on the screen depending on user choice */
    public final void drawGraph(GraphView graph) {
        // Shown first so the selected filter can be drawn; the final else branch hides it again
        // when no toggle is checked.
        setGraphVisible(true);

        //  clean graph
        graph.removeAllSeries();
        graph.setBackgroundColor(Color.BLACK);

        //  grid label style
        GridLabelRenderer graphLabelRenderer = graph.getGridLabelRenderer();
        graphLabelRenderer.setGridColor(Color.DKGRAY);
        graphLabelRenderer.getStyles().horizontalLabelsColor = Color.GRAY;
        graphLabelRenderer.getStyles().verticalLabelsColor = Color.GRAY;

        // Checked in this order, but the click listeners allow at most one checked toggle, so
        // exactly one branch matches a selection.
        if (allButton.isChecked()) {
            series = new BarGraphSeries<>(dataProcessor.toEntries(times));
        } else if (consistentButton.isChecked()) {
            series = new BarGraphSeries<>(dataProcessor.toEntriesMasked(times, consistent));
        } else if (inconsistentButton.isChecked()) {
            series = new BarGraphSeries<>(dataProcessor
                    .toEntriesMasked(times, dataProcessor.invert(consistent)));
        } else {
            setGraphVisible(false);
        }

        // styling
        series.setSpacing(20);

        //  colours points on the graph
        series.setValueDependentColor(dataPoint -> {
            // The bar at x takes its colour from results[x - 1], so x = 3 is coloured by
            // results[2].
            if (results[(int) dataPoint.getX() - 1])
                return Color.GREEN;
            return Color.RED;
        });

        //  artificially restrict X axis range
        graph.getViewport().setXAxisBoundsManual(true);
        // Starting at 0.5 leaves half a unit of space before the bar at x = 1.
        graph.getViewport().setMinX(0.5);
        //  hardcode request to display no more than 300 points on a plot
        graph.getViewport().setMaxX(times.length > 300 ? 300 : times.length + 1);


        //  artificially restrict Y axis range
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        // The top is 10% above the longest time, for example 2.0 gives 2.2, so the tallest bar
        // does not touch the edge.
        graph.getViewport().setMaxY(dataProcessor.maxFloat(times) * 1.1);

        graph.getViewport().setScrollable(true);
        graph.getViewport().setScrollableY(true);

        // Must run before the next line, which reads the labelInterval it stores.
        computeLabelInterval(times.length);
        graphLabelRenderer.setNumHorizontalLabels(labelInterval);

        series.setAnimated(true);
        graph.addSeries(series);
    }


    /**
     * Uses INVISIBLE rather than GONE, so the graph area keeps its place in the layout.
     */
    public final void setGraphVisible(boolean bool) { graphLayout.setVisibility(bool ? View.VISIBLE : View.INVISIBLE); }

    /** Switches between info tab and graph tab on graph Activity
     * bool true : info tab
     * bool false : graph tab*/
    @SuppressLint("RestrictedApi")
    public final void setInfoMode(boolean bool) {
        // True shows only the info panel and graph button; false restores the filter controls, the
        // navigation buttons and the floating button.
        if (bool) {
            //  switches from selecting graph mode to info mode
            graphButtonsLayout.setVisibility(View.INVISIBLE);
            graphLayout.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            menuButton.setVisibility(View.INVISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            graphButton.setVisibility(View.VISIBLE);
            fab.setVisibility(View.INVISIBLE);
        } else {
            //  switches from info mode to selecting graph mode
            infoLayout.setVisibility(View.INVISIBLE);
            // GONE removes the button from layout, unlike the other views here, which stay
            // INVISIBLE and keep their space.
            graphButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            graphButtonsLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            // Redraws only when a filter is selected, so returning from the info panel shows the
            // current choice or no graph.
            if (allButton.isChecked() || consistentButton.isChecked() || inconsistentButton.isChecked()) {
                drawGraph(graphView);
            } else {
                setGraphVisible(false);
            }
        }

    }

    /**
     * Divides the count by a step that grows with it to keep the label count small: 20 stays 20,
     * 35 gives 17, 150 gives 15, 1000 gives 20. Integer division rounds down, and 0 stays 0.
     */
    public void computeLabelInterval(int count) {
        if (count <= 20) {
            //done
        } else if (count > 20 && count <= 40) {
            count /= 2;
        } else if (count > 40 && count <= 60) {
            count /= 3;
        } else if (count > 60 && count <= 80) {
            count /= 4;
        } else if (count > 80 && count <= 100) {
            count /= 5;
        } else if (count > 100 && count <= 200) {
            count /= 10;
        } else if (count > 200 && count <= 500) {
            count /= 20;
        } else count /= 50;
        labelInterval = count;


    }

    //  BUTTON ON CLICK METHOD
    public void click(View v){
        // Cases that break fall through to finish(), and cases that return keep this activity
        // open.
        switch(v.getId()){
            case R.id.goToMenuButton: {
                startActivity(new Intent(this, MainActivity.class));
                break;
            }
            case R.id.graphButton: {
                // The static flag is cleared before switching, so a later onResume also stays in
                // graph mode.
                infoShown = false;
                setInfoMode(infoShown);
                return;
            }
            case R.id.goBackButton: {
                // When opened from tests, back simply finishes this activity.
                if (fromTests) break;
                Intent intent = new Intent(GraphActivity.this, ResultsActivity.class);
                // Passes the arrays under the same string-resource keys that onCreate reads, so
                // ResultsActivity receives the same data.
                intent.putExtra(getString(R.string.consistent), consistent);
                intent.putExtra(getString(R.string.times), times);
                intent.putExtra(getString(R.string.results), results);
                startActivity(intent);
                return;
            }
            default: {
                return;
            }
        }
        finish();
    }

    /**
     * Checked toggles get the dark gradient and orange text. The checked-change listeners call
     * this, so styles follow every setChecked, including the ones made by code.
     */
    public final void updateButtonStyles() {
        allButton.setBackground(getDrawable(allButton.isChecked() ? R.drawable.button_gradient_dark : R.drawable.button_gradient));
        consistentButton.setBackground(getDrawable(consistentButton.isChecked() ? R.drawable.button_gradient_dark : R.drawable.button_gradient));
        inconsistentButton.setBackground(getDrawable(inconsistentButton.isChecked() ? R.drawable.button_gradient_dark : R.drawable.button_gradient));
        allButton.setTextColor(allButton.isChecked() ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.text_button_color));
        consistentButton.setTextColor(consistentButton.isChecked() ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.text_button_color));
        inconsistentButton.setTextColor(inconsistentButton.isChecked() ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.text_button_color));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        // Created before drawGraph, which uses it to build the entries and to find the maximum
        // time.
        dataProcessor = new ColorSequence(this);
        // Each getter returns null when its extra is absent.
        times = getIntent().getFloatArrayExtra(getString(R.string.times));
        results = getIntent().getBooleanArrayExtra(getString(R.string.results));
        consistent = getIntent().getBooleanArrayExtra(getString(R.string.consistent));
        fromTests = getIntent().getBooleanExtra(getString(R.string.results_from_tests), false);

        menuButton = findViewById(R.id.goToMenuButton);
        backButton = findViewById(R.id.goBackButton);
        graphButton = findViewById(R.id.graphButton);

        consistentButton = findViewById(R.id.consistentButton);
        inconsistentButton = findViewById(R.id.inconsistentButton);
        allButton = findViewById(R.id.allButton);

        fab = findViewById(R.id.fab);
        graphLayout = findViewById(R.id.graphLayout);
        infoLayout = findViewById(R.id.infoLayout);
        graphButtonsLayout = findViewById(R.id.graphButtonsLayout);

        graphView = findViewById(R.id.allGraph);

        //  default choice : draw graph containing all results
        allButton.setChecked(true);
        consistentButton.setChecked(false);
        inconsistentButton.setChecked(false);
        // Called before the checked-change listeners exist, so the initial styles are applied
        // explicitly.
        updateButtonStyles();

        drawGraph(graphView);


        // A ToggleButton flips its checked state before this listener runs, so a second tap on the
        // active toggle unchecks it and hides the graph.
        allButton.setOnClickListener(v -> {
            consistentButton.setChecked(false);
            inconsistentButton.setChecked(false);
            if (allButton.isChecked()) {
                drawGraph(graphView);
            } else {
                setGraphVisible(false);
            }
        });

        consistentButton.setOnClickListener(v -> {
            allButton.setChecked(false);
            inconsistentButton.setChecked(false);
            if (consistentButton.isChecked()) {
                drawGraph(graphView);
            } else {
                setGraphVisible(false);
            }
        });

        inconsistentButton.setOnClickListener(v -> {
            allButton.setChecked(false);
            consistentButton.setChecked(false);
            if (inconsistentButton.isChecked()) {
                drawGraph(graphView);
            } else {
                setGraphVisible(false);
            }
        });

        // Restyles all three toggles whenever any one of them changes, including the unchecks made
        // by the click listeners.
        allButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonStyles());
        consistentButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonStyles());
        inconsistentButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonStyles());

        // Sets the static flag before switching, so the info panel comes back after a resume.
        fab.setOnClickListener(view ->
        {
            infoShown = true;
            setInfoMode(infoShown);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // In graph mode this redraws whenever a filter is checked, so every resume rebuilds the
        // series.
        setInfoMode(infoShown);
    }

    @Override
    public void onBackPressed() {
        // performClick runs the button's click handler, so the back key acts like tapping the
        // graph or back button.
        if (infoShown) {
            graphButton.performClick();
        } else {
            backButton.performClick();
        }
        hideSystemUi();
    }

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars in sticky immersive mode, where a swipe reveals
        // them only briefly.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
