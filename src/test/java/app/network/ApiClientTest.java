/*
 * Starts the local content server and calls the API service against it, checking paging, tag
 * filtering and the end of a list. Backgrounds page 2 must be a different slice from page 1.
 * Stickers filtered by "party" must all carry that tag. The GIF list's first image URL must serve
 * real GIF bytes. A page past the end must come back empty but still with status "1". The
 * endpoints report success differently ("1" versus "success"), so each check uses its own value.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.gifs.GifApiService;
import app.utils.AppUtils;

import com.telbetro.gif.model.CategoryResponse;
import com.telbetro.gif.model.GifItem;
import com.telbetro.gif.model.GifResponse;
import com.telbetro.gif.model.NamedImageResponse;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Test
    public void pagesFromTheContentServer() throws Exception {
        // start returns the base URL, which must be loopback on any port with the gif_app/api/
        // path.
        assertTrue(ContentServer.start().matches("http://127\\.0\\.0\\.1:\\d+/gif_app/api/"));
        Context context = RuntimeEnvironment.getApplication();
        GifApiService service = (GifApiService) ApiClient.getInstance().getService();
        String key = AppUtils.getApiKey(context);

        GifResponse second = service.getBackgrounds(key, "", "2").execute().body();
        assertEquals("1", second.status);
        assertEquals(6, second.result.size());
        // The first id of page 2 proves it is a later slice and not a repeat of page 1.
        assertEquals("21", second.result.get(0).id);

        GifResponse party = service.getStickers(key, "party", "1").execute().body();
        assertEquals(6, party.result.size());
        for (GifItem item : party.result)
            assertEquals("party", item.tags);

        CategoryResponse gifs = service.getImageList(key, "", "2", "3").execute().body();
        assertEquals("success", gifs.status);
        assertEquals(5, gifs.details.size());
        assertTrue(gifs.details.get(0).image.endsWith(".gif"));
        try (InputStream in = new URL(gifs.details.get(0).image).openStream()) {
            // Comparing the first six bytes with the GIF89a signature proves the URL serves an
            // actual GIF, not just a name ending in .gif.
            assertArrayEquals("GIF89a".getBytes(), Arrays.copyOf(in.readAllBytes(), 6));
        }

        NamedImageResponse pastEnd = service.getQuoteCategories(key, "", "2").execute().body();
        assertEquals("1", pastEnd.status);
        // Past the last page the status still says "1", so a client must stop on an empty result
        // rather than on the status.
        assertEquals(0, pastEnd.result.size());
    }
}
