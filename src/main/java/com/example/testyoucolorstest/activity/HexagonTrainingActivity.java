/*
 * Runs a timed hexagon recognition task. A centre view shows a target digit, up to seven hexagon
 * buttons show digits, and the user taps the hexagon that holds the target. Tapping the centre
 * view starts CountdownTask; when it finishes, StimulusTask reveals the grids, shows the symbols a
 * second later and clears them after displayTime. click scores each tap and recordAnswer stores
 * the answer and reaction time, then loads the next step or ends the run. Steps come from the
 * TestType generator, or from generateTrial in loop mode. finishTrial turns the collected lists
 * into summary figures in shared preferences and opens the results screen, while challenge mode
 * rotates through players instead.
 */
package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.example.testyoucolorstest.App;

import app.test.colors2.ColorSequence;
import app.test.colors.data.local.db.DataStore;
import app.test.hexagon.HexagonChallengeType;
import app.test.hexagon.HexagonFirstTrainingType;
import app.test.hexagon.HexagonHarderTrainingType;
import app.test.hexagon.HexagonLoopTrainingType;
import app.test.hexagon.HexagonTestType;
import app.test.hexagon.TrainingTest;
import app.util.text.format.TextBuilderFactory;

import core.test.TestType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pl.testyou.mind.R;

/**
 * Most state is public fields shared by UI callbacks, handler runnables and the two AsyncTask
 * inner classes. The current step's arrays are swapped out by loadStep or generateTrial.
 */
public class HexagonTrainingActivity extends AppCompatActivity {

    public DataStore dataStore;

    public LinearLayout[] hexGrids;
    public TextView[] hexButtons;
    public TextView hexView;
    public TextView stepView;
    public TextView nextPlayerText;
    /**
     * positions[i] is the index into hexButtons and hexGrids where element i is placed, and
     * symbols[i] is its digit. targetIndex picks the target element, so the correct button is
     * positions[targetIndex].
     */
    public int[] positions;
    public int[] symbols;
    public int targetIndex;
    /**
     * Per-element offsets that applyOffsets scales by the free space divided by 200.
     */
    public int[] offsetsX;
    public int[] offsetsY;

    /**
     * Milliseconds the symbols stay visible; StimulusTask schedules clearing at displayTime + 1000
     * ms.
     */
    public int displayTime;

    public HexagonTrainingActivity.StimulusTask stimulusTask;
    public Handler handler;
    /**
     * Set true by clearSymbols and false by StimulusTask.onPreExecute; recordAnswer waits on it
     * before preparing the next step.
     */
    public boolean symbolsCleared = false;
    /**
     * Number of used slots in positions, taken from loadStep or drawn in generateTrial; every
     * per-element loop runs to this count.
     */
    public int elementCount;
    public int[] lengths;

    public int testType;
    public TestType generator;
    public int buttonWidth;
    public int gridWidth;
    public int buttonHeight;
    public int gridHeight;
    public String[] playerNames;
    public int[] playerSteps;
    public int playerIndex;
    public View nextPlayerView;
    public Button finishButton;
    /**
     * Gate read at the top of click: while false, only the finish and next-player buttons are
     * handled.
     */
    public boolean acceptingClicks;
    public int[] loopDisplayTimes;
    public List<Integer> loopLengths;

    public int errorCount;
    /**
     * Stays true until a wrong tap in the current step and is passed to recordAnswer as the
     * result, so a step counts as correct only when its first tap hit.
     */
    public boolean firstAttempt;
    /**
     * Seconds from stimulus to the first tap of each step, added only while firstTouchPending is
     * still true.
     */
    public List<Float> firstTouchTimes;
    public boolean firstTouchPending;
    public List<Boolean> answers;
    public List<Float> reactionTimes;
    public int step;
    /**
     * Epoch milliseconds; onResume shifts startTime and stimulusTime forward by the paused
     * duration.
     */
    public long startTime;
    public long stimulusTime;
    public long answerTime;
    public Random random;

