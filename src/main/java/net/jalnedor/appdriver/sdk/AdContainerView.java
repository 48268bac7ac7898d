/*
 * Hosts the ad wall as a vertical layout of a top bar, a list, a recommended list, a panel and a
 * web view, all steered by messages on one Handler. refresh starts a load from the cache file or
 * by request, and each result comes back as a message code. dispatchMessage handles a few codes
 * itself and then passes every message to four handler methods, each of which acts only on its own
 * codes. Navigation lives in the static ScreenState fields current, previous and webViewShown:
 * navigateTo and updateScreenState change them, then post message 101, and applyVisibility shows
 * and hides the children to match. Screens 2 to 6 use the list view, screens 12 to 16 use the
 * panel, and the web view is laid over either.
 */
package net.jalnedor.appdriver.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

public class AdContainerView extends LinearLayout {

    private BrowserView browserView;
    private AdPanelView panelView;
    private SearchListView listView;
    private RecommendListView recommendList;
    private ProgressDialog progressDialog;
    private BannerView topBar;
    /**
     * Kept so closeOrRemove can test whether the host is the promotion activity, and so toasts can
     * use the application context.
     */
    private Context context;
    /**
     * Shared with the child views, the package receiver, the image loader and every request
     * started in this class, so all their results come back through dispatchMessage.
     */
    private Handler handler;
    private PackageReceiver packageReceiver;
    // category and query are saved for refresh
    private int category;
    private String query = "";

    /**
     * Snapshot of the apps installed when init ran; it is assigned only there, so apps installed
     * later are not in it. When it is null, handleListMessage skips its installed-app passes.
     */
    private AppInfo[] excludedItems = null;

    /**
     * Starts the downloads requested by message 4170001.
     */
    private AppDriverDownloader downloader;

    /**
     * The list that screen 6 shows: the points list, or the search results after a search.
     */
    private AppList pointsShown;

