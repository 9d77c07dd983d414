/*
 * Each instance is one browser tab backed by a GlowWebView. Creating one registers a bean with
 * BrowserCardManager, which makes it the front card. Its WebView clients keep that bean's title,
 * touch icon, thumbnail and top colour current and record finished pages in history. EventBus
 * subscriptions carry the browser's commands (load, back, refresh, stop, copy, add to home, share,
 * collect), and each handler acts only while this card is front, so cards behind it ignore them.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synobex.android.athena.base.AthenaFragment;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.BitmapUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.BrowserCardBean;
import com.synobex.android.glow.bean.MoreMenuBean;
import com.synobex.android.glow.bean.ThumbCardBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.constant.MENU_MORE;
import com.synobex.android.glow.event.AddThumbCardEvent;
import com.synobex.android.glow.event.BottomMenuRefreshEvent;
import com.synobex.android.glow.event.BrowserRefreshEvent;
import com.synobex.android.glow.event.BrowserStopEvent;
import com.synobex.android.glow.event.CollectEvent;
import com.synobex.android.glow.event.CopyUrlEvent;
import com.synobex.android.glow.event.HomeEvent;
import com.synobex.android.glow.event.LoadURLEvent;
import com.synobex.android.glow.event.PageOnBackPressedEvent;
import com.synobex.android.glow.event.PageOnFinishEvent;
import com.synobex.android.glow.event.PageOnProgressEvent;
import com.synobex.android.glow.event.PageOnReceiveTitleEvent;
import com.synobex.android.glow.event.PageOnReceiveTouchIconEvent;
import com.synobex.android.glow.event.PageOnStartEvent;
import com.synobex.android.glow.event.PageTopColorEvent;
import com.synobex.android.glow.event.ToShareEvent;
import com.synobex.android.glow.ui.activity.DownloadFileActivity;
import com.synobex.android.glow.ui.activity.ViewWebPictureActivity;
import com.synobex.android.glow.ui.view.GlowWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One browser card: a GlowWebView that first loads the "browser_first_url" argument. Only the
 * front card answers the browser events and posts the page events.
 */
public class BrowserCardFragment extends AthenaFragment {

    /**
     * Set in findView; initData, setListener, initialTask and onResume use it without a null
     * check.
     */
    public GlowWebView webView;

