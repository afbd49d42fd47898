package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import app.test.colors2.ColorSequence;
import app.test.colors.ui.ChallengeLabelFormatter;

import com.jjoe64.graphview.GraphView;

import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import pl.testyou.mind.R;

/**
* Activity that displays scores.
*/

public class ChallengeResultsActivity extends AppCompatActivity {

    public ColorSequence statistics;
    public GraphView graph;
    public BarGraphSeries<DataPoint> series;
    public String[] playerNames;
    public int[] playerSteps;

    /**
     * Attaches views to variables and sets information.
     *
     * @param savedInstanceState Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_results);

        // Both extras are required, because the code below dereferences both arrays without a null
        // check.
        playerNames = getIntent().getStringArrayExtra(getString(R.string.players_names));
        playerSteps = getIntent().getIntArrayExtra(getString(R.string.players_steps));

        Button goToMenuButton = findViewById(R.id.goToMenuButton);
        ConstraintLayout resultsLayout = findViewById(R.id.graphLayout);
        graph = findViewById(R.id.allGraph);

        // prepare statistic tools
        statistics = new ColorSequence(this);

        graph.removeAllSeries();
        graph.setBackgroundColor(Color.BLACK);

        // configure colors in graph
        GridLabelRenderer graphEditor = graph.getGridLabelRenderer();
        graphEditor.setGridColor(Color.DKGRAY);
        GridLabelRenderer.Styles styles = graphEditor.getStyles();
        styles.horizontalLabelsColor = Color.LTGRAY;
        styles.verticalLabelsColor = Color.GRAY;

        // configure data series
        series = new BarGraphSeries<>(statistics.intsToEntries(playerSteps));
        series.setSpacing(20);
        series.setDrawValuesOnTop(true);
        series.setValuesOnTopColor(Color.WHITE);
        // best score in gold, the rest in blue
        series.setValueDependentColor(dataPoint -> {
            // The maximum is recomputed for every point, and every point that ties with it is
            // drawn in gold.
            if(dataPoint.getY() == statistics.maxInt(playerSteps)){
                return getResources().getColor(R.color.gold);
            } else {
                return getResources().getColor(R.color.blue);
            }
        });

        // set bounds of both axes
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        // The x range reaches one unit past the player count; for example, 3 players give 0 to 4.
        graph.getViewport().setMaxX(playerSteps.length +1);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        // Leaves 10% headroom above the best score; for example, a best of 20 puts the top at 22.
        // A best of 0 collapses the range to 0..0.
        graph.getViewport().setMaxY(1.1 * statistics.maxInt(playerSteps));
        // further viewport options
        graph.getViewport().setScrollable(true);
        graph.getViewport().setScrollableY(true);

        series.setAnimated(true);
        graph.addSeries(series);

        // One label per integer on the x range: 3 names give 5 labels, for 0 through 4.
        graphEditor.setNumHorizontalLabels(playerNames.length + 2);
        graphEditor.setLabelFormatter(new ChallengeLabelFormatter(this));
        graphEditor.getStyles().horizontalLabelsAngle = 30;
    }

    /**
    * Goes back to the main menu after click.
    *
    * @param button clicked view.
    */
    public void click(View button){
        if (button.getId()==R.id.goToMenuButton){
            startActivity(new Intent(this, MainActivity.class));
            // Finished, so pressing back in the menu does not return to these results.
            finish();
        }
    }

    /**
    * Add system ui flags.
    */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
    * Go to main menu after back pressed.
    */
    @Override
    public void onBackPressed() {
        // Finishing keeps this screen out of the back stack behind the new menu.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
    * Change UI to full screen mode after return to the app.
    */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so full screen returns whenever the user comes back to the app.
        hideSystemUi();
    }
}
