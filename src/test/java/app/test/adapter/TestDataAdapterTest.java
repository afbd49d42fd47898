/*
 * Robolectric test of the saved-results list adapter: it checks the row count, that a row shows
 * the name and date given at the same index, and that a passed-in row view is reused and refilled.
 */
package app.test.adapter;

import static com.example.testyoucolorstest.Screens.openStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class TestDataAdapterTest {

    @Test
    public void eachRowShowsANameWithItsDate() {
        // The storage is opened first, as the main menu does before any other screen.
        openStorage();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestDataAdapter adapter = new TestDataAdapter(activity, new ArrayList<>(Arrays.asList("Ann", "Bob")),
                new ArrayList<>(Arrays.asList("2026-12-01 10:00:00", "2026-12-02 11:00:00")));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("2026-12-02 11:00:00", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());

        // Passing the row back as convertView must return that same view, refilled with the first
        // entry's name.
        assertSame(row, adapter.getView(0, row, null));
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }
}
