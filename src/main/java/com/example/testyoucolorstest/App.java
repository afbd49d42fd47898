/*
 * Holds app-wide state: onCreate builds the PreferenceStore, clears lite mode and starts an update
 * check. The DataStore is created only when initStorage is called, and onTerminate closes it.
 */
package com.example.testyoucolorstest;

import android.app.Application;

import app.test.colors.data.local.db.DataStore;
import app.prefs.PreferenceStore;
import app.update.UpdateManager;

import pl.testyou.mind.R;

public class App extends Application {

    private static final String TAG = App.class.getSimpleName();

    public DataStore storage;
    public PreferenceStore preferences;

    public void initStorage() {
        // Must run after onCreate, because it reads the "Change Path" flag (false when absent)
        // from the preferences built there.
        storage = new DataStore(this, preferences.preferences.getBoolean("Change Path", false));
    }

    public void closeStorage() {
        storage.close();
    }

    public DataStore getStorage() {return storage;}

    public PreferenceStore getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferenceStore(this, getString(R.string.SP_STORAGE_PRIVATE));
        UpdateManager.clearLiteMode(preferences);
        new UpdateManager(this).checkUpdate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        closeStorage();
    }
}
