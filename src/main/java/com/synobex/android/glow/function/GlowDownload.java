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
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.constant.DIR;

import java.util.HashMap;
import java.util.Map;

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
        DownloadInfoBean downloadInfo = new DownloadInfoBean();
        downloadInfo.setUrl(url);
        downloadInfo.setUserAgent(userAgent);
        downloadInfo.setContentDisposition(contentDisposition);
        downloadInfo.setMimeType(mimeType);
        downloadInfo.setContentLength(contentLength);
        downloadInfo.setContentLengthDesc(FileUtils.getFormatSize(contentLength));

        // Must run before the request is built, because the file name it sets is used for the
        // destination and for the notification description.
        downloadInfo = analyzeExtension(downloadInfo);

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(DIR.DOWNLOAD_DESC, downloadInfo.getFileName());
        request.setTitle(CONSTANT.DOWNLOAD_NOTIFICATION_TITLE);
        request.setDescription(downloadInfo.getFileName());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType(mimeType);
        // enqueue hands the download to the system service and returns its id, which becomes the
        // map key and is also stored on the bean.
        long id = downloadManager.enqueue(request);

        downloadInfo.setDownloadId(id);
        downloadInfo.setStartTime(DateTimeUtils.getCurrentDateTimeSecond());
        downloadInfoMap.put(id, downloadInfo);

        L.i("开始下载文件：" + JSON.toJSONString(downloadInfo));
        T.l(activity.getString(R.string.toast_download_start), activity);
    }

    //打开文件
    public void openDownloadFile(DownloadInfoBean downloadInfo, Context context) {
        try {
            FileUtils.openFile(context, downloadInfo.getDestination());
        } catch (Exception e) {
            L.e(e.toString());
            T.l(context.getString(R.string.toast_open_file_failure), context);
        }
    }

    //根据url给downloadInfo对象设置文件名和保存路径，downloadInfo的url不能为null
    private DownloadInfoBean analyzeExtension(DownloadInfoBean downloadInfo) {
        String url = downloadInfo.getUrl();
        if (url.contains("?")) {
            url = url.split("\\?")[0];
        }
        String[] segments = url.split("/");
        String fileName = segments[segments.length - 1];
        downloadInfo.setFileName(fileName);
        L.i("下载文件名：" + downloadInfo.getFileName());
        // openDownloadFile later opens this stored path.
        downloadInfo.setDestination(FileUtils.getFolder(DIR.DOWNLOAD) + downloadInfo.getFileName());
        return downloadInfo;
    }


    public Map<Long, DownloadInfoBean> getDownloadInfoMap() {
        return downloadInfoMap;
    }

    public void setDownloadInfoMap(Map<Long, DownloadInfoBean> downloadInfoMap) {
        this.downloadInfoMap = downloadInfoMap;
    }
}
