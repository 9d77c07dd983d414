/*
 * Runs the browser's main screen: a search bar with an engine logo and a progress bar, a bottom
 * sheet holding a three-column menu grid, and a container where a thumbnail home fragment and
 * browser card fragments are shown or hidden. Startup runs as work-handler messages: 1003 opens
 * the cache database, then 1004 loads the menu, thumbnail cards, input history, clipboard watching
 * and a wallpaper copy, and posts AlphaReadyUpEvent near its end. Page events from the cards
 * arrive through EventBus on the main thread and change the bar only while a card is showing. The
 * public state field (0 to 3) records whether home or one or many cards are visible. submitInput
 * and loadUrlByState read state to choose between opening a new card, re-showing the latest one,
 * or posting LoadURLEvent.
 */
package com.synobex.android.glow.ui.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synobex.android.athena.base.Athena;
import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.BitmapUtils;
import com.synobex.android.athena.util.DateTimeUtils;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.MD5Utils;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.R;
import com.synobex.android.glow.bean.BrowserCardBean;
import com.synobex.android.glow.bean.InputHistoryCacheBean;
import com.synobex.android.glow.bean.ThumbCardBean;
import com.synobex.android.glow.bean.ThumbCardsCacheBean;
import com.synobex.android.glow.constant.CONSTANT;
import com.synobex.android.glow.event.AlphaReadyUpEvent;
import com.synobex.android.glow.event.BottomBarHideShowEvent;
import com.synobex.android.glow.event.BottomMenuRefreshEvent;
import com.synobex.android.glow.event.CopyEvent;
import com.synobex.android.glow.event.HomeEvent;
import com.synobex.android.glow.event.InitThumbCardEvent;
import com.synobex.android.glow.event.LoadURLEvent;
import com.synobex.android.glow.event.PageOnBackPressedEvent;
import com.synobex.android.glow.event.PageOnFinishEvent;
import com.synobex.android.glow.event.PageOnProgressEvent;
import com.synobex.android.glow.event.PageOnReceiveTitleEvent;
import com.synobex.android.glow.event.PageOnReceiveTouchIconEvent;
import com.synobex.android.glow.event.PageOnStartEvent;
import com.synobex.android.glow.event.PageTopColorEvent;
import com.synobex.android.glow.event.RefreshInputHistoryEvent;
import com.synobex.android.glow.event.RefreshThumbCardsEvent;
import com.synobex.android.glow.event.RemoveAllBrowserCardsEvent;
import com.synobex.android.glow.ui.view.GlowWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationEndListener;
import unnamed.BottomMenuManager;
import unnamed.BrowserCardFragment;
import unnamed.BrowserCardManager;
import unnamed.CacheImageManager;
import unnamed.CardListAdapter;
import unnamed.AppInitializer;
import unnamed.ClipboardWatcher;
import unnamed.ClipboardListener;
import unnamed.DialogCancelListener;
import unnamed.DialogOkListener;
import unnamed.EditorActionListener;
import unnamed.InputHistoryManager;
import unnamed.SearchEngineManager;
import unnamed.ThumbCardManager;
import unnamed.ThumbCardsFragment;
import unnamed.ViewClickListener;

/**
 * Subclass of AthenaActivity that overrides the hooks setLayout, findView, setListener, initData
 * and initialTask. The inherited workHandler and mainHandler carry the numbered messages handled
 * in handleWorkMessage and handleMainMessage.
 */
public class AlphaActivity extends AthenaActivity {

    /**
     * True from a card's PageOnStartEvent until its PageOnFinishEvent or resetSearchBar. While it
     * is true, the search icon shows the stop drawable instead of the search one.
     */
    public boolean loading = false;

    private Window window;
    /**
     * Behavior of the bottom bar. It is collapsed on stop, on each submitted input and by back
     * presses, and hidden or restored by BottomBarHideShowEvent.
     */
    public BottomSheetBehavior sheetBehavior;

    private Animation progressFadeOut;
    private Animation logoFade;

    /**
     * The single clipboard prompt. promptOpenSearch dismisses one that is still visible before
     * building a new one, and onDestroy dismisses it.
     */
    private AlertDialog urlDialog;
    private ClipboardListener clipboardListener;

