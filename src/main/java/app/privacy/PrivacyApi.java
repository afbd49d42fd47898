package app.privacy;

import app.privacy.model.PrivacyResponse;

import retrofit2.Call;
import retrofit2.http.Path;

public interface PrivacyApi {

    @h.b.d_2("/api/privacy/{appName}/{lang}/")
    Call<PrivacyResponse> getPrivacy(@Path("appName") String appName,
                                     @Path("lang") String lang);

}
