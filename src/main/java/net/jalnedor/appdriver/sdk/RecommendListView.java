/*
 * Shows a titled, horizontally scrolling row of app icons and forwards icon clicks and
 * end-of-scroll events to a handler supplied by the caller. setItems clears the row and posts the
 * new AppList to an internal RecommendListHandler. Its showItems call then starts one icon load
 * per item and adds a placeholder icon view for it. Icon loads report back by position into
 * iconViews, and RecommendScrollTouchListener reads scrollCount, scrollView and iconRow directly,
 * so these fields are package-visible state shared with those helpers.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecommendListView extends LinearLayout {

    /**
     * iconSize is an integer twelfth of width, so a width of 720 gives 60-pixel icons and 100
     * gives 8. scrollCount counts move events until the next lift.
     */
    int width, scrollCount = 0, iconSize;
    Drawable placeholderIcon;
    /**
     * Position i holds the view for item i of the current list, which is how RecommendIconCallback
     * finds the view for a load.
     */
    ArrayList<RecommendIconView> iconViews;
    /**
     * Caller's handler for click and end-of-scroll messages; uiHandler only handles the internal
     * display message.
     */
    Handler handler;
    HorizontalScrollView scrollView;
    LinearLayout iconRow;
    private AppList items;
    private Context context;
    private final int MSG_ITEMS = 1;

    /**
     * Created while the view is being constructed, so it is bound to the looper of the
     * constructing thread, and showItems runs there.
     */
    private final Handler uiHandler = new RecommendListHandler(this);

    /**
     * Sets its own layout params to wrap width, fill height and bottom gravity, and wraps the
     * bitmap as the placeholder drawable.
     */
    public RecommendListView(Context context, int width, Bitmap iconDefault, Handler handler) {
        super(context);
        LayoutParams params = new LayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
        this.width = width;
        placeholderIcon = createDrawable(iconDefault);
        this.context = context;
        this.handler = handler;
        iconViews = new ArrayList<RecommendIconView>();
        items = new AppList();
        iconSize = width / 12;

        initViews(context);
    }

    /**
     * Takes a ready placeholder drawable and, unlike the Bitmap constructor, sets no layout params
     * of its own.
     */
    public RecommendListView(Context context, int width, Drawable placeholderIcon, Handler handler) {
        super(context);
        this.width = width;
        this.placeholderIcon = placeholderIcon;
        this.context = context;
        iconViews = new ArrayList<RecommendIconView>();
        iconSize = width / 12;

        this.items = new AppList();
        this.handler = handler;
        initViews(context);
    }

    /**
     * index is passed to the image loader as the viewId that RecommendIconCallback later receives.
     */
    public void loadIcon(int index, String url) {
        SdkConstants.session.loadImage(index, url, new RecommendIconCallback(this));
    }

    /**
     * Empties iconViews and the icon row, then stores the given list itself rather than a copy,
     * which may be the list already shown. Display is posted to uiHandler.
     */
    public void setItems(AppList items) {
        // Clearing happens at once, while the new icons are added only when uiHandler processes
        // the message.
        iconViews.clear();
        iconRow.removeAllViews();
        this.items = items;

        Message msg = uiHandler.obtainMessage();
        msg.obj = this.items;
        msg.what = MSG_ITEMS;
        uiHandler.sendMessage(msg);

    }

    /**
     * Loads and views share the index i, so each callback lands on the view added in the same
     * iteration.
     */
    final void showItems(AppList items) {
        for (int i = 0; i < items.getCount(); i++) {
            loadIcon(i, items.getItem(i).getIconUrl());
            addItemView(items.getItem(i), false);
        }
    }

    /**
     * showItems always passes false for last, so each icon gets a margin of 10 on both sides; true
     * would drop the left margin.
     */
    private void addItemView(AppListItem item, boolean last) {
        RecommendIconView icon = new RecommendIconView(this, context);
        // The item's own index, not its position in the row, is what a click later reports.
        icon.setId(item.getIndex());
        icon.setImageDrawable(placeholderIcon);
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        if (last)
            params.setMargins(0, 0, 10, 0);
        else
            params.setMargins(10, 0, 10, 0);
        icon.setLayoutParams(params);
        icon.setOnClickListener(new RecommendItemClickListener(this, icon));
        iconRow.addView(icon);
        iconViews.add(icon);
    }

    /**
     * Builds two stacked rows: a white header with the title and description texts, and a grey
     * band holding the scroll view and iconRow.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);

        LinearLayout textLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        textLayout.setLayoutParams(params);
        textLayout.setPadding(20, 10, 0, 10);
        textLayout.setBackgroundColor(Color.WHITE);
        textLayout.setOrientation(HORIZONTAL);

        TextView title = new TextView(context);
        title.setTextColor(0xff808080); // grey
        title.setText("每日推荐");
        title.setTextSize(20);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        title.setLayoutParams(params);
        title.setGravity(Gravity.CENTER);

        textLayout.addView(title);

        TextView description = new TextView(context);
        description.setTextColor(0xff808080);
        description.setText("完成以下任务没有积分奖励");
        description.setTextSize(15);
        description.setPadding(10, 0, 0, 0);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        description.setLayoutParams(params);
        description.setGravity(Gravity.BOTTOM);

        textLayout.addView(description);

        addView(textLayout);

        LinearLayout iconLayout = new LinearLayout(context);
        iconLayout.setBackgroundColor(0xff808080);
        iconLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        iconLayout.setPadding(20, 10, 0, 10);

        iconLayout.setOrientation(HORIZONTAL);

        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        iconRow = new LinearLayout(context);
        LayoutParams rowParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        iconRow.setLayoutParams(rowParams);
        iconRow.setOrientation(HORIZONTAL);


        // The listener watches the scroll view, not the icons, so it can report reaching the end
        // of the row.
        scrollView.setOnTouchListener(new RecommendScrollTouchListener(this));

        scrollView.addView(iconRow);

        iconLayout.addView(scrollView);

        addView(iconLayout);
    }

    public Drawable createDrawable(Bitmap image) {
        return new BitmapDrawable(image);
    }
}
