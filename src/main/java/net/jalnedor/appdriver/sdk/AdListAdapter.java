package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

/**
 * Binds AppListItem rows. selectedPosition decides which row shows the icon layout and where the
 * detail areas start being hidden.
 */
public class AdListAdapter extends BaseAdapter {
    public static final int STATE_NONE = 0;

    private List items; // AppListItem
    private final int textColor = 0xFF4185F4;
    private int selectedPosition;
    private ItemViewFactory viewFactory;
    ListView listView;
    private int limit;
    boolean scrollEnabled;
    ImageLoadListener imageLoadCallback;
    AbsListView.OnScrollListener scrollListener;

    public AdListAdapter(Context context, Handler handler, ListView listView, int limit) {
        super();
        this.scrollEnabled = true;
        this.imageLoadCallback = new AdImageCallback(this); 
        this.scrollListener = new AdScrollListener(this);
        this.viewFactory = new ItemViewFactory(context); 
        this.listView = listView;
        this.limit = limit;
        this.items = new ArrayList();
    }

    /**
     * Returns null at or past the end. A negative index still throws.
     */
    public Object getItem(int i) {
        if (i >= getCount())
            return null;
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public int getCount() {
        return items.size();
    }

    public void setLimit(int i) {
        limit = i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View itemView = view;
        // Overwritten with the row position on every bind.
        SdkConstants.initState = i;
        if (view == null)
            itemView = viewFactory.buildItemView();
        // The row position is stored as an Integer tag, and AdImageCallback finds the row by this
        // same Integer to place a loaded icon.
        itemView.setTag(i);

        // These string tags must match the ones on views built by ItemViewFactory, or
        // findViewWithTag returns null and the calls below throw.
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
        // When no status branch matches, a recycled view keeps the title texts from the row it
        // showed before.
        if (((AppListItem) items.get(i)).getAppStatus().equals(0)) {
            offerIconImage.setVisibility(View.VISIBLE);
            offerTitle.setTextSize(AppDriverUtils.scaleForHighDensity(16));
            offerTitle.setTextColor(textColor);
            offerTitle.setText(AppDriverUtils.padLeftString(((AppListItem) items.get(i)).getConfirmPoint(), 1));
            offerfalsh.setText(RegionStrings.getFallbackText());
        } else if (((AppListItem) items.get(i)).getAppStatus().equals(1)) {
            offerIconImage.setVisibility(View.VISIBLE);
            offerTitle.setTextSize(AppDriverUtils.scaleForHighDensity(16));
            offerTitle.setTextColor(textColor);
            offerTitle.setText(RegionStrings.getUpdateLabel());
            offerfalsh.setText("");
        } else if (((AppListItem) items.get(i)).getAppStatus().equals(2)) {
            offerIconImage.setVisibility(View.VISIBLE);
            offerTitle.setTextSize(AppDriverUtils.scaleForHighDensity(16));
            offerTitle.setTextColor(textColor);
            offerTitle.setText(RegionStrings.getUpdateLabel());
            offerfalsh.setText("");
        }
        if (((AppListItem) items.get(i)).getCampaignId().equals(0) || ((AppListItem) items.get(i)).getCampaignId().equals(1) || ((AppListItem) items.get(i)).getCampaignId().equals(2) || ((AppListItem) items.get(i)).getCampaignId().equals(3)) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            offerIcon.setVisibility(View.VISIBLE);
            offerIconUpdate.setVisibility(View.GONE);
        } else {
            offerIcon.setVisibility(View.GONE);
            offerIconUpdate.setVisibility(View.VISIBLE);
        }
        offerName.setText(((AppListItem) items.get(i)).getAppName());
        offerDescription.setText(((AppListItem) items.get(i)).getSubInfo());
        offerInfo.setText(((AppListItem) items.get(i)).getConditions());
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
        if (i != selectedPosition) {
            offerLayout.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.GONE);
        } else {
            offerLayout.setVisibility(View.GONE);
            iconLayout.setVisibility(View.VISIBLE);
            itemView.setFocusableInTouchMode(false);
        }
        // Runs after the limit switch, so rows at or after the selection lose info and added area
        // whatever the limit. -1 turns this off.
        if (i >= selectedPosition && selectedPosition != -1) {
            offerInfo.setVisibility(View.GONE);
            offersAdded.setVisibility(View.GONE);
        }
        // An icon load is queued for every bound row, keyed by position.
        SdkConstants.session.loadImage(Integer.valueOf(i), ((AppListItem) items.get(i)).getIconUrl(), imageLoadCallback);
        return itemView;
    }

    private SpannableStringBuilder buildSpannedText(String s, String s1) {
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
        SpannableString spannablestring = new SpannableString(s);
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The sizes 25 and 15 are in pixels.
        spannablestring.setSpan(new AbsoluteSizeSpan(25), 0, s.length(), 33);
        SpannableString spannablestring1 = new SpannableString(s1);
        spannablestring1.setSpan(new AbsoluteSizeSpan(15), 0, s1.length(), 33);
        spannablestringbuilder.append(spannablestring);
        spannablestringbuilder.append(" ");
        spannablestringbuilder.append(spannablestring1);
        return spannablestringbuilder;
    }

    public void setItems(AppList applist, int i) {
        // Set even when applist is null, which leaves the items unchanged.
        selectedPosition = i;
        if (applist == null)
            return;
        items.clear();
        List list = new ArrayList();
        for (int j = 0; j < applist.getCount(); j++)
            list.add(applist.getItem(j));

        // A fresh list replaces items, so the adapter never shares the list it built earlier.
        items = list;
    }

    public void refreshVisibleImages() {
        int i = listView.getFirstVisiblePosition();
        int j = listView.getLastVisiblePosition();
        // Clamps the range to existing items. For example, 10 items and last visible 11 give a
        // range ending at 9. With no items, j becomes -1.
        if (j >= getCount())
            j = getCount() - 1;
        SdkConstants.session.setRange(i, j);
        SdkConstants.session.resume();
    }
}
