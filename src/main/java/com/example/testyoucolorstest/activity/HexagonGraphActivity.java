/*
 * Draws a bar chart of per-item times, coloured by result, with a filter by sequence length. The
 * all toggle shows every item, and six length toggles for lengths 2 to 7 show only matching
 * entries. onCreate reads times, results and lengths from the Intent, reveals toggles only for
 * lengths that occur, and draws once. Click listeners keep at most one of the seven toggles
 * checked, and checked-change listeners restyle them all. Info mode, the static infoShown flag and
 * back navigation work as in the other graph screen, except that back forwards lengths.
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

public class HexagonGraphActivity extends AppCompatActivity {

    public Button backButton;
    public Button menuButton;
    public Button graphButton;

    public LinearLayout graphButtonsLayout;
    public ConstraintLayout graphLayout;
    public LinearLayout infoLayout;

    /**
     * Index i stands for sequence length i + 2, matching the elem2 to elem7 order built in
     * onCreate.
     */
    public ToggleButton[] lengthButtons;
    public ToggleButton allButton;

    public FloatingActionButton fab;

    public GraphView graphView;
    public int labelInterval;
    public BarGraphSeries<DataPoint> series;

    public ColorSequence dataProcessor;


    public static float[] times;
    public static boolean[] results;
    public boolean fromTests;
    /**
     * Length of each entry. The values must lie in 2..7, because onCreate indexes a six-slot array
     * with lengths[i] - 2.
     */
    public int[] lengths;
    public static boolean infoShown = false;


    /** Draws the associated graph on the screen depending on user choice */
    public final void drawGraph(GraphView graph) {
        setGraphVisible(true);

        //  clean graph
        graph.removeAllSeries();
        graph.setBackgroundColor(Color.BLACK);

        //  grid label style
        GridLabelRenderer graphLabelRenderer = graph.getGridLabelRenderer();
        graphLabelRenderer.setGridColor(Color.DKGRAY);
        graphLabelRenderer.getStyles().horizontalLabelsColor = Color.GRAY;
        graphLabelRenderer.getStyles().verticalLabelsColor = Color.GRAY;
        graphLabelRenderer.getStyles().textSize = 20;
        // reloadStyles applies the changed text size and colours to the renderer.
        graphLabelRenderer.reloadStyles();

        if (allButton.isChecked()) {
            series = new BarGraphSeries<>(dataProcessor.toEntries(times));
        } else {
            boolean isSelected = false;
            // Uses the first checked length toggle; for example, i = 3 filters entries whose
            // length is 5.
            for(int i = 0; i < lengthButtons.length; i++) {
                if(lengthButtons[i].isChecked()) {
                    isSelected = true;
                    series = new BarGraphSeries<>(dataProcessor.toEntriesMatching(times, lengths, i + 2));
                    break;
                }
            }
            // Hides the graph when no length toggle is checked.
            setGraphVisible(isSelected);
        }

        // styling
        series.setSpacing(20);

        //  colours points on the graph
        series.setValueDependentColor(dataPoint -> {
            // The bar at x is coloured by results[x - 1], so x values are read as one-based
            // positions.
            if (results[(int) dataPoint.getX() - 1])
                return Color.GREEN;
            return Color.RED;
        });

        //  artificially restrict X axis range
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        //  hardcode request to display no more than 300 points on a plot
        graph.getViewport().setMaxX(times.length > 300 ? 300 : times.length + 1);


        //  artificially restrict Y axis range
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        // The top is 10% above the longest time.
        graph.getViewport().setMaxY(dataProcessor.maxFloat(times) * 1.1);

        graph.getViewport().setScrollable(true);
        graph.getViewport().setScrollableY(true);

        // The count is padded by 2 before scaling: 19 times gives 21, which gives 10 labels, and
        // 30 times gives 32, which gives 16.
        computeLabelInterval(times.length + 2);
        graphLabelRenderer.setNumHorizontalLabels(labelInterval);

        series.setAnimated(true);
        graph.addSeries(series);
    }

    public final void setGraphVisible(boolean bool) { graphLayout.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }


    /** Switches between info tab and graph tab on graph Activity
     * bool true : info tab
     * bool false : graph tab*/
    @SuppressLint("RestrictedApi")
    public final void setInfoMode(boolean bool) {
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
            graphButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            graphButtonsLayout.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            // Always redraws. drawGraph itself hides the graph when no length toggle is checked.
            drawGraph(graphView);
        }

    }

    /**
     * Same stepped division as before: 35 gives 17, 150 gives 15, 1000 gives 20.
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
                infoShown = false;
                setInfoMode(infoShown);
                return;
            }
            case R.id.goBackButton: {
                if (fromTests) break;
                Intent intent = new Intent(HexagonGraphActivity.this, ResultsActivity.class);
                // Sends lengths instead of a consistency mask, under the key that onCreate reads.
                intent.putExtra(getString(R.string.lengths), lengths);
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

    public final void updateButtonStyles() {
        allButton.setBackground(getDrawable(allButton.isChecked() ? R.drawable.button_gradient_dark : R.drawable.button_gradient));
        allButton.setTextColor(allButton.isChecked() ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.text_button_color));
        // Length toggles get the same checked and unchecked styling as the all toggle.
        for(ToggleButton button : lengthButtons) {
            button.setBackground(getDrawable(button.isChecked() ? R.drawable.button_gradient_dark : R.drawable.button_gradient));
            button.setTextColor(button.isChecked() ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.text_button_color));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexagon_graph);
        dataProcessor = new ColorSequence(this);
        times = getIntent().getFloatArrayExtra(getString(R.string.times));
        results = getIntent().getBooleanArrayExtra(getString(R.string.results));
        lengths = getIntent().getIntArrayExtra(getString(R.string.lengths));
        fromTests = getIntent().getBooleanExtra(getString(R.string.results_from_tests), false);

        menuButton = findViewById(R.id.goToMenuButton);
        backButton = findViewById(R.id.goBackButton);
        graphButton = findViewById(R.id.graphButton);

        // The order of this array fixes the mapping from index to length used in drawGraph and
        // onCreate.
        lengthButtons = new ToggleButton[] {
                findViewById(R.id.elem2Button),
                findViewById(R.id.elem3Button),
                findViewById(R.id.elem4Button),
                findViewById(R.id.elem5Button),
                findViewById(R.id.elem6Button),
                findViewById(R.id.elem7Button)
        };
        allButton = findViewById(R.id.allButton);

        fab = findViewById(R.id.fab);
        graphLayout = findViewById(R.id.graphLayout);
        graphButtonsLayout = findViewById(R.id.graphButtonsLayout);
        infoLayout = findViewById(R.id.infoLayout);

        graphView = findViewById(R.id.allGraph);

        // default choice : draw graph containing all results
        allButton.setChecked(true);
        for(int i = 0; i < lengthButtons.length; i++) {
            lengthButtons[i].setChecked(false);
        }

        // One slot per length toggle. For lengths {3, 3, 5}, slots 1 and 3 are set, so only the
        // elem3 and elem5 toggles are revealed.
        boolean[] elementsCountPresent = new boolean[lengthButtons.length];
        for(int i = 0; i < lengths.length; i++) {
            // Mark sequence lengths that occur in the results
            if(elementsCountPresent[lengths[i]-2] == false) {
                elementsCountPresent[lengths[i]-2] = true;
            }
        }

        // Show only buttons of sequence lengths that occur
        for(int i = 0; i < elementsCountPresent.length; i++) {
            if(elementsCountPresent[i]) {
                lengthButtons[i].setVisibility(View.VISIBLE);
            }
        }

        updateButtonStyles();

        drawGraph(graphView);

        // Clears every length toggle, so the all view is the only selection.
        allButton.setOnClickListener(v -> {
            for(int i = 0; i < lengthButtons.length; i ++) {
                lengthButtons[i].setChecked(false);
            }

            if (allButton.isChecked()) {
                drawGraph(graphView);
            } else {
                setGraphVisible(false);
            }
        });

        for(int i = 0; i < lengthButtons.length; i++) {
            // A final copy of i for the lambda, since the loop variable itself changes.
            final int selected = i;
            lengthButtons[i].setOnClickListener((buttonView) -> {
                allButton.setChecked(false);

                // Unchecks every other length toggle, so at most one stays checked.
                for(int j = 0; j < lengthButtons.length; j++) {
                    if(j != selected)
                        lengthButtons[j].setChecked(false);
                }

                if (lengthButtons[selected].isChecked()) {
                    drawGraph(graphView);
                } else {
                    // Hides the graph only when no length toggle remains checked after the tap.
                    boolean anyChecked = false;
                    for(int j = 0; j < lengthButtons.length; j++) {
                        anyChecked = anyChecked || lengthButtons[j].isChecked();
                    }
                    if(!anyChecked)
                        setGraphVisible(false);
                }
            });
        }



        allButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonStyles());

        for(int i = 0; i < lengthButtons.length; i++) {
            // Each length toggle restyles the whole set whenever its checked state changes.
            lengthButtons[i].setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonStyles());
        }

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
        // In graph mode every resume redraws the series for the current selection.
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
    }

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Sticky immersive fullscreen hides the status and navigation bars until a swipe briefly
        // reveals them.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
