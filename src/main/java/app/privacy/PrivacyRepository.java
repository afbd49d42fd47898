/*
 * Builds the privacy API client from a context: it takes the preference store from the application
 * object and creates a Retrofit proxy for PrivacyApi using the base URL string resource.
 */
package app.privacy;

import android.content.Context;

import com.example.testyoucolorstest.App;

import app.prefs.PreferenceStore;

import pl.testyou.mind.R;

public class PrivacyRepository {
    /** Tag for logging. */
    private static final String TAG = PrivacyRepository.class.getSimpleName();
    /** Context. */
    public final Context context;
    /** Application. */
    public final App app;
    /** Preferences. */
    public PreferenceStore prefs;
    /** Privacy API. */
    public PrivacyApi api;

    /**
     * @param context context
     */
    public PrivacyRepository(Context context) {
        this.context = context;
        // The cast requires the application context to be an App instance; otherwise a
        // ClassCastException is thrown.
        app = (App) this.context.getApplicationContext();
        prefs = app.getPreferences();

        RetrofitBuilder builder = new RetrofitBuilder(this.context.getString(R.string.cloud_api_url));

        api = builder.retrofit.create(PrivacyApi.class);
    }

    public static PreferenceStore getPrefs(PrivacyRepository repository) {
        return repository.prefs;
    }
}