    /**
     * Both constructors defer to init, which may return before building any child view.
     */
    public AdContainerView(Context context) {
        super(context);
        init(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Stores both values before refreshing, because fetchAdData passes them to
     * RequestDispatcher.init.
     */
    public void reload(int category, String query) {
        setCategory(category);
        setQuery(query);
        refresh();
    }

    // Entry point
    public void refresh() {
        // When the context was not ready at construction, init returned early, leaving the handler
        // and child views null. This guard keeps fetchAdData from touching them.
        if (!AppDriverUtils.isContextReady() || handler == null) {
            return;
        }
        fetchAdData();
    }

    /**
     * The animation starts at once, but the view stays GONE until message 4140001 is handled and
     * makes it visible.
     */
    public void showAnimated(Animation animation) {
        refresh();
        startAnimation(animation);
    }

    /**
     * Resets navigation and dispatcher state and shows the progress dialog, then takes one of two
     * paths. When the cache file loads, it posts 4140001 at once, as if the main list had just
     * arrived. Otherwise it starts request 0, whose result reaches the handler later.
     */
    private void fetchAdData() {
        ScreenState.reset();
        RequestDispatcher.init(query, category);
        progressDialog.show();
        RequestDispatcher.recycleCaches();
        if (RequestDispatcher.loadCacheFile(SdkConstants.xmlCacheFile)) {
            handler.sendEmptyMessage(4140001);
        } else {
            RequestDispatcher.startRequest(0, handler, 2);
        }
    }

    /**
     * Builds the children once and wires them to the shared handler. When the context is not ready
     * it returns before anything is assigned, which is why refresh checks the handler.
     */
    private void init(Context context) {
        if (!AppDriverUtils.isContextReady()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        // Hidden until the first main list has been handled under message 4140001.
        setVisibility(GONE);

        handler = new ViewMessageHandler(this);
        packageReceiver = new PackageReceiver(context, handler);
        excludedItems = PackageReceiver.getInstalledApps(context);
        downloader = new AppDriverDownloader(context);

        // Load resources first
        ImageResources.loadImages(context);

        // Init components
        SdkConstants.session = ImageLoader2.getInstance(handler, context);
        topBar = new BannerView(context, handler);
        topBar.setVisibility(GONE);
        listView = new SearchListView(context, handler);
        listView.setVisibility(GONE);
        // getIconDefault returns null until ImageResources.loadImages has run, so this constructor
        // must stay after that call.
        recommendList = new RecommendListView(context, SdkConstants.screenHeight,
                ImageResources.getIconDefault(), handler);
        panelView = new AdPanelView(context, handler);
        panelView.setVisibility(GONE);
        browserView = new BrowserView(context);
        browserView.setVisibility(GONE);
        progressDialog = AdLayoutFactory.createProgressDialog(context);
        // Cancelling the dialog only dismisses it; DialogCancelListener does nothing else.
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        LayoutParams listParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Weight 1 lets the list take whatever height the top bar and the recommended list leave.
        listParams.weight = 1;
        LayoutParams recommendParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        // The add order fixes the vertical order: top bar, list, recommended list, panel, web view.
        addView(topBar);
        addView(listView, listParams);
        addView(recommendList, recommendParams);
        addView(panelView);
        addView(browserView);
    }

    /**
     * Handles four codes here, then passes every message, these four included, to the list,
     * progress, command and ad handlers in turn. The code ranges do not overlap (414…, 418…, 419…,
     * 417…), so at most one handler acts on a given message.
     */
    void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 101: {
            // Posted by navigateTo and updateScreenState, with obj carrying the force flag as a
            // Boolean.
            applyVisibility(((Boolean) msg.obj).booleanValue());
            break;
        }
        // Opens a bestCache entry in panel mode 2, like screen 5 does, but moves to screen 12, so
        // going back returns to screen 2 rather than 5.
        case 4200002:
            if (RequestDispatcher.bestCache.getCount() > 0) {
                AdMessage am = (AdMessage) msg.obj;
                panelView.show(RequestDispatcher.bestCache.getItem(am.getType()),
                        2);
                showScreen(12);
            }
            break;
        // Forwards the pending entry's index, package name and activity name to an install report.
        case 4130001:
            PendingEntry ce = (PendingEntry) msg.obj;
            RequestDispatcher.startInstallReport(handler, ce.index, ce.packageName,
                    ce.activityName);
            break;
        // Back action: the page is cleared first, then updateScreenState either steps back one
        // screen or closes.
        case 4150001:
            if (browserView != null) {
                browserView.clearPage();
            }
            updateScreenState();
            break;
        default:
            break;
        }
        handleListMessage(msg);
        handleProgressMessage(msg);
        handleCommand(msg);
        handleAdMessage(msg);
    }

    /**
     * Handles the two ad actions; every other code falls to default.
     */
    private void handleAdMessage(Message msg) {
        switch (msg.what) {
        case 4170001:
            AdMessage am = (AdMessage) msg.obj;
            // The download and the receiver entry take their values from the same ad, so both
            // carry one campaign id and package name.
            downloader.download(am.getAd().getDownloadUrl(), am.getAd().getPakName(), am.getAd()
                    .getCampaignType().intValue(), am.getAd().getCampaignId().intValue(), am.getAd().getAppName());
            packageReceiver.addEntry(am.getAd().getCampaignId().intValue(), am.getAd().getPakName(), am
                    .getAd().getAdvertisement());
            break;
        // Load url in the internal web view
        case 4170002:
            am = (AdMessage) msg.obj;
            String url = ApiUrlBuilder.buildCampaignUrl("cd", am.getAd()
                    .getCampaignId().intValue(), category);
            browserView.loadUrl(url);
            // Screen 17 only sets webViewShown, so the list or panel state underneath is kept for
            // the back action.
            showScreen(17);
            break;
        default:
            break;
        }
    }

    private void handleCommand(Message msg) {
        switch (msg.what) {
        // Request the list of the current screen
        case 4190001:
            // The screen number doubles as the request type; panel screens 12 to 16 fall to
            // default and send nothing.
            switch (ScreenState.current) {
            case 2: {
                RequestDispatcher.sendRequest(2, handler);
                break;
            }
            case 3: {
                RequestDispatcher.sendRequest(3, handler);
                break;
            }
            case 4: {
                RequestDispatcher.sendRequest(4, handler);
                break;
            }
            case 5: {
                RequestDispatcher.sendRequest(5, handler);
                break;
            }
            case 6: {
                RequestDispatcher.sendRequest(6, handler);
                break;
            }
            default:
                break;
            }
            break;
        // Show the entries of one type in the panel view
        case 4190002:
            // A list screen N opens the chosen entry of its cache in the panel and moves to screen
            // N + 10. updateScreenState later subtracts 10, so screen 3 goes to 13 and back
            // returns to 3.
            switch (ScreenState.current) {
            case 2: {

                if (RequestDispatcher.xmlCache.getCount() > 0) {
                    AdMessage am = (AdMessage) msg.obj;
                    // Campaign types 0 to 2 use panel mode 0 and types 3 to 5 use mode 1. Any
                    // other type leaves the panel content unchanged, but the view still moves to
                    // screen 12.
                    if (RequestDispatcher.xmlCache.getCampaignType(am.getType()) >= 0
                            && RequestDispatcher.xmlCache.getCampaignType(am.getType()) <= 2) {
                        // list view
                        panelView.show(RequestDispatcher.xmlCache.getItem(am
                                .getType()), 0);
                    } else if (RequestDispatcher.xmlCache.getCampaignType(am.getType()) == 3
                            || RequestDispatcher.xmlCache.getCampaignType(am.getType()) == 4
                            || RequestDispatcher.xmlCache.getCampaignType(am.getType()) == 5) {
                        panelView.show(RequestDispatcher.xmlCache.getItem(am
                                .getType()), 1);
                    }

                    showScreen(12);

                }
                break;
            }
            case 3: {
                if (RequestDispatcher.xmlDetailCache.getCount() > 0) {
                    AdMessage am = (AdMessage) msg.obj;
                    panelView.show(RequestDispatcher.xmlDetailCache.getItem(am
                            .getType()), 0);
                    showScreen(13);
                }
                break;
            }
            case 4: {
                if (RequestDispatcher.xmlSummaryCache.getCount() > 0) {
                    AdMessage am = (AdMessage) msg.obj;
                    panelView.show(RequestDispatcher.xmlSummaryCache
                            .getItem(am.getType()), 1);
                    showScreen(14);
                }
                break;
            }
            case 5: {
                if (RequestDispatcher.bestCache.getCount() > 0) {
                    AdMessage am = (AdMessage) msg.obj;
                    panelView.show(RequestDispatcher.bestCache.getItem(am.getType()),
                            2);
                    showScreen(15);
                }
                break;
            }
            case 6: {
                // pointsShown is whichever list message 4140007 or 4140012 set last.
                if (pointsShown.getCount() > 0) {
                    AdMessage am = (AdMessage) msg.obj;
                    panelView.show(pointsShown.getItem(am
                            .getType()), 1);
                    showScreen(16);
                }
                break;
            }
            default:
                break;
            }
            break;
        case 4190003:
            progressDialog.show();
            // The dialog is shown before request 15 starts, and the message text is passed as the
            // request argument.
            AdMessage am = (AdMessage) msg.obj;
            RequestDispatcher.startRequestWithArg(15, handler, 0, am
                    .getMessage());
            break;
        // Load url in the internal web view
        case 4190005: {
            String url = ApiUrlBuilder.buildHelpUrl();
            browserView.loadUrl(url);
            showScreen(17);
            break;
        }
        // Load url in the internal web view
        case 4190006: {
            // The URL carries the saved query and category, so it reflects the last reload or
            // setter call.
            String url = ApiUrlBuilder.buildIdentifierUrl("q", query,
                    category);
            browserView.loadUrl(url);
            showScreen(17);
            break;
        }
        default:
            break;
        }
    }

    private void handleListMessage(Message msg) {
        switch (msg.what) {
        // Runs after fetchAdData, whether the list came from the cache file or from request 0.
        // Every entry is registered with the package receiver before the installed-app pass. That
        // pass sets status 2 before sortItems runs, so the sort sees the new status.
        case 4140001: {
            for (int i = 0; i < RequestDispatcher.xmlCache.getCount(); i++) {
                packageReceiver.addEntry(RequestDispatcher.xmlCache.getCampaignId(i)
                        .intValue(), RequestDispatcher.xmlCache.getPakName(i),
                        RequestDispatcher.xmlCache.getAdvertisement(i));
            }
            // handle exclude items
            if (excludedItems != null) {
                for (int i = 0; i < RequestDispatcher.xmlCache.getCount(); i++) {
                    if (PackageReceiver.isInstalled(excludedItems,
                            RequestDispatcher.xmlCache.getPakName(i))
                            && RequestDispatcher.xmlCache.getAppStatus(i).equals(
                                    Integer.valueOf(0))) {
                        // The install report is sent only when a cache file exists, but the status
                        // change below happens either way.
                        if (RequestDispatcher.hasCache(SdkConstants.xmlCacheFile)) {
                            RequestDispatcher
                                    .startInstallReport(
                                            handler,
                                            RequestDispatcher.xmlCache.getCampaignId(i)
                                                    .intValue(),
                                            RequestDispatcher.xmlCache.getPakName(i),
                                            RequestDispatcher.xmlCache.getAdvertisement(i));
                        }
                        RequestDispatcher.xmlCache.setAppStatus(i, 2);
                    }
                }
            }
            // The message text goes both to the shared RegionStrings.text and to the top bar's
            // detail line.
            RegionStrings.text = RequestDispatcher.xmlCache.getMsg();
            topBar.setTitle(RequestDispatcher.xmlCache.getTitle());
            topBar.setDetailText(RequestDispatcher.xmlCache.getMsg());
            RequestDispatcher.xmlCache.sortItems();
            RequestDispatcher.verifyCache(RequestDispatcher.xmlCache,
                    SdkConstants.xmlCacheFile);
            if (RequestDispatcher.hasCache(SdkConstants.xmlCacheFile)) {
                // With a cache file present, request 2 also starts, on top of the summary load and
                // request 1 below.
                RequestDispatcher.startRequest(2, handler, 2);
            }
            listView.setItems(RequestDispatcher.xmlCache, -1);
            RequestDispatcher.startLoadSummary(handler);
            RequestDispatcher.startRequest(1, handler, 2);
            // navigateTo only posts message 101, so the visibility switch runs after this method
            // returns and after the dialog below is dismissed.
            showScreen(2);
            this.setVisibility(VISIBLE);
            progressDialog.dismiss();
            break;
        }
        case 4140002: {
            if (RequestDispatcher.bestCache == null) {
                break;
            }
            // With entries present: register them, start loads for installed ones, set the
            // recommended items, then redraw the current screen. That redraw sets previous equal to
            // current, so screens 2–6 show the retry button instead of reloading.
            if (RequestDispatcher.bestCache.getCount() > 0) {

                for (int i = 0; i < RequestDispatcher.bestCache.getCount(); i++) {
                    packageReceiver.addEntry(RequestDispatcher.bestCache.getCampaignId(i)
                            .intValue(), RequestDispatcher.bestCache.getPakName(i),
                            RequestDispatcher.bestCache.getAdvertisement(i));
                }
                // handle exclude items
                if (excludedItems != null) {
                    // Unlike the xmlCache pass, installed bestCache entries get an install report
                    // without a cache-file check, and their status is not changed.
                    for (int i = 0; i < RequestDispatcher.bestCache.getCount(); i++) {
                        if (PackageReceiver.isInstalled(excludedItems,
                                RequestDispatcher.bestCache.getPakName(i))
                                && RequestDispatcher.bestCache.getAppStatus(i).equals(
                                        Integer.valueOf(0))) {
                            RequestDispatcher.startInstallReport(handler,
                                    RequestDispatcher.bestCache.getCampaignId(i)
                                            .intValue(),
                                    RequestDispatcher.bestCache.getPakName(i),
                                    RequestDispatcher.bestCache.getAdvertisement(i));
                        }
                    }
                }

                // set items
                recommendList.setItems(RequestDispatcher.bestCache);

                // update screen
                showScreen(ScreenState.current);
            }
            break;
        }
        // Repeats the installed-app pass on xmlCache without reports, then re-sorts and verifies
        // the cache. listView receives xmlCache in every case, but the dialog is dismissed and
        // screen 2 is reloaded with force only when screen 2 is current.
        case 4140003: {
            // handle exclude items
            if (excludedItems != null) {
                for (int i = 0; i < RequestDispatcher.xmlCache.getCount(); i++) {
                    if (PackageReceiver.isInstalled(excludedItems,
                            RequestDispatcher.xmlCache.getPakName(i))
                            && RequestDispatcher.xmlCache.getAppStatus(i).equals(
                                    Integer.valueOf(0))) {
                        RequestDispatcher.xmlCache.setAppStatus(i, 2);
                    }
                }
            }
            RequestDispatcher.xmlCache.sortItems();
            RequestDispatcher.verifyCache(RequestDispatcher.xmlCache,
                    SdkConstants.xmlCacheFile);
            listView.setItems(RequestDispatcher.xmlCache, -1);
            if (ScreenState.current == 2) {
                progressDialog.dismiss();
                navigateTo(2, true);
            }
            break;
        }
        // This message, 4140005 to 4140007 and 4140012 each fill the list and move to its screen.
        // The detail and summary lists restore their cache's selected index; the others pass -1.
        case 4140004: {
            listView.setItems(RequestDispatcher.xmlDetailCache,
                    RequestDispatcher.xmlDetailCache.getSelectedIndex());
            showScreen(3);
            progressDialog.dismiss();
            break;
        }
        case 4140005: {
            listView.setItems(RequestDispatcher.xmlSummaryCache,
                    RequestDispatcher.xmlSummaryCache.getSelectedIndex());
            showScreen(4);
            progressDialog.dismiss();
            break;
        }
        case 4140006: {
            listView.setItems(RequestDispatcher.bestCache, -1);
            showScreen(5);
            progressDialog.dismiss();
            break;
        }
        case 4140007: {
            // Both points messages set pointsShown, which later decides what screen 16 opens in
            // the panel.
            pointsShown = RequestDispatcher.pointsCache;
            listView.setItems(pointsShown, -1);
            showScreen(6);
            progressDialog.dismiss();
            break;
        }
        // Three notification results update the points button on success. Only 4140008 also shows
        // a toast, and only when its message is non-empty.
        case 4140008:
            NotificationResult ln = (NotificationResult) msg.obj;
            if (ln.getSuccess() == 1) {
                // Update points
                if (ln.getMessage().length() > 0) {
                    // toast
                    Toast.makeText(
                            context.getApplicationContext(),
                            RegionStrings.getInstallSuccessMessage()
                                    + RegionStrings.getSeparator()
                                    + ln.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                topBar.setButtonText(String.valueOf(ln.getPoint()));
            }
            break;
        case 4140009:
            ln = (NotificationResult) msg.obj;
            if (ln.getSuccess() == 1) {
                // Update points
                topBar.setButtonText(String.valueOf(ln.getPoint()));
            }
            break;
        case 4140010:
            ln = (NotificationResult) msg.obj;
            if (ln.getSuccess() == 1) {
                // Update points
                topBar.setButtonText(String.valueOf(ln.getPoint()));
            }
            break;

        case 4140012:
            pointsShown = RequestDispatcher.pointsRecentCache;
            listView.setItems(pointsShown, -1);
            showScreen(6);
            progressDialog.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Each code shows the dialog and starts one request with argument 0: 4180001 starts request 3,
     * 4180002 request 4, 4180003 request 6 and 4180004 request 5.
     */
    private void handleProgressMessage(Message msg) {
        switch (msg.what) {
        case 4180001:
            progressDialog.show();
            RequestDispatcher.startRequest(3, handler, 0);
            break;
        case 4180002:
            progressDialog.show();
            RequestDispatcher.startRequest(4, handler, 0);
            break;
        case 4180003:
            progressDialog.show();
            RequestDispatcher.startRequest(6, handler, 0);
            break;
        case 4180004:
            progressDialog.show();
            RequestDispatcher.startRequest(5, handler, 0);
            break;
        default:
            break;
        }
    }

    /** Navigation Code Area */

    // Move to specific screen without forcing a reload
    private void showScreen(int screen) {
        navigateTo(screen, false);
    }

    // Move to specific screen; 17 shows the web view on top of the current one
    private void navigateTo(int toScreen, boolean force) {
        // Screen 17 leaves current and previous alone, so back returns to the screen under the web
        // view. For any other screen, previous takes the old current.
        // showScreen(ScreenState.current) therefore makes previous equal to current, which
        // applyVisibility reads as the retry-button case for screens 2 to 6.
        if (toScreen == 17) {
            ScreenState.webViewShown = true;
        } else {
            ScreenState.previous = ScreenState.current;
            ScreenState.current = toScreen;
            ScreenState.webViewShown = false;
        }
        Message msg = handler.obtainMessage();
        // Autoboxed to Boolean, which the 101 case in dispatchMessage casts back.
        msg.obj = force;
        msg.what = 101;
        handler.sendMessage(msg);
    }

    // Goes back one screen, or closes when the main screen is shown
    private void updateScreenState() {
        // check flag
        if (ScreenState.webViewShown) {
            ScreenState.webViewShown = false;
        } else {
            // close
            if (ScreenState.current == 2) {
                closeOrRemove();
                return;
            } else {
                if (ScreenState.current >= 12) {
                    ScreenState.current = ScreenState.current - 10;
                } else {
                    if (ScreenState.current >= 3 && ScreenState.current <= 6) {
                        ScreenState.current = 2;
                    }
                }
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = 101;
        msg.obj = Boolean.valueOf(false);
        // Only a return to screen 2 forces a reload, after xmlCache replaces whichever list
        // screens 3 to 6 had put into the list view.
        if (ScreenState.current == 2) {
            msg.obj = Boolean.valueOf(true);
            listView.setItems(RequestDispatcher.xmlCache, -1);
        }
        handler.sendMessage(msg);
    }

    // Switch to specific screen corresponding to ScreenState.current
    // [force] if reload is forced
    private void applyVisibility(boolean force) {

        // when the web view is shown
        if (ScreenState.webViewShown) {
            browserView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
            listView.setTopViewVisibility(GONE);
            panelView.setVisibility(GONE);
            recommendList.setVisibility(GONE);
            return;
        } else {
            browserView.setVisibility(GONE);
            topBar.setVisibility(VISIBLE);
            if (ScreenState.current < 12) {
                listView.setVisibility(VISIBLE);
                listView.setTopViewVisibility(VISIBLE);
                panelView.setVisibility(GONE);
            } else {
                listView.setVisibility(GONE);
                listView.setTopViewVisibility(GONE);
                panelView.setVisibility(VISIBLE);
            }

            if (ScreenState.current == 2) {
                recommendList.setVisibility(VISIBLE);
                listView.setTopViewVisibility(VISIBLE);
            } else {
                recommendList.setVisibility(GONE);
                listView.setTopViewVisibility(GONE);
            }

            if (ScreenState.current == 6) {
                listView.setSearchBarVisibility(VISIBLE);
            } else {
                listView.setSearchBarVisibility(GONE);
            }
        }

        switch (ScreenState.current) {
        case 2: {
            browserView.setVisibility(GONE);
            panelView.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
            listView.setTitle(RegionStrings.getRewardTaskTitle(), "");
            // Reload list
            if (ScreenState.previous < 2 || ScreenState.previous == 0) {
                listView.loadAdapter(2);
            } else {
                listView.showRetryButton();
            }
            listView.setVisibility(VISIBLE);
            if (force) {
                listView.loadAdapter(2);
            }
            break;
        }
        case 3:
            listView.setTitle(RegionStrings.getRewardTaskTitle(), "");
            // Screens 3 to 6 load only when entered from a different screen; re-navigating to the
            // same screen gives the retry button.
            if (ScreenState.previous != ScreenState.current) {
                listView.loadAdapter(3);
            } else {
                listView.showRetryButton();
            }
            listView.setVisibility(VISIBLE);
            break;
        case 4:
            listView.setTitle(RegionStrings.getRewardTaskTitle(), "");
            if (ScreenState.previous != ScreenState.current) {
                listView.loadAdapter(4);
            } else {
                listView.showRetryButton();
            }
            listView.setVisibility(VISIBLE);
            break;
        case 5:
            // Screens 5 and 6 clear the title, while screens 2 to 4 set the reward-task title.
            listView.setTitle("", "");
            if (ScreenState.previous != ScreenState.current) {
                listView.loadAdapter(5);
            } else {
                listView.showRetryButton();
            }
            listView.setVisibility(VISIBLE);
            break;
        case 6:
            listView.setTitle("", "");
            if (ScreenState.previous != ScreenState.current) {
                listView.loadAdapter(6);
            } else {
                listView.showRetryButton();
            }
            listView.setVisibility(VISIBLE);
            break;

        // Panel screens only re-lay out here. Their content was set by panelView.show before
        // navigating.
        case 12:
            panelView.layoutByMode();
            break;
        case 13:
            panelView.layoutByMode();
            break;
        case 14:
            panelView.layoutByMode();
            break;
        case 15:
            panelView.layoutByMode();
            break;
        case 16:
            panelView.layoutByMode();
            break;

        default:
            break;
        }
    }

    // Close Ad dialog/activity or remove Ad wall view
    private void closeOrRemove() {
        // Inside the SDK's own activity it finishes that activity. When embedded in another layout
        // it only removes its children, and the view itself stays in its parent.
        if (context instanceof AppDriverPromotionActivity) {
            AppDriverPromotionActivity v = (AppDriverPromotionActivity) context;
            v.finish();
        } else {
            removeAllViews();
        }
    }
}
