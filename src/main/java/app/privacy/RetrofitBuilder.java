/*
 * Creates a Retrofit instance for a given base URL that parses JSON bodies with Gson; callers read
 * the result from the public retrofit field.
 */
package app.privacy;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {
    private static final String TAG = RetrofitBuilder.class.getSimpleName();
    public Retrofit retrofit;

    public RetrofitBuilder(String url) {
        // The base URL must be valid and end in "/"
        this.retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }
}
