/*
 * Retrofit interface for one GET request whose path is filled from an app name and a language
 * code.
 */
package app.privacy;

import app.privacy.model.PrivacyResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PrivacyApi {

    @GET("/api/privacy/{appName}/{lang}/")
    Call<PrivacyResponse> getPrivacy(@Path("appName") String appName,
                                     @Path("lang") String lang);

}
