/*
 * Holds a fixed sequence in which each position pairs a displayed colour with a colour word, plus
 * array helpers that turn per-position results into chart series. The constructor resolves the
 * four colours and words from resources into static fields and builds both sequences from them, so
 * it must run before any masking method, and each new instance overwrites statics shared by all
 * instances. The masks mark positions whose colour and word agree; the other helpers select,
 * count, average or bound float and boolean arrays, and the DataPoint builders map position i to x
 * value i + 1.
 */
package app.test.colors2;

import android.content.Context;

import com.jjoe64.graphview.series.DataPoint;

import java.util.Arrays;
import java.util.List;

import pl.testyou.mind.R;

public class ColorSequence{
    /**
     * These are static, so all instances share them and each constructor call reassigns them; the
     * masks compare against them.
     */
    public static int redColor, greenColor, yellowColor, blueColor;
    public static String redName, greenName, yellowName, blueName;
    /**
     * Holds resolved colour ints, not resource ids; Arrays.asList makes the list fixed-size, so
     * add or remove throws.
     */
    public List<Integer> colorSequence;
    public List<String> nameSequence;

    public ColorSequence(Context context) {
        redColor = context.getResources().getColor(R.color.button_red);
        greenColor = context.getResources().getColor(R.color.button_green);
        yellowColor = context.getResources().getColor(R.color.button_yellow);
        blueColor = context.getResources().getColor(R.color.button_blue);

        redName = context.getString(R.string.red);
        greenName = context.getString(R.string.green);
        yellowName = context.getString(R.string.yellow);
        blueName = context.getString(R.string.blue);

        // Colour shown at each of the 160 positions
        colorSequence = Arrays.asList(yellowColor, yellowColor, blueColor, redColor, redColor, greenColor, yellowColor,
                blueColor, greenColor, greenColor, blueColor, redColor, yellowColor, yellowColor, redColor, yellowColor,
                greenColor, greenColor, yellowColor, greenColor, blueColor, redColor, greenColor, redColor, yellowColor,
                blueColor, redColor, greenColor, blueColor, yellowColor, redColor, yellowColor, blueColor, greenColor,
                yellowColor, blueColor, blueColor, redColor, blueColor, redColor, yellowColor, redColor, redColor,
                yellowColor, blueColor, yellowColor, greenColor, greenColor, yellowColor, yellowColor, blueColor, redColor,
                redColor, blueColor, greenColor, yellowColor, redColor, greenColor, blueColor, redColor, blueColor, blueColor,
                greenColor, greenColor, redColor, blueColor, redColor, greenColor, blueColor, yellowColor, yellowColor,
                redColor, redColor, redColor, greenColor, blueColor, blueColor, yellowColor, yellowColor, redColor, greenColor,
                blueColor, blueColor, yellowColor, redColor, blueColor, greenColor, redColor, yellowColor, greenColor,
                blueColor, blueColor, yellowColor, yellowColor, greenColor, yellowColor, blueColor, greenColor, redColor,
                greenColor, greenColor, yellowColor, blueColor, blueColor, redColor, greenColor, greenColor, yellowColor,
                redColor, greenColor, redColor, redColor, redColor, yellowColor, yellowColor, blueColor, blueColor, redColor,
                yellowColor, blueColor, yellowColor, redColor, greenColor, greenColor, blueColor, yellowColor, redColor,
                redColor, redColor, greenColor, blueColor, yellowColor, blueColor, blueColor, greenColor, greenColor,
                greenColor, redColor, redColor, yellowColor, greenColor, greenColor, blueColor, greenColor, greenColor,
                yellowColor, blueColor, yellowColor, redColor, yellowColor, greenColor, blueColor, yellowColor, blueColor,
                greenColor, redColor, blueColor, greenColor, redColor, yellowColor);

        // Colour word shown at each of the 160 positions
        nameSequence = Arrays.asList(yellowName, blueName, blueName, redName, greenName, redName, yellowName,
                yellowName, greenName, redName, blueName, yellowName, blueName, yellowName, redName, greenName,
                blueName, greenName, redName, greenName, yellowName, redName, blueName, yellowName,
                yellowName, blueName, greenName, greenName, blueName, redName, redName, blueName, blueName,
                redName, yellowName, greenName, yellowName, redName, greenName, yellowName, yellowName, greenName,
                redName, greenName, blueName, redName, greenName, blueName, yellowName, blueName, blueName, redName,
                yellowName, blueName, redName, yellowName, blueName, greenName, redName, redName, greenName, blueName,
                redName, greenName, blueName, yellowName, redName, redName, greenName, yellowName, redName, yellowName,
                redName, blueName, greenName, redName, blueName, blueName, yellowName, redName, yellowName, blueName,
                redName, yellowName, greenName, blueName, blueName, redName, greenName, greenName, yellowName, blueName,
                yellowName, blueName, greenName, redName, blueName, yellowName, redName, redName, greenName, blueName,
                redName, blueName, redName, yellowName, greenName, yellowName, greenName, greenName, yellowName, redName,
                blueName, redName, yellowName, redName, yellowName, redName, greenName, blueName, yellowName, blueName,
                greenName, yellowName, greenName, yellowName, greenName, redName, blueName, greenName, yellowName,
                yellowName, greenName, blueName, greenName, yellowName, blueName, redName, greenName, yellowName, redName,
                greenName, blueName, yellowName, greenName, greenName, blueName, blueName, redName, greenName, greenName,
                redName, yellowName, blueName, blueName, redName, yellowName, greenName, greenName, yellowName);
    }

