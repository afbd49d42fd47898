/*
 * Handles the privacy request's outcome: a parsed body is cached in preferences and passed on as
 * loaded, while an empty body or a failure passes on the last cached text instead. The listener is
 * cast to ConfigCallback, so it must be one.
 */
package app.privacy;

import app.colors.test.ui.ConfigCallback;

import app.prefs.PreferenceStore;
import app.privacy.model.PrivacyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyCallback implements Callback<PrivacyResponse> {

    public final PrivacyRepository service;
    public final PrivacyListener listener;

    public PrivacyCallback(PrivacyRepository service, PrivacyListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<PrivacyResponse> call, Response<PrivacyResponse> response) {
        PrivacyResponse body = response.body();
        // Retrofit's body() is null for non-2xx replies or an empty body, so this takes the same
        // fallback path as onFailure.
        if (body == null) {
            PrivacyResponse body2 = new PrivacyResponse();
            body2.content = PrivacyRepository.getPrefs(service).preferences.getString("CLOUD_API_APP_PRIVACY", "");
            ((ConfigCallback) listener).onPrivacyFallback(body2);
            return;
        }
        PreferenceStore prefs = PrivacyRepository.getPrefs(service);
        // The fallback paths read back this key; before any successful fetch they get an empty
        // string.
        prefs.preferences.edit().putString("CLOUD_API_APP_PRIVACY", body.content).apply();
        ((ConfigCallback) listener).onPrivacyLoaded(body);
    }

    @Override
    public void onFailure(Call<PrivacyResponse> call, Throwable t) {
        PrivacyResponse response = new PrivacyResponse();
        response.content = PrivacyRepository.getPrefs(service).preferences.getString("CLOUD_API_APP_PRIVACY", "");
        ((ConfigCallback) listener).onPrivacyFallback(response);
    }
}