    /** This card's bean, registered with BrowserCardManager when the card is created. */
    public final BrowserCardBean card = BrowserCardManager.MANAGER.addCard(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts until onDestroy whether or not the card is shown, so the front
        // check inside each handler does the filtering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Text zoom is a percentage, and when "browser_text_size_zoom" was never stored the page
        // shows at 92 percent. It is read again on every resume, so a stored change applies on
        // return.
        webView.getSettings().setTextZoom(Cache.MANAGER.readIntFromDB("browser_text_size_zoom", 92));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fragment_browser_card);
    }

    @Override
    protected void findView() {
        webView = (GlowWebView) findViewById(R.id.browser_card_web_view);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void setListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                post(new PageOnStartEvent());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is copied only when non-empty, so a page without one keeps the title
                // already held by the card.
                String title = view.getTitle();
                if (!StringUtils.isEmpty(title)) {
                    card.setTitle(title);
                }
                // Must run before addHistory and the PageTopColorEvent, because both read the top
                // colour it sets.
                capturePage();
                // With "privacy_mode_flag" on, only the history record is skipped; the other steps
                // still run.
                if (!Cache.MANAGER.readBooleanFromDB("privacy_mode_flag", false)) {
                    HistoryManager.MANAGER.addHistory(card.getTitle(), url, card.getTouchIcon(), card.getPageTopColor());
                }
                if (BrowserCardManager.MANAGER.isFront(BrowserCardFragment.this)) {
                    // Only the front card touches the shared bottom menu, which has a single
                    // collect item.
                    showCollected(FavoriteManager.isFavorite(url));
                }
                post(new PageOnFinishEvent());
                post(new PageTopColorEvent(card.getPageTopColor()));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled 404 asset page.
                view.loadUrl("file:///android_asset/Glow/404.html");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                post(new PageOnProgressEvent(newProgress));
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                card.setTitle(title);
                post(new PageOnReceiveTitleEvent(title));
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                card.setTouchIcon(url);
                post(new PageOnReceiveTouchIconEvent(url));
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Returning false for anything but an image lets the WebView's default long-press
                // handling run.
                if (result.getType() != WebView.HitTestResult.IMAGE_TYPE && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return false;
                }
                // For these two hit types, getExtra holds the image URL.
                startActivity(new Intent(getActivity(), ViewWebPictureActivity.class).putExtra("web_picture_url", result.getExtra()));
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                startActivity(new Intent(getActivity(), DownloadFileActivity.class).putExtra("download_file_url", url)
                        .putExtra("download_file_mime_type", mimeType).putExtra("download_file_size", contentLength));
            }
        });
    }

    @Override
    protected void initialTask() {
        // Loads the first URL, which is given in the "browser_first_url" argument by whoever
        // created the card.
        webView.loadUrl(getArguments().getString("browser_first_url"));
    }

    /**
     * Page events of the front card reach AlphaActivity; a card behind it loads quietly.
     */
    private void post(Object event) {
        // Every page event passes through here, so a card loading behind the front one only
        // updates its own bean.
        if (BrowserCardManager.MANAGER.isFront(this)) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Keeps a third-size thumbnail of the page and takes the top colour from its top edge; a white
     * or blank top gives the theme colour.
     */
    private void capturePage() {
        // Before layout the width or height is 0. In that case no thumbnail is made and the top
        // colour falls back to the theme colour.
        int width = webView.getWidth();
        int height = webView.getHeight();
        int color = CONSTANT.PIXEL_COLOR_THEME_COLOR;
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            // Example: a 1080x1920 view samples pixel (540, 0) and stores a 360x640 thumbnail. An
            // opaque non-white pixel becomes the top colour, while any transparency or an exact
            // white keeps the theme colour.
            int top = bitmap.getPixel(width / 2, 0);
            if (Color.alpha(top) == 255 && top != CONSTANT.PIXEL_COLOR_WHITE) {
                color = top;
            }
            card.setPageThumb(Bitmap.createScaledBitmap(bitmap, width / 3, height / 3, true));
            // The full-size capture is freed once the scaled copy has been made.
            bitmap.recycle();
        }
        card.setPageTopColor(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadURLEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            webView.loadUrl(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOnBackPressedEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            // When there is no back history left, Back leaves the page for home through HomeEvent.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                EventBus.getDefault().post(new HomeEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BrowserRefreshEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BrowserStopEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            webView.stopLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CopyUrlEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", webView.getUrl()));
            T.s(R.string.url_copied);
        }
    }

    /**
     * 把当前页加到主页：标题（没有时用网址）、网址、图标、顶部颜色和存成文件的页面缩略图。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddThumbCardEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            ThumbCardBean thumbCard = new ThumbCardBean();
            thumbCard.setUrl(webView.getUrl());
            // Example: a page with no title is saved with its URL as the title.
            thumbCard.setTitle(StringUtils.isEmpty(card.getTitle()) ? webView.getUrl() : card.getTitle());
            thumbCard.setIcon(card.getTouchIcon());
            thumbCard.setPageTopColor(card.getPageTopColor());
            // Named by the current time in milliseconds, inside the ThumbCards folder.
            String path = FileUtils.getFolder("ThumbCards") + System.currentTimeMillis() + ".jpg";
            // If saving fails, the card is still added, just without a thumbnail path.
            if (BitmapUtils.saveBitmapToFile(card.getPageThumb(), path, 90, Bitmap.CompressFormat.JPEG)) {
                thumbCard.setPageThumb("file://" + path);
            }
            ThumbCardManager.MANAGER.cards.add(thumbCard);
            // Saved straight after the add, so the new home card is kept.
            ThumbCardManager.MANAGER.save();
            T.s(R.string.thumb_card_added);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToShareEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            ShareManager.MANAGER.sharePage(getActivity(), card.getTitle(), webView.getUrl(), card.getPageThumb());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        if (BrowserCardManager.MANAGER.isFront(this)) {
            int result = FavoriteManager.addFavorite(webView.getUrl(), card.getTitle(), card.getPageTopColor(), card.getTouchIcon());
            // addFavorite returns 0 on failure and -2 when the page is already saved. Any other
            // value counts as success, and both the existing and the new case mark the item as
            // collected.
            if (result == 0) {
                T.s(R.string.favorite_save_failed);
            } else {
                T.s(result == -2 ? R.string.favorite_existed : R.string.favorite_save_success);
                showCollected(true);
            }
        }
    }

    /**
     * The bottom menu's item 2 shows "collected" while the page is a favorite, else its default.
     */
    private void showCollected(boolean collected) {
        // Index 2 is the collect item in BottomMenuManager's order, so reset must already have
        // built the list.
        MoreMenuBean item = BottomMenuManager.MANAGER.menuItems.get(2);
        item.setArg3(collected);
        item.setTitle(collected ? MENU_MORE.ALREADY_COLLECT_TITLE : BottomMenuManager.MANAGER.menuTitles[2]);
        item.setIcon(collected ? MENU_MORE.ALREADY_COLLECT_ICON : BottomMenuManager.MANAGER.menuIcons[2]);
        // Tells the menu to redraw with the changed item.
        EventBus.getDefault().post(new BottomMenuRefreshEvent());
    }
}
