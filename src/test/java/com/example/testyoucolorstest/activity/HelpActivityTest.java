/*
 * Exercises the help screen. It covers the privacy text fetched over HTTP and its cache in
 * preferences, the hidden unlock view opened by ten logo taps, and the website and e-mail buttons.
 * serve() writes the text for one app and language into a temporary folder and starts a local
 * PrivacyServer over it; stopServer() shuts it down after each test. Preferences are taken from
 * the app object, so tests can seed or read the cached CLOUD_API_APP_PRIVACY text directly.
 */
package com.example.testyoucolorstest.activity;

import static com.example.testyoucolorstest.Screens.app;
import static com.example.testyoucolorstest.Screens.openStorage;
import static com.example.testyoucolorstest.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.testyou.mind.R;
import server.PrivacyServer;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so every test
     * serves from an empty root.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private SharedPreferences preferences;

    @Before
    public void start() {
        openStorage();
        // These are the app's own preferences, the same store the activity caches the privacy text
        // in.
        preferences = app().getPreferences().preferences;
    }

    @After
    public void stopServer() {
        if (server != null) {
            // Stops at once, with no delay for open exchanges, so the next test can bind the same
            // port.
            server.stop(0);
        }
    }

    /** Starts the cloud API stand-in, serving text for this app in English, or nothing. */
    private void serve(String text) throws Exception {
        if (text != null) {
            // The served layout is a folder named after the app package that holds en.txt for
            // English.
            File app = folder.newFolder("pl.testyou.mind");
            Files.write(new File(app, "en.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        // When text is null no app folder exists, so the server has nothing for this app; the
        // cache test relies on that.
        server = PrivacyServer.start(18089, folder.getRoot());
    }

    private static HelpActivity help() {
        return Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    @Test
    public void theServersPrivacyTextIsShownAndCached() throws Exception {
        // The quotes and the newline check that the text arrives and is cached unchanged.
        serve("Results stay \"here\".\nNothing is sent.");
        HelpActivity help = help();
        assertEquals("1.7.0", help.txtVersionName.getText().toString());
        // The text is fetched asynchronously, so the view is polled instead of read once.
        waitUntil(() -> help.txtPrivacyPolicy.getText().toString().equals("Results stay \"here\".\nNothing is sent."));
        assertEquals("Results stay \"here\".\nNothing is sent.", preferences.getString("CLOUD_API_APP_PRIVACY", null));
    }

    @Test
    public void theCachedTextIsShownWhenTheServerFails() throws Exception {
        // A cached value is seeded before the activity exists, while the server has no text for
        // the app.
        preferences.edit().putString("CLOUD_API_APP_PRIVACY", "Cached text").commit();
        serve(null);
        HelpActivity help = help();
        waitUntil(() -> help.txtPrivacyPolicy.getText().toString().equals("Cached text"));

        server.stop(0);
        server = null;
        // With the server down and the cache cleared, the activity is only created at first. A
        // placeholder is then set, and start follows. The view must end up empty, so starting
        // replaces the placeholder even when nothing can be loaded.
        preferences.edit().remove("CLOUD_API_APP_PRIVACY").commit();
        ActivityController<HelpActivity> offline = Robolectric.buildActivity(HelpActivity.class).create();
        offline.get().txtPrivacyPolicy.setText("Loading");
        offline.start();
        waitUntil(() -> offline.get().txtPrivacyPolicy.getText().length() == 0);
    }

    @Test
    public void tenQuickLogoTapsShowTheUnlockViewAndAWrongPasswordUnlocksNothing() {
        HelpActivity help = help();
        View logo = help.findViewById(R.id.test_img);
        // Nine taps in a row leave the unlock view hidden; the tenth shows it.
        for (int tap = 0; tap < 9; tap++) {
            logo.performClick();
        }
        assertEquals(View.GONE, help.viewUnlockPremium.getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, help.viewUnlockPremium.getVisibility());

        help.passwordEdit.setText("guess");
        help.findViewById(R.id.btn_accept_password).performClick();
        assertEquals(help.getString(R.string.password_incorrect_message), ShadowToast.getTextOfLatestToast());
        // A wrong password shows the incorrect-password toast and leaves BILLING_IS_PREMIUM unset
        // or false.
        assertFalse(preferences.getBoolean("BILLING_IS_PREMIUM", false));
        help.findViewById(R.id.btn_cancel_password).performClick();
        assertEquals(View.GONE, help.viewUnlockPremium.getVisibility());
    }

    @Test
    public void theWebsiteAndEmailButtonsStartTheirIntents() {
        HelpActivity help = help();
        help.findViewById(R.id.text_info_site).performClick();
        // getNextStartedActivity consumes the intent, so the next call returns the e-mail chooser
        // rather than this one.
        Intent site = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(help.getString(R.string.help_activity_home_url), site.getDataString());

        help.findViewById(R.id.text_info_email).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // The e-mail button starts a chooser, and the SEND intent with the subject sits in its
        // EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(help.getString(R.string.help_message_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
