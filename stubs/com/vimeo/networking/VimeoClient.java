// Stand-in for com.vimeo.networking.VimeoClient (Vimeo networking library, not served here).
// fetchVideoSync asks the Vimeo API host for the uri (GET /videos/<id>) and parses the reply into
// Video; a reply with an error status comes back as an error response with its body. The host is
// the running app's string resource vimeo_base_url: the stub server on this machine.
package com.vimeo.networking;

import android.app.ActivityThread;
import android.app.Application;

import com.google.gson.Gson;
import com.vimeo.networking.model.Video;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class VimeoClient {
    private static VimeoClient instance;

    private final Configuration configuration;
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();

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

    /** Blocks until the host answers; throws UncheckedIOException when it cannot be reached. */
    public Response<Video> fetchVideoSync(String uri, CacheControl cacheControl) {
        Application app = ActivityThread.currentApplication();
        HttpUrl base = HttpUrl.get(app.getString(app.getResources().getIdentifier("vimeo_base_url", "string", app.getPackageName())));
        Request.Builder request = new Request.Builder().url(base.resolve(uri));
        if (cacheControl != null) request.cacheControl(cacheControl);
        try {
            okhttp3.Response raw = http.newCall(request.build()).execute();
            try (ResponseBody body = raw.body()) {
                if (!raw.isSuccessful()) return Response.error(ResponseBody.create(body.contentType(), body.bytes()), raw);
                return Response.success(gson.fromJson(body.charStream(), Video.class), raw);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
