/*
 * Binds a list of AppListItem entries to ListView rows. setItems copies an AppList's items and
 * records the selected position; getView builds or reuses a row, tags it with its position, and
 * fills or hides its views by status, campaign id, limit and selected position. It then asks the
 * shared session to load the row icon with imageLoadCallback, which later finds the row again
 * through listView and that tag. AdScrollListener calls the session's disable during scrolls, and
 * once scrolling is idle, refreshVisibleImages gives the session the visible range and resumes it.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdListAdapter extends BaseAdapter {
    public static final int STATE_NONE = 0;

    private List<AppListItem> items;
    /**
     * Opaque ARGB color applied to the title in each status branch of getView.
     */
    private final int textColor = 0xFF4185F4;
    /**
     * The row at this position shows the icon layout instead of the offer layout, and rows at or
     * after it hide the info and added areas; -1 turns off the second rule.
     */
    private int selectedPosition;
    private ItemViewFactory viewFactory;
    /**
     * Package-private so AdImageCallback can look rows up in it by their position tag.
     */
    ListView listView;
    /**
     * Selects which detail views getView hides; see the switch there.
     */
    private int limit;
    /**
     * Read by AdScrollListener; while false, scroll state changes neither disable the session nor
     * refresh images.
     */
    boolean scrollEnabled;
    ImageLoadListener imageLoadCallback;
    AbsListView.OnScrollListener scrollListener;

    /**
     * The context only reaches ItemViewFactory; items start empty, so getCount is 0 until setItems
     * runs.
     */
    public AdListAdapter(Context context, Handler handler, ListView listView, int limit) {
        super();
        this.scrollEnabled = true;
        this.imageLoadCallback = new AdImageCallback(this); 
        this.scrollListener = new AdScrollListener(this);
        this.viewFactory = new ItemViewFactory(context); 
        this.listView = listView;
        this.limit = limit;
        this.items = new ArrayList<AppListItem>();
    }

    /**
     * Positions past the end give null, while a negative position reaches List.get and throws.
     */
    public Object getItem(int i) {
        if (i >= getCount())
            return null;
        return items.get(i);
    }

    /**
     * The position itself serves as the id, so an id names a slot, not a particular item.
     */
    public long getItemId(int i) {
        return i;
    }

    public int getCount() {
        return items.size();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View itemView = view;
        // Writes the shared static on every bind, so it ends up holding the last position bound.
        SdkConstants.initState = position;
        // A recycled view keeps every visibility and text set for its earlier row unless a step
        // below overwrites it.
        if (view == null)
            itemView = viewFactory.buildItemView();
        // AdImageCallback relies on this tag to find the row when its icon arrives, so it must
        // match the key passed to loadImage below.
        itemView.setTag(position);

        LinearLayout offerLayout = (LinearLayout) itemView.findViewWithTag("88833343");
        LinearLayout iconLayout = (LinearLayout) itemView.findViewWithTag("88833344");
        ImageView offerIconImage = (ImageView) itemView.findViewWithTag("88833332");
        TextView offerTitle = (TextView) itemView.findViewWithTag("88833333");
        TextView offerfalsh = (TextView) itemView.findViewWithTag("88833335");
        TextView recomment = (TextView) itemView.findViewWithTag("88833342");
        ImageView offerIcon = (ImageView) itemView.findViewWithTag("88833336");
        ImageView offerIconUpdate = (ImageView) itemView.findViewWithTag("88833337");
        TextView offerName = (TextView) itemView.findViewWithTag("88833338");
        TextView offerDescription = (TextView) itemView.findViewWithTag("88833339");
        TextView offerInfo = (TextView) itemView.findViewWithTag("88833340");
        RelativeLayout offersAdded = (RelativeLayout) itemView.findViewWithTag("88833341");
        iconLayout.setEnabled(true);
        // Each branch sets the same size and color; status 0 shows the confirm point and the
        // fallback text, statuses 1 and 2 show the update label with an empty second text, and any
        // other status leaves the recycled title as it was.
        if (items.get(position).getAppStatus().equals(0)) {
            offerIconImage.setVisibility(View.VISIBLE);
            offerTitle.setTextSize(AppDriverUtils.scaleForHighDensity(16));
            offerTitle.setTextColor(textColor);
            offerTitle.setText(AppDriverUtils.padLeftString(items.get(position).getConfirmPoint(), 1));
            offerfalsh.setText(RegionStrings.getFallbackText());
        } else if (items.get(position).getAppStatus().equals(1)) {
            offerIconImage.setVisibility(View.VISIBLE);
            offerTitle.setTextSize(AppDriverUtils.scaleForHighDensity(16));
            offerTitle.setTextColor(textColor);
            offerTitle.setText(RegionStrings.getUpdateLabel());
            offerfalsh.setText("");
        } else if (items.get(position).getAppStatus().equals(2)) {
            offerIconImage.setVisibility(View.VISIBLE);
            offerTitle.setTextSize(AppDriverUtils.scaleForHighDensity(16));
            offerTitle.setTextColor(textColor);
            offerTitle.setText(RegionStrings.getUpdateLabel());
            offerfalsh.setText("");
        }
        // Campaign ids 0 to 3 show offerIcon and any other shows offerIconUpdate, so exactly one
        // of the two is visible.
        if (items.get(position).getCampaignId().equals(0) || items.get(position).getCampaignId().equals(1) || items.get(position).getCampaignId().equals(2) || items.get(position).getCampaignId().equals(3)) {
            offerIcon.setVisibility(View.VISIBLE);
            offerIconUpdate.setVisibility(View.GONE);
        } else {
            offerIcon.setVisibility(View.GONE);
            offerIconUpdate.setVisibility(View.VISIBLE);
        }
        offerName.setText(items.get(position).getAppName());
        offerDescription.setText(items.get(position).getSubInfo());
        offerInfo.setText(items.get(position).getConditions());
        recomment.setVisibility(View.VISIBLE);
        recomment.setText(buildSpannedText("\u6bcf\u65e5\u63a8\u8350", "\u5b8c\u6210\u4ee5\u4e0b\u4efb\u52a1\u6ca1\u6709\u79ef\u5206\u5956\u52b1"));
        // limit 5 hides the info and added areas, limit 6 hides the added area and description,
        // and any other value shows all three. Cases 5 and 6 leave some views untouched, so a
        // recycled row can keep earlier settings.
        switch (limit) {
            case 5:
                offerInfo.setVisibility(View.GONE);
                offersAdded.setVisibility(View.GONE);
                break;
            case 6:
                offersAdded.setVisibility(View.GONE);
                offerDescription.setVisibility(View.GONE);
                break;
            default:
                offerInfo.setVisibility(View.VISIBLE);
                offersAdded.setVisibility(View.VISIBLE);
                offerDescription.setVisibility(View.VISIBLE);
                break;
        }
        // Only the selected row swaps to the icon layout and turns off focus in touch mode.
        if (position != selectedPosition) {
            offerLayout.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.GONE);
        } else {
            offerLayout.setVisibility(View.GONE);
            iconLayout.setVisibility(View.VISIBLE);
            itemView.setFocusableInTouchMode(false);
        }
        // Runs after the limit switch, so it overrides that switch's default case, e.g.
        // selectedPosition 2 hides the info and added areas in rows 2, 3 and on, while -1 hides
        // nothing here.
        if (position >= selectedPosition && selectedPosition != -1) {
            offerInfo.setVisibility(View.GONE);
            offersAdded.setVisibility(View.GONE);
        }
        // Keyed by the same position as the row tag, so the callback can find the row if it is
        // still shown.
        SdkConstants.session.loadImage(Integer.valueOf(position), items.get(position).getIconUrl(), imageLoadCallback);
        return itemView;
    }

    /**
     * Joins title and subtitle with one unstyled space; each span covers its whole string.
     */
    private SpannableStringBuilder buildSpannedText(String title, String subtitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString titleText = new SpannableString(title);
        // The sizes 25 and 15 are in pixels.
        titleText.setSpan(new AbsoluteSizeSpan(25), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString subtitleText = new SpannableString(subtitle);
        subtitleText.setSpan(new AbsoluteSizeSpan(15), 0, subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(titleText);
        builder.append(" ");
        builder.append(subtitleText);
        return builder;
    }

    public void setItems(AppList appList, int selectedPosition) {
        // Set even when appList is null, which leaves the items unchanged.
        this.selectedPosition = selectedPosition;
        if (appList == null)
            return;
        items.clear();
        // Copies by index up to appList.getCount; nothing here notifies the ListView, so rows
        // change only after a later refresh.
        List<AppListItem> list = new ArrayList<AppListItem>();
        for (int j = 0; j < appList.getCount(); j++)
            list.add(appList.getItem(j));

        items = list;
    }

    public void refreshVisibleImages() {
        // Positions as the ListView reports them, which can run past the items, hence the clamp
        // below.
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // Clamps the range to existing items. For example, 10 items and last visible 11 give a
        // range ending at 9. With no items, last becomes -1.
        if (last >= getCount())
            last = getCount() - 1;
        // Hands the session the visible range before resuming it; first is passed without
        // clamping.
        SdkConstants.session.setRange(first, last);
        SdkConstants.session.resume();
    }
}
