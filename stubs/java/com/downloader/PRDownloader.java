// Stands in for the PRDownloader API, written for this project from its callers
// (ArtDetailActivity, AppApplication); not the library's source.
package com.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/** Entry point: {@code initialize} once, then {@code download(url, dirPath, fileName).build()...start(listener)}. */
public final class PRDownloader {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static volatile Context appContext;
    private static OkHttpClient client;
    private static ExecutorService executor;

    private PRDownloader() {
    }

    /** Keeps the application context; downloads also work without it. */
    public static void initialize(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    static int nextId() {
        return NEXT_ID.getAndIncrement();
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** A small pool of daemon threads, so a test JVM can exit with downloads pending. */
    static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3, r -> {
                Thread t = new Thread(r, "downloader-worker");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }
}
