package app.test.colors.callbacks;

import android.view.View;

import com.example.testyoucolorstest.activity.ColorsTrainingActivity;

/**
 * Hides the images that tell whether the last decision was right.
 */
public class FeedbackHider implements Runnable {
    public final ColorsTrainingActivity activity;

    public FeedbackHider(ColorsTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.trueImage.setVisibility(View.GONE);
        activity.falseImage.setVisibility(View.GONE);
    }
}
