/*
 * Retrofit interface for the GIF backend: each method POSTs a form-encoded body to a path relative
 * to the Retrofit base URL and returns a Call that parses the reply into the named response model.
 * Every request carries key_hash, and paging methods send page as a string. A Call does nothing
 * until executed or enqueued, and each Call can run only once.
 */
package app.gifs;

import com.telbetro.gif.model.AppConfigResponse;
import com.telbetro.gif.model.CategoryResponse;
import com.telbetro.gif.model.GifResponse;
import com.telbetro.gif.model.ImageResponse;
import com.telbetro.gif.model.NamedImageResponse;
import com.telbetro.gif.model.QuoteResponse;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface GifApiService {

    /**
     * Backgrounds, frames, stickers and cakes send the same three fields and all parse into
     * GifResponse.
     */
    @FormUrlEncoded// Form-encoded method
    @POST("backgrounds.php")
    Call<GifResponse> getBackgrounds(@Field("key_hash") String key_hash,
                                                @Field("keyword") String keyword,
                                                @Field("page") String page);

    /**
     * Image categories and quote categories both parse into NamedImageResponse.
     */
    @FormUrlEncoded// Form-encoded method
    @POST("images_cat.php")
    Call<NamedImageResponse> getImageCategories(@Field("key_hash") String key_hash,
                                                        @Field("keyword") String keyword,
                                                        @Field("page") String page);

    /**
     * Retrofit leaves out a field whose value is null, so a null keyword sends no keyword field at
     * all.
     */
    @FormUrlEncoded// Form-encoded method
    @POST("frames.php")
    Call<GifResponse> getFrames(@Field("key_hash") String key_hash,
                                           @Field("keyword") String keyword,
                                           @Field("page") String page);

    @FormUrlEncoded// Form-encoded method
    @POST("stickers.php")
    Call<GifResponse> getStickers(@Field("key_hash") String key_hash,
                                             @Field("keyword") String keyword,
                                             @Field("page") String page);

    /**
     * getImageList and getImageDetails post identical fields to the same images.php path; only the
     * model the reply is parsed into differs.
     */
    @FormUrlEncoded// Form-encoded method
    @POST("images.php")
    Call<CategoryResponse> getImageList(@Field("key_hash") String key_hash,
                                                @Field("keyword") String keyword,
                                                @Field("page") String page,
                                                @Field("cat_id") String cat_id);

    @FormUrlEncoded// Form-encoded method
    @POST("images.php")
    Call<ImageResponse> getImageDetails(@Field("key_hash") String key_hash,
                                                  @Field("keyword") String keyword,
                                                  @Field("page") String page,
                                                  @Field("cat_id") String cat_id);

    /**
     * Like images.php, quotes take a cat_id field besides keyword and page.
     */
    @FormUrlEncoded
    @POST("quotes.php")
    Call<QuoteResponse> getQuotes(@Field("key_hash") String key_hash,
                                            @Field("keyword") String keyword,
                                            @Field("page") String page,
                                            @Field("cat_id") String cat_id);

    @FormUrlEncoded// Form-encoded method
    @POST("quotes_cat.php")
    Call<NamedImageResponse> getQuoteCategories(@Field("key_hash") String key_hash,
                                                        @Field("keyword") String keyword,
                                                        @Field("page") String page);

    /**
     * The one request without keyword or page; instead it sends app and device fields such as
     * app_id, uniqueid, token and model.
     */
    @FormUrlEncoded// Form-encoded method
    @POST("index.php")
    Call<AppConfigResponse> getAppConfig(@Field("key_hash") String key_hash,
                                                   @Field("app_id") String app_id,
                                                   @Field("uniqueid") String uniqueid,
                                                   @Field("type") String type,
                                                   @Field("token") String token,
                                                   @Field("model") String model);

    /**
     * Same form as getBackgrounds, posted to cakes.php.
     */
    @FormUrlEncoded// Form-encoded method
    @POST("cakes.php")
    Call<GifResponse> getCakes(@Field("key_hash") String key_hash,
                                          @Field("keyword") String keyword,
                                          @Field("page") String page);

}
