/*
 * Graph label formatter that leaves y-axis labels to the default and turns whole x values into
 * player names, reading the names from the results screen on each call.
 */
package app.test.colors.ui;

import com.example.testyoucolorstest.activity.ChallengeResultsActivity;
import com.jjoe64.graphview.DefaultLabelFormatter;

/**
 * Labels the challenge graph's x axis with the players' names: x = 1 is the first player.
 */
public class ChallengeLabelFormatter extends DefaultLabelFormatter {
    public final ChallengeResultsActivity activity;

    public ChallengeLabelFormatter(ChallengeResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String formatLabel(double value, boolean isValueX) {
        if (!isValueX) {
            return super.formatLabel(value, false);
        }
        int player = (int) Math.round(value);
        // Only whole values in 1..playerNames.length get a name: with three players, x = 2 gives
        // the second name, while x = 2.5, 0 or 4 give an empty label.
        if (player == value && player >= 1 && player <= activity.playerNames.length) {
            return activity.playerNames[player - 1];
        }
        return "";
    }
}
