/*
 * Runs the browser's main screen: a WebView with a bottom bar holding the address field, go,
 * refresh and more buttons, plus two pop-up menus for search ways and extra actions. WebView
 * callbacks drive the shared UI state: page start shows a spinner and progress, page finish saves
 * input and visit history, stores the last URL and tints the status bar from the page's colours.
 * Touches on the page are watched for edge swipes that go back or forward and for vertical drags
 * that hide or show the bottom bar. Clipboard changes and a custom broadcast can also start
 * navigation or open menus. The boolean flags and the current URL, title and icon are shared by
 * all of these paths, so each visibility change sets its matching flag.
 */
package com.synobex.android.glow.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.util.BitmapUtils;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.MD5Utils;
import com.synobex.android.athena.util.ScreenUtils;
import com.synobex.android.athena.util.StatusBarTintManager;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;
import com.synobex.android.glow.adapter.MoreAdapter;
import com.synobex.android.glow.adapter.SearchWayAdapter;
import com.synobex.android.glow.bean.AsyncTaskParamsBean;
import com.synobex.android.glow.bean.ConfigBean;
import com.synobex.android.glow.bean.FavoriteBean;
import com.synobex.android.glow.bean.ShareUrlBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.constant.MENU_SEARCH_WAYS;
import com.synobex.android.glow.data.DataConfig;
import com.synobex.android.glow.data.DataFavorites;
import com.synobex.android.glow.data.DataHistory;
import com.synobex.android.glow.data.DataInputHistory;
import com.synobex.android.glow.function.GlowDownload;
import com.synobex.android.glow.function.GlowSaveWebImage;
import com.synobex.android.glow.function.GlowShareUrl;
import com.synobex.android.glow.receiver.DownloadBroadcastReceiver;
import com.synobex.android.glow.view.GlowAutoCompleteTextView;
import com.synobex.android.glow.view.GlowWebView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AthenaActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which child
     * screen returned.
     */
    private static final int FOR_OPEN_FAVORITE_LIST = 1333;
    private static final int FOR_OPEN_HISTORY = 1334;
    private static final int FOR_OPEN_SETTINGS = 1335;
    /**
     * Request code for a capture screen whose result carries the text to open in the "scan_result"
     * extra.
     */
    public static final int FOR_CAPTURE = 1987;

    private RelativeLayout rlMainRoot;
    private GlowWebView wvMain;

    private CardView cvMainBottomBar;
    private CardView cvMainMenuMore;
    private CardView cvMainMenuSearchWay;

    private ImageView ivMainGo;
    private ImageView ivMainRefresh;
    private ImageView ivMainGoTouch;
    private ImageView ivMainRefreshTouch;
    private ImageView ivMainMoreTouch;

    private ImageView ivMainBackGesture;
    private ImageView ivMainForwardGesture;

    private GlowAutoCompleteTextView actvMainUrl;
    private ImageView ivMainNav;
    private ProgressBar pbMainUrl;

    private RecyclerView rvMainSearchWay;
    private RecyclerView rvMainMore;

    private Animation circleAnimation;
    private Animation disappearAnimation;

    private Animation slideInBottomAnimation;
    private Animation slideOutBottomAnimation;

    private Animation gestureBackIconAnimation;
    private Animation gestureForwardIconAnimation;

    private SearchWayAdapter searchWayAdapter;
    private MoreAdapter moreAdapter;

    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener;

    private StatusBarTintManager statusBarTintManager;

    private DownloadBroadcastReceiver downloadBroadcastReceiver;

    //状态
    private boolean isMenuMoreShow = false;
    /**
     * Each flag mirrors the visibility of one view or the loading state. Code that toggles a view
     * reads its flag rather than the view, so the two must be changed together.
     */
    private boolean isMenuGoShow = false;
    private boolean isBrowserOnLoading = false;
    private boolean isBottomBarShow = true;
    private boolean isLeftGestureIconShow = false;
    private boolean isRightGestureIconShow = false;

    //当前Url数据
    private String nowUrl;
    /**
     * Set by the chrome client when a page title arrives; read when saving history, favorites and
     * shares, and as the address-field hint.
     */
    private String nowTitle;
    private Bitmap nowIcon;

    //触摸状态
    private float browserActionDownX;
    /**
     * Raw touch coordinates in pixels at ACTION_DOWN; later move and up events measure their
     * distance from these.
     */
    private float browserActionDownY;

    /**
     * Distance in dp from the touch-down point to the left and right screen edges, used to decide
     * whether a swipe began at an edge.
     */
    private int downXToLeftSideDp;
    private int downXToRightSideDp;

    /**
     * Clipboard texts already offered in a dialog, so each distinct text prompts only once while
     * this activity lives.
     */
    private List<String> inputHistoryListTemp = new ArrayList<>();
    /**
     * Backing list for the address field's suggestions; the async task replaces this field with a
     * freshly loaded list, so a new adapter must be built each time.
     */
    private List<String> inputHistoryList = new ArrayList<>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Caches every view the other setup methods dereference, so it has to run before initData and
     * setListener.
     */
    @Override
    protected void findView() {
        wvMain = (GlowWebView) findViewById(R.id.wvMain);

        cvMainBottomBar = (CardView) findViewById(R.id.cvMainBottomBar);
        cvMainMenuMore = (CardView) findViewById(R.id.cvMainMenuMore);
        cvMainMenuSearchWay = (CardView) findViewById(R.id.cvMainMenuSearchWay);

        ivMainGo = (ImageView) findViewById(R.id.ivMainGo);
        ivMainRefresh = (ImageView) findViewById(R.id.ivMainRefresh);
        ivMainGoTouch = (ImageView) findViewById(R.id.ivMainGoTouch);
        ivMainRefreshTouch = (ImageView) findViewById(R.id.ivMainRefreshTouch);
        ivMainMoreTouch = (ImageView) findViewById(R.id.ivMainMoreTouch);

        ivMainBackGesture = (ImageView) findViewById(R.id.ivMainBackGesture);
        ivMainForwardGesture = (ImageView) findViewById(R.id.ivMainForwardGesture);

        actvMainUrl = (GlowAutoCompleteTextView) findViewById(R.id.actvMainUrl);
        ivMainNav = (ImageView) findViewById(R.id.ivMainNav);

        pbMainUrl = (ProgressBar) findViewById(R.id.pbMainUrl);

        rvMainSearchWay = (RecyclerView) findViewById(R.id.rvMainSearchWay);
        rvMainMore = (RecyclerView) findViewById(R.id.rvMainMore);

        rlMainRoot = (RelativeLayout) findViewById(R.id.rlMainRoot);
    }

    /**
     * Loads animations, builds adapters and registers both broadcast receivers; onDestroy undoes
     * the registrations.
     */
    @Override
    protected void initData() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        circleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_circle);
        disappearAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_disappear);

        slideInBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_bottom);
        slideOutBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_bottom);

        gestureBackIconAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_appear_disappear);
        gestureForwardIconAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_appear_disappear);

        // Starts with the list still empty, so no suggestions appear until a page finish reloads
        // the input history.
        actvMainUrl.setAdapter(new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                inputHistoryList
        ));

        // The search-way list opens with the saved choice selected, matching the icon set just
        // below.
        searchWayAdapter = new SearchWayAdapter(
                this,
                DataConfig.MANAGER().getConfig().getSearchWayChoice()
        );
        rvMainSearchWay.setLayoutManager(new LinearLayoutManager(this));
        rvMainSearchWay.setHasFixedSize(true);
        rvMainSearchWay.setAdapter(searchWayAdapter);

        moreAdapter = new MoreAdapter(this);
        rvMainMore.setLayoutManager(new LinearLayoutManager(this));
        rvMainMore.setHasFixedSize(true);
        rvMainMore.setAdapter(moreAdapter);

        setIvMainGoIcon();

        // Both receivers are registered here and unregistered in onDestroy; the first listens for
        // the app's custom action, the second for completed system downloads.
        downloadBroadcastReceiver = new DownloadBroadcastReceiver(this);
        registerReceiver(
                defaultBroadcastReceiver,
                new IntentFilter("com.geniusinyoung.android.laconic.intent.action.GLOW_DEFAULT_ACTION")
        );
        registerReceiver(
                downloadBroadcastReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        );

        // Tinting is enabled once here; setStatusBarColor later changes only the colour.
        statusBarTintManager = new StatusBarTintManager(this);
        statusBarTintManager.setStatusBarTintEnabled(true);
    }

    @Override
    protected void setListener() {
        // The WebView listeners go first, before the touch listener that is set on the same view
        // further down.
        setWebViewListener();

        // One listener serves the buttons. The bottom bar itself is also registered, but its id
        // matches no case, so a tap on the bar does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivMainGoTouch:

                        browserGo(actvMainUrl.getEditableText().toString());
                        hideInputKeyboard(v);

                        break;
                    case R.id.ivMainRefreshTouch:
                        browserRefresh();
                        break;
                    case R.id.ivMainMoreTouch:
                        onMoreClick();
                        break;
                }
            }
        };
        ivMainGoTouch.setOnClickListener(onClickListener);
        ivMainRefreshTouch.setOnClickListener(onClickListener);
        cvMainBottomBar.setOnClickListener(onClickListener);
        ivMainMoreTouch.setOnClickListener(onClickListener);

        // Returning true marks the long press as handled, so releasing the finger does not also
        // fire the go click.
        ivMainGoTouch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onGoLongClick();
                return true;
            }
        });

        // Compares the window height with the root layout height; for example, a 2000 px window
        // with a 1100 px layout gives 900 px, which is above 256 dp on typical screens, so both
        // menus are closed.
        rlMainRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rlMainRoot.getRootView().getHeight() - rlMainRoot.getHeight();
                if (heightDiff > ScreenUtils.dpToPx(
                        getActivity(),
                        256.0f
                )) { // if more than 256 dp, it's probably a keyboard...
                    cvMainMenuMore.setVisibility(View.GONE);
                    isMenuMoreShow = false;
                    cvMainMenuSearchWay.setVisibility(View.GONE);
                    isMenuGoShow = false;
                }
            }
        });

        // The progress bar fades out after a load, and only at the end of that fade is it removed
        // from layout.
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pbMainUrl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The bar and both menus are marked hidden only when the slide-out ends, so
        // isBottomBarShow stays true during the animation.
        slideOutBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cvMainBottomBar.setVisibility(View.GONE);
                isBottomBarShow = false;

                cvMainMenuMore.setVisibility(View.GONE);
                isMenuMoreShow = false;
                cvMainMenuSearchWay.setVisibility(View.GONE);
                isMenuGoShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The bar is made visible at the start so the slide is seen, and the flag is set only at
        // the end.
        slideInBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cvMainBottomBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cvMainBottomBar.setVisibility(View.VISIBLE);
                isBottomBarShow = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // These fade animations own the gesture icons' visibility after a swipe: they show the
        // icon, then hide it and clear the flag when done.
        gestureForwardIconAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivMainForwardGesture.setVisibility(View.VISIBLE);
                isRightGestureIconShow = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivMainForwardGesture.setVisibility(View.GONE);
                isRightGestureIconShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        gestureBackIconAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivMainBackGesture.setVisibility(View.VISIBLE);
                isLeftGestureIconShow = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivMainBackGesture.setVisibility(View.GONE);
                isLeftGestureIconShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Returning false lets the WebView still receive every event, so scrolling and clicks work
        // while the swipe logic watches alongside.
        wvMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    onBrowserTouch(v, event);
                } catch (Exception e) {
                    L.e(e.toString());
                }
                return false;
            }
        });

        // Text that passes isURL gets the plain go icon; any other text shows the current search
        // engine's icon, since go will search for it.
        actvMainUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlowWebView.isURL(s.toString())) {
                    ivMainGo.setImageDrawable(getDrawableRes(R.mipmap.ic_main_go));
                } else {
                    setIvMainGoIcon();
                }
            }
        });

        // The listener is kept in a field because onDestroy needs the same instance to remove it.
        clipboardManager.addPrimaryClipChangedListener(primaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                try {
                    analyzeClipboard();
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        });

        // Enter in the address field acts like the go button, and consuming it stops the field
        // from inserting a line break.
        actvMainUrl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    browserGo(actvMainUrl.getEditableText().toString());
                    hideInputKeyboard(v);
                    handled = true;
                }

                return handled;
            }
        });
    }

    @Override
    protected void initialTask() {
        // Runs the first navigation of the activity's life, choosing between an intent URL, the
        // last URL and the home page.
        openFirstUrl();
    }

    /**
     * Walks back through page history first; with none left it sends the user to the home screen
     * instead of finishing, so the activity stays alive with its page.
     */
    @Override
    public void onBackPressed() {
        if (wvMain.canGoBack()) {
            wvMain.goBack();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        externalCall(intent);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This request code is the one onCollectClick uses; after the edit screen returns,
                // the more menu's favourite state is re-read for the current URL.
                case 1114:
                    if (DataFavorites.MANAGER().isCollected(nowUrl)) {
                        moreAdapter.setIsCollect(true);
                    } else {
                        moreAdapter.setIsCollect(false);
                    }
                    break;
                case MainActivity.FOR_CAPTURE:
                    if (data != null) {
                        wvMain.go(data.getStringExtra("scan_result"));
                    }
                    break;
                // Returning from settings always opens a fixed page.
                case MainActivity.FOR_OPEN_SETTINGS:
                    browserGo("http://www.browser-site.example/glowbrowser/index.html");
                    break;
                case MainActivity.FOR_OPEN_FAVORITE_LIST:
                    if (data != null) {
                        wvMain.go(data.getStringExtra("go_to_favorite_url"));
                    }
                    break;
                case MainActivity.FOR_OPEN_HISTORY:
                    if (data != null) {
                        wvMain.go(data.getStringExtra("go_to_history"));
                    }
                    break;
            }
        }
    }

    /**
     * Checks the clipboard each time the screen becomes visible, because changes made while the
     * app was in the background do not reach the listener.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            analyzeClipboard();
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * Removing the clipboard listener stops the system from calling back into this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clipboardManager.removePrimaryClipChangedListener(primaryClipChangedListener);

        // Each receiver is unregistered in its own try block, so a failure on the first does not
        // skip the second.
        try {
            unregisterReceiver(defaultBroadcastReceiver);
        } catch (Exception e) {
            L.e(e.toString());
        }
        try {
            unregisterReceiver(downloadBroadcastReceiver);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    private void setWebViewListener() {
        // Page start and finish bracket a load and drive every loading indicator on screen.
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onBrowserLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.i("完成加载：" + url);
                L.i("完成加载网站：" + nowTitle);
                onBrowserLoadFinish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                L.i("errorCode：" + errorCode);
                L.i("description：" + description);
                L.i("failingUrl：" + failingUrl);
                // Any load error replaces the page with the app's built-in error page.
                wvMain.loadUrl(CONSTANT.DEFAULT_ERROR_PAGE);
            }
        });
        wvMain.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbMainUrl.setProgress(newProgress);
            }

            // nowUrl is only refreshed here, so it follows the page that last delivered a title
            // rather than each redirect.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                nowTitle = title;
                nowUrl = view.getUrl();
            }
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                ivMainNav.clearAnimation();
                nowIcon = icon;

                try {
                    if (nowIcon != null) {
                        ivMainNav.setImageBitmap(nowIcon);
                    } else {
                        ivMainNav.setImageDrawable(getDrawableRes(R.mipmap.ic_nav_logo));
                    }
                } catch (Exception e) {
                    ivMainNav.setImageDrawable(getDrawableRes(R.mipmap.ic_nav_logo));
                }
            }
            @Override
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }
            // Asks the user before sharing location with the requesting origin. The second invoke
            // argument grants or denies, and false for the third means the choice is not
            // remembered.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                final String requestOrigin = origin;
                final GeolocationPermissions.Callback permissionCallback = callback;
                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                        .setTitle("位置信息")
                        .setMessage("是否允许 " + requestOrigin + " 获取您的位置信息？")
                        .create();
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, true, false);
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be dismissed without a button, so the callback is always
                // answered one way or the other.
                dialog.setCancelable(false);
                dialog.show();
            }
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        // Each download the page starts is confirmed first, showing the size from contentLength
        // formatted by FileUtils; only on confirm are all values passed to GlowDownload.
        wvMain.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(
                    final String url,
                    final String userAgent,
                    final String contentDisposition,
                    final String mimeType,
                    final long contentLength) {

                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                        .setTitle("下载文件")
                        .setMessage("确定下载该文件（" + FileUtils.getFormatSize(contentLength) + "）?")
                        .create();
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GlowDownload.MANAGER().toDownload(
                                url,
                                userAgent,
                                contentDisposition,
                                mimeType,
                                contentLength,
                                getActivity()
                        );
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        // Long presses are classified by the WebView's hit test: links are only logged, while
        // image hits may offer a save dialog.
        wvMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = wvMain.getHitTestResult();
                switch (result.getType()) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        break;
                    case WebView.HitTestResult.ANCHOR_TYPE:
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        L.i(result.getExtra());
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        L.i(result.getExtra());
                        if (StringUtils.isEmpty(result.getExtra())) {
                            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                                    .setTitle("保存图片")
                                    .setMessage("保存图片至本地？")
                                    .create();
                            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    GlowSaveWebImage.MANAGER.saveImage(result.getExtra(), getActivity());
                                    d.dismiss();
                                }
                            });
                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                }
                // Returns true for every hit type, so the long press is always treated as
                // consumed.
                return true;
            }
        });
    }


    /**
     * Activity创建历史判断及指定打开单元
     */
    private void openFirstUrl() {
        if (StringUtils.isEmpty(getIntent().getDataString())) {
            externalCall(getIntent());
        } else if (DataConfig.MANAGER().getConfig().isStartWithLastUrl()) {
            if (GlowWebView.isURL(DataConfig.MANAGER().getConfig().getLastUrl())) {
                wvMain.go(DataConfig.MANAGER().getConfig().getLastUrl());
            } else {
                wvMain.go(DataConfig.MANAGER().getConfig().getHomePage());
            }
        } else {
            wvMain.go(DataConfig.MANAGER().getConfig().getHomePage());
        }
    }

    /**
     * Positions follow the order of the more menu's items: settings, collect, history, favorites
     * list, share and home. Any other position is ignored.
     */
    private void onMoreItemClick(int position) {
        switch (position) {
            case 0:
                startActivityForResult(
                        new Intent(getActivity(), SettingsActivity.class),
                        MainActivity.FOR_OPEN_SETTINGS
                );
                break;
            case 1:
                onCollectClick();
                break;
            case 2:
                startActivityForResult(
                        new Intent(getActivity(), HistoryActivity.class),
                        MainActivity.FOR_OPEN_HISTORY
                );
                break;
            case 3:
                startActivityForResult(
                        new Intent(getActivity(), FavoriteListActivity.class),
                        MainActivity.FOR_OPEN_FAVORITE_LIST
                );
                break;
            case 4:
                // toShare must run first, because it stores the share data that ShareUrlActivity
                // reads once it starts.
                toShare();
                startActivity(new Intent(getActivity(), ShareUrlActivity.class));
                break;
            case 5:
                browserHome();
                break;
        }
    }

    /**
     * Builds the share data from a screenshot of the page and the current title and URL. If taking
     * or saving the screenshot throws, the share still goes ahead with no image path.
     */
    private void toShare() {
        ShareUrlBean shareUrl = new ShareUrlBean();

        try {
            wvMain.setDrawingCacheEnabled(true);
            Bitmap drawingCache = wvMain.getDrawingCache();

            // The file name hashes the current date-time string, so two shares in the same second
            // would write the same file.
            String uri = FileUtils.getFolder("ShareWebCache") +
                    MD5Utils.to16Lower(DateTimeUtils.getCurrentDateTimeSecond()) + ".jpg";
            BitmapUtils.saveBitmapToFile(
                    drawingCache,
                    uri,
                    25,
                    Bitmap.CompressFormat.JPEG
            );

            // The cache is switched off and its bitmap recycled once the file has been written.
            wvMain.setDrawingCacheEnabled(false);
            drawingCache.recycle();

            shareUrl.setWebCacheImageUri(uri);
        } catch (Exception e) {
            L.e(e.toString());
        }

        // These fields are filled outside the try, so they are set even when the screenshot step
        // failed.
        shareUrl.setClipboardManager(clipboardManager);
        shareUrl.setSketch(nowTitle);
        shareUrl.setUrl(nowUrl);
        shareUrl.setTitle(CONSTANT.SHARE_TITLE);
        GlowShareUrl.MANAGER.setShareUrl(shareUrl);
    }

    /**
     * Only adds a favourite. When the page is already collected, this does nothing.
     */
    private void onCollectClick() {
        if (!moreAdapter.isCollect()) {
            FavoriteBean favorite = new FavoriteBean();
            favorite.setTitle(nowTitle);
            favorite.setUrl(nowUrl);

            // The bean is handed over through the app-wide store under a key, and the intent
            // carries only that key, for the edit screen to look the bean up.
            putDataIntoAppDeliver(
                    "to_edit_favorite",
                    favorite
            );

            Intent intent = new Intent(getActivity(), EditFavoriteActivity.class);
            intent.putExtra("to_edit_favorite", "to_edit_favorite");
            intent.putExtra("edit_favorite_type", EditFavoriteActivity.EDIT_TYPE_ADD);
            startActivityForResult(
                    intent,
                    1114
            );
        }
    }

    /**
     * Reads the first clipboard item as text and, if it has not been offered before, asks whether
     * to open it as a URL or search it with the current search way.
     */
    private void analyzeClipboard() throws Exception {
        if (clipboardManager.hasPrimaryClip()) {
            final String clipText = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(getActivity()).toString();
            if (!StringUtils.isEmpty(nowUrl) || !nowUrl.equals(clipText)) {
                boolean old = false;
                // A linear scan of texts already prompted; a match skips the dialog entirely.
                for (String input : inputHistoryListTemp) {
                    if (input.equals(clipText)) {
                        old = true;
                        break;
                    }
                }
                if (!old) {
                    String tip;
                    if (GlowWebView.isURL(clipText)) {
                        tip = "是否打开网址 " + clipText + " ？";
                    } else {
                        // The prompt names the selected search engine, because browserGo will
                        // search text that is not a URL.
                        String searchWay = searchWayAdapter.getNowChoiceDescription();
                        tip = "是否" + searchWay + " " + clipText + " ？";
                    }
                    AlertDialog dialog = new AlertDialog.Builder(
                            this,
                            R.style.AppTheme_Dialog
                    )
                            .setTitle("搜索或打开网址")
                            .setMessage(tip)
                            .create();
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            browserGo(clipText);
                        }
                    });
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    // The text is recorded as soon as the dialog is shown, whichever button the
                    // user presses later.
                    inputHistoryListTemp.add(clipText);
                }
            }

        }
    }

    private void browserHome() {
        wvMain.home(getActivity());
    }

    /**
     * browserRefresh
     * 浏览器刷新（加载过程中为停止加载）
     */
    private void browserRefresh() {
        // While loading, the same button stops the load; otherwise it reloads. onBrowserLoadStart
        // and onBrowserLoadFinish swap its icon to match.
        if (isBrowserOnLoading) {
            wvMain.stopLoading();
        } else {
            wvMain.reload();
        }
    }

    private void browserGo(String input) {
        wvMain.go(input);
    }

    /**
     * Does nothing while the bottom bar is hidden. Otherwise it closes the search-way menu and
     * toggles the more menu.
     */
    private void onMoreClick() {
        if (isBottomBarShow) {
            cvMainMenuSearchWay.setVisibility(View.GONE);
            isMenuGoShow = false;
            if (isMenuMoreShow) {
                cvMainMenuMore.setVisibility(View.GONE);
                isMenuMoreShow = false;
            } else {
                cvMainMenuMore.setVisibility(View.VISIBLE);
                isMenuMoreShow = true;
                // Each time the menu opens, the favourite mark is refreshed for the current URL,
                // so it reflects edits made elsewhere.
                if (DataFavorites.MANAGER().isCollected(nowUrl)) {
                    moreAdapter.setIsCollect(true);
                } else {
                    moreAdapter.setIsCollect(false);
                }
            }
        }
    }

    /**
     * Toggles the search-way menu and always closes the more menu, so the two menus are never open
     * together; the broadcast receiver also calls this after a search way changes.
     */
    private void onGoLongClick() {
        cvMainMenuMore.setVisibility(View.GONE);
        isMenuMoreShow = false;
        if (isMenuGoShow) {
            cvMainMenuSearchWay.setVisibility(View.GONE);
            isMenuGoShow = false;
        } else {
            cvMainMenuSearchWay.setVisibility(View.VISIBLE);
            isMenuGoShow = true;
        }
    }

    private void setIvMainGoIcon() {
        // The saved choice is used as an index into the search-way list, and that entry's icon is
        // shown on the go button.
        ivMainGo.setImageDrawable(getDrawableRes(MENU_SEARCH_WAYS.getInstance().getData().get(DataConfig.MANAGER().getConfig().getSearchWayChoice()).getIcon()));
    }


    /**
     * Resets the loading UI: spinning logo, stop icon on the refresh button, and the progress bar
     * back at 0 of 100. onProgressChanged fills the bar from there.
     */
    private void onBrowserLoadStart() {
        ivMainNav.setImageDrawable(getDrawableRes(R.mipmap.ic_nav_logo));
        ivMainNav.setAnimation(circleAnimation);
        ivMainNav.startAnimation(circleAnimation);
        isBrowserOnLoading = true;

        ivMainRefresh.setImageDrawable(getDrawableRes(R.mipmap.ic_main_stop));

        pbMainUrl.clearAnimation();
        pbMainUrl.setMax(100);
        pbMainUrl.setProgress(0);
        pbMainUrl.setVisibility(View.VISIBLE);

        // A new page load brings back a bottom bar hidden by an earlier drag.
        if (!isBottomBarShow) {
            cvMainBottomBar.clearAnimation();
            cvMainBottomBar.setAnimation(slideInBottomAnimation);
            cvMainBottomBar.startAnimation(slideInBottomAnimation);
        }
    }

    /**
     * Clears the loading UI, queues the history saves, updates the address field and stores the
     * config.
     */
    private void onBrowserLoadFinish (){

        ivMainNav.clearAnimation();
        isBrowserOnLoading = false;

        ivMainRefresh.setImageDrawable(getDrawableRes(R.mipmap.ic_main_refresh));

        pbMainUrl.setAnimation(disappearAnimation);
        pbMainUrl.startAnimation(disappearAnimation);

        // The address text is read here, before the field is cleared below, so the input-history
        // task gets what the user typed.
        new MainAsyncTask().execute(new AsyncTaskParamsBean(
                MainAsyncTask.SAVE_INPUT_HISTORY_TASK,
                actvMainUrl.getEditableText().toString()
        ));
        new MainAsyncTask().execute(new AsyncTaskParamsBean(
                MainAsyncTask.SAVE_HISTORY_TASK
        ));

        // The field is emptied and the page title shown as its hint, so the next typing starts
        // fresh.
        actvMainUrl.setText(null);
        actvMainUrl.setHint(nowTitle);

        // modifyConfig runs on every finish, whether or not lastUrl was changed above.
        ConfigBean config = DataConfig.MANAGER().getConfig();
        if (StringUtils.isEmpty(nowUrl) && !nowUrl.equals(CONSTANT.DEFAULT_ERROR_PAGE)) {
            config.setLastUrl(nowUrl);
        }
        DataConfig.MANAGER().modifyConfig(config);

        // Samples the status bar colour 500 ms after the finish callback rather than immediately,
        // on the main thread through a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatusBarColor();
            }
        }, 500);
    }

    /**
     * 设置状态栏颜色模拟沉浸
     * 颜色取自当前内容布局的左上角1-8处
     */
    private void setStatusBarColor() {
        try {
            wvMain.setDrawingCacheEnabled(true);
            Bitmap drawingCache = wvMain.getDrawingCache();

            // The sampled pixel is at x 1, y 8 of the page's drawing cache; the cache bitmap is
            // freed right after reading it.
            int pixelColor = drawingCache.getPixel(1, 8);
            L.i("PIXEL: " + pixelColor);

            drawingCache.recycle();
            wvMain.destroyDrawingCache();
            wvMain.setDrawingCacheEnabled(false);

            //过滤纯白或纯黑的颜色
            if (pixelColor == Color.WHITE || pixelColor == Color.BLACK) {
                pixelColor = CONSTANT.PIXEL_COLOR_THEME_COLOR;
            }
            statusBarTintManager.setStatusBarTintColor(pixelColor);
        } catch (Exception e) {
            L.e(e.toString());
        }

    }


    /**
     * onBrowserTouch
     * 浏览器触摸事件
     */
    private void onBrowserTouch(View v, MotionEvent event) throws Exception {
        // Only down, up and move events are handled; other actions, such as cancel, leave the
        // stored state as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                browserActionDownX = event.getX();
                browserActionDownY = event.getY();

                // Both edge distances are converted to dp, so edge detection does not depend on
                // screen density; a touch at 30 px on a 1080 px wide screen gives pxToDp(30) to
                // the left edge and pxToDp(1050) to the right.
                downXToLeftSideDp = (int) ScreenUtils.pxToDp(getActivity(), browserActionDownX);
                downXToRightSideDp = (int) ScreenUtils.pxToDp(getActivity(), ScreenUtils.getScreenWidth(this) - browserActionDownX);

                setSideStatusDown();

                // Any touch on the page closes both pop-up menus.
                cvMainMenuMore.setVisibility(View.GONE);
                isMenuMoreShow = false;
                cvMainMenuSearchWay.setVisibility(View.GONE);
                isMenuGoShow = false;

                break;

            case MotionEvent.ACTION_UP:

                // Horizontal travel since touch-down, converted to dp; positive means the finger
                // moved right.
                float distanceX = ScreenUtils.pxToDp(getActivity(), event.getX() - browserActionDownX);

                setSideStatusUp((int) distanceX);

                break;
            case MotionEvent.ACTION_MOVE:

                // Vertical travel since touch-down in dp; downward drags are positive.
                float distanceY = ScreenUtils.pxToDp(getActivity(), event.getY() - browserActionDownY);
                distanceX = ScreenUtils.pxToDp(getActivity(), event.getX() - browserActionDownX);

                setSideStatusMove(distanceX);

                // Called on every move event. Because isBottomBarShow flips only when the slide
                // animation ends, each further move past the threshold restarts the same animation
                // until then.
                setBottomBarStatus((int) distanceY);

                break;
        }


    }

    /**
     * Hides the bar once the drag passes the slide-out threshold, and shows it once it passes the
     * slide-in threshold, depending on the current flag.
     */
    private void setBottomBarStatus(int distanceY) {
        if (isBottomBarShow) {
            if (distanceY < CONSTANT.BOTTOM_BAR_SLIDE_OUT_TRIGGER_Y) {
                cvMainBottomBar.clearAnimation();
                cvMainBottomBar.setAnimation(slideOutBottomAnimation);
                cvMainBottomBar.startAnimation(slideOutBottomAnimation);
            }
        } else {
            if (distanceY > CONSTANT.BOTTOM_BAR_SLIDE_IN_TRIGGER_Y) {
                cvMainBottomBar.clearAnimation();
                cvMainBottomBar.setAnimation(slideInBottomAnimation);
                cvMainBottomBar.startAnimation(slideInBottomAnimation);
            }
        }
    }

    /**
     * A touch that begins within SIDE_DOWN_TRIGGER_X dp of an edge shows that edge's gesture icon
     * at almost zero alpha, ready to brighten as the finger moves.
     */
    private void setSideStatusDown() {
        if (downXToLeftSideDp < CONSTANT.SIDE_DOWN_TRIGGER_X) {
            ivMainBackGesture.setAlpha(0.01f);
            ivMainBackGesture.setVisibility(View.VISIBLE);
            isLeftGestureIconShow = true;
        }
        if (downXToRightSideDp < CONSTANT.SIDE_DOWN_TRIGGER_X) {
            ivMainForwardGesture.setAlpha(0.01f);
            ivMainForwardGesture.setVisibility(View.VISIBLE);
            isRightGestureIconShow = true;
        }
    }

    private void setSideStatusMove(float distanceX) {
        if (isLeftGestureIconShow) {
            // Alpha grows with the rightward drag: at a distance equal to SLIDE_TRIGGER_X_F it is
            // 1/1.5 + 0.01 ≈ 0.68, and it reaches full opacity at about 1.5 times that distance.
            float alpha = ((distanceX / CONSTANT.SLIDE_TRIGGER_X_F) / 1.5f) + 0.01f;
            ivMainBackGesture.setAlpha(alpha);
        }
        if (isRightGestureIconShow) {
            // The forward icon uses the absolute distance, so a leftward drag from the right edge
            // brightens it the same way.
            float alpha = ((Math.abs(distanceX) / CONSTANT.SLIDE_TRIGGER_X_F) / 1.5f) + 0.01f;
            ivMainForwardGesture.setAlpha(alpha);
        }
    }

    /**
     * On release, any shown icon plays its fade animation, and a long enough swipe from an edge
     * navigates.
     */
    private void setSideStatusUp(int distanceX) {
        if (isLeftGestureIconShow) {
            ivMainBackGesture.clearAnimation();
            ivMainBackGesture.setAnimation(gestureBackIconAnimation);
            ivMainBackGesture.startAnimation(gestureBackIconAnimation);
        }
        // A back navigation needs both an edge start and rightward travel beyond
        // BACK_SLIDE_TRIGGER_X dp; with no history to go back to, a toast says this is the first
        // page.
        if (downXToLeftSideDp < CONSTANT.SIDE_DOWN_TRIGGER_X && distanceX > CONSTANT.BACK_SLIDE_TRIGGER_X) {
            if (wvMain.canGoBack()) {
                wvMain.goBack();
            } else {
                T.s(R.string.toast_already_first_page, getActivity());
            }
        }

        if (isRightGestureIconShow) {
            ivMainForwardGesture.clearAnimation();
            ivMainForwardGesture.setAnimation(gestureForwardIconAnimation);
            ivMainForwardGesture.startAnimation(gestureForwardIconAnimation);
        }
        // The forward case mirrors back: it needs a start near the right edge and travel below
        // FORWARD_SLIDE_TRIGGER_X, and it shows a toast when there is no forward page.
        if (downXToRightSideDp < CONSTANT.SIDE_DOWN_TRIGGER_X && distanceX < CONSTANT.FORWARD_SLIDE_TRIGGER_X) {
            if (wvMain.canGoForward()) {
                wvMain.goForward();
            } else {
                T.s(R.string.toast_already_last_page, getActivity());
            }
        }
    }

    /**
     * Handles a URL sent in by an intent, both at startup and through onNewIntent; an intent with
     * no data changes nothing.
     */
    private void externalCall(Intent intent) {
        if (null != intent.getData()) {
            String url = intent.getDataString();
            if (StringUtils.isEmpty(url)) {
                wvMain.go(url);
            }
        }
    }


    /**
     * Runs the history reads and writes off the main thread. The input list is then rebound to the
     * address field on the main thread in onPostExecute.
     */
    private class MainAsyncTask extends AsyncTask<AsyncTaskParamsBean, Integer, Integer> {
        private static final int SAVE_INPUT_HISTORY_TASK = 101;
        private static final int SAVE_HISTORY_TASK = 102;
        private static final int INIT_HISTORY_TASK = 103;

        /**
         * doInBackground always returns FINISH, so the FAILED check in onPostExecute always
         * passes.
         */
        private static final int SUCCESS = -1;
        private static final int FINISH = 0;
        private static final int FAILED = 1;

        /**
         * Kept per instance so that onPostExecute knows which task this run performed; each
         * instance is executed once.
         */
        private int taskId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(AsyncTaskParamsBean... params) {
            // Only the first parameter bean is read; its id picks the task, and for the input task
            // its payload is the typed text.
            taskId = params[0].getId();
            switch (taskId) {
                case SAVE_INPUT_HISTORY_TASK:
                    DataInputHistory.MANAGER().addInputHistory((String) params[0].getParams());
                    // The field is replaced with a newly read list, which onPostExecute wraps in a
                    // new adapter.
                    inputHistoryList = DataInputHistory.MANAGER().getInputHistoryList();
                    break;
                case SAVE_HISTORY_TASK:
                    L.i("隐私模式: " + DataConfig.MANAGER().getConfig().isInPrivacy());
                    // In privacy mode no visit is recorded. nowUrl and nowTitle are read when this
                    // runs, not when the task was queued.
                    if (!DataConfig.MANAGER().getConfig().isInPrivacy()) {
                        DataHistory.MANAGER().addHistory(nowUrl, nowTitle);
                    }
                    break;
                case INIT_HISTORY_TASK:
                    inputHistoryList = DataInputHistory.MANAGER().getInputHistoryList();
                    break;
            }
            return FINISH;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Only the two tasks that reload the input list touch the UI; saving visit history
            // changes nothing on screen.
            if (result != FAILED) {
                switch (taskId) {
                    case INIT_HISTORY_TASK:
                        actvMainUrl.setAdapter(new ArrayAdapter<String>(
                                getActivity(),
                                android.R.layout.simple_list_item_1,
                                inputHistoryList
                        ));
                        break;
                    case SAVE_INPUT_HISTORY_TASK:
                        actvMainUrl.setAdapter(new ArrayAdapter<String>(
                                getActivity(),
                                android.R.layout.simple_list_item_1,
                                inputHistoryList
                        ));
                        break;
                }
            }
        }
    }

    /**
     * Reacts to the app's custom action, which can carry a changed search way and a more-menu
     * position to run.
     */
    private final BroadcastReceiver defaultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.geniusinyoung.android.laconic.intent.action.GLOW_DEFAULT_ACTION")) {
                // The extra defaults to -1 when it is absent. When it matches the saved choice,
                // the go icon and list selection are refreshed and the search-way menu is toggled.
                if (intent.getIntExtra("search_way_changed", -1) ==
                        DataConfig.MANAGER().getConfig().getSearchWayChoice()) {
                    setIvMainGoIcon();
                    searchWayAdapter.setSearchWayChoice(intent.getIntExtra("search_way_changed", 0));
                    onGoLongClick();
                }
                // A position in this extra first toggles the more menu and then runs the same
                // action as tapping that menu item.
                if (intent.getIntExtra("menu_more_on_click",-1) != -1) {
                    onMoreClick();
                    onMoreItemClick(intent.getIntExtra("menu_more_on_click",-1));
                }
            }
        }
    };
}
