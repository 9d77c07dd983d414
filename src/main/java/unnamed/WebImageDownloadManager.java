/*
 * Downloads one URL with a shared OkHttp client that is built on first use, and writes the whole
 * body to the given path on OkHttp's callback thread. Each outcome ends in exactly one toast
 * posted to the main thread. A network failure, a non-2xx status, or an IOException while reading
 * or writing all report failure. Only a finished write reports the path.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.synobex.android.athena.base.Athena;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;

import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a web image in the background and writes it to a file, then toasts where it went.
 */
public enum WebImageDownloadManager {
    MANAGER;

    private OkHttpClient client;

    public void saveImage(String url, final String path) {
        if (client == null) {
            client = new OkHttpClient();
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(false, path);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                // try-with-resources closes the response and its body on every path, including
                // when bytes() throws.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        // The whole body is read into memory before the file is opened, so a
                        // failed read creates no file.
                        byte[] bytes = r.body().bytes();
                        try (FileOutputStream out = new FileOutputStream(path)) {
                            out.write(bytes);
                        }
                        // This is reached only after the stream has closed without error, so a
                        // failed write or close still reports failure.
                        saved = true;
                    }
                } catch (IOException ignored) {
                }
                toast(saved, path);
            }
        });
    }

    private void toast(final boolean saved, final String path) {
        // OkHttp callbacks run off the main thread, so the toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = Athena.MANAGER.getApplication();
                T.s(saved ? context.getString(R.string.web_image_saved, path) : context.getString(R.string.web_image_save_failed), context);
            }
        });
    }
}
