/*
 * A lazily created singleton hands out API service proxies. The Retrofit instance, with a Gson
 * converter, is built on the first getService call and reused after that.
 */
package app.network;

import app.gifs.GifApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app. The base URL is the system property api.base.url when set.
 */
public class ApiClient {
    /**
     * Static, so one client serves every instance and caller.
     */
    public static Retrofit retrofit;
    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    public Object getService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://www.wishesapp.example/gif_app/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new service proxy is created on every call; callers cast the Object result to
        // GifApiService.
        return retrofit.create(GifApiService.class);
    }
}
