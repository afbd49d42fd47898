/*
 * Takes the privacy text both when it is loaded and when a fallback copy is handed on, and shows
 * either one the same way in the help screen's privacy-policy view.
 */
package app.colors.test.ui;

import app.privacy.PrivacyListener;
import app.privacy.model.PrivacyResponse;

import com.example.testyoucolorstest.activity.HelpActivity;

/**
 * Shows the privacy text that PrivacyCallback hands on, fetched or cached, in HelpActivity.
 */
public class ConfigCallback implements PrivacyListener<PrivacyResponse> {
    public final HelpActivity activity;

    public ConfigCallback(HelpActivity activity) {
        this.activity = activity;
    }

    public void onPrivacyLoaded(PrivacyResponse response) {
        showPrivacy(response);
    }

    public void onPrivacyFallback(PrivacyResponse response) {
        showPrivacy(response);
    }

    public void showPrivacy(PrivacyResponse response) {
        // runOnUiThread runs the update on the UI thread even when the listener is called from
        // another thread, because Android views may only be changed there.
        activity.runOnUiThread(() -> activity.txtPrivacyPolicy.setText(response.content));
    }
}
