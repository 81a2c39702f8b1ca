/*
 * HTTP client of the platform's JSON API. Paths are resolved against the server base URL setting
 * (AppConfig.server); bodies are written and read as JSON with Gson.
 */
package velrato.android.common.structure.domain.api.client.base;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

import velrato.android.common.AppConfig;

@Singleton
public class ApiClient {

    /**
     * One Gson instance, shared through the singleton, both writes request bodies and parses
     * responses.
     */
    public final Gson gson = new Gson();

    @Inject
    public ApiClient() {
    }

    public <T> T get(String path, Type type) throws IOException {
        // If the response body is empty, Gson returns null instead of throwing, so callers can
        // receive null.
        return gson.fromJson(request("GET", path, null), type);
    }

    public <T> T post(String path, Object body, Type type) throws IOException {
        // The body becomes JSON through Gson; for example, singletonMap("userId", 5) is sent as
        // {"userId":5}.
        return gson.fromJson(request("POST", path, gson.toJson(body)), type);
    }

    private String request(String method, String path, String body) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(AppConfig.server.getBaseUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                // getOutputStream throws unless doOutput was set first.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // This call sends the request and blocks until the status line arrives.
            int code = connection.getResponseCode();
            // Any 4xx or 5xx status becomes an IOException naming the method, path and code,
            // before the body is read, because getInputStream would throw for these codes anyway.
            if (code >= 400) {
                throw new IOException(method + " " + path + " failed with HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The loop reads until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the response declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            // disconnect runs in finally, so the connection is closed on the error paths as well.
            connection.disconnect();
        }
    }
}