    private SimpleDraweeView logoView;
    private ImageView searchIcon;
    private AutoCompleteTextView searchInput;
    private ProgressBar progressBar;
    private RecyclerView cardList;
    /**
     * Home fragment holding the thumbnail cards. It is rebuilt on each InitThumbCardEvent and
     * hidden whenever a browser card is shown; showHomeCards does nothing while it is null.
     */
    private ThumbCardsFragment homeFragment;

    /**
     * Adapter for the three-column bottom menu grid; its items are replaced from BottomMenuManager
     * on each BottomMenuRefreshEvent.
     */
    private CardListAdapter cardAdapter;

    /**
     * 当前状态：0 无卡主页，1 主页（仍有浏览卡），2 单一卡，3 多卡
     */
    public int state;

    @Override
    protected void setLayout() {
        window = getWindow();
        // From Lollipop on, the translucent bar flags are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set so that window.setStatusBarColor in
        // applyStatusBarColor takes effect. Older versions keep the default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.activity_alpha);
        // Message 1003 goes to the work handler, which opens the cache database that every later
        // Cache.MANAGER read and write in this class uses.
        workHandler.obtainMessage(1003).sendToTarget();
    }

    @Override
    protected void findView() {
        // The bottom bar view must be a NestedScrollView whose layout params carry a
        // BottomSheetBehavior, otherwise the cast or BottomSheetBehavior.from throws.
        sheetBehavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.activity_alpha_bottom_bar));
        progressBar = (ProgressBar) findViewById(R.id.activity_alpha_progress);
        logoView = (SimpleDraweeView) findViewById(R.id.activity_alpha_logo);
        searchInput = (AutoCompleteTextView) findViewById(R.id.activity_alpha_search);
        cardList = (RecyclerView) findViewById(R.id.activity_alpha_rv_card);
        searchIcon = (ImageView) findViewById(R.id.activity_alpha_search_icon);
    }

    /**
     * Wires the logo and the search icon to one shared click listener, the search field's editor
     * action to EditorActionListener, and the end of progressFadeOut to AnimationEndListener.
     * progressFadeOut must already hold the animation loaded in initData when this runs.
     */
    @Override
    protected void setListener() {
        // View Click
        ViewClickListener viewClickListener = new ViewClickListener(this);
        logoView.setOnClickListener(viewClickListener);
        searchIcon.setOnClickListener(viewClickListener);

        // Search InputEditText Listener
        searchInput.setOnEditorActionListener(new EditorActionListener(this));

        // Set Animation Listener
        progressFadeOut.setAnimationListener(new AnimationEndListener(this));
    }

    /**
     * Sets up the bottom menu grid and loads both animations: progressFadeOut is used by
     * setListener and PageOnFinishEvent, logoFade by PageOnStartEvent.
     */
    @Override
    protected void initData() {
        // RecyclerView
        cardList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The grid has three columns per row; its content comes from cardAdapter.items, which
        // BottomMenuRefreshEvent refills.
        cardAdapter = new CardListAdapter(this);
        cardList.setAdapter(cardAdapter);

        // Animation
        progressFadeOut = AnimationUtils.loadAnimation(this, R.anim.progress_fade_out);
        logoFade = AnimationUtils.loadAnimation(this, R.anim.logo_fade);
    }

    @Override
    protected void initialTask() {
        // Message 1004 runs the storage and manager setup in handleWorkMessage, which relies on
        // the database opened by the earlier 1003 message.
        workHandler.obtainMessage(1004).sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. URLs from the go_to_history and
        // go_to_favorite_url extras, and request 1335, go through loadUrlByState, so they open a
        // new card from an empty home and reuse a card otherwise. scan_result goes through
        // submitInput, so it is also saved to history and may become a search.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1337:
                    // Re-reads the chosen search engine index (0 when unset), shows its icon and
                    // hint, and clears typed text. A failing icon lookup is logged and the hint is
                    // still updated.
                    int searchWay = Cache.MANAGER.readIntFromDB("search_way", 0);
                    try {
                        logoView.setImageURI(SearchEngineManager.MANAGER.getIconUri(searchWay));
                    } catch (Exception e) {
                        L.e(e.toString(), e);
                    }
                    searchInput.setText(null);
                    searchInput.setHint(SearchEngineManager.MANAGER.getHint(searchWay));
                    break;
                case 1987:
                    if (data != null) {
                        submitInput(data.getStringExtra("scan_result"));
                    }
                    break;
                case 1334:
                    if (data != null) {
                        loadUrlByState(data.getStringExtra("go_to_history"));
                    }
                    break;
                case 1333:
                    if (data != null) {
                        loadUrlByState(data.getStringExtra("go_to_favorite_url"));
                    }
                    break;
                case 1336:
                    if (data != null) {
                        // browser_card_switch_result picks the action: 1 opens a new card at the
                        // stored start_url (falling back to the bundled start.html asset), 2 shows
                        // the card at browser_card_switch_position (0 when absent), and 3 returns
                        // home. Any other value does nothing.
                        switch (data.getIntExtra("browser_card_switch_result", 0)) {
                            case 1:
                                openNewBrowserCard(Cache.MANAGER.readStringFromDB("start_url", "file:///android_asset/Glow/start.html"));
                                break;
                            case 2:
                                int cardPosition = data.getIntExtra("browser_card_switch_position", 0);
                                BrowserCardFragment fragment = BrowserCardManager.MANAGER.getCard(cardPosition);
                                // showBrowserCard ignores a null fragment, leaving state
                                // unchanged.
                                showBrowserCard(fragment);
                                break;
                            case 3:
                                showHomeCards();
                                break;
                        }
                    }
                    break;
                case 1335:
                    loadUrlByState(CONSTANT.BRANDING_URL);
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying a data URI act, and the whole data string goes through submitInput
        // like typed input. The launch intent takes this path too once AlphaReadyUpEvent arrives.
        Uri uri = intent.getData();
        if (uri != null) {
            submitInput(intent.getDataString());
        }
    }

    @Override
    public void handleMainMessage(Message msg) {
        super.handleMainMessage(msg);
        switch (msg.what) {
            // Scheduled one second after InitThumbCardEvent while first_open_app is still true. It
            // opens the branding URL in a new card and stores false, so later starts skip it.
            case 1005:
                openNewBrowserCard(CONSTANT.BRANDING_URL);
                Cache.MANAGER.saveInDB("first_open_app", false);
                break;
        }
    }

    @Override
    public void handleWorkMessage(Message msg) {
        super.handleWorkMessage(msg);
        switch (msg.what) {
            // Opens the database. This must run before 1004, which reads thumb_cards and
            // input_history from it.
            case 1003:
                L.i("Thread Id: " + Thread.currentThread().getId() + " Msg Id: MSG_BASE_INIT");
                Cache.MANAGER.openDB();
                break;
            case 1004:
                L.i("Thread Id: " + Thread.currentThread().getId() + " Msg Id: MSG_STORAGE_INIT");

                // 初始化底部菜单
                BottomMenuManager.MANAGER.init();
                BottomMenuManager.MANAGER.reset();

                // 初始化浏览窗口
                EventBus.getDefault().post(new RemoveAllBrowserCardsEvent());

                // 初始化缩略图卡
                ThumbCardManager.MANAGER.context = this;
                // Thumbnail cards come from the stored thumb_cards bean. When nothing is stored, a
                // single card for the branding URL is built with a bundled thumbnail, icon, title
                // and top color, then saved, so the same read returns it on the next start.
                ThumbCardsCacheBean thumbCardsCacheBean = (ThumbCardsCacheBean) Cache.MANAGER.readFromDB("thumb_cards", ThumbCardsCacheBean.class);
                if (thumbCardsCacheBean == null) {
                    ThumbCardManager.MANAGER.cards = new ArrayList<>();

                    ThumbCardBean card = new ThumbCardBean();
                    card.setUrl(CONSTANT.BRANDING_URL);
                    card.setPageThumb("res:///" + R.mipmap.thumb_glow);
                    card.setTitle(Athena.MANAGER.getApplication().getResources().getString(R.string.app_name));
                    card.setIcon("res:///" + R.mipmap.ic_glow);
                    // ThumbCardManager.MANAGER.context was set to this activity just above, so
                    // getColorRes resolves against it.
                    card.setPageTopColor(ThumbCardManager.MANAGER.context.getColorRes(R.color.thumb_card_top));
                    ThumbCardManager.MANAGER.cards.add(card);

                    thumbCardsCacheBean = new ThumbCardsCacheBean();
                    thumbCardsCacheBean.setThumbCards(ThumbCardManager.MANAGER.cards);
                    Cache.MANAGER.saveInDB("thumb_cards", thumbCardsCacheBean);
                }
                // Both branches end with the manager list taken from the bean; InitThumbCardEvent
                // then rebuilds the home fragment on the main thread.
                ThumbCardManager.MANAGER.cards = thumbCardsCacheBean.getThumbCards();
                EventBus.getDefault().post(new InitThumbCardEvent());

                // 初始化历史记录缓存、搜索功能相关
                InputHistoryManager.MANAGER.inputHistory = (InputHistoryCacheBean) Cache.MANAGER.readFromDB("input_history", InputHistoryCacheBean.class);
                // inputHistory may be null here when nothing is stored; RefreshInputHistoryEvent
                // substitutes an empty bean in that case.
                InputHistoryManager.MANAGER.init();

                // 初始化ClipboardWatcher
                ClipboardWatcher.MANAGER.context = this;
                // Clipboard watching starts with no dismissed texts. The listener is kept in
                // clipboardListener so that onDestroy can unregister the same instance.
                ClipboardWatcher.MANAGER.dismissedTexts = new ArrayList<>();
                ClipboardWatcher.MANAGER.clipboardManager = (ClipboardManager) ClipboardWatcher.MANAGER.context.getSystemService(CLIPBOARD_SERVICE);
                clipboardListener = new ClipboardListener(ClipboardWatcher.MANAGER);
                ClipboardWatcher.MANAGER.clipboardManager.addPrimaryClipChangedListener(clipboardListener);

                // 初始化图片缓存
                try {
                    // The previously saved wallpaper copy is deleted before a new one is written.
                    // The new file name is the to16Lower hash of the current date-time string, the
                    // JPEG is written at quality 100, and its path is stored for the next start.
                    // Any failure, such as a wallpaper drawable that is not a BitmapDrawable, is
                    // swallowed and startup carries on.
                    FileUtils.deleteFile(Cache.MANAGER.readStringFromDB("last_wallpaper_uri", ""));
                    Bitmap bitmap = ((BitmapDrawable) WallpaperManager.getInstance(Athena.MANAGER.getApplication()).getDrawable()).getBitmap();
                    CacheImageManager.MANAGER.imagePath = FileUtils.getFolder("Cache") + MD5Utils.to16Lower(DateTimeUtils.getCurrentDateTimeSecond());
                    BitmapUtils.saveBitmapToFile(bitmap, CacheImageManager.MANAGER.imagePath, 100, Bitmap.CompressFormat.JPEG);
                    Cache.MANAGER.saveInDB("last_wallpaper_uri", CacheImageManager.MANAGER.imagePath);
                    // The bitmap is recycled once it has been written, freeing its pixels.
                    bitmap.recycle();
                } catch (Exception ignored) {
                    // 不是致命错误，无需理会
                }

                // 发布准备完毕事件
                EventBus.getDefault().post(new AlphaReadyUpEvent());

                AppInitializer.init();
                break;
            case 1002:
                L.i("Thread Id: " + Thread.currentThread().getId() + " Msg Id: MSG_SAVE_INPUT");
                // Adds a submitted input to history. submitInput sends this message only when
                // privacy mode is off.
                InputHistoryManager.MANAGER.add((String) msg.obj, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomBarHideShowEvent event) {
        if (event != null) {
            // SHOW only brings a hidden bar back to collapsed and leaves an expanded bar alone;
            // HIDE always hides; any other value is ignored.
            if (event.getWhat() == BottomBarHideShowEvent.SHOW && sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN){
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            if (event.getWhat() == BottomBarHideShowEvent.HIDE){
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitThumbCardEvent event) {
        if (event != null) {
            // 换绘缩略图卡容器
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (homeFragment != null) {
                ft.remove(homeFragment);
            }
            homeFragment = new ThumbCardsFragment();
            ft.add(R.id.activity_alpha_container, homeFragment);
            ft.commitAllowingStateLoss();
            resetSearchBar();

            // 显示首次启动说明
            if (Cache.MANAGER.readBooleanFromDB("first_open_app", true)) {
                // After the one-second delay on the main handler, message 1005 opens the branding
                // card.
                Message msg = mainHandler.obtainMessage(1005);
                mainHandler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOnFinishEvent event) {
        // Page events are dropped while home is showing (state 0 or 1), so cards that stay alive
        // behind home cannot change the bar.
        if (event != null && state != 1 && state != 0) {
            loading = false;
            searchIcon.setImageDrawable(getDrawableRes(R.mipmap.ic_search));
            logoView.clearAnimation();
            // progressFadeOut carries the AnimationEndListener set in setListener, which reacts when
            // this fade ends.
            progressBar.setAnimation(progressFadeOut);
            progressBar.startAnimation(progressFadeOut);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOnProgressEvent event) {
        if (event != null && state != 1 && state != 0) {
            // event.getWhat() is the progress on the 0 to 100 scale set up in PageOnStartEvent.
            progressBar.setProgress(event.getWhat());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOnReceiveTitleEvent event) {
        if (event != null && state != 1 && state != 0) {
            // The page title replaces the hint, and any typed text is cleared.
            searchInput.setText(null);
            searchInput.setHint(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOnReceiveTouchIconEvent event) {
        if (event != null && state != 1 && state != 0) {
            try {
                logoView.clearAnimation();
                // A failure parsing or setting the icon URI is logged and the current logo is
                // kept.
                logoView.setImageURI(Uri.parse(event.getMessage()));
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOnStartEvent event) {
        if (event != null && state != 1 && state != 0) {
            loading = true;
            searchIcon.setImageDrawable(getDrawableRes(R.mipmap.ic_stop));
            // The logo returns to the engine icon while a page loads; a later
            // PageOnReceiveTouchIconEvent can replace it with the page's own icon.
            int searchWay = Cache.MANAGER.readIntFromDB("search_way", 0);
            logoView.setImageURI(SearchEngineManager.MANAGER.getIconUri(searchWay));
            // Only search_way 0 also plays logoFade on the logo while loading; other engines keep
            // a static icon.
            if (searchWay == 0) {
                logoView.setAnimation(logoFade);
                logoView.startAnimation(logoFade);
            }
            // Any fade-out left from the last finish is cleared before the bar is reset to 0 of
            // 100 and made visible.
            progressBar.clearAnimation();
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            // A hidden bottom bar is brought back collapsed when a load starts; an expanded one
            // stays expanded.
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageTopColorEvent event) {
        if (event != null && state != 1 && state != 0) {
            // The page's top color tints the status bar, on Lollipop and later only.
            applyStatusBarColor(event.getWhat());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshInputHistoryEvent event) {
        if (event != null) {
            Activity activity = getActivity();
            InputHistoryManager inputHistoryManager = InputHistoryManager.MANAGER;
            // Falls back to the stored input_history and then to an empty bean, so getHistoryList
            // is never called on null.
            if (inputHistoryManager.inputHistory == null) {
                inputHistoryManager.inputHistory = (InputHistoryCacheBean) Cache.MANAGER.readFromDB("input_history", InputHistoryCacheBean.class);
                if (inputHistoryManager.inputHistory == null) {
                    inputHistoryManager.inputHistory = new InputHistoryCacheBean();
                }
            }
            List historyList = inputHistoryManager.inputHistory.getHistoryList();
            searchInput.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, historyList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshThumbCardsEvent event) {
        if (event != null) {
            // Assumes homeFragment already exists, meaning InitThumbCardEvent was handled first.
            // The fragment takes the manager's list and its adapter refreshes.
            homeFragment.cards = ThumbCardManager.MANAGER.cards;
            homeFragment.adapter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveAllBrowserCardsEvent event) {
        if (event != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Every existing browser fragment is removed in one transaction. Then the manager gets
            // this activity and a new empty list, the menu is cleared, and state becomes 0. Posted
            // during the 1004 setup, so each start begins with no cards.
            for (BrowserCardBean card : BrowserCardManager.MANAGER.getBrowserCards()) {
                ft.remove(card.getBrowserFragment());
            }
            ft.commitAllowingStateLoss();
            BrowserCardManager.MANAGER.alphaActivity = this;
            BrowserCardManager.MANAGER.browserCards = new ArrayList<>();
            BottomMenuManager.MANAGER.clear();
            state = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlphaReadyUpEvent event) {
        if (event != null) {
            // Replays the launching intent through onNewIntent, so a URI that started the app
            // loads once storage is ready. Then, when open_search_flag is on, it offers clipboard
            // text not already dismissed.
            onNewIntent(getIntent());
            if (Cache.MANAGER.readBooleanFromDB("open_search_flag", false)) {
                promptOpenSearch(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeEvent event) {
        if (event != null) {
            showHomeCards();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CopyEvent event) {
        if (event != null) {
            // Only non-empty copied text, while the activity is in the foreground, triggers a
            // prompt. checkDismissed is false here, so a fresh copy is offered even if the same
            // text was dismissed before.
            if (!StringUtils.isEmpty(event.getMessage()) && FOREGROUND) {
                L.w(event.getMessage());
                promptOpenSearch(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomMenuRefreshEvent event) {
        if (event != null) {
            // The grid takes the manager's list itself, then redraws every item.
            cardAdapter.items = BottomMenuManager.MANAGER.menuItems;
            cardAdapter.notifyDataSetChanged();
        }
    }

    private void resetSearchBar() {
        // Puts the bar into its home look: theme status color, empty text with the current
        // engine's hint, a static engine icon, the search rather than stop icon, hidden progress,
        // and loading set to false.
        applyStatusBarColor(CONSTANT.PIXEL_COLOR_THEME_COLOR);
        int searchWay = Cache.MANAGER.readIntFromDB("search_way", 0);
        searchInput.setText(null);
        searchInput.setHint(SearchEngineManager.MANAGER.getHint(searchWay));
        logoView.clearAnimation();
        logoView.setImageURI(SearchEngineManager.MANAGER.getIconUri(searchWay));
        loading = false;
        searchIcon.setImageDrawable(getDrawableRes(R.mipmap.ic_search));
        progressBar.setVisibility(View.GONE);
    }

    private void applyStatusBarColor(int color) {
        // Only Lollipop and later have setStatusBarColor; below that, or with a null window, the
        // call is skipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && window != null) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * With checkDismissed true (onStart, AlphaReadyUpEvent), text found in dismissedTexts is
     * skipped. With false (CopyEvent), a prompt is always shown for non-empty text.
     */
    private void promptOpenSearch(boolean checkDismissed) {
        String text = ClipboardWatcher.MANAGER.getLatestText();
        if (!StringUtils.isEmpty(text)) {
            if (checkDismissed) {
                if (ClipboardWatcher.MANAGER.dismissedTexts == null) {
                    ClipboardWatcher.MANAGER.dismissedTexts = new ArrayList<>();
                }
                if (ClipboardWatcher.MANAGER.dismissedTexts.contains(text)) {
                    return;
                }
            }
            // The text is recorded before the dialog shows, whatever the user then chooses.
            ClipboardWatcher.MANAGER.record(text);
            String title = getStringRes(R.string.clipboard_title);
            String msg;
            // URLs get the open-url message and other text the search message. Text longer than 20
            // characters is cut to its first 20 plus "...": a 35-character URL shows 20 characters
            // then "...", while a 12-character one shows whole.
            if (GlowWebView.isUrl(text)) {
                if (text.length() > 20) {
                    msg = getString(R.string.clipboard_open_url, text.substring(0, 20) + "...");
                } else {
                    msg = getString(R.string.clipboard_open_url, text);
                }
            } else {
                if (text.length() > 20) {
                    msg = getString(R.string.clipboard_search_text, text.substring(0, 20) + "...");
                } else {
                    msg = getString(R.string.clipboard_search_text, text);
                }
            }
            // A prompt still showing is dismissed, so only one dialog is up at a time.
            if (urlDialog != null && urlDialog.isShowing()) {
                urlDialog.dismiss();
            }
            urlDialog = new AlertDialog.Builder(getActivity(), R.style.GlowDialogStyle).setTitle(title).setMessage(msg).create();
            // OK hands the full, untruncated text to DialogOkListener. Being non-cancelable, the
            // dialog closes only through its two buttons, not by back or an outside tap.
            urlDialog.setButton(AlertDialog.BUTTON_POSITIVE, getStringRes(R.string.ok), new DialogOkListener(this, text));
            urlDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getStringRes(R.string.cancel), new DialogCancelListener());
            urlDialog.setCancelable(false);
            urlDialog.show();
        }
    }

    private void submitInput(String url) {
        // The bar is collapsed, focus cleared and the keyboard hidden even for empty input; only
        // non-empty input is saved or loaded.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        searchInput.clearFocus();
        hideInputKeyboard(searchInput);
        if (!StringUtils.isEmpty(url)) {
            // With privacy_mode_flag off (the default), the raw input is sent as message 1002 to
            // be added to history on the work handler.
            if (!Cache.MANAGER.readBooleanFromDB("privacy_mode_flag", false)) {
                Message msg = workHandler.obtainMessage(1002);
                msg.obj = url;
                workHandler.sendMessage(msg);
            }
            String filteredUrl = GlowWebView.filterUrl(url);
            L.i("Filtered Url: " + filteredUrl);
            // When filterUrl yields null the input is not loaded as-is but passed through
            // SearchEngineManager.toSearchUrl.
            if (filteredUrl != null) {
                loadUrlByState(filteredUrl);
            } else {
                loadUrlByState(SearchEngineManager.MANAGER.toSearchUrl(url));
            }
        }
    }

    /**
     * Routes a URL by state. 0 opens a new card. 1 first re-shows the last card in the list, which
     * is the most recently shown one because showBrowserCard moves each shown card to the end,
     * then posts LoadURLEvent. 2 and 3 only post LoadURLEvent. Any other state does nothing.
     */
    public final void loadUrlByState(String url) {
        switch (state) {
            case 0:
                L.d("STATE_HOME_CARDS_ZERO");
                openNewBrowserCard(url);
                break;
            case 1:
                L.d("STATE_HOME");
                if (BrowserCardManager.MANAGER.browserCards == null) {
                    BrowserCardManager.MANAGER.browserCards = new ArrayList<>();
                }
                // With an empty list the fragment is null, so showBrowserCard does nothing and
                // state stays 1, while LoadURLEvent is still posted.
                BrowserCardFragment fragment = BrowserCardManager.MANAGER.browserCards.size() == 0 ? null : BrowserCardManager.MANAGER.browserCards.get(BrowserCardManager.MANAGER.browserCards.size() - 1).getBrowserFragment();
                showBrowserCard(fragment);
                EventBus.getDefault().post(new LoadURLEvent(url));
                break;
            case 2:
                L.d("STATE_CARD_ONE");
                EventBus.getDefault().post(new LoadURLEvent(url));
                break;
            case 3:
                L.d("STATE_CARD_MULTI");
                EventBus.getDefault().post(new LoadURLEvent(url));
                break;
        }
    }

    /**
     * 添加新的 BrowserCardFragment 进入窗口，并隐藏其他卡。
     *
     * @param url 需要传递的 url，会在 BrowserCardFragment 里面进行正式加载。
     */
    public final void openNewBrowserCard(String url) {
        // An empty URL opens nothing and leaves state unchanged.
        if (!StringUtils.isEmpty(url)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(homeFragment);
            for (BrowserCardBean card : BrowserCardManager.MANAGER.getBrowserCards()) {
                ft.hide(card.getBrowserFragment());
                card.getBrowserFragment().webView.onResume();
            }
            // Home and the existing cards are hidden in the same transaction that adds the new
            // card. The new fragment receives the URL under browser_first_url and loads it itself.
            BrowserCardFragment fragment = new BrowserCardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("browser_first_url", url);
            fragment.setArguments(bundle);
            ft.add(R.id.activity_alpha_container, fragment);
            ft.commitAllowingStateLoss();
            L.d("Browser Cards Num: " + BrowserCardManager.MANAGER.getBrowserCards().size());
            // State follows the manager's count right after the commit: exactly one card gives 2,
            // any other count gives 3.
            if (BrowserCardManager.MANAGER.getCardCount() == 1) {
                state = 2;
            } else {
                state = 3;
            }
        }
    }

    /**
     * 展示某个BrowserCardFragment。
     *
     * @param fragment 需要展示的BrowserCardFragment
     */
    private void showBrowserCard(BrowserCardFragment fragment) {
        if (fragment != null) {
            // 将对应的卡移到列表末尾
            int fragmentId = fragment.hashCode();
            int index = -1;
            for (int i = 0; i < BrowserCardManager.MANAGER.browserCards.size(); i++) {
                if (BrowserCardManager.MANAGER.browserCards.get(i).getId() == fragmentId) {
                    index = i;
                }
            }
            if (index >= 0) {
                BrowserCardBean moved = BrowserCardManager.MANAGER.browserCards.get(index);
                BrowserCardManager.MANAGER.browserCards.remove(index);
                BrowserCardManager.MANAGER.browserCards.add(moved);
            }

            // Home and every card are hidden, and only the chosen fragment is shown in the same
            // transaction.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(homeFragment);
            for (BrowserCardBean card : BrowserCardManager.MANAGER.getBrowserCards()) {
                ft.hide(card.getBrowserFragment());
                card.getBrowserFragment().webView.onResume();
            }
            ft.show(fragment);
            ft.commitAllowingStateLoss();

            // The status bar takes the top color stored on the matching bean; with no match the
            // color is left as it is.
            BrowserCardBean target = null;
            for (BrowserCardBean card : BrowserCardManager.MANAGER.browserCards) {
                if (card.getId() == fragmentId) {
                    target = card;
                    break;
                }
            }
            if (target != null) {
                applyStatusBarColor(target.getPageTopColor());
            }

            // As in openNewBrowserCard, a count of one card gives state 2, otherwise 3.
            if (BrowserCardManager.MANAGER.getCardCount() == 1) {
                state = 2;
            } else {
                state = 3;
            }
        }
    }

    public final void showHomeCards() {
        // Does nothing before the home fragment exists. Cards are hidden and their web views
        // paused, whereas the card-showing paths call onResume.
        if (homeFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (BrowserCardBean card : BrowserCardManager.MANAGER.getBrowserCards()) {
                ft.hide(card.getBrowserFragment());
                card.getBrowserFragment().webView.onPause();
            }
            ft.show(homeFragment);
            ft.commitAllowingStateLoss();
            resetSearchBar();
            // No cards left gives state 0 and any remaining cards give state 1, which makes the
            // next loadUrlByState reopen the last card.
            if (BrowserCardManager.MANAGER.getCardCount() == 0) {
                state = 0;
            } else {
                state = 1;
            }
            // Menu item 2 gets its default title and icon back with arg3 false, and
            // BottomMenuRefreshEvent redraws the grid. menuItems must hold at least three entries.
            BottomMenuManager.MANAGER.menuItems.get(2).setArg3(false);
            BottomMenuManager.MANAGER.menuItems.get(2).setTitle(BottomMenuManager.MANAGER.menuTitles[2]);
            BottomMenuManager.MANAGER.menuItems.get(2).setIcon(BottomMenuManager.MANAGER.menuIcons[2]);
            EventBus.getDefault().post(new BottomMenuRefreshEvent());
        }
    }

    /**
     * Static bridge that lets code holding an AlphaActivity reach the private submitInput, so that
     * input is saved to history and filtered like typed input.
     */
    public static void submitFromActivity(AlphaActivity alphaActivity, String url) {
        alphaActivity.submitInput(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity starts with open_search_flag on, clipboard text not yet dismissed
        // is offered.
        if (Cache.MANAGER.readBooleanFromDB("open_search_flag", false)) {
            promptOpenSearch(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The bar is collapsed whenever the activity stops, so it does not come back expanded.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    protected void onDestroy() {
        // This activity's clipboard listener and dialog go with it.
        if (clipboardListener != null) {
            ClipboardWatcher.MANAGER.clipboardManager.removePrimaryClipChangedListener(clipboardListener);
        }
        if (urlDialog != null && urlDialog.isShowing()) {
            urlDialog.dismiss();
        }
        // The database opened by message 1003 is closed before super.onDestroy.
        Cache.MANAGER.closeDB();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On home, back first collapses an expanded bar or restores a hidden one. With the bar
        // already collapsed, it starts the launcher through an ACTION_MAIN / CATEGORY_HOME intent,
        // without calling finish or super.onBackPressed.
        if (state == 1 || state == 0) {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }else if(sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN){
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        } else {
            // On a card, back collapses an expanded bar; otherwise it posts
            // PageOnBackPressedEvent. A hidden bar is not restored on this path.
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                EventBus.getDefault().post(new PageOnBackPressedEvent());
            }
        }
    }

    /**
     * These static accessors give code outside the class the loading flag, the search field and
     * the progress bar.
     */
    public static boolean isLoading(AlphaActivity alphaActivity) {
        return alphaActivity.loading;
    }

    public static AutoCompleteTextView getSearchInput(AlphaActivity alphaActivity) {
        return alphaActivity.searchInput;
    }

    public static ProgressBar getProgressBar(AlphaActivity alphaActivity) {
        return alphaActivity.progressBar;
    }
}
