/*
 * Runs a colour-naming reaction test in which each stimulus shows the word from colorNames drawn
 * in the ink from colorSequence at the same index. An answer counts as a hit only when the tapped
 * button matches the ink. Pressing start hides that button and runs SequenceTask, whose countdown
 * ends by showing the first stimulus, setting the timers and enabling testActive. Each answer
 * records hit or miss and the seconds since the previous click, then advances currentIndex. After
 * the last stimulus, click derives summary figures through ColorSequence, writes them to
 * SharedPreferences and DataStore, and opens ResultsActivity. onPause and onResume shift the
 * timers so that paused time is not counted.
 */
package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.test.colors.data.local.db.DataStore;
import app.test.colors2.ColorSequence;

import com.example.testyoucolorstest.App;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import pl.testyou.mind.R;

/**
 * Activity that performs test.
 */

public class ColorsTestActivity extends AppCompatActivity {

    public TextView colorText;
    public Button startButton;

    /**
     * Taken from the App in onCreate and used only once, to save the finished test.
     */
    public DataStore storage;
    public ColorsTestActivity.SequenceTask task;
    public int redColor;
    public int greenColor;
    public int yellowColor;
    public int blueColor;
    public String redName;
    public String greenName;
    public String yellowName;
    public String blueName;

    public ColorSequence statistics;

    /**
     * True only from the end of the countdown until the last answer; while false, answer clicks
     * record nothing.
     */
    public boolean testActive = false;

    /**
     * All four are wall-clock milliseconds. onResume shifts startTime and lastTime forward by the
     * paused time after lastTime.
     */
    public long startTime;
    public long lastTime;
    public long pauseTime;
    public long clickTime;

    /**
     * Seconds per stimulus, indexed like colorSequence; each entry is measured from the previous
     * answer, or from the test start for index 0.
     */
    public float[] times;
    /**
     * Per-stimulus hit flags, set in click; index i is true when the tapped button matched the ink
     * of stimulus i.
     */
    public boolean[] results;

    /**
     * Index of the stimulus awaiting an answer; it starts at 0 and equals times.length once the
     * test is over.
     */
    public int currentIndex;

    /**
     * Ink colours, one per stimulus; answers are judged against these values, not against the word
     * shown.
     */
    public List<Integer> colorSequence;
    /**
     * Words shown, read in parallel with colorSequence by currentIndex, so it must be at least as
     * long as colorSequence.
     */
    public List<String> colorNames;
    public List<Character> symbols;

    /**
     * Uses the default locale, so the decimal separator varies by locale; for example, 1.254f
     * becomes "1.25" or "1,25".
     */
    public final String formatSeconds(float seconds) {
        return String.format(Locale.getDefault(), "%.2f", seconds);
    }

    /**
     * Sets the word and its ink together, so the screen always shows the pair at currentIndex.
     */
    public final synchronized void showCurrentStimulus() {
        colorText.setText(colorNames.get(currentIndex));
        colorText.setTextColor(colorSequence.get(currentIndex));
    }

    /**
     * Hiding the start button keeps it from being pressed again and launching a second countdown.
     */
    public final synchronized void beginTest() {
        startButton.setVisibility(View.GONE);
        colorText.setVisibility(View.VISIBLE);
    }

