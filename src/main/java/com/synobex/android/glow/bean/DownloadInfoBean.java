/*
 * Plain data holder for one download record: ten fields, each with a getter and a setter and no
 * checks or derived values.
 */
package com.synobex.android.glow.bean;

/**
 * One download of the earlier version (GlowDownload): what the page offered, the file name and
 * destination taken from the URL, and the DownloadManager id it was queued under.
 */
public class DownloadInfoBean {
    /**
     * 0 until set. FileUtils.download returns the id DownloadManager assigns, which can be stored
     * here.
     */
    private long downloadId;
    private String url;
    private String userAgent;
    private String contentDisposition;
    private String mimeType;
    /**
     * A byte count. contentLengthDesc holds a text form of it, such as FileUtils.getFormatSize
     * makes, but the two are set separately and nothing keeps them in step.
     */
    private long contentLength;
    private String contentLengthDesc;
    /**
     * fileName and destination are independent fields; no setter derives one from the other or
     * from url.
     */
    private String fileName;
    private String destination;
    /**
     * Kept as text rather than as a number; its format depends on the caller that sets it.
     */
    private String startTime;

    public long getDownloadId() {
        return downloadId;
    }

    /**
     * Each setter stores the value as given, with no checks.
     */
    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getContentLengthDesc() {
        return contentLengthDesc;
    }

    public void setContentLengthDesc(String contentLengthDesc) {
        this.contentLengthDesc = contentLengthDesc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
