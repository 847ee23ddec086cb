// Stands in for the PRDownloader API, written for this project from its callers
// (ArtDetailActivity, AppApplication); not the library's source.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download of {@code url} into {@code dirPath/fileName}, run on a background thread.
 * Every listener is called on the main thread. Nothing here pauses or cancels, so the
 * pause and cancel listeners are kept but never called.
 */
public class DownloadRequest {
    private static final int BUFFER = 8 * 1024;
    private static final long PROGRESS_STEP = 8 * 1024;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id; {@code listener} hears how it ended. */
    public int start(final OnDownloadListener listener) {
        PRDownloader.executor().execute(() -> run(listener));
        return PRDownloader.nextId();
    }

    private void run(OnDownloadListener listener) {
        final OnStartOrResumeListener started = onStartOrResumeListener;
        if (started != null) {
            main.post(started::onStartOrResume);
        }
        File file = new File(dirPath == null ? "." : dirPath, fileName == null ? "download" : fileName);
        Error error;
        try {
            error = fetch(file);
        } catch (IOException | RuntimeException e) {
            // A null or malformed url ends here too (OkHttp throws IllegalArgumentException).
            error = Error.connection(e);
        }
        if (error != null) {
            file.delete();
            final Error failure = error;
            main.post(() -> listener.onError(failure));
        } else {
            main.post(listener::onDownloadComplete);
        }
    }

    /** Writes the body to {@code file}; returns an Error for an HTTP error status, otherwise null. */
    private Error fetch(File file) throws IOException {
        if (url == null) {
            throw new IOException("no url");
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = PRDownloader.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return Error.server(response.code(), response.message());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response body");
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long total = body.contentLength();
            long done = 0;
            long reported = 0;
            byte[] buffer = new byte[BUFFER];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With no known length, only the final report is made.
                    if (total > 0 && done < total && done - reported >= PROGRESS_STEP) {
                        reported = done;
                        progress(done, total);
                    }
                }
            }
            if (total >= 0 && done != total) {
                throw new IOException("got " + done + " of " + total + " bytes");
            }
            progress(done, done);
            return null;
        }
    }

    private void progress(long current, long total) {
        final OnProgressListener listener = onProgressListener;
        if (listener != null) {
            final Progress p = new Progress(current, total);
            main.post(() -> listener.onProgress(p));
        }
    }
}
