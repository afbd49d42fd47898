package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.test.colors2.ColorSequence;

import app.test.colors.callbacks.FeedbackHider;
import app.test.colors.callbacks.StopwatchUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.testyou.mind.R;

public class ColorsTrainingActivity extends AppCompatActivity {
    public MediaPlayer correctSound; // Mediaplayer do odtwarzania dźwięku prawidłowej decyzji
    public MediaPlayer incorrectSound; // Mediaplayer do odtwarzania dźwięku nieprawidłowej decyzji
    public TextView colorText; // TextView z tekstem pokazywanego bodźca
    public TextView stopwatchText; // TextView ze stoperem
    public Button startButton; // Button rozpoczynający trening
    public ImageView trueImage; // ImageView z obrazkiem znaczącym prawidłową decyzję
    public ImageView falseImage; // ImageView z obrazkiem znaczącym nieprawidłową decyzję
    public int colorIndex; // Index koloru tekstu
    public int prevColorIndex; // Index poprzedniego koloru tekstu
    public int nextColorIndex; // Index wyświetlanej nazwy koloru
    public int prevTextIndex; // Index poprzedniej nazwy koloru
    public List<Boolean> results; // Prawidłowości kolejnych decyzji
    public List<Float> reactionTimes; // Czasy reakcji użytkownika
    public boolean[] resultFlags; // Prawidłowości kolejnych decyzji
    public float[] times; // Czasy reakcji użytkownika
    public int stepCount; // Liczba kroków w teście
    public int currentIndex; // Numer obecnego kroku
    public boolean soundEnabled; // Czy odtwarzanie dźwięków jest włączone
    public boolean stopwatchEnabled; // Czy stoper jest włączony
    public boolean feedbackEnabled; // Czy pokazywanie informacji o prawidłowości po decyzji jest włączone
    public boolean randomEnabled; // Czy losowanie wzorców jest włączone
    public int testType; // Typ testu
    public List<Character> countdownChars; // Cyfry/znaki pokazywane na planszy podczas odliczenia
    public List<Integer> colorSequence; // Kolejne wartości reprezentowanego koloru (wartości kodowe)
    public List<String> shownNames; // Kolejne wyświetlane nazwy kolorów
    public ColorsTrainingActivity.CountdownTask countdownTask; // Odliczanie przed rozpoczęciem treningu
    public int redColor, greenColor, yellowColor, blueColor; // Wartości kodowe kolorów
    public String redName, greenName, yellowName, blueName; // Nazwy kolorów
    public String[] colorLabels; // Tablica z nazwami kolorów
    public int[] colorValues; // Tablica z kodami kolorów
    public TextView stepText; // TextView z numerem obecnego kroku i liczbą kroków w teście
    public Runnable hideFeedback; // Runnable chowający obrazki po zaznaczeniu decyzji
    public boolean running = false; // Czy trening jest w trakcie
    public Timer stopwatchTimer; // Timer stopera
    public ColorsTrainingActivity.StopwatchTask stopwatchTask; // Task stopera
    public long startTime, endTime, lastStepTime, pauseTime; // Czasy kolejnych kroków
    public ColorSequence statistics; // Klasa do obliczania statystyk i konwertowania danych w łatwe struktur
    public Random random; // Generator liczb losowych

