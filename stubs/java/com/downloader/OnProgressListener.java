// Stands in for the PRDownloader API, written for this project from its callers
// (ArtDetailActivity, AppApplication); not the library's source.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
