package com.synobex.android.glow.bean;

import android.content.ClipboardManager;

/**
 * What the share screen shares: the page's URL, title, sketch (a second line of text), the local
 * thumbnail file of the page or the remote image URL of the app, and the clipboard for copying.
 */
public class ShareUrlBean {
    private String url;
    private String title;
    private String sketch;
    private String imageUrl;
    private String webCacheImageUri;
    private ClipboardManager clipboardManager;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebCacheImageUri() {
        return webCacheImageUri;
    }

    public void setWebCacheImageUri(String webCacheImageUri) {
        this.webCacheImageUri = webCacheImageUri;
    }

    public ClipboardManager getClipboardManager() {
        return clipboardManager;
    }

    public void setClipboardManager(ClipboardManager clipboardManager) {
        this.clipboardManager = clipboardManager;
    }
}
