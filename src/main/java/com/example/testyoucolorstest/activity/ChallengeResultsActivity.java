package com.example.testyoucolorstest.activity;

import a.b.h.a.m;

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

import d.d.a.a.a_2;
import d.d.a.a.d_2;
import d.d.a.e_2;

import pl.testyou.mind.R;

/**
* Activity that displays scores.
*/

public class ChallengeResultsActivity extends m {

    public ColorSequence statistics;
    public GraphView graph;
    public a_2<d_2> series;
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

        graph.d();
        graph.setBackgroundColor(Color.BLACK);

        // configure colors in graph
        e_2 graphEditor = graph.getGridLabelRenderer();
        graphEditor.a(Color.DKGRAY);
        e_2.b_2 styles = graphEditor.a;
        styles.f = Color.LTGRAY;
        styles.d_3 = Color.GRAY;

        // configure data series
        series = new a_2<>(statistics.intsToEntries(playerSteps));
        series.j = 20;
        series.m = true;
        series.n = -1;
        // best score in gold, the rest in blue
        series.l = dataPoint -> {
            // The maximum is recomputed for every point, and every point that ties with it is
            // drawn in gold.
            if(dataPoint.b == statistics.maxInt(playerSteps)){
                return getResources().getColor(R.color.gold);
            } else {
                return getResources().getColor(R.color.blue);
            }
        };

        // set bounds of both axes
        graph.getViewport().e(true);
        graph.getViewport().i.a = 0;
        // The x range reaches one unit past the player count; for example, 3 players give 0 to 4.
        graph.getViewport().i.b = playerSteps.length +1;
        graph.getViewport().f(true);
        graph.getViewport().i.d = 0;
        // Leaves 10% headroom above the best score; for example, a best of 20 puts the top at 22.
        // A best of 0 collapses the range to 0..0.
        graph.getViewport().i.c = 1.1 * statistics.maxInt(playerSteps);
        // further viewport options
        graph.getViewport().n = true;
        graph.getViewport().p= true;

        series.q_2 = true;
        graph.a(series);

        // One label per integer on the x range: 3 names give 5 labels, for 0 through 4.
        graphEditor.v = playerNames.length + 2;
        graphEditor.a(new ChallengeLabelFormatter(this));
        graphEditor.a.n = 30;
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
        // Neither super nor finish is called, so this screen stays in the back stack behind the
        // new menu.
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
