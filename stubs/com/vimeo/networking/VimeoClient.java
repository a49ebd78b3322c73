// Stand-in for com.vimeo.networking.VimeoClient (Vimeo networking library, not served here).
// The Vimeo API is a remote service that is not reachable here, so every fetch answers with an
// error response (no body) and callers take their failure path. No video data is made up.
package com.vimeo.networking;

import com.vimeo.networking.model.Video;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class VimeoClient {
    private static VimeoClient instance;

    private final Configuration configuration;

    private VimeoClient(Configuration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void initialize(Configuration configuration) {
        instance = new VimeoClient(configuration);
    }

    public static synchronized VimeoClient getInstance() {
        if (instance == null) {
            throw new AssertionError("VimeoClient.initialize(Configuration) must be called first");
        }
        return instance;
    }

    public Response<Video> fetchVideoSync(String uri, CacheControl cacheControl) {
        return Response.error(503, ResponseBody.create(MediaType.parse("text/plain"), "Vimeo API not available"));
    }
}
