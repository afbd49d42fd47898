/*
 * Shows the outcome of a finished test. onCreate reads per-answer arrays from the launching intent
 * and, when times are present, draws them as a bar graph coloured by correctness. It then fills a
 * table of summary strings read from shared preferences. Whether the lengths array is present
 * decides the whole screen: with it, step-test labels and rows are used and the full graph opens
 * HexagonGraphActivity; without it, the consistency rows are used and GraphActivity opens. The
 * menu button and Back both finish this activity and start MainActivity.
 */
package com.example.testyoucolorstest.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import app.test.colors2.ColorSequence;

import pl.testyou.mind.R;

@SuppressLint("SetTextI18n")
public class ResultsActivity extends Activity {

    /**
     * Used here only as a helper that turns the times into graph points and gives the value that
     * sets the Y-axis top.
     */
    public ColorSequence statistics;

    public TextView  percentCorrect,
              averageTime,
              minTime,
              averageConsistentTime,
              averageInconsistentTime,
              averageCorrectTime,
              averageIncorrectTime,
              numberOfErrors,
              totalAnswerTime,
              correctLabel,
              incorrectLabel,
              minTimeLabel,
              averageLabel,
              percentLabel,
              averageFirstTime,
              totalTime
              ;

    public TableRow  numberOfErrorsRow,
              consistentRow,
              inconsistentRow,
              totalAnswerTimeRow,
              averageFirstTimeRow
                ;

    /**
     * One flag per answer; the bar colour lambda reads results by bar position, and both arrays
     * are passed unchanged to the full graph screen.
     */
    public boolean[] results,
              consistent
                ;

    public Button goToMenuButton,
           graphButton
                ;

    public GraphView graph;

    public BarGraphSeries<DataPoint> series;

    public ImageButton graphZoomButton;

    public String totalTimeValue,
           percentCorrectValue,
           averageTimeValue,
           minTimeValue,
           averageCorrectTimeValue,
           averageIncorrectTimeValue,
           numberOfErrorsValue,
           totalAnswerTimeValue,
           averageConsistentTimeValue,
           averageInconsistentTimeValue,
           averageFirstTimeValue
                ;

    /**
     * Answer times plotted as bars; when the intent carries none, the graph and its zoom button
     * are hidden.
     */
    public float[]   times;
    /**
     * divisor is the horizontal label count from setDivisor; a non-null lengths marks a step test
     * and switches labels, rows and the full graph target.
     */
    public int       divisor,
              lengths[]
                ;

