/*
 * Full-screen viewer for one web image whose URL arrives as an intent extra. URLs whose path ends
 * in ".gif" load into a Fresco view with a progress bar and a controller listener. Other images
 * load through Glide into a zoomable image view. The URL and progress bar are exposed through
 * static accessors for the click and GIF listeners.
 */
package com.synobex.android.glow.ui.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.view.TouchImageView;
import com.synobex.android.glow.R;

import unnamed.GifControllerListener;
import unnamed.PictureClickListener;

public class ViewWebPictureActivity extends AthenaActivity {

    private TouchImageView imageView;

    private SimpleDraweeView gifView;

    private ProgressBar progressBar;

    private String pictureUrl;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_view_web_picture);
    }

    @Override
    protected void setListener() {
        PictureClickListener listener = new PictureClickListener(ViewWebPictureActivity.this);
        findViewById(R.id.web_picture_save_layout).setOnClickListener(listener);
        findViewById(R.id.web_picture_back).setOnClickListener(listener);
    }

    @Override
    protected void findView() {
        imageView = (TouchImageView) findViewById(R.id.web_picture_photo_view);

        gifView = (SimpleDraweeView) findViewById(R.id.web_picture_gif_view);
        progressBar = (ProgressBar) findViewById(R.id.web_picture_gif_progress_bar);
    }

    @Override
    protected void initialTask() {
        // With no URL there is nothing to show, so the screen closes at once.
        pictureUrl = getIntent().getStringExtra("web_picture_url");
        if (StringUtils.isEmpty(pictureUrl)) {
            finish();
        } else {
            // the query part is ignored when checking the file type
            String path = pictureUrl;
            // For example, "x/a.gif?w=1" is split to "x/a.gif", so the ".gif" check works on the
            // path alone.
            if (pictureUrl.contains("?")) {
                path = pictureUrl.split("\\?")[0];
            }
            if (path.endsWith(".gif")) {
                // The progress bar is shown together with the GIF view. The GIF listener can reach
                // it through getProgressBar.
                gifView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                GifControllerListener listener = new GifControllerListener(ViewWebPictureActivity.this);
                // If parsing throws, finish is requested and uri stays null when the controller is
                // built.
                Uri uri = null;
                try {
                    uri = Uri.parse(pictureUrl);
                } catch (Exception e) {
                    finish();
                }
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(listener)
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                gifView.setController(controller);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Glide's SOURCE strategy caches the original download on disk. The placeholder
                // colour is used both while loading and on error.
                Glide.with(getActivity()).load(pictureUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.color.picture_placeholder)
                        .error(R.color.picture_placeholder)
                        .into(imageView);
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Gives the click listener the URL being viewed, for example so it can save the image.
     */
    public static String getPictureUrl(ViewWebPictureActivity activity) {
        return activity.pictureUrl;
    }

    public static ProgressBar getProgressBar(ViewWebPictureActivity activity) {
        return activity.progressBar;
    }

}
