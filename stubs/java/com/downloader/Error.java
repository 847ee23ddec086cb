// Stands in for the PRDownloader API, written for this project from its callers
// (ArtDetailActivity, AppApplication); not the library's source.
package com.downloader;

/** What made a download fail: an HTTP error status (server error) or an I/O failure (connection error). */
public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final int responseCode;
    private final String message;
    private final Throwable cause;

    Error(boolean serverError, boolean connectionError, int responseCode, String message, Throwable cause) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.responseCode = responseCode;
        this.message = message;
        this.cause = cause;
    }

    static Error server(int responseCode, String message) {
        return new Error(true, false, responseCode, message, null);
    }

    static Error connection(Throwable cause) {
        return new Error(false, true, 0, String.valueOf(cause), cause);
    }
}
