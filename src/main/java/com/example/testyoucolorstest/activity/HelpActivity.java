/*
 * Help screen that shows a version label, a scrollable privacy text and links for the website and
 * email, plus a hidden unlock panel. ButterKnife.bind in onCreate fills the view fields and
 * attaches the click handlers through HelpActivity_ViewBinding, so it must run before those fields
 * are used. onStart requests the privacy text for a package key and the device language, and
 * PrivacyCallback handles the reply together with a ConfigCallback for this activity. Ten logo
 * taps within ten seconds reveal the unlock panel. Entering the matching password stores the
 * unlock time and the premium flag in the App preferences.
 */
package com.example.testyoucolorstest.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.privacy.PrivacyCallback;
import app.privacy.PrivacyRepository;
import app.colors.test.ui.ConfigCallback;

import butterknife.ButterKnife;

import com.example.testyoucolorstest.App;

import java.util.Locale;

import pl.testyou.mind.R;

public class HelpActivity extends AppCompatActivity {

    public TextView txtVersionName;
    public TextView txtPrivacyPolicy;
    public View viewUnlockPremium;
    public EditText passwordEdit;

    /**
     * Start of the current tap window in milliseconds; it starts at 0, so the first tap always
     * opens a new window.
     */
    public long lastLogoClickTime;
    /**
     * Taps counted since lastLogoClickTime; the panel appears once it reaches 10.
     */
    public int logoClickCount;

    // ------------------------------------------------------------------------
    // Fields
    // ------------------------------------------------------------------------
    public App app;

    static {
        HelpActivity.class.getSimpleName();
    }

    // ------------------------------------------------------------------------
    // Activity methods
    // ------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Must come before the txtVersionName and txtPrivacyPolicy calls below, which rely on the
        // fields it fills.
        ButterKnife.bind(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar can be null, so the up arrow is enabled only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        txtVersionName.setText("1.7.0");
        // Lets the TextView scroll its own text without an outer scroll container.
        txtPrivacyPolicy.setMovementMethod(new ScrollingMovementMethod());

        // The cast needs the application class to be App; acceptPasswordClicked later reads its
        // preferences.
        app = (App) getApplication();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Built anew on each onStart, so the privacy request repeats every time the screen becomes
        // visible.
        PrivacyRepository privacyRepository = new PrivacyRepository(getApplicationContext());
        // The default locale's language code, for example "en", picks the language of the privacy
        // text.
        String language = Locale.getDefault().getLanguage();
        ConfigCallback configCallback = new ConfigCallback(this);

        // This package name
        String keyPackageName = "pl.testyou.mind";

        // enqueue returns at once; the reply is handled later by PrivacyCallback.
        privacyRepository.api.getPrivacy(keyPackageName, language)
                .enqueue(new PrivacyCallback(privacyRepository, configCallback));
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // While the unlock panel is open, back only closes it; otherwise the normal back behaviour
        // runs.
        if (viewUnlockPremium.getVisibility() == View.VISIBLE) {
            viewUnlockPremium.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------------------------------------------------
    // Helper methods
    // ------------------------------------------------------------------------
    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ------------------------------------------------------------------------
    // Click methods
    // ------------------------------------------------------------------------
    public void openWebsite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_activity_home_url))));
    }

    public void sendEmail() {
        // A plain-text send intent is shown through a chooser. If no app can take it,
        // startActivity throws ActivityNotFoundException, and a toast reports it.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_message_subject));

        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.help_activity_send_mail)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.help_activity_no_mail_client, Toast.LENGTH_SHORT).show();
        }
    }

    public void onMenuClicked() {
        onBackPressed();
    }

    /**
     * The window is fixed, not sliding: lastLogoClickTime changes only on a reset. Taps at 0 to 9
     * s reach 10 on the tenth tap and show the panel, while a tap at 10.5 s restarts the count at
     * 1.
     */
    public void onLogoClicked() {
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastLogoClickTime > 10000) {
            lastLogoClickTime = currentTime;
            logoClickCount = 1;
        } else {
            ++logoClickCount;
            // Uses >=, so further taps within the window keep the panel visible.
            if(logoClickCount >= 10) {

                viewUnlockPremium.setVisibility(View.VISIBLE);
            }
        }
    }

    public void cancelPasswordClicked() {
        viewUnlockPremium.setVisibility(View.GONE);
        hideSystemUi();
    }

    public void acceptPasswordClicked() {
        String password = String.valueOf(passwordEdit.getText());
        // Compares the typed text with a fixed string. On a match the panel closes; on a mismatch
        // a toast appears and the panel stays open.
        if(password.equals("UNLOCK_PASSWORD_PLACEHOLDER")) {
            long currentTime = System.currentTimeMillis();
            // commit writes synchronously; the unlock time is stored in milliseconds before the
            // premium flag is set.
            app.getPreferences().preferences.edit().putLong("UNCLOCK_PREMIUM_TIME", currentTime).commit();
            app.getPreferences().setBillingPremium(true);
            Toast.makeText(HelpActivity.this, getString(R.string.password_correct_message), Toast.LENGTH_SHORT).show();
            viewUnlockPremium.setVisibility(View.GONE);

        } else {
            Toast.makeText(HelpActivity.this, getString(R.string.password_incorrect_message), Toast.LENGTH_SHORT).show();
        }
        // Called on both outcomes after the toast is shown.
        hideSystemUi();
    }

}
