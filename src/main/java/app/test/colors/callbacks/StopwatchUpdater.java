package app.test.colors.callbacks;

import com.example.testyoucolorstest.activity.ColorsTrainingActivity;

import java.util.Locale;

/**
 * Shows the seconds since the current step began; StopwatchTask runs it on the UI thread.
 */
public class StopwatchUpdater implements Runnable {
    public final ColorsTrainingActivity activity;

    public StopwatchUpdater(ColorsTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float seconds = (System.currentTimeMillis() - activity.lastStepTime) / 1000.0f;
        activity.stopwatchText.setText(String.format(Locale.getDefault(), "%.2f", seconds));
    }
}