    // Obsługa kliknięcia przycisku
    public void click(View v) {
        boolean decision = false;
        // Jeśli trening jest w trakcie lub kliknięto przycisk Start lub Finish
        if (running || v.getId() == R.id.startButton || v.getId() == R.id.finishButton) {
            // Jeśli kliknięto przycisk barwy
            switch (v.getId()) {
                case R.id.redButton: // Czerwony
                    // A colour button is correct when it matches the text colour of the stimulus,
                    // not the displayed name. Start and Finish leave decision false.
                    if ((colorSequence.get(currentIndex).equals(redColor) && running)) {
                        decision = true;
                    }
                    break;
                case R.id.greenButton: // Zielony
                    if ((colorSequence.get(currentIndex).equals(greenColor) && running)) {
                        decision = true;
                    }
                    break;
                case R.id.yellowButton: // Żółty
                    if ((colorSequence.get(currentIndex).equals(yellowColor) && running)) {
                        decision = true;
                    }
                    break;
                case R.id.blueButton: // Niebieski
                    if ((colorSequence.get(currentIndex).equals(blueColor) && running)) {
                        decision = true;
                    }
                    break;
                case R.id.startButton: // Rozpocznij
                    // Start shows the stimulus area and runs the countdown; any stopwatch timer
                    // from an earlier run is cancelled.
                    startTraining();
                    countdownTask = new ColorsTrainingActivity.CountdownTask();
                    countdownTask.execute(0);
                    if(stopwatchTimer != null) {
                        stopwatchTimer.cancel();
                    }
                    break;
                case R.id.finishButton: // Zakończ
                    // Jeśli nie wykonano żadnego kroku ustaw czas końca na czas początku
                    if (currentIndex == 0) {
                        endTime = startTime;
                    }
                    // Stop a countdown still running, so it does not start the training afterwards
                    if (countdownTask != null) {
                        countdownTask.cancel(false);
                    }
                    // Ustaw flagę trwania treningu
                    running = false;
                    break;
            }
            // Jeśli kliknięto przycisk Zakończ lub Rozpocznij lub trening nie jest w trakcie nie pokazuj obrazków
            if (v.getId() != R.id.startButton && running && v.getId() != R.id.finishButton) {
                if (feedbackEnabled) {
                    // Wyłączenie (ponowne, jeśli włączone) obrazków znaczących prawidłową/nieprawidłową decyzję
                    trueImage.setVisibility(View.GONE);
                    // Cancel any hide still pending from an earlier click, so a quick second click
                    // is not hidden early by the old 200 ms timer.
                    trueImage.removeCallbacks(hideFeedback);
                    falseImage.setVisibility(View.GONE);
                    falseImage.removeCallbacks(hideFeedback);
                    // Jeśli prawidłowa decyzja
                    if (decision) {
                        // Pokaż obrazek oznaczający prawidłową decyzję
                        trueImage.setVisibility(View.VISIBLE);
                        trueImage.postDelayed(hideFeedback, 200);
                    } else {
                        // W przeciwnym razie obrazek oznaczający nieprawidłową decyzję
                        falseImage.setVisibility(View.VISIBLE);
                        falseImage.postDelayed(hideFeedback, 200);
                    }
                }
                // Odtwórz dźwięk, jeśli dźwięk jest włączony
                if (soundEnabled) {
                    // Gra dźwięk/y zależnie od tego, czy decyzja była prawidłowa
                    // Jeśli prawidłowa
                    if (decision) {
                        // Odtwórz dźwięk prawidłowej odpowiedzi, jeśli mediaplayer istnieje
                        if (correctSound != null) {
                            correctSound.start();
                        }
                    } else {
                        // Odtwórz dźwięk nieprawidłowej odpowiedzi, jeśli mediaplayer istnieje
                        if (incorrectSound != null) {
                            incorrectSound.start();
                        }
                    }
                }
                // Dodaj wartość prawidłowości obecnego wzorca do tablicy results
                results.add(decision);
                // Pobierz aktualny czas
                endTime = System.currentTimeMillis();
                // Dodaj do tablicy czasów czas reakcji dla obecnego kroku (w sekundach)
                reactionTimes.add((float) (endTime - lastStepTime) / 1000.0f);
                // Zapisz czas ostatniego kroku do zmiennej lastStepTime jako timestamp
                lastStepTime = endTime;
                // Jeśli losowe wzorce są włączone
                if (randomEnabled) {
                    // Dodaj kolejny wzorzec, jeśli nie przekroczono liczby kroków lub liczba kroków jest nieskończona
                    if (stepCount <= 0 || currentIndex != stepCount - 1) {
                        // Losowanie kolorów
                        // Losuj kolor tekstu
                        colorIndex = random.nextInt(4);
                        colorSequence.add(colorValues[colorIndex]);
                        // Losuj nazwę koloru (tak, by para nie powtórzyła poprzedniej)
                        do {
                            nextColorIndex = random.nextInt(4);
                        } while (colorIndex == prevColorIndex && nextColorIndex == prevTextIndex);
                        // Dodaj ją do listy
                        shownNames.add(colorLabels[nextColorIndex]);
                        // Zapamiętaj, który to kolor
                        prevColorIndex = colorIndex;
                        prevTextIndex = nextColorIndex;
                    }
                }
                // Jeśli nie przekroczono liczby kroków
                if (++currentIndex < colorSequence.size()) {
                    // Pokaż kolejny krok
                    showCurrentStep();
                } else {
                    // Jeśli przekroczono liczbę kroków
                    running = false;
                }
            }
            // Jeśli nie kliknięto w Rozpocznij i trening nie jest w trakcie (trening się zakończył)
            if (v.getId() != R.id.startButton && !running) {
                // Pobierz pamięć
                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.sharedPreferencesFile), MODE_PRIVATE).edit();
                // Umieść tablice z czasami reakcji i prawidłowościami decyzji w tablicach licz
                times = new float[reactionTimes.size()];
                resultFlags = new boolean[results.size()];
                for (int i = 0; i < times.length; i++) {
                    times[i] = reactionTimes.get(i);
                    resultFlags[i] = results.get(i);
                }
                // Pobierz indeksy spójnych lub niespójnych decyzji
                boolean[] flags = statistics.matchMask(times, colorSequence, shownNames);
                // Całkowity czas treningu (w sekundach)
                float sumTime = (float) (lastStepTime - startTime) / 1000.0f;
                // Umieść w SharedPreferences obliczone statystyki
                editor.putString(getString(R.string.calkowity_czas), String.format(Locale.getDefault(), "%.2f", sumTime));
                // fractionTrue is scaled to a percentage. For example, 0.75 becomes 75.00.
                float sumTruth = statistics.fractionTrue(resultFlags) * 100;
                editor.putString(getString(R.string.procent_poprawnych), String.format(Locale.getDefault(), "%.2f", sumTruth));
                float mean = statistics.mean(times);
                editor.putString(getString(R.string.wartosc_srednia), String.format(Locale.getDefault(), "%.2f", mean));
                float min = statistics.minFloat(times);
                // The shortest time is raised to 0.01 s when there are any times. For example,
                // 0.004 is stored as "0.01".
                if (min < 0.01 && times.length > 0) min = 0.01f;
                editor.putString(getString(R.string.minimalna_wartosc), String.format(Locale.getDefault(), "%.2f", min));
                float meanConsistent = statistics.mean(statistics.keepSelected(times, flags));
                editor.putString(getString(R.string.wartosc_srednia_spojnych), String.format(Locale.getDefault(), "%.2f", meanConsistent));
                float meanInconsistent = statistics.mean(statistics.keepSelected(times, statistics.invert(flags)));
                editor.putString(getString(R.string.wartosc_srednia_niespojnych), String.format(Locale.getDefault(), "%.2f", meanInconsistent));
                float meanTrue = statistics.mean(statistics.keepSelectedValues(times, resultFlags));
                editor.putString(getString(R.string.wartosc_srednia_poprawnych), String.format(Locale.getDefault(), "%.2f", meanTrue));
                float meanFalse = statistics.mean(statistics.keepUnselectedValues(times, resultFlags));
                editor.putString(getString(R.string.wartosc_srednia_niepoprawnych), String.format(Locale.getDefault(), "%.2f", meanFalse));
                // Zapisz
                editor.apply();
                // Jeśli nie było żadnych kroków
                if (reactionTimes.size() == 0) {
                    // With no answered steps the times extra is null, while resultFlags stays an
                    // empty array.
                    times = null;
                }
                // Przejdź do intencji
                Intent intent = new Intent(ColorsTrainingActivity.this, ResultsActivity.class);
                intent.putExtra(getString(R.string.times), times);
                intent.putExtra(getString(R.string.results), resultFlags);
                intent.putExtra(getString(R.string.consistent), flags);
                startActivity(intent);
            }
        }
    }

    // Timer stopera
    public class StopwatchTask extends TimerTask {
        @Override
        public void run() {
            ColorsTrainingActivity.this.runOnUiThread(new StopwatchUpdater(ColorsTrainingActivity.this));
        }
    }

    // Zachowanie przy tworzeniu aktywności
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Schowaj UI
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Ustaw layout
        setContentView(R.layout.activity_training);
        // Stwórz obiekt do obsługi statystyk (wyniki)
        statistics = new ColorSequence(this);
        // Stwórz obiekt generatora liczb losowych
        random = new Random();
        // Pobierz ustawienia
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedPreferencesFile), MODE_PRIVATE);
        soundEnabled = preferences.getBoolean(getString(R.string.sound), true);
        stopwatchEnabled = preferences.getBoolean(getString(R.string.stopwatch), true);
        feedbackEnabled = preferences.getBoolean(getString(R.string.correct_info), true);
        randomEnabled = preferences.getBoolean(getString(R.string.random), true);
        stepCount = preferences.getInt(getString(R.string.number_of_steps), 10);
        // Pobierz typ testu
        testType = preferences.getInt(getString(R.string.test_name), R.string.hexagon_test_type_first_training);
        // Jeśli pierwszy trening
        if (testType == R.string.colors_test_type_first_training) {
            // The first training always has 4 steps, whatever the saved setting.
            stepCount = 4;
            // Jeśli zwykły trening
        } else if (testType == R.string.colors_test_type_training) {
            stepCount = preferences.getInt(getString(R.string.number_of_steps), 10);
        }
        // Pobierz TextView z pokazywanym bodźcem
        colorText = findViewById(R.id.colorText);
        // Pobierz TextView ze stoperem
        stopwatchText = findViewById(R.id.stopwatchText);
        // Pobierz Button do rozpoczynania treningu
        startButton = findViewById(R.id.startButton);
        // Pobierz przyciski
        Button redButton = findViewById(R.id.redButton);
        Button greenButton = findViewById(R.id.greenButton);
        Button yellowButton = findViewById(R.id.yellowButton);
        Button blueButton = findViewById(R.id.blueButton);
        trueImage = findViewById(R.id.trueImage);
        falseImage = findViewById(R.id.falseImage);
        Button finishButton = findViewById(R.id.finishButton);
        stepText = findViewById(R.id.stepTV);
        redColor = getResources().getColor(R.color.button_red);
        greenColor = getResources().getColor(R.color.button_green);
        yellowColor = getResources().getColor(R.color.button_yellow);
        blueColor = getResources().getColor(R.color.button_blue);
        redName = getString(R.string.red);
        greenName = getString(R.string.green);
        yellowName = getString(R.string.yellow);
        blueName = getString(R.string.blue);
        // colorValues and colorLabels are parallel: the same index gives a colour and its name.
        // random.nextInt(4) relies on both holding exactly 4 entries.
        colorValues = new int[]{redColor, greenColor, yellowColor, blueColor};
        colorLabels = new String[]{redName, greenName, yellowName, blueName};
        colorSequence = new ArrayList<>();
        shownNames = new ArrayList<>();
        // Each countdown character is shown for one second, so the countdown lasts about 4 s.
        countdownChars = Arrays.asList('3', '2', '1', '+');
        // Stwórz puste tablice wyników i czasów reakcji
        results = new ArrayList<>();
        reactionTimes = new ArrayList<>();
        // Ustaw aktualny krok na 0
        currentIndex = 0;
        // Jeśli dźwięk jest włączony
        if (soundEnabled) {
            // Ustaw strumień ustawień dźwięku na strumień dźwięków multimedialnych
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Stwórz mediaplayery z plików dźwiękowych
            correctSound = MediaPlayer.create(this, R.raw.correct);
            incorrectSound = MediaPlayer.create(this, R.raw.incorrect_3);
        }
        // Jeśli stoper jest włączony
        if (stopwatchEnabled) {
            // Pokaż go
            stopwatchText.setVisibility(View.VISIBLE);
        }
        // Jeśli randomizacja jest włączona
        if (randomEnabled) {
            // Losuj kolor tekstu
            colorIndex = random.nextInt(4);
            colorSequence.add(colorValues[colorIndex]);
            // Losuj nazwę koloru
            nextColorIndex = random.nextInt(4);
            shownNames.add(colorLabels[nextColorIndex]);
            prevColorIndex = colorIndex;
            prevTextIndex = nextColorIndex;
            // Jeśli randomizacja jest wyłączona
        } else {
            // Ustaw listę wartości wzorców do reprezentowania
            colorSequence = Arrays.asList(greenColor, greenColor, blueColor, redColor);
            // Ustaw listę nazw
            shownNames = Arrays.asList(greenName, redName, greenName, yellowName);
            // Stwórz flagi prawidłowości i tablice czasów
            resultFlags = new boolean[colorSequence.size()];
            times = new float[colorSequence.size()];
        }
        // Pokaż krok 1
        updateStepCounter(currentIndex + 1);
        // Stwórz runnable chowający obrazki
        hideFeedback = new FeedbackHider(this);
    }

    // Schowaj UI
    public void enterFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Zachowanie po onPause
    @Override
    public void onPause() {
        super.onPause();
        // Ustaw pauseTime
        if (running) {
            // Only a pause during training is recorded; onResume subtracts it.
            pauseTime = System.currentTimeMillis();
        }
    }

    // Zachowanie po onResume
    @Override
    public void onResume() {
        enterFullscreen();
        // Jeśli trening jest w trakcie przesuń startTime i lastStepTime o czas pauzy
        if (running && pauseTime != 0) {
            pauseTime = System.currentTimeMillis() - pauseTime;
            startTime += pauseTime;
            lastStepTime += pauseTime;
        }
        super.onResume();
    }

    // Release the media players created in onCreate
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (correctSound != null) {
            correctSound.release();
        }
        if (incorrectSound != null) {
            incorrectSound.release();
        }
    }

    // Pobiera cyfry
    public static List getCountdownChars(ColorsTrainingActivity colorsTrainingActivity) {
        return colorsTrainingActivity.countdownChars;
    }

    // Metoda odświeżająca wzorzec
    public static void refreshStep(ColorsTrainingActivity colorsTrainingActivity) {
        colorsTrainingActivity.showCurrentStep();
    }

    // Metoda aktualizująca pole z numerem kroku i liczbą kroków
    public final void updateStepCounter(int step) {
        // Loop training has no step limit, so a fixed text replaces the total.
        if (testType != R.string.colors_test_type_loop_training) {
            stepText.setText(String.format("%d/%d", step, stepCount));
        } else {
            stepText.setText(String.format("%d/%s", step, getString(R.string.without_end)));
        }
    }

    // Metoda pokazująca konkretny krok
    public final synchronized void showCurrentStep() {
        colorText.setText(shownNames.get(currentIndex));
        colorText.setTextColor(colorSequence.get(currentIndex));
        updateStepCounter(currentIndex + 1);
    }

    // Rozpoczęcie treningu
    public synchronized void startTraining() {
        // Ukryj przycisk do rozpoczynania treningu
        startButton.setVisibility(View.GONE);
        // Pokaż TextView z bodźcem
        colorText.setVisibility(View.VISIBLE);
    }

    /**
     * Counts down on a background thread, showing each character for one second. onPostExecute
     * shows the first step, starts the clock and enables answering.
     */
    class CountdownTask extends AsyncTask<Integer, Integer, Integer> {
        public int position; // Index liczby w tablicy

        public CountdownTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            position = 0;
        }

        // Metoda AsyncTask wykonana w tle
        @Override
        public Integer doInBackground(Integer... params) {
            // Pobierz pierwszą wartość pozycji
            position = params[0];
            // Pętla
            while (true) {
                // Dopóki indeks != rozmiarowi listy
                if (position < ColorsTrainingActivity.getCountdownChars(ColorsTrainingActivity.this).size()) {
                    // When interrupted, position is not advanced, so the same character is shown
                    // again.
                    try {
                        // Publikuj postęp
                        publishProgress(position);
                        // Czekaj sekundę
                        Thread.sleep(1000);
                        // Zwiększ zmienną id
                        position++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Jeśli nie, wyjdź z pętli
                    break;
                }
            }
            // Jeśli skończono zwróć
            return position;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Wstaw aktualny wyświetlany znak
            colorText.setText(ColorsTrainingActivity.getCountdownChars(ColorsTrainingActivity.this).get(values[0]).toString());
        }

        @Override
        public void onPostExecute(Integer number) {
            super.onPostExecute(number);
            // Odśwież krok
            ColorsTrainingActivity.refreshStep(ColorsTrainingActivity.this);
            // Ustaw czas rozpoczęcia
            startTime = System.currentTimeMillis();
            lastStepTime = startTime;
            // Włącz stoper
            if (stopwatchEnabled) {
                stopwatchTimer = new Timer();
                stopwatchTask = new ColorsTrainingActivity.StopwatchTask();
                // The stopwatch refreshes every 10 ms, starting 10 ms from now.
                stopwatchTimer.schedule(stopwatchTask, 10, 10);
            }
            // Ustaw flagę trwania testu
            running = true;
        }
    }
}