    @SuppressLint({"RestrictedApi", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_results);
        statistics = new ColorSequence(this);

        // Each extra is keyed by a string resource, and a key the sender did not put yields null,
        // which the later times and lengths checks rely on.
        times = getIntent().getFloatArrayExtra(getString(R.string.times));
        results = getIntent().getBooleanArrayExtra(getString(R.string.results));
        consistent = getIntent().getBooleanArrayExtra(getString(R.string.consistent));
        lengths = getIntent().getIntArrayExtra(getString(R.string.lengths));

        totalTime = findViewById(R.id.totalTimeTV);
        percentCorrect = findViewById(R.id.percentCorrectTV);
        averageTime = findViewById(R.id.averageTimeTV);
        minTime = findViewById(R.id.minTimeTV);
        averageConsistentTime = findViewById(R.id.averageConsistentTimeTV);
        averageInconsistentTime = findViewById(R.id.averageInconsistentTimeTV);
        averageCorrectTime = findViewById(R.id.averageTrueTimeTV);
        averageIncorrectTime = findViewById(R.id.averageFalseTimeTV);
        numberOfErrors = findViewById(R.id.numberOfErrorsTV);
        totalAnswerTime = findViewById(R.id.totalAnswerTimeTV);
        correctLabel = findViewById(R.id.correctLabelTV);
        incorrectLabel = findViewById(R.id.incorrectLabelTV);
        minTimeLabel = findViewById(R.id.minTimeLabelTV);
        averageLabel = findViewById(R.id.averageLabelTV);
        percentLabel = findViewById(R.id.percentLabelTV);
        averageFirstTime = findViewById(R.id.averageFirstTimeTV);

        numberOfErrorsRow = findViewById(R.id.numberOfErrorsLayout);
        consistentRow = findViewById(R.id.consistentLayout);
        inconsistentRow = findViewById(R.id.inconsistentLayout);
        totalAnswerTimeRow = findViewById(R.id.totalAnswerTimeLayout);
        averageFirstTimeRow = findViewById(R.id.averageFirstTimeLayout);
        graph = findViewById(R.id.smallGraph);
        graphZoomButton = findViewById(R.id.graphZoomButton);
        goToMenuButton = findViewById(R.id.goToMenuButton);
        graphButton = findViewById(R.id.graphButton);


        // GONE removes the graph from the layout entirely, while INVISIBLE keeps the zoom button's
        // space in the layout.
        if(times == null){
            graph.setVisibility(View.GONE);
            graphZoomButton.setVisibility(View.INVISIBLE);
        }else {

            graph.setVisibility(View.VISIBLE);
            graphZoomButton.setVisibility(View.VISIBLE);

            graph.removeAllSeries();
            graph.setBackgroundColor(Color.BLACK);

            GridLabelRenderer gridLabelRenderer = graph.getGridLabelRenderer();
            gridLabelRenderer.setGridColor(Color.DKGRAY);
            gridLabelRenderer.getStyles().horizontalLabelsColor = Color.GRAY;
            gridLabelRenderer.getStyles().verticalLabelsColor = Color.GRAY;

                series = new BarGraphSeries<>(statistics.toEntries(times));
                series.setSpacing(20);

                // The lambda treats bar x values as 1-based, so x - 1 indexes results: the bar at
                // x = 3 is green if results[2] is true and red otherwise.
                series.setValueDependentColor(dataPoint -> {

                    if(results[(int) dataPoint.getX()-1]){
                        return Color.GREEN;
                    } else {
                        return Color.RED;
                    }
                });

                // The X range starts at 0.5 so the bar at 1 is not clipped, and ends one past the
                // last bar: 50 times give a maximum of 51, while 400 times are capped at 300 and
                // the rest are reached by scrolling.
                graph.getViewport().setXAxisBoundsManual(true);
                graph.getViewport().setMinX(0.5);
                Viewport viewport = graph.getViewport();
                viewport.setMaxX(times.length>300 ? 300.0 : times.length + 1);
                graph.getViewport().setYAxisBoundsManual( true);
                graph.getViewport().setMinY(0);
                // Ten percent headroom over the maxFloat result keeps the tallest bar below the
                // top edge; a result of 2.0 gives a bound of 2.2.
                graph.getViewport().setMaxY(statistics.maxFloat(times)*1.1);
                graph.getViewport().setScrollable(true);
                graph.getViewport().setScrollableY(true);
                setDivisor(times.length);
                gridLabelRenderer.setNumHorizontalLabels(divisor);


            series.setAnimated(true);

            graph.addSeries(series);
        }

        // Summary values are stored as preformatted strings, and the defaults for missing keys are
        // the zero forms that setTextOrDash turns into a dash.
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.sharedPreferencesFile), Context.MODE_PRIVATE);

        totalTimeValue = sharedPref.getString(this.getString(R.string.calkowity_czas), "0.00");
        percentCorrectValue = sharedPref.getString(this.getString(R.string.procent_poprawnych), "0");      //Obtain data from SharedPreferences
        averageTimeValue = sharedPref.getString(this.getString(R.string.wartosc_srednia), "0.00");
        minTimeValue = sharedPref.getString(this.getString(R.string.minimalna_wartosc), "0.00");
        averageCorrectTimeValue = sharedPref.getString(this.getString(R.string.wartosc_srednia_poprawnych), "0.00");
        averageIncorrectTimeValue = sharedPref.getString(this.getString(R.string.wartosc_srednia_niepoprawnych), "0.00");


        setTextOrDash(totalTime, totalTimeValue);           //Display data that is important for both kinds of test
        setTextOrDash(averageTime, averageTimeValue);
        setTextOrDash(minTime, minTimeValue);
        setTextOrDash(averageCorrectTime, averageCorrectTimeValue);
        setTextOrDash(averageIncorrectTime, averageIncorrectTimeValue);
        // The percentage bypasses setTextOrDash, so a missing value shows as 0%; %% prints a
        // literal percent sign, so 85 becomes 85%.
        percentCorrect.setText(String.format("%s%%", percentCorrectValue));

        // Step-test branch: relabels the shared rows for first answers and shows the error, total
        // answer time and first-answer rows while hiding the consistency rows.
        if(lengths != null){
            totalAnswerTimeValue = sharedPref.getString(this.getString(R.string.calkowity_czas_reakcji), "0.00");
            numberOfErrorsValue = sharedPref.getString(this.getString(R.string.liczba_bledow), "0");            //Obtain step test
            averageFirstTimeValue = sharedPref.getString(this.getString(R.string.wartosc_srednia_pierwszych), "0.00");  //specific data

            averageLabel.setText(getString(R.string.average_time_of_step));
            percentLabel.setText(getString(R.string.percent_of_correct_first));
            correctLabel.setText(getString(R.string.average_first_correct_time));
            incorrectLabel.setText(getString(R.string.average_first_incorrect_time));
            minTimeLabel.setText(getString(R.string.min_correct_answer_time));
            // The error count is shown as stored, so zero appears as 0 rather than a dash and gets
            // no seconds suffix.
            numberOfErrors.setText(numberOfErrorsValue);
            setTextOrDash(totalAnswerTime, totalAnswerTimeValue);
            setTextOrDash(averageFirstTime, averageFirstTimeValue);
            consistentRow.setVisibility(View.GONE);
            inconsistentRow.setVisibility(View.GONE);
            numberOfErrorsRow.setVisibility(View.VISIBLE);
            totalAnswerTimeRow.setVisibility(View.VISIBLE);
            averageFirstTimeRow.setVisibility(View.VISIBLE);

        }else{
            // Consistency-test branch: restores the plain labels and shows only the consistent and
            // inconsistent average rows among the optional ones.
            averageConsistentTimeValue = sharedPref.getString(this.getString(R.string.wartosc_srednia_spojnych), "0.00");        //Obtain consistency test
            averageInconsistentTimeValue = sharedPref.getString(this.getString(R.string.wartosc_srednia_niespojnych), "0.00");   //specific data

            averageLabel.setText(getString(R.string.average_time));
            percentLabel.setText(getString(R.string.percent_of_correct));
            correctLabel.setText(getString(R.string.average_correct_time));
            incorrectLabel.setText(getString(R.string.average_incorrect_time));
            minTimeLabel.setText(getString(R.string.min_time));
            setTextOrDash(averageConsistentTime, averageConsistentTimeValue);
            setTextOrDash(averageInconsistentTime, averageInconsistentTimeValue);
            consistentRow.setVisibility(View.VISIBLE);
            inconsistentRow.setVisibility(View.VISIBLE);
            numberOfErrorsRow.setVisibility(View.GONE);
            totalAnswerTimeRow.setVisibility(View.GONE);
            averageFirstTimeRow.setVisibility(View.GONE);
        }


        // The extra passed alongside times and results matches the chosen graph screen, and
        // results_from_tests is set to false for the receiver.
        graphButton.setOnClickListener(view ->{                         //Open the full graph for the test kind
            Intent intent;
            if(lengths != null){
                intent = new Intent(ResultsActivity.this, HexagonGraphActivity.class);
                intent.putExtra(getString(R.string.lengths), lengths);
            }else{
                intent = new Intent(ResultsActivity.this, GraphActivity.class);
                intent.putExtra(getString(R.string.consistent), consistent);
            }
            intent.putExtra(getString(R.string.times), times);
            intent.putExtra(getString(R.string.results), results);
            intent.putExtra(getString(R.string.results_from_tests), false);
            startActivity(intent);
        });

        goToMenuButton.setOnClickListener(view ->{
            Intent intent = new Intent(ResultsActivity.this, MainActivity.class);
            // Finishing before starting MainActivity removes this screen from the back stack, so
            // leaving the menu does not land here again.
            finish();
            startActivity(intent);
        });

        // Tapping the graph or the zoom button ends in graphButton's click, so all three open the
        // same full graph screen.
        graph.setOnClickListener(view -> graphButton.performClick());

        graphZoomButton.setOnClickListener(view -> graph.performClick());
    }


    @Override
    public void onBackPressed() {            //onBack needs to launch the MainActivity

        Intent intent = new Intent(ResultsActivity.this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the immersive flags are reapplied whenever the activity returns
        // to the foreground.
        hideSystemUi();
        super.onResume();
    }

    public void hideSystemUi() {
        // Sticky immersive mode hides the status and navigation bars and shows them only briefly
        // on a swipe; the layout flags lay content out as if the bars were already hidden, so it
        // does not jump when they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Picks how many horizontal labels the graph shows from the answer count, using integer
     * division by a step that grows with the count: 15 stays 15, 30 gives 15, 70 gives 17, 150
     * gives 15, 300 gives 15 and 1000 gives 20.
     */
    public void setDivisor(int a){
        if(a>20) {
            if((a>20)&&(a<=40))a/= 2;
            else if((a>40)&&(a<=60))a /= 3;
            else if((a>60)&&(a<=80))a /= 4;
            else if((a>80)&&(a<=100))a /= 5;
            else if((a>100)&&(a<=200))a /= 10;
            else if((a>200)&&(a<=500))a /= 20;
            else a /= 50;
        }
        divisor=a;
    }

    /**
     * A zero written with either a dot or a comma counts as no value and shows a dash; anything
     * else gets a seconds suffix, so 1.25 becomes 1.25s.
     */
    public final void setTextOrDash(TextView textView, String text){
        if(text.equals("0.00") || text.equals("0,00")) textView.setText("- -");
        else textView.setText(String.format("%ss", text));
    }

}
