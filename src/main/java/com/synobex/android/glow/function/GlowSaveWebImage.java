/*
 * Downloads a web image into the saved-images folder on a background AsyncTask and shows a success
 * or failure toast when it finishes. saveImage builds the target path from the url's last segment,
 * deletes any existing file there and starts the task with url and path as its parameters. When
 * the task finishes it shows its toast through the context field of the enum.
 */
package com.synobex.android.glow.function;

import android.content.Context;
import android.os.AsyncTask;

import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.constant.DIR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 保存网络图片
 */
public enum GlowSaveWebImage {
    /**
     * One shared instance; each task gets its own url and path, and toasts with the latest context.
     */
    MANAGER;

    private String imageUrl;
    private String imageSavePath;
    private Context context;

    public void saveImage(String imageUrl, Context context) {
        this.imageUrl = imageUrl;
        this.context = context;
        // substring from lastIndexOf keeps the leading '/', so a url ending in /pic.png appends
        // /pic.png to the folder, and any query string stays in the name; a url with no '/' makes
        // substring throw.
        String saveName = imageUrl.substring(imageUrl.lastIndexOf("/"));
        imageSavePath = FileUtils.getFolder(DIR.WEB_IMAGE_SAVED) + saveName;
        File saveFile = new File(imageSavePath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        new SaveImageTask().execute(imageUrl, imageSavePath);
    }

    private class SaveImageTask extends AsyncTask<String, Void, Integer> {

        private static final int SUCCESS = 0;
        private static final int FAILED = 1;


        @Override
        protected Integer doInBackground(String... params) {
            try {
                File saveFile = new File(params[1]);
                URL url = new URL(params[0]);
                InputStream is = null;
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("GET");
                httpConn.setConnectTimeout(20000);
                // Only an HTTP 200 response opens the stream; any other code leaves is null, which
                // the branch below turns into FAILED after deleting the empty file it just
                // created.
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = httpConn.getInputStream();
                }
                byte[] bs = new byte[4096];
                int len;
                FileOutputStream fos = new FileOutputStream(saveFile);
                if (is != null) {
                    while ((len = is.read(bs)) != -1) {
                        fos.write(bs, 0, len);
                    }
                    is.close();
                } else {
                    fos.close();
                    saveFile.delete();
                    httpConn.disconnect();
                    return FAILED;
                }
                fos.close();
                httpConn.disconnect();
            } catch (Exception e) {
                return FAILED;
            }
            return SUCCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == SUCCESS) {
                T.s(R.string.save_web_image_success, context);
            } else {
                T.s(R.string.save_web_image_failed, context);
            }
        }
    }
}
