/*
 * Runs one configured HTTP GET or POST off the main thread and answers from a file in the app
 * cache directory when a recent enough copy exists. The builder setters fill the fields that run
 * reads, so they must all be called before execute. run checks the cache, then tries the request
 * retryCount + 1 times, stores each 200 answer and reports it through the callback. The callback
 * is called on the worker thread, at most once per execute.
 */
package web_service;

import com.jalvotia.entertainment.kids_body.G;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request to a web service, run on a background thread. The answer goes to the callback
 * (on that thread); a fresh cached answer is returned without a request when the cache is enabled.
 */
public class ModuleWebservice {

    public static final int REQUEST_MODE_GET = 1;
    /**
     * POST: the query string of the url is sent as the form body.
     */
    public static final int REQUEST_MODE_POST = 2;

    public static final int FAILURE_NO_CONNECTION = -1;

    public interface WebserviceCallback {
        void onSuccess(String response);

        void onFailure(int responseCode);
    }

    private String url;
    private String paramsId = "";
    private WebserviceCallback callback;
    private boolean cacheEnabled;
    private int cacheDuration;
    private int retryCount;
    private int requestMode = REQUEST_MODE_GET;
    private static final int TIMEOUT = 10000;

    public ModuleWebservice load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Names the cached answer of this request.
     */
    public ModuleWebservice setParamsId(String paramsId) {
        this.paramsId = paramsId;
        return this;
    }

    public ModuleWebservice setCallback(WebserviceCallback callback) {
        this.callback = callback;
        return this;
    }

    public ModuleWebservice setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * How long a cached answer stays fresh, in seconds.
     */
    public ModuleWebservice setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
        return this;
    }

    /**
     * How many more times a failed request is tried.
     */
    public ModuleWebservice setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public ModuleWebservice setRequestMode(int requestMode) {
        this.requestMode = requestMode;
        return this;
    }

    public void execute() {
        // Each call starts a new thread that reads the fields as they are at that moment, so
        // calling execute twice sends two requests.
        new Thread(this::run).start();
    }

    private void run() {
        File cacheFile = getCacheFile();
        // A file is fresh when it was modified less than cacheDuration seconds ago. The L makes
        // the product a long, so large durations do not overflow int: 3600 gives 3,600,000 ms.
        // With the default duration of 0, no file is ever fresh.
        if (cacheEnabled && cacheFile.exists()
                && System.currentTimeMillis() - cacheFile.lastModified() < cacheDuration * 1000L) {
            try {
                String cached = readCache(cacheFile);
                if (callback != null) {
                    callback.onSuccess(cached);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int responseCode = FAILURE_NO_CONNECTION;
        // attempt runs from 0 to retryCount inclusive, so retryCount 2 means up to three requests,
        // with no pause between them.
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                HttpURLConnection connection = openConnection();
                try {
                    responseCode = connection.getResponseCode();
                    // Any code other than 200 is not returned. The loop tries again, and after the
                    // last attempt that code goes to onFailure.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String response = readStream(connection.getInputStream());
                        if (cacheEnabled) {
                            // A 200 answer overwrites the cache even when an older copy exists,
                            // which also resets the file's age.
                            writeCache(cacheFile, response);
                        }
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                        return;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                responseCode = FAILURE_NO_CONNECTION;
            }
        }
        if (callback != null) {
            callback.onFailure(responseCode);
        }
    }

    private HttpURLConnection openConnection() throws IOException {
        String address = url;
        String body = null;
        int queryStart = url.indexOf('?');
        // Only POST splits the url: a/api?x=1&y=2 is sent to a/api with the body x=1&y=2. A GET
        // keeps the whole url.
        if (requestMode == REQUEST_MODE_POST && queryStart >= 0) {
            address = url.substring(0, queryStart);
            body = url.substring(queryStart + 1);
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
        if (requestMode == REQUEST_MODE_POST) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written here, before getResponseCode is called. A POST url without '?'
            // sends an empty body.
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
        } else {
            connection.setRequestMethod("GET");
        }
        return connection;
    }

    private File getCacheFile() {
        // The name hashes url, paramsId and request mode together, so the same url with another
        // paramsId or mode gets its own cache file.
        String name = "webservice_" + Integer.toHexString((url + "|" + paramsId + "|" + requestMode).hashCode());
        return new File(G.appContext.getCacheDir(), name);
    }

    private static String readCache(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        }
    }

    private static void writeCache(File file, String response) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(response.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        in.close();
        // All bytes are gathered first and decoded once, so a multibyte UTF-8 character split
        // across two 4096-byte chunks still decodes correctly.
        return buffer.toString("UTF-8");
    }
}
