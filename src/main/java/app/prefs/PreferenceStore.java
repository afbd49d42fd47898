/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, and writes two
 * boolean flags to it; other code reads and writes the public preferences field directly.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences storage.
 **/
public class PreferenceStore {
    public static final String TAG = PreferenceStore.class.getSimpleName();

    /** Preferences. */
    public SharedPreferences preferences;

    /**
     * @param context context
     * @param name preferences file name
     */
    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setLiteVersion(boolean isLite) {
        preferences.edit().putBoolean("APP_IS_LITE_VERSION", isLite).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setBillingPremium(boolean apply) {
        // Unlike the lite flag's apply(), commit() writes on the calling thread and waits for the
        // write; the annotation above silences lint's warning about that.
        preferences.edit().putBoolean("BILLING_IS_PREMIUM", apply).commit();
    }
}
