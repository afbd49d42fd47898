/*
 * Robolectric test that, with the "Change Path" preference on, results are written to a database
 * in the app's external files folder, with summary and answers each joined by ";" and an automatic
 * timestamp.
 */
package app.test.colors.data.local.db;

import static com.example.testyoucolorstest.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void withChangePathTheResultsLieInTheExternalFilesFolder() {
        // commit writes at once, so initStorage below already reads the preference as true.
        app().getPreferences().preferences.edit().putBoolean("Change Path", true).commit();
        app().initStorage();
        app().getStorage().saveResults("HEX_DATA", "Ann", "F", "30", "higher",
                new String[] {"1.50", "2"}, new String[] {"c_0.5", "i_0.7"});
        assertTrue(new File(app().getExternalFilesDir(null), "results.db").isFile());

        Cursor row = app().getStorage().getReadableDatabase().rawQuery("SELECT SUMMARY, RESULTS, DATE FROM HEX_DATA", null);
        row.moveToFirst();
        assertEquals("1.50;2", row.getString(0));
        assertEquals("c_0.5;i_0.7", row.getString(1));
        // DATE is not passed in; its CURRENT_TIMESTAMP default fills it with "YYYY-MM-DD
        // HH:MM:SS".
        assertTrue(row.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        row.close();
        // Closed so later tests start without this open database.
        app().closeStorage();
    }
}
