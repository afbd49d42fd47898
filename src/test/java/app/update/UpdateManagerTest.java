/*
 * Robolectric tests of the update handling as seen from the main menu: no update, a newer version
 * offered, support expired a week after it was first seen, a month without a connection, and
 * starting the update flow that then fails. The store is replaced through a shadow by the update
 * library's FakeAppUpdateManager, shared for one test and dropped after it. Each test sets
 * preferences or the fake store, then launches the app and menu and checks the latest dialog and
 * the stored preferences.
 */
package app.update;

import static com.example.testyoucolorstest.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.testyoucolorstest.activity.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import pl.testyou.mind.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateManagerTest.Store.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class UpdateManagerTest {
    /** The app store, which this machine lacks: the update library's own fake answers for it. */
    @Implements(AppUpdateManagerFactory.class)
    public static class Store {
        /**
         * One fake per test, shared by every caller of create, so the test and the app set up and
         * read the same store.
         */
        static FakeAppUpdateManager store;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            // Created lazily with the first caller's context; close resets it to null so each test
            // starts with a store that offers nothing.
            if (store == null) {
                store = new FakeAppUpdateManager(context);
            }
            return store;
        }
    }

    /**
     * Seconds in a day; the stored times are in whole seconds.
     */
    private static final int DAY = 86400;
    /**
     * Now in epoch seconds, matching how the preferences below are written and compared.
     */
    private final int now = (int) (System.currentTimeMillis() / 1000);
    private ActivityController<MainActivity> menu;
    private SharedPreferences preferences;

    @Before
    public void start() {
        // Sticky events from an earlier test would otherwise reach this menu when it registers.
        EventBus.getDefault().removeAllStickyEvents();
        preferences = app().getPreferences().preferences;
    }

    @After
    public void close() {
        menu.pause().stop().destroy();
        // Dropping the fake makes the next test's create build a new, empty one.
        Store.store = null;
    }

    /** Starts the app as the launcher does: the app checks for updates, then the main menu shows. */
    private AlertDialog launch() {
        // Runs the application start again so the update check happens, as in a real launch,
        // before the menu is built.
        app().onCreate();
        menu = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the posted main-thread work, such as event delivery, so any dialog is shown before
        // the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void offerUpdate() {
        // Any version code works here; the next test checks that 99 is stored.
        Store.store.setUpdateAvailable(99);
    }

    @Test
    public void withNoUpdateNoDialogShows() {
        assertNull(launch());
        assertEquals(0, preferences.getInt("CLOUD_API_APP_VERSION_CODE", 0));
    }

    @Test
    public void aNewerVersionIsStoredAndRemindedOfWithTheDaysLeft() {
        offerUpdate();
        AlertDialog reminder = launch();
        assertEquals(99, preferences.getInt("CLOUD_API_APP_VERSION_CODE", 0));
        // The first-seen time must lie within the last minute, that is, set during this launch.
        assertTrue(now - preferences.getInt("APP_UPDATE_FIRST_SEEN", 0) < 60);
        // The pattern accepts 6 or 7 days left, so the check still passes whether the remaining
        // week is rounded up or down.
        assertTrue(message(reminder), message(reminder).matches(".* [67] days.*"));
        assertEquals(R.drawable.ic_system_update_black_24dp,
                shadowOf(((ImageView) reminder.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWeekAfterItWasFirstSeenSupportExpiresAndLiteClearsPremium() {
        // First seen 8 days ago, past the week allowed, with premium set to check that going lite
        // clears it.
        preferences.edit().putInt("CLOUD_API_APP_VERSION_CODE", 99).putInt("APP_UPDATE_FIRST_SEEN", now - 8 * DAY)
                .putBoolean("BILLING_IS_PREMIUM", true).commit();
        AlertDialog expired = launch();
        assertEquals(app().getString(R.string.updater_support_expired), message(expired));
        // The neutral button turns the app into its lite version; idle lets the work it posts
        // finish before the preferences are checked.
        expired.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean("APP_IS_LITE_VERSION", false));
        assertFalse(preferences.getBoolean("BILLING_IS_PREMIUM", true));
    }

    @Test
    public void aMonthWithoutAConnectionShowsTheOfflineDialog() {
        // Last connection 31 days ago, and no active network below, so no newer connection can be
        // recorded.
        preferences.edit().putInt("APP_LAST_INTERNET_CONNECTION", now - 31 * DAY).commit();
        // A null network info makes the device appear offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(app().getString(R.string.updater_without_internet_message), message(launch()));
    }

    @Test
    public void theUpdateButtonStartsTheFlowAndAnUnfinishedFlowShowsTheFailure() {
        offerUpdate();
        // The positive button of the update reminder asks for the update flow.
        launch().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = menu.get();
        // The fake store shows the immediate flow only if startUpdateFlowForResult was reached.
        assertTrue(Store.store.isImmediateFlowVisible());

        // The host hands the flow's end back to the screen that started it
        main.onActivityResult(MainActivity.UPDATE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        // The failure is posted as a sticky event; idle delivers it so its dialog is the latest
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.update_failed_message), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