    /**
    * Add system ui flags.
    */
    public void hideSystemUi() {
        // Immersive sticky flags hide the status and navigation bars; onResume calls this again
        // each time the activity returns.
        getWindow().getDecorView().setSystemUiVisibility(   View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Attaches views to variables and sets information.
     *
     * @param savedInstanceState Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // prepare statistic tools
        statistics = new ColorSequence(this);

        // prepare storage for results
        storage = ((App) getApplication()).getStorage();

        // attach views and read colors and their names
        colorText = findViewById(R.id.colorText);
        startButton = findViewById(R.id.startButton);
        Button redButton = findViewById(R.id.redButton);
        Button greenButton = findViewById(R.id.greenButton);
        Button yellowButton = findViewById(R.id.yellowButton);
        Button blueButton = findViewById(R.id.blueButton);
        redColor = getResources().getColor(R.color.button_red);
        greenColor = getResources().getColor(R.color.button_green);
        yellowColor = getResources().getColor(R.color.button_yellow);
        blueColor = getResources().getColor(R.color.button_blue);
        redName = getString(R.string.red);
        greenName = getString(R.string.green);
        yellowName = getString(R.string.yellow);
        blueName = getString(R.string.blue);

        // countdown symbols shown before the test
        Character[] arrayOfSymbols = new Character[]{'3', '2', '1', '+'};
        // Arrays.asList gives a fixed-size list backed by the array; only get and size are used on
        // it.
        symbols = Arrays.asList(arrayOfSymbols);

        // Resolved colour ints are boxed here, which is why click compares them with equals
        // against the int fields.
        Integer[] arrayOfSequence = new Integer[]{yellowColor, yellowColor, blueColor, redColor, redColor, greenColor, yellowColor, blueColor, greenColor, greenColor, blueColor, redColor, yellowColor, yellowColor, redColor, yellowColor, greenColor, greenColor, yellowColor, greenColor, blueColor, redColor, greenColor, redColor, yellowColor,
                blueColor, redColor, greenColor, blueColor, yellowColor, redColor, yellowColor, blueColor, greenColor, yellowColor, blueColor, blueColor, redColor, blueColor, redColor, yellowColor, redColor, redColor, yellowColor, blueColor, yellowColor, greenColor, greenColor, yellowColor, yellowColor, blueColor, redColor, redColor, blueColor, greenColor, yellowColor, redColor, greenColor, blueColor, redColor, blueColor, blueColor,
                greenColor, greenColor, redColor, blueColor, redColor, greenColor, blueColor, yellowColor, yellowColor, redColor, redColor, redColor, greenColor, blueColor, blueColor, yellowColor, yellowColor, redColor, greenColor, blueColor, blueColor, yellowColor, redColor, blueColor, greenColor, redColor, yellowColor, greenColor, blueColor, blueColor, yellowColor, yellowColor, greenColor, yellowColor, blueColor,
                greenColor, redColor, greenColor, greenColor, yellowColor, blueColor, blueColor, redColor, greenColor, greenColor, yellowColor, redColor, greenColor, redColor, redColor, redColor, yellowColor, yellowColor, blueColor, blueColor, redColor, yellowColor, blueColor, yellowColor, redColor, greenColor, greenColor, blueColor, yellowColor, redColor, redColor, redColor, greenColor, blueColor, yellowColor,
                blueColor, blueColor, greenColor, greenColor, greenColor, redColor, redColor, yellowColor, greenColor, greenColor, blueColor, greenColor, greenColor, yellowColor, blueColor, yellowColor, redColor, yellowColor, greenColor, blueColor, yellowColor, blueColor, greenColor, redColor, blueColor, greenColor, redColor, yellowColor};
        colorSequence = Arrays.asList(arrayOfSequence);

        String[] arrayOfColors = new String[]{yellowName, blueName, blueName, redName, greenName, redName, yellowName, yellowName, greenName, redName, blueName, yellowName, blueName, yellowName, redName, greenName, blueName, greenName, redName, greenName,
                yellowName, redName, blueName, yellowName, yellowName, blueName, greenName, greenName, blueName, redName, redName, blueName, blueName, redName, yellowName, greenName, yellowName, redName, greenName, yellowName,
                yellowName, greenName, redName, greenName, blueName, redName, greenName, blueName, yellowName, blueName, blueName, redName, yellowName, blueName, redName, yellowName, blueName, greenName, redName, redName,
                greenName, blueName, redName, greenName, blueName, yellowName, redName, redName, greenName, yellowName, redName, yellowName, redName, blueName, greenName, redName, blueName, blueName, yellowName, redName,
                yellowName, blueName, redName, yellowName, greenName, blueName, blueName, redName, greenName, greenName, yellowName, blueName, yellowName, blueName, greenName, redName, blueName, yellowName, redName, redName,
                greenName, blueName, redName, blueName, redName, yellowName, greenName, yellowName, greenName, greenName, yellowName, redName, blueName, redName, yellowName, redName, yellowName, redName, greenName, blueName,
                yellowName, blueName, greenName, yellowName, greenName, yellowName, greenName, redName, blueName, greenName, yellowName, yellowName, greenName, blueName, greenName, yellowName, blueName, redName, greenName, yellowName,
                redName, greenName, blueName, yellowName, greenName, greenName, blueName, blueName, redName, greenName, greenName, redName, yellowName, blueName, blueName, redName, yellowName, greenName, greenName, yellowName};
        colorNames = Arrays.asList(arrayOfColors);

        // prepare arrays for save time and results of test
        results = new boolean[colorSequence.size()];
        times = new float[colorSequence.size()];
    }

    /**
     * Shows the countdown symbols one per second, then starts the test.
     */
    private class SequenceTask extends AsyncTask {
        /**
         * Index of the countdown symbol; written on the worker thread and sent to the UI thread
         * through publishProgress.
         */
        public int position;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            position = 0;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The start index comes from the argument passed to execute, which click sets to 0.
            position = ((Integer[]) objects)[0];
            while (position < symbols.size()){
                try {
                    // Publishing before sleeping keeps each symbol on screen for about one second;
                    // with four symbols the countdown lasts about four seconds.
                    publishProgress(new Integer[]{position});
                    Thread.sleep(1000);
                    position++;
                } catch (InterruptedException e) {
                    // After an interruption position is not advanced, so the same symbol is
                    // published again.
                    e.printStackTrace();
                }
            }
            return position;
        }

        @Override
        public void onProgressUpdate(Object[] objects) {
            super.onProgressUpdate(objects);

            // Runs on the UI thread, which is the only place the view may be touched.
            colorText.setText(symbols.get(((Integer[]) objects)[0]).toString());
        }

        @Override
        public void onPostExecute(Object results) {
            super.onPostExecute(results);
            // Runs on the UI thread after the countdown. Timing starts only once the first
            // stimulus is visible, so the first answer is measured from when it appears.
            showCurrentStimulus();
            startTime = System.currentTimeMillis();
            lastTime = startTime;
            testActive = true;
        }
    }