    public float[] keepSelectedValues(float[] data, boolean[] index) {
        // The result is sized by the number of true flags, so it has no gaps; data must be at
        // least as long as index. Example: data {5, 7, 9} with index {true, false, true} gives {5,
        // 9}.
        float[] values = new float[countTrue(index)];
        int j = 0;
        for (int i = 0; i < index.length; i++) {
            if (index[i]) {
                values[j] = data[i];
                j++;
            }
        }
        return values;
    }

    public float[] keepUnselectedValues(float[] data, boolean[] index) {
        // Works on a flipped copy, so the caller's index is left unchanged; with the example above
        // this gives {7}.
        boolean[] invertedIndex = invert(index);
        return this.keepSelectedValues(data, invertedIndex);
    }

    public float maxFloat(float[] x) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException
        // rather than returning a default.
        float maxVal = x[0];
        for (int i = 1; i < x.length; i++) {
            if (x[i] > maxVal) {
                maxVal = x[i];
            }
        }
        return maxVal;
    }

    public float minFloat(float[] x) {
        // Unlike maxFloat, an empty array yields 0 here instead of an exception.
        float minVal = 0;
        if (x.length > 0) {
            minVal = x[0];
            for (int i = 1; i < x.length; i++) {
                if (x[i] < minVal) {
                    minVal = x[i];
                }
            }
        }
        return minVal;
    }

    public float mean(float[] x) {
        float mean = 0;
        for (int i = 0; i < x.length; i++) {
            mean = mean + x[i];
        }
        // The guard keeps an empty array at 0 instead of 0 / 0, which would be NaN. Example: {2,
        // 4, 6} sums to 12 and divides to 4.
        if (x.length != 0) {
            mean = mean / x.length;
        }
        return mean;
    }

    public boolean[] invert(boolean[] x) {
        // Returns a new array; x itself is not modified.
        boolean[] y = new boolean[x.length];
        for (int i = 0; i < x.length; i++) {
            y[i] = !x[i];
        }
        return y;
    }

    public int maxInt(int[] x) {
        // Same contract as maxFloat: an empty array throws.
        int maxVal = x[0];
        for (int i = 1; i < x.length; i++) {
            if (x[i] > maxVal) {
                maxVal = x[i];
            }
        }
        return maxVal;
    }

    public int countTrue(boolean[] x) {
        int y = 0;
        for (int i = 0; i < x.length; i++) {
            if (x[i]) {
                y++;
            }
        }
        return y;
    }

    public float[] keepSelected(float[] x, boolean[] index) {
        // Gives the same result as keepSelectedValues, but the loop runs over x, so here index
        // must be at least as long as x.
        float[] values = new float[countTrue(index)];
        int j = 0;
        for (int i = 0; i < x.length; i++) {
            if (index[i]) {
                values[j] = x[i];
                j++;
            }
        }
        return values;
    }

    public DataPoint[] toEntriesMasked(float[] x, boolean[] mask) {
        // Keeps one point per position so the series has no gaps: masked positions keep their
        // value and the rest are plotted at 0. Example: x {3.5, 2.0} with mask {true, false} gives
        // (1, 3.5) and (2, 0).
        DataPoint[] entries = new DataPoint[x.length];
        for (int i = 0; i < x.length; i++) {
            if (mask[i]) {
                entries[i] = new DataPoint(i + 1, x[i]);
            } else {
                entries[i] = new DataPoint(i + 1, 0.0);
            }
        }
        return entries;
    }

    public boolean[] matchMask(float[] x, List<Integer> colors, List<String> names) {
        // x only sets the length, so colors and names need at least that many entries. A position
        // is true only when the colour and the word name the same colour, such as redColor with
        // redName; any other pairing stays false.
        boolean[] mask = new boolean[x.length];
        for (int i = 0; i < x.length; i++) {
            // colors holds Integer values, so equals autoboxes the static int and compares values,
            // not references.
            if (colors.get(i).equals(redColor) && names.get(i).equals(redName)) {
                mask[i] = true;
            } else if (colors.get(i).equals(greenColor) && names.get(i).equals(greenName)) {
                mask[i] = true;
            } else if (colors.get(i).equals(yellowColor) && names.get(i).equals(yellowName)) {
                mask[i] = true;
            } else if (colors.get(i).equals(blueColor) && names.get(i).equals(blueName)) {
                mask[i] = true;
            }
        }
        return mask;
    }

    // Marks the positions of the fixed sequence where the colour matches the word
    public boolean[] matchSequenceMask (float[] x) {
        // Applies the same test as matchMask to the built-in sequences; x only fixes the length,
        // so a longer x throws IndexOutOfBoundsException.
        boolean[] mask = new boolean[x.length];
        for (int i = 0; i < x.length; i++) {
            if (colorSequence.get(i).equals(redColor) && nameSequence.get(i).equals(redName)) {
                mask[i] = true;
            } else if (colorSequence.get(i).equals(greenColor) && nameSequence.get(i).equals(greenName)) {
                mask[i] = true;
            } else if (colorSequence.get(i).equals(yellowColor) && nameSequence.get(i).equals(yellowName)) {
                mask[i] = true;
            } else if (colorSequence.get(i).equals(blueColor) && nameSequence.get(i).equals(blueName)) {
                mask[i] = true;
            }
        }
        return mask;
    }

    public float fractionTrue (boolean[] x) {
        float y = 0;
        if (x.length > 0) {
            // y is a float, so the division keeps the fraction. Example: {true, false, false,
            // true} gives 2 / 4 = 0.5, and an empty array gives 0.
            y = countTrue(x);
            y = y / x.length;
        }
        return y;
    }

    public DataPoint[] intsToEntries(int[] x) {
        // Positions become x values starting at 1, so x[0] is plotted at 1.
        DataPoint[] entries = new DataPoint[x.length];
        for (int i = 0; i < x.length; i++) {
            entries[i] = new DataPoint(i + 1, x[i]);
        }
        return entries;
    }

    public DataPoint[] toEntries(float[] x) {
        // Uses the same 1-based mapping as intsToEntries, for float data.
        DataPoint[] entries = new DataPoint[x.length];
        for (int i = 0; i < x.length; i++) {
            entries[i] = new DataPoint(i + 1, x[i]);
        }
        return entries;
    }

    public DataPoint[] toEntriesMatching(float[] x, int[] targets, int targetValue) {
        // Works like toEntriesMasked, but a position is kept when its target equals targetValue,
        // and targets must be at least as long as x. Example: targets {1, 0, 1} with targetValue 1
        // keeps positions 1 and 3 and plots position 2 at 0.
        DataPoint[] entries = new DataPoint[x.length];
        for (int i = 0; i < x.length; i++) {
            if (targets[i] == targetValue) {
                entries[i] = new DataPoint(i + 1, x[i]);
            } else {
                entries[i] = new DataPoint(i + 1, 0.0);
            }
        }
        return entries;
    }

}