    public List<Character> countdownSymbols;

    public HexagonTrainingActivity.CountdownTask countdownTask;

    /**
     * Holds the moment of pausing, then is overwritten in onResume with the length of the pause.
     */
    public long pauseTime;

    /**
     * Number of steps in the run; loadStep replaces the preference value with the generator's step
     * count.
     */
    public int stepCount;
    /**
     * Supplies the aggregate helpers that finishTrial calls on the collected arrays.
     */
    public ColorSequence statistics;

    /**
     * Sets firstTouchPending before posting, and the posted block records stimulusTime only when
     * the digits are actually written, so reaction times count from display.
     */
    public static void showSymbols(final HexagonTrainingActivity activity) {
        activity.firstTouchPending = true;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.hexView.setText(String.valueOf(activity.symbols[activity.targetIndex]));
                for (int i = 0; i < activity.elementCount; i++) {
                    activity.hexButtons[activity.positions[i]].setText(String.valueOf(activity.symbols[i]));
                }
                activity.acceptingClicks = true;
                activity.stimulusTime = System.currentTimeMillis();
            }
        });
    }
    /**
     * True from the end of the countdown until the run stops; click scores taps only while it is
     * true, and the pause handlers adjust times only while it is true.
     */
    public boolean running = false;

    /**
     * Copies the arrays for step id_krok from the generator. The generator must not be null here,
     * so loop mode never calls this method.
     */
    public final void loadStep(int id_krok) {
        TestType akt_krok = generator;
        positions = akt_krok.positions[id_krok];
        symbols = akt_krok.symbols[id_krok];
        targetIndex = akt_krok.targets[id_krok];
        offsetsX = akt_krok.offsetsX[id_krok];
        offsetsY = akt_krok.offsetsY[id_krok];
        displayTime = akt_krok.stimulusTimes[id_krok];
        stepCount = generator.positions.length;

        // -200 marks the first unused position slot
        int j = 0;
        // Example: positions {3, 0, 5, -200, -200} gives elementCount 3; with no -200 at all,
        // elementCount becomes positions.length.
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] != -200) {
                j = i + 1;
            } else break;
        }
        elementCount = j;
    }

    /**
     * Single click handler for all views of the layout, dispatched by view id.
     */
    public void click(View v) {
        if(!(acceptingClicks == true|| v.getId() == R.id.finishButton
                || v.getId()==R.id.nextPlayerButton)){
            return;
        }
        boolean correct = false;
        int buttonIndex = 0;
        switch (v.getId()) {
            case R.id.finishButton:
                // Finishing during the first step sets answerTime to startTime, so the total time
                // reported is zero.
                if (step == 0) {
                    answerTime = startTime;
                }
                running = false;
                finishTrial();
                break;
            // Each hexagon is correct only if it is the slot holding the target. For example,
            // positions {4, 1} with targetIndex 1 makes only hexButton2 (index 1) correct.
            case R.id.hexButton1:
                correct = (positions[targetIndex] == 0);
                buttonIndex = 0;
                break;
            case R.id.hexButton2:
                correct = (positions[targetIndex] == 1);
                buttonIndex = 1;
                break;
            case R.id.hexButton3:
                correct = (positions[targetIndex] == 2);
                buttonIndex = 2;
                break;
            case R.id.hexButton4:
                correct = (positions[targetIndex] == 3);
                buttonIndex = 3;
                break;
            case R.id.hexButton6:
                correct = (positions[targetIndex] == 5);
                buttonIndex = 5;
                break;
            case R.id.hexButton5:
                correct = (positions[targetIndex] == 4);
                buttonIndex = 4;
                break;
            case R.id.hexButton7:
                correct = (positions[targetIndex] == 6);
                buttonIndex = 6;
                break;
            case R.id.nextPlayerButton:
                hexView.setText(R.string.start);
                hexView.setClickable(true);
                acceptingClicks = true;
                nextPlayerView.setVisibility(View.GONE);
                break;
            // The centre view starts the run. It first measures the first button and grid so
            // applyOffsets has sizes; the free area is the grid size minus twice its top padding
            // in both directions.
            case R.id.hexView:
                hexView.setClickable(false);
                buttonWidth = hexButtons[0].getWidth();
                buttonHeight = hexButtons[0].getHeight();
                gridWidth = hexGrids[0].getWidth();
                gridHeight = hexGrids[0].getHeight();

                gridWidth = gridWidth - 2*hexGrids[0].getPaddingTop();
                gridHeight = gridHeight - 2*hexGrids[0].getPaddingTop();

                // Countdown starts at symbol index 0, and taps are blocked while it runs.
                countdownTask = new HexagonTrainingActivity.CountdownTask();
                countdownTask.execute(new Integer[]{0});
                acceptingClicks = false;
        }
        // The finish button clears running above, so it never reaches this scoring block.
        if (v.getId() != R.id.hexView && running == true){
            answerTime = System.currentTimeMillis();
            // The first tap of a step is timed whether it hits or misses; a miss then clears
            // firstTouchPending, so later taps in the same step are not added.
            if (firstTouchPending){
                firstTouchTimes.add((float)(answerTime - stimulusTime) / 1000);
            }

                // A hit clears the symbols, flashes the button green for 500 ms and records
                // firstAttempt, so a hit after an earlier miss is stored as incorrect.
                if (correct){
                    clearSymbols();
                    final int finalButtonIndex = buttonIndex;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            acceptingClicks = false;
                            hexButtons[finalButtonIndex].setBackground(getDrawable(R.drawable.hexagon_green));
                        }
                    });

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hexButtons[finalButtonIndex].setBackground(getDrawable(R.drawable.hexagon_blue));
                        }
                    }, 500);

                    recordAnswer(firstAttempt);
                }else{
                    firstTouchPending = false;
                    firstAttempt = false;

                    errorCount++;
                    clearSymbols();

                    final  int finalButtonIndex = buttonIndex;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hexButtons[finalButtonIndex].setClickable(false);
                            hexButtons[finalButtonIndex].setBackground(getDrawable(R.drawable.hexagon_red));
                        }
                    });

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hexButtons[finalButtonIndex].setBackground(getDrawable(R.drawable.hexagon_blue));
                            hexButtons[finalButtonIndex].setClickable(true);
                            hexGrids[finalButtonIndex].setVisibility(View.INVISIBLE);
                        }
                    }, 500);
                    // In challenge mode the first miss ends the current player's turn and stores
                    // how many steps they completed. The next player restarts from step 0; after
                    // the last player, the names and step counts go to ChallengeResultsActivity.
                    if (testType == R.string.hexagon_test_type_challenge){
                        running = false;
                        playerSteps[playerIndex] = step;
                        step = 0;
                        if(playerIndex+1 < playerNames.length){
                            ++playerIndex;
                            nextPlayerText.setText(playerNames[playerIndex]);
                            nextPlayerView.setVisibility(View.VISIBLE);
                            setGridVisible(false);
                            loadStep(step);
                            showStepCounter(step+1);
                        }else{
                            Intent i = new Intent(this
                                    , ChallengeResultsActivity.class);

                            i.putExtra(getString(R.string.players_names), playerNames);
                            i.putExtra(getString(R.string.players_steps), playerSteps);
                            startActivity(i);
                        }
                    }
                }
            }

    }

    /**
     * Static wrapper so StimulusTask's delayed runnable can clear the symbols.
     */
    public static void hideSymbols(HexagonTrainingActivity activity) {
        activity.clearSymbols();
    }

    /**
     * Writes every summary figure as a formatted string to shared preferences, then opens
     * ResultsActivity. The copy loop relies on answers and reactionTimes having equal length,
     * which holds because recordAnswer always adds to both.
     */
    public final void finishTrial() {
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedPreferencesFile), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        float[] times = new float[reactionTimes.size()];
        boolean[] results = new boolean[answers.size()];

        for (int i = 0; i < times.length; i++) {
            times[i] = reactionTimes.get(i);
            results[i] = answers.get(i);
        }

        // Example: startTime 10000 and answerTime 25500 give 15.5 s, stored as "15.50".
        float total_time = (float)(answerTime - startTime) / 1000;
        editor.putString(getString(R.string.calkowity_czas), formatSeconds(total_time));

        float total_reaction_time = 0;
        for (int i = 0; i < times.length; i++) {
            total_reaction_time += times[i];
        }
        editor.putString(getString(R.string.calkowity_czas_reakcji), formatSeconds(total_reaction_time));

        float mean_reaction_time = statistics.mean(times);
        editor.putString(getString(R.string.wartosc_srednia), formatSeconds(mean_reaction_time));

        // formatSeconds is a plain two-decimal formatter, so it also formats this percentage.
        float correct_percentage = statistics.fractionTrue(results) * 100;
        editor.putString(getString(R.string.procent_poprawnych), formatSeconds(correct_percentage));

        // The minimum is taken over the times of correct answers and is raised to 0.01 when lower,
        // provided any answers exist.
        float minimal_time = statistics.minFloat(statistics.keepSelectedValues(times, results));
        if (minimal_time < 0.01 && times.length > 0)
            minimal_time = 0.01f;
        editor.putString(getString(R.string.minimalna_wartosc), formatSeconds(minimal_time));

        float[] fu = new float[firstTouchTimes.size()];
        for (int i = 0; i < firstTouchTimes.size(); i++) {
            fu[i] = firstTouchTimes.get(i);
        }
        float average_first_touches = statistics.mean(fu);
        editor.putString(getString(R.string.wartosc_srednia_pierwszych), formatSeconds(average_first_touches));

        float[] fuCorrect = statistics.keepSelectedValues(fu, results);
        float avg_first_touches_correct = statistics.mean(fuCorrect);
        editor.putString(getString(R.string.wartosc_srednia_poprawnych), formatSeconds(avg_first_touches_correct));

        float[] fuIncorrect = statistics.keepSelectedValues(fu, statistics.invert(results));
        float avg_first_touches_incorrect = statistics.mean(fuIncorrect);
        editor.putString(getString(R.string.wartosc_srednia_niepoprawnych), formatSeconds(avg_first_touches_incorrect));

        editor.putString(getString(R.string.liczba_bledow), String.valueOf(errorCount));

        editor.apply();

        // In test mode the user profile is read with defaults, and the summary is saved in a fixed
        // order. Each answer is saved as "c_" or "i_" followed by its time; for example, a correct
        // 0.84 s becomes "c_0.84".
        if (testType == R.string.hexagon_test_type_test) {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.sharedPreferencesFile), Context.MODE_PRIVATE);
            String name = prefs.getString(getString(R.string.user_name), "User");
            String age = prefs.getString(getString(R.string.age), "0");
            String gender = prefs.getString(getString(R.string.gender), "M");
            String education = prefs.getString(getString(R.string.education), "primary");

            String[] summary = {
                    formatSeconds(total_time),
                    formatSeconds(total_reaction_time),
                    formatSeconds(mean_reaction_time),
                    String.valueOf(errorCount),
                    formatSeconds(correct_percentage),
                    formatSeconds(minimal_time),
                    formatSeconds(average_first_touches),
                    formatSeconds(avg_first_touches_correct),
                    formatSeconds(avg_first_touches_incorrect)};

            String[] trial_results = new String[times.length];
            for (int i = 0; i < times.length; i++) {
                if (results[i]) trial_results[i] = TextBuilderFactory.newBuilder("c_").append(times[i]).toString();
                else trial_results[i] = TextBuilderFactory.newBuilder("i_").append(times[i]).toString();
            }

            dataStore.saveResults("HEX_DATA", name, gender, age, education, summary, trial_results);
        }

        // With no answers the times extra is sent as null rather than an empty array.
        if (reactionTimes.size() == 0) times = null;

        Intent intent = new Intent(this, ResultsActivity.class);
        // lengths holds one element count per answered step. For generated steps it is cut to the
        // answers given, so 10 steps with 4 answers keeps the first 4. In loop mode it comes from
        // the counts recordAnswer collected.
        if (testType != R.string.hexagon_test_type_loop_training) {
            lengths = generator.getStepLengths();

            if (answers.size() != stepCount) {
                int[] tmp = new int[answers.size()];
                for (int i = 0; i < answers.size(); i++) {
                    tmp[i] = lengths[i];
                }
                lengths = tmp;
            }
        } else{
            lengths = new int[loopLengths.size()];
            for (int i = 0; i < lengths.length; i++) {
                lengths[i] = loopLengths.get(i);
            }
        }

        intent.putExtra(getString(R.string.lengths), lengths);
        intent.putExtra(getString(R.string.times), times);
        intent.putExtra(getString(R.string.results), results);
        startActivity(intent);
    }

    /**
     * Uses the default locale, so the decimal separator may be a comma.
     */
    public final String formatSeconds(float seconds) {
        return String.format(Locale.getDefault(), "%.2f", seconds);
    }

    /**
     * Stores one answer and its reaction time in seconds from stimulus display to tap, then either
     * ends the run or schedules the next step.
     */
    public void recordAnswer(final boolean correct) {
        answers.add(correct);
        reactionTimes.add((float)(answerTime - stimulusTime) / 1000);

        if(testType == R.string.hexagon_test_type_loop_training){
            loopLengths.add(elementCount);
        }

        // Ends when the answered step is the last one, meaning step + 1 has reached stepCount; a
        // stepCount of 0 never ends the run this way.
        if(stepCount != 0 && step+1 >= stepCount){
            running = false;
            if(testType == R.string.hexagon_test_type_challenge){
                // A player who completes every step is credited with step + 1 steps, which equals
                // stepCount.
                playerSteps[playerIndex] = ++step;
                this.step = 0;
                if(playerIndex+1 < playerNames.length){
                    ++playerIndex;
                    nextPlayerText.setText(playerNames[playerIndex]);
                    nextPlayerView.setVisibility(View.VISIBLE);
                    setGridVisible(false);
                    loadStep(step);
                    showStepCounter(step+1);
                }else{
                    Intent i = new Intent(this, ChallengeResultsActivity.class);
                    i.putExtra(getString(R.string.players_names), playerNames);
                    i.putExtra(getString(R.string.players_steps), playerSteps);
                    startActivity(i);
                }
            }else{
                finishTrial();
            }
        }else {
            // Not the last step: taps are blocked while the next step is prepared.
            acceptingClicks = false;

            // wait until the symbols of the previous step have been cleared
            while (!symbolsCleared) {

            }
            // The step arrays are replaced at once, but step itself is incremented only in the
            // runnable posted for 500 ms later.
            if (testType == R.string.hexagon_test_type_loop_training){
                //Wylosowanie nowego kroku
                generateTrial();
            }else {

                loadStep(step + 1);
            }

            // Grids are hidden at 400 ms. At 500 ms the counter shows step + 2, the one-based
            // number of the new step since step has not been incremented yet. The next stimulus
            // then starts; its argument is not read by StimulusTask.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setGridVisible(false);
                }
            }, 400);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showStepCounter(step + 2);

                    stimulusTask = new HexagonTrainingActivity.StimulusTask();
                    stimulusTask.execute(new Integer[]{3});
                    firstAttempt = true;
                    ++step;
                }
            }, 500);
        }
    }

    /**
     * Linear search used by generateTrial to draw distinct values. Slots pre-filled with -1 never
     * match a drawn index (0 to 6) or digit (0 to 9).
     */
    public final boolean containsValue(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) return true;
        }
        return false;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the grids keep their layout space and measured sizes.
     */
    public final void setGridVisible(boolean visible) {
        for (LinearLayout grid : hexGrids) {
            grid.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Example: index 3 with stepCount 10 shows "3/10"; test mode shows nothing.
     */
    public final void showStepCounter(int index) {
        switch (testType) {
            case R.string.hexagon_test_type_challenge:
                stepView.setText(String.valueOf(index));
                break;
            case R.string.hexagon_test_type_loop_training:
                stepView.setText(String.format("%d/%s", index, getString(R.string.without_end)));
                break;
            case R.string.hexagon_test_type_test:
                stepView.setText("");
                return;
            default:
                stepView.setText(String.format("%d/%d", index, stepCount));
                break;
        }
    }

    /**
     * Order matters: views must exist before generateTrial reads hexButtons.length, and the
     * generator or loopDisplayTimes must be set before the first step is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexagon_training);

        hexButtons = new TextView[7];
        hexButtons[0] = findViewById(R.id.hexButton1);
        hexButtons[1] = findViewById(R.id.hexButton2);
        hexButtons[2] = findViewById(R.id.hexButton3);
        hexButtons[3] = findViewById(R.id.hexButton4);
        hexButtons[4] = findViewById(R.id.hexButton5);
        hexButtons[5] = findViewById(R.id.hexButton6);
        hexButtons[6] = findViewById(R.id.hexButton7);

        hexGrids = new LinearLayout[7];
        hexGrids[0] = findViewById(R.id.hexGrid1);
        hexGrids[1] = findViewById(R.id.hexGrid2);
        hexGrids[2] = findViewById(R.id.hexGrid3);
        hexGrids[3] = findViewById(R.id.hexGrid4);
        hexGrids[4] = findViewById(R.id.hexGrid5);
        hexGrids[5] = findViewById(R.id.hexGrid6);
        hexGrids[6] = findViewById(R.id.hexGrid7);

        hexView = findViewById(R.id.hexView);
        TableLayout gridLayout = findViewById(R.id.hexGridLayout);
        stepView = findViewById(R.id.stepTV);
        finishButton = findViewById(R.id.finishButton);
        Button nextPlayerButton = findViewById(R.id.nextPlayerButton);
        nextPlayerView = findViewById(R.id.nextPlayerView);
        nextPlayerText = findViewById(R.id.nextPlayerTV);

        step = 0;

        SharedPreferences prefs = getSharedPreferences(getString(R.string.sharedPreferencesFile), Context.MODE_PRIVATE);
        // The mode is stored as a string resource id and used as the switch key; the default is
        // first training.
        testType = prefs.getInt(getString(R.string.test_name), R.string.hexagon_test_type_first_training);
        stepCount = prefs.getInt(getString(R.string.number_of_steps), 10);
        elementCount = prefs.getInt(getString(R.string.number_of_elements), 2);
        generator = null;
        switch (testType) {
            case R.string.hexagon_test_type_test:
                generator = new HexagonTestType();
                finishButton.setVisibility(View.INVISIBLE);
                break;
            case R.string.hexagon_test_type_training:
                displayTime = prefs.getInt(getString(R.string.display_time), 500);
                generator = new TrainingTest(elementCount, stepCount, displayTime);
                break;
            case R.string.hexagon_test_type_harder_training:
                generator = new HexagonHarderTrainingType();
                break;
            // Loop mode leaves generator null and takes only the stimulus times from
            // HexagonLoopTrainingType.
            case R.string.hexagon_test_type_loop_training:
                HexagonLoopTrainingType loopTrainingType = new HexagonLoopTrainingType();
                loopDisplayTimes = loopTrainingType.stimulusTimes;

                loopLengths = new ArrayList();
                break;
            // Player names come from the launching intent; playerIndex starts at its default 0,
            // and the next-player panel is shown before the first turn.
            case R.string.hexagon_test_type_challenge:
                generator = new HexagonChallengeType();

                playerNames = getIntent().getStringArrayExtra(getString(R.string.players_names));
                playerSteps = new int[playerNames.length];
                nextPlayerText.setText(playerNames[playerIndex]);
                nextPlayerView.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.INVISIBLE);
                break;
            case R.string.hexagon_test_type_first_training:
                generator = new HexagonFirstTrainingType();
                break;
        }

        random = new Random();
        handler = new Handler();

        statistics = new ColorSequence(this);

        dataStore = ((App) getApplication()).getStorage();

        if (testType != R.string.hexagon_test_type_loop_training) {
            loadStep(step);
        }else{
            generateTrial();
        }

        answers = new ArrayList();//list of correct and incorrect answers

        reactionTimes = new ArrayList();//list of reaction times

        countdownSymbols = Arrays.asList('3', '2', '1', '+');//symbole odliczania do testu
        firstTouchTimes = new ArrayList();//czasy odpowiedzi

        // Buttons are made visible, but their grids stay hidden until a stimulus reveals them.
        for (TextView text_view : hexButtons) {
            text_view.setVisibility(View.VISIBLE);
        }
        setGridVisible(false);
        // Starts accepting clicks so the centre view tap can begin the countdown.
        acceptingClicks = true;
        showStepCounter(step+1);
        firstAttempt = true;

        errorCount = 0;

        // Times stay zero until CountdownTask sets startTime.
        startTime = 0;
        answerTime = 0;

       }

       /**
        * Reveals only the grids that hold an element of the current step, posted to the UI thread.
        */
       public void showGridLayouts() {
           handler.post(new Runnable() {
               @Override
               public void run() {
                   for(int i = 0; i < elementCount; ++i) {
                       hexGrids[positions[i]].setVisibility(View.VISIBLE);
                   }
               }
           });
       }

       /**
        * Does nothing until the centre view tap has measured buttonWidth. Example for generated
        * steps: grid width 300, button width 100 and offset 50 give round(200 × 50 / 200) = 50 px.
        * The loop branch draws a random shift centred on zero; with 100 px of free space,
        * nextInt(100) - 50 gives -50 to 49.
        */
       public void applyOffsets() {
        if (buttonWidth > 0) {
            if(testType!=R.string.hexagon_test_type_loop_training){
                for(int i = 0; i<elementCount; ++i){
                    hexButtons[positions[i]].setTranslationX(Math.round((gridWidth-buttonWidth)*offsetsX[i]/200f));
                    hexButtons[positions[i]].setTranslationY(Math.round((gridHeight-buttonHeight)*offsetsY[i]/200f));
                }
            } else{
                for(int i = 0; i<elementCount; ++i){
                    hexButtons[positions[i]].setTranslationX(random.nextInt(gridWidth - buttonWidth) - ((float)(gridWidth-buttonWidth)/2));
                    hexButtons[positions[i]].setTranslationY(random.nextInt(gridHeight - buttonHeight) - ((float)(gridHeight-buttonHeight)/2));
                }
            }
        }
    }

       /**
        * Immersive sticky full screen with the screen kept on; it is applied on every resume.
        */
       public void enableFullscreen() {
           getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Records the pause moment only during a run.
         */
        @Override
        public void onPause() {
            super.onPause();
            if (running){
                pauseTime = System.currentTimeMillis();
            }

        }
        /**
         * Example: paused at 5000 and resumed at 8000 shifts startTime and stimulusTime by 3000,
         * so total and reaction times leave out the pause.
         */
        @Override
        public void onResume() {
            super.onResume();
            enableFullscreen();
            if(running == true){
                if (pauseTime != 0) {
                    pauseTime = System.currentTimeMillis() - pauseTime;
                    startTime += pauseTime;//czasy calkowite
                    stimulusTime += pauseTime;
                }
            }
        }

    /**
     * Draws a random step for loop mode. elementCount is 2 to 7 and positions are distinct slots;
     * with 7 elements every slot is used directly instead of drawing. It also picks distinct
     * digits 0 to 9, a random target and a display time from loopDisplayTimes.
     */
    public final void generateTrial() {
        elementCount = random.nextInt(6) + 2;
        if (elementCount == hexButtons.length) {
            positions = new int[] {0, 1, 2, 3, 4, 5, 6};
        } else {
            positions = new int[elementCount];
            Arrays.fill(positions, -1);
            for (int i = 0; i < positions.length; ) {
                int n = random.nextInt(hexButtons.length);
                if (!containsValue(positions, n)) {
                    positions[i] = n;
                    i++;
                }
            }
        }

        symbols = new int[elementCount];
        Arrays.fill(symbols, -1);
        for (int i = 0; i < symbols.length; ) {
            int n = random.nextInt(10);
            if (!containsValue(symbols, n)) {
                symbols[i] = n;
                i++;
            }
        }

        targetIndex = random.nextInt(elementCount);
        displayTime = loopDisplayTimes[random.nextInt(loopDisplayTimes.length)];
    }

    /**
     * Publishes each countdown index from a background thread once per second, so '3', '2', '1',
     * '+' each show for about a second. On finishing, it starts the run clock and the first
     * stimulus on the UI thread.
     */
    class CountdownTask extends AsyncTask {
        public int i;

        @Override
        public Object doInBackground(Object[] objects) {
            // The execute argument sets the starting index and overrides the 0 set in
            // onPreExecute.
            i = (int)objects[0];

            while (i < countdownSymbols.size()) {
                try {
                    publishProgress(new Integer[]{i});
                    Thread.sleep(1000);
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return i;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            startTime = System.currentTimeMillis();
            running = true;
            stimulusTask = new HexagonTrainingActivity.StimulusTask();
            stimulusTask.execute(new Integer[]{elementCount});
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Integer[] p = (Integer[])values;
            super.onProgressUpdate(p);
            hexView.setText(countdownSymbols.get(p[0]).toString());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            i = 0;

        }
    }

    /**
     * doInBackground only posts work and returns at once: the reveal runs on the UI thread, and
     * publishProgress fires 1000 ms later through the handler. onPostExecute therefore follows
     * almost immediately and schedules clearing at displayTime + 1000 ms. For example, with
     * displayTime 500 the grids show at about 0 ms, the symbols at 1000 ms, and they clear at 1500
     * ms.
     */
    public class StimulusTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            runOnUiThread(() -> {
                for(int i = 0; i<elementCount; ++i) {
                    hexGrids[positions[i]].setVisibility(View.VISIBLE);
                }
            });

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    publishProgress(new Void[0]);
                }
            }, 1000);
            return null;
        }
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSymbols(HexagonTrainingActivity.this);
                }
            }, displayTime + 1000);
        }
        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            showSymbols(HexagonTrainingActivity.this);
        }
        @Override
        public void onCancelled() {
            super.onCancelled();
        }
        /**
         * Offsets are applied before the reveal, and symbolsCleared is reset so recordAnswer waits
         * for this stimulus's clearing.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if(testType!=R.string.hexagon_test_type_loop_training) {
                applyOffsets();
            }
            symbolsCleared = false;
        }
    }

    /**
     * The flag is set on the calling thread while the text clearing is only posted, so it turns
     * true before the views are actually blank.
     */
    public final void clearSymbols() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hexView.setText("");
                for (int i = 0; i < elementCount; ++i) {
                    hexButtons[positions[i]].setText("");
                }
            }
        });
        symbolsCleared = true;
    }

}