    /**
     * Handles the start and answer buttons; saves and shows the results after the last stimulus.
     *
     * @param view clicked view.
     */
    public void click(View view) {

        // Once every stimulus is answered, later clicks return here, so nothing is written past
        // the end of times or results.
        if(currentIndex >= times.length){
            return; // too many clicks
        }

        int clickedElement = view.getId();
        boolean hit = false;

        switch (clickedElement){
            case R.id.blueButton:
                // hit becomes true only if the test is running and the stimulus ink is the tapped
                // colour; otherwise it stays false and the click counts as a miss.
                if(colorSequence.get(currentIndex).equals(blueColor) && testActive){hit = true;}
                break;
            case R.id.greenButton:
                if(colorSequence.get(currentIndex).equals(greenColor) && testActive){hit = true;}
                break;
            case R.id.yellowButton:
                if(colorSequence.get(currentIndex).equals(yellowColor) && testActive){hit = true;}
                break;
            case R.id.redButton:
                if(colorSequence.get(currentIndex).equals(redColor) && testActive){hit = true;}
                break;
            case R.id.startButton:
                beginTest();
                task = new ColorsTestActivity.SequenceTask();
                // Each press creates a new task, because an AsyncTask instance can be executed
                // only once.
                task.execute(new Integer[] {0});
        }

        // Only answer buttons pressed while the test is running record anything; clicks during the
        // countdown and the start press itself are ignored.
        if(view.getId() != R.id.startButton && testActive){
            results[currentIndex] = hit;
            clickTime = System.currentTimeMillis();
            // calculate elapsed time in seconds;
            times[currentIndex] = (float)(clickTime - lastTime)/ 1000;
            lastTime = clickTime;
            currentIndex++;
            if(currentIndex < times.length) {
                showCurrentStimulus();
            } else {
                testActive = false;


                // save the results
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.sharedPreferencesFile), Context.MODE_PRIVATE).edit();

                // find consistent results
                boolean[] consistent = statistics.matchMask(times, colorSequence, colorNames);

                // calculate basic statistics
                String calkowityCzas = formatSeconds((float)(lastTime - startTime)/1000);
                // lastTime - startTime leaves out pauses, because onResume shifts startTime by
                // each pause. For example, if the test starts at 0, is paused for 5 s and ends at
                // 65000, startTime is 5000 and the value is "60.00".
                editor.putString(getString(R.string.calkowity_czas), calkowityCzas);
                // The fraction from fractionTrue is scaled by 100 and formatted with two decimals,
                // like the times.
                String procentPoprawnych = formatSeconds(statistics.fractionTrue(results) * 100.0F);
                editor.putString(getString(R.string.procent_poprawnych), procentPoprawnych);
                String wartoscSrednia = formatSeconds(statistics.mean(times));
                editor.putString(getString(R.string.wartosc_srednia), wartoscSrednia);
                String minimalnaWartosc = formatSeconds(statistics.minFloat(times));
                editor.putString(getString(R.string.minimalna_wartosc), minimalnaWartosc);

                // calculate additional statistics
                float[] onlyOKtimes = statistics.keepSelected(times, consistent);
                String wartoscSredniaSpojnychCzasow = formatSeconds(statistics.mean(onlyOKtimes));
                editor.putString(getString(R.string.wartosc_srednia_spojnych), wartoscSredniaSpojnychCzasow);
                float[] onlyNEQtimes = statistics.keepSelected(times, statistics.invert(consistent));
                String wartoscSredniaNiespojnychTimes = formatSeconds(statistics.mean(onlyNEQtimes));
                editor.putString(getString(R.string.wartosc_srednia_niespojnych), wartoscSredniaNiespojnychTimes);
                // Uses results as the mask; the next call uses the same mask to give the times of
                // the missed answers.
                float[] onlyTruetimes = statistics.keepSelectedValues(times, results);
                String wartoscSredniaPoprawnychTimes = formatSeconds(statistics.mean(onlyTruetimes));
                editor.putString(getString(R.string.wartosc_srednia_poprawnych), wartoscSredniaPoprawnychTimes);
                float[] onlyFALSEtimes = statistics.keepUnselectedValues(times, results);
                String wartoscSredniaNiepoprawnychTimes = formatSeconds(statistics.mean(onlyFALSEtimes));
                editor.putString(getString(R.string.wartosc_srednia_niepoprawnych), wartoscSredniaNiepoprawnychTimes);

                editor.apply();

                // read user data
                SharedPreferences sp = getSharedPreferences(getString(R.string.sharedPreferencesFile), Context.MODE_PRIVATE);
                // Fallback values are used when the user fields were never stored.
                String name = sp.getString(getString(R.string.user_name), "User");
                String age = sp.getString(getString(R.string.age), "0");
                String gender = sp.getString(getString(R.string.gender), "M");
                String education = sp.getString(getString(R.string.education), "primary");

                // each time prefixed with c_ for a correct and i_ for an incorrect answer
                String[] serieOfResults = new String[times.length];
                // Uses Float.toString, so each entry such as "c_1.25" always has a dot and full
                // precision, unlike the locale-formatted summary strings.
                for (int i = 0; i < times.length; i++) {
                    if (results[i]) {
                        serieOfResults[i] = "c_" + times[i];
                    } else {
                        serieOfResults[i] = "i_" + times[i];
                    }
                }

                // store results
                storage.saveResults("COLORS_DATA", name, gender, age, education,
                        new String[] {
                                calkowityCzas,
                                procentPoprawnych,
                                wartoscSrednia,
                                minimalnaWartosc,
                                wartoscSredniaSpojnychCzasow,
                                wartoscSredniaNiespojnychTimes,
                                wartoscSredniaPoprawnychTimes,
                                wartoscSredniaNiepoprawnychTimes
                        },
                        serieOfResults);

                // start scores activity
                Intent intent = new Intent(ColorsTestActivity.this, ResultsActivity.class);
                // ResultsActivity receives the raw arrays; the summary strings reach it only
                // through SharedPreferences and storage.
                intent.putExtra(getString(R.string.times), times);
                intent.putExtra(getString(R.string.results), results);
                intent.putExtra(getString(R.string.consistent), consistent);

                // This activity is not finished, so returning to it finds currentIndex at the end,
                // and the guard at the top of click ignores further taps.
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the moment of pausing; onResume turns it into the paused duration.
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        hideSystemUi();
        super.onResume();
        // On the first resume pauseTime is still 0, so the shift equals the whole clock value.
        // This does no harm, because onPostExecute resets startTime and lastTime before either is
        // read. A countdown that ended during the pause set them then, so only the rest counts.
        pauseTime = System.currentTimeMillis() - Math.max(pauseTime, lastTime);
        startTime += pauseTime;
        lastTime += pauseTime;
    }
}
