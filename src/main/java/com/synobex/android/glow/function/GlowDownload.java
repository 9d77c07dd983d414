package com.synobex.android.glow.function;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.DownloadInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Download info keyed by the DownloadManager id; this class never writes the map to disk.
 */
public class GlowDownload {
    private static GlowDownload ourInstance = new GlowDownload();


    //下载信息列表，id作为key
    private Map<Long, DownloadInfoBean> downloadInfoMap;

    public static GlowDownload MANAGER() {
        return ourInstance;
    }

    private GlowDownload() {
        this.downloadInfoMap = new HashMap<>();
    }

    //执行下载动作
    public void toDownload(String url, String userAgent, String contentDisposition, String mimeType,
                           long contentLength, Activity activity) {
        //创建下载对象
        DownloadInfoBean dif = new DownloadInfoBean();
        dif.setUrl(url);
        dif.setUserAgent(userAgent);
        dif.setContentDisposition(contentDisposition);
        dif.setMimeType(mimeType);
        dif.setContentLength(contentLength);
        dif.setContentLengthDesc(FileUtils.getFormatSize(contentLength));

        // Must run before the request is built, because the request's destination and description
        // use the file name set here.
        dif = analyzeExtension(dif);

        DownloadManager manage = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir("LaconicBrowser/Download", dif.getFileName());
        request.setTitle("Glow浏览器文件下载");
        request.setDescription(dif.getFileName());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType(mimeType);
        // The id returned by enqueue is the key the bean is stored under in downloadInfoMap.
        long id = manage.enqueue(request);

        dif.setDownloadId(id);
        dif.setStartTime(DateTimeUtils.getCurrentDateTimeSecond());
        downloadInfoMap.put(id, dif);

        L.i("开始下载文件：" + JSON.toJSONString(dif));
        T.l(activity.getString(R.string.toast_download_start), activity);
    }

    //打开文件
    public void openDownloadFile(DownloadInfoBean dif, Context context) {
        try {
            // A failure to open is shown as a toast instead of being thrown to the caller.
            FileUtils.openFile(context, dif.getDestination());
        } catch (Exception e) {
            L.e(e.toString());
            T.l(context.getString(R.string.toast_open_file_failure), context);
        }
    }

    //根据url给dif对象设置文件名和保存路径，dif的url不能为null
    private DownloadInfoBean analyzeExtension(DownloadInfoBean dif) {
        String url = dif.getUrl();
        if (url.contains("?")) {
            url = url.split("\\?")[0];
        }
        String[] s = url.split("/");
        String fileName = s[s.length - 1];
        dif.setFileName(fileName);
        L.i("下载文件名：" + dif.getFileName());
        dif.setDestination(FileUtils.getFolder("Download") + dif.getFileName());
        return dif;
    }


    public Map<Long, DownloadInfoBean> getDownloadInfoMap() {
        return downloadInfoMap;
    }

    public void setDownloadInfoMap(Map<Long, DownloadInfoBean> downloadInfoMap) {
        this.downloadInfoMap = downloadInfoMap;
    }
}
