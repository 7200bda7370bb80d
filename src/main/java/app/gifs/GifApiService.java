package app.gifs;

import com.telbetro.gif.model.AppConfigResponse;
import com.telbetro.gif.model.CategoryResponse;
import com.telbetro.gif.model.GifResponse;
import com.telbetro.gif.model.ImageResponse;
import com.telbetro.gif.model.NamedImageResponse;
import com.telbetro.gif.model.QuoteResponse;

import network.ApiCall;

import http.FormEncoded;
import http.FormField;
import http.Post;

public interface GifApiService {

    @FormEncoded// Form-encoded method
    @Post("backgrounds.php")
    ApiCall<GifResponse> getBackgrounds(@FormField("key_hash") String key_hash,
                                                @FormField("keyword") String keyword,
                                                @FormField("page") String page);

    @FormEncoded// Form-encoded method
    @Post("images_cat.php")
    ApiCall<NamedImageResponse> getImageCategories(@FormField("key_hash") String key_hash,
                                                        @FormField("keyword") String keyword,
                                                        @FormField("page") String page);

    @FormEncoded// Form-encoded method
    @Post("frames.php")
    ApiCall<GifResponse> getFrames(@FormField("key_hash") String key_hash,
                                           @FormField("keyword") String keyword,
                                           @FormField("page") String page);

    @FormEncoded// Form-encoded method
    @Post("stickers.php")
    ApiCall<GifResponse> getStickers(@FormField("key_hash") String key_hash,
                                             @FormField("keyword") String keyword,
                                             @FormField("page") String page);

    @FormEncoded// Form-encoded method
    @Post("images.php")
    ApiCall<CategoryResponse> getImageList(@FormField("key_hash") String key_hash,
                                                @FormField("keyword") String keyword,
                                                @FormField("page") String page,
                                                @FormField("cat_id") String cat_id);

    @FormEncoded// Form-encoded method
    @Post("images.php")
    ApiCall<ImageResponse> getImageDetails(@FormField("key_hash") String key_hash,
                                                  @FormField("keyword") String keyword,
                                                  @FormField("page") String page,
                                                  @FormField("cat_id") String cat_id);

    @FormEncoded
    @Post("quotes.php")
    ApiCall<QuoteResponse> getQuotes(@FormField("key_hash") String key_hash,
                                            @FormField("keyword") String keyword,
                                            @FormField("page") String page,
                                            @FormField("cat_id") String cat_id);

    @FormEncoded// Form-encoded method
    @Post("quotes_cat.php")
    ApiCall<NamedImageResponse> getQuoteCategories(@FormField("key_hash") String key_hash,
                                                        @FormField("keyword") String keyword,
                                                        @FormField("page") String page);

    @FormEncoded// Form-encoded method
    @Post("index.php")
    ApiCall<AppConfigResponse> getAppConfig(@FormField("key_hash") String key_hash,
                                                   @FormField("app_id") String app_id,
                                                   @FormField("uniqueid") String uniqueid,
                                                   @FormField("type") String type,
                                                   @FormField("token") String token,
                                                   @FormField("model") String model);

    @FormEncoded// Form-encoded method
    @Post("cakes.php")
    ApiCall<GifResponse> getCakes(@FormField("key_hash") String key_hash,
                                          @FormField("keyword") String keyword,
                                          @FormField("page") String page);

}
