/*
 * Exercises the main menu. It covers the list of ten test types, and that picking one stores its
 * title id under test_name and opens the matching screen. It also covers the names dialog for the
 * challenge and the drawer's help entry. Each test gets a freshly set-up MainActivity, which
 * close() then pauses, stops and destroys. pick() finds an entry by its TestType title instead of
 * its position, so the tests survive a reordered list.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.find;
import static com.example.testyoucolorstest.Screens.settings;
import static com.example.testyoucolorstest.Screens.started;
import static com.example.testyoucolorstest.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.testyoucolorstest.Screens;

import core.test.TestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView list;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.testTypeList);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Scans the whole list; if no entry has that title id it throws AssertionError, so a type that
     * was removed or renamed fails the test.
     */
    private void pick(int title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((TestType) list.getItemAtPosition(i)).title == title) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no such type");
    }

    @Test
    public void listsTheTenTypesWithTheirTitlesAndIcons() {
        assertEquals(10, list.getCount());
        // Row 0 is the first laid-out child and must be the hexagon first-training type.
        TextView title = list.getChildAt(0).findViewById(R.id.tvTestType);
        assertEquals(main.getString(R.string.hexagon_test_type_first_training), title.getText().toString());
        // Calling getView with a null convertView builds row 9 afresh even if it was never laid
        // out, and its icon must come from colors_icon.
        ImageView icon = list.getAdapter().getView(9, null, list).findViewById(R.id.ivIcon);
        assertEquals(R.drawable.colors_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPickStoresTheTypeAndOpensItsScreen() {
        int[] titles = {R.string.colors_test_type_test, R.string.hexagon_test_type_test,
                R.string.colors_test_type_loop_training, R.string.hexagon_test_type_harder_training};
        // Both test types go through the form first, while the two trainings open their screens
        // directly.
        Class<?>[] screens = {FormActivity.class, FormActivity.class, ColorsTrainingActivity.class, HexagonTrainingActivity.class};
        for (int i = 0; i < titles.length; i++) {
            pick(titles[i]);
            // asSubclass narrows Class<?> to an Activity subclass for started(), and fails if the
            // class is not an Activity.
            started(screens[i].asSubclass(android.app.Activity.class));
            assertEquals(titles[i], settings().getInt(main.getString(R.string.test_name), 0));
        }
    }

    @Test
    public void theChallengeAsksForThePlayersNames() {
        pick(R.string.hexagon_test_type_challenge);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText names = find(dialog.getWindow().getDecorView(), EditText.class);

        // A space and a comma contain no names, so confirming must start nothing.
        names.setText(" , ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work first, so anything posted by the click would have started
        // by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());

        pick(R.string.hexagon_test_type_challenge);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Blank parts and surrounding spaces are dropped: "Ann, Bob," yields exactly Ann and Bob.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Ann, Bob,");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new String[] {"Ann", "Bob"},
                started(HexagonTrainingActivity.class).getStringArrayExtra(main.getString(R.string.players_names)));
    }

    @Test
    public void theDrawerLeadsToHelp() {
        main.findViewById(R.id.btn_show_drawer).performClick();
        // The host draws no frames, so the test runs the drawer's slide
        waitUntil(() -> {
            main.drawer.computeScroll();
            return main.drawer.isDrawerOpen(GravityCompat.START);
        });
        // Invokes the help item through the menu, as a tap in the open drawer would.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_help, 0);
        started(HelpActivity.class);
    }
}
