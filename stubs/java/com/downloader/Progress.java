// Stands in for the PRDownloader API, written for this project from its callers
// (ArtDetailActivity, AppApplication); not the library's source.
package com.downloader;

/** Bytes written so far and the expected total (the total equals currentBytes at the end). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
