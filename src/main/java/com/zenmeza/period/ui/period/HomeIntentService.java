/*
 * Downloads a splash image to a cache file in the background. startDownload puts the URL in an
 * Intent under a fixed action and extra key. onHandleIntent runs on IntentService's worker thread,
 * reads the URL back and calls downloadSplash. downloadSplash proceeds only on Wi-Fi, removes the
 * old cache file, then streams the response body into it in reads of up to 2048 bytes. The partial
 * file is deleted on an IOException. Each download builds its own OkHttpClient with 30-second
 * timeouts and runs the call through FirebasePerfOkHttpClient.execute.
 */
package com.zenmeza.period.ui.period;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import unnamed.AndroidUtils;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import unnamed.DefaultConfig;
import unnamed.Logger;
import unnamed.NetworkUtils;
import okio.Okio;

/**
 * {@link IntentService} that downloads the splash image in the background.
 */
public class HomeIntentService extends IntentService {

    private static final String TAG = "HomeIntentService";
    /**
     * The action and extra key pair startDownload with onHandleIntent; intents with other actions
     * are ignored.
     */
    private static final String ACTION_DOWNLOAD_SPLASH = "com.zenmeza.period.ui.home.action.download_splash";
    private static final String EXTRA_SPLASH_IMAGE_URL = "com.zenmeza.period.ui.home.extra.splash_image_url";

    public static void startDownload(Context context, String imageUrl) {
        Intent intent = new Intent(context, HomeIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_SPLASH);
        intent.putExtra(EXTRA_SPLASH_IMAGE_URL, imageUrl);
        context.startService(intent);
    }

    public HomeIntentService() {
        // IntentService uses this name for its worker thread.
        super("HomeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may pass a null intent, for example when the service is restarted; nothing
        // is done then.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_SPLASH.equals(action)) {
                final String imageUrl = intent.getStringExtra(EXTRA_SPLASH_IMAGE_URL);
                downloadSplash(imageUrl);
            }
        }
    }

    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Added as a network interceptor, so it sees the request and response as they go over the
        // network.
        Interceptor interceptor = DefaultConfig.INSTANCE.getInterceptor();
        if (interceptor != null) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Downloads the image at the given URL into its cache file.
     */
    private void downloadSplash(String imageUrl) {
        // Without Wi-Fi the method returns and nothing is downloaded.
        if (!NetworkUtils.INSTANCE.isWifiConnected(this)) {
            return;
        }

        File cacheFile = AndroidUtils.getCacheFile(this, imageUrl);
        // A null cache file means no place to store this URL, so no request is made.
        if (cacheFile == null) {
            return;
        }

        // The old copy is removed before the request, so a non-successful response leaves no
        // cached file at all.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        BufferedSource source = null;
        BufferedSink sink = null;

        try {
            Request request = new Request.Builder().url(imageUrl).build();
            // Synchronous call; blocking is acceptable because this runs on the service's worker
            // thread.
            Response response = FirebasePerfOkHttpClient.execute(createHttpClient().newCall(request));
            ResponseBody body = response.body();
            // Non-2xx responses close the body and return without creating the file.
            if (!response.isSuccessful()) {
                Util.closeQuietly(body);
                return;
            }
            long total = body.contentLength();
            long totalRead = 0;

            source = body.source();
            sink = Okio.buffer(Okio.sink(cacheFile));

            // Reading straight into the sink's own buffer needs no extra copy, and
            // emitCompleteSegments writes every full segment to the file so memory stays small.
            Buffer sinkBuffer = sink.buffer();
            for (long readCount; (readCount = source.read(sinkBuffer, 2048)) != -1; ) {
                sink.emitCompleteSegments();
                totalRead += readCount;
                // For example 4096 bytes read of 8192 gives 4096 * 100 / 8192 = 50 percent.
                int percent = (int) (totalRead * 100 / total);
                Logger.debug(TAG, "download splash image: " + percent + "%");
            }
            // Writes the last partial segment that emitCompleteSegments left in the buffer.
            sink.flush();

        } catch (IOException e) {
            e.printStackTrace();
            Util.closeQuietly(sink);
            // Removes the partly written file so that no truncated image stays in the cache.
            cacheFile.delete();
        } finally {
            // 关闭资源
            Util.closeQuietly(sink);
            Util.closeQuietly(source);
        }
    }

}
