// Stands in for the PRDownloader API, written for this project from its callers
// (ArtDetailActivity, AppApplication); not the library's source.
package com.downloader;

/** Returned by {@link PRDownloader#download}; {@link #build()} makes the request. */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
