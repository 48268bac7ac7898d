/*
 * Applies SearchListView changes posted through its messageHandler, so each view update runs on
 * that handler's thread. Codes 1 to 6 choose the change, and obj or the data bundle carries its
 * argument.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

class ListMessageHandler extends Handler {
	final SearchListView owner;

	ListMessageHandler(SearchListView slist) {
		owner = slist;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.applyItems((AppList) msg.obj, owner.selectedPosition);
			break;
		case 2:
			owner.topView.setVisibility((Integer) msg.obj);
			break;
		case 3:
			owner.searchLayout.setVisibility((Integer) msg.obj);
			break;
		case 4:
			String title = msg.getData().getString("title1");
			String filter = msg.getData().getString("title2");
			// An empty title hides the title row and shows the one-pixel divider; title and filter
			// are both read without a null check.
			if (title.equals("")) {
				SearchListView.titleLayout.setVisibility(View.GONE);
				owner.dividerView.setVisibility(View.VISIBLE);
			} else {
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				SpannableString s1 = new SpannableString(title);
				// AbsoluteSizeSpan takes pixels, so the title is drawn at 25 px and the filter at
				// 15 px, joined by one space.
				s1.setSpan(new AbsoluteSizeSpan(25),
						0, title.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				SpannableString s2 = new SpannableString(filter);
				s2.setSpan(new AbsoluteSizeSpan(15),
						0, filter.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				ssb.append(s1);
				ssb.append(" ");
				ssb.append(s2);
				SearchListView.titleView.setText(ssb);
				SearchListView.titleLayout.setVisibility(View.VISIBLE);
				owner.dividerView.setVisibility(View.GONE);
			}
			break;
		case 5:
			owner.adapter.setLimit(((Integer) msg.obj).intValue());
			// Re-setting the adapter rebuilds the list with the new limit, so the saved offset is
			// applied after it. A scrollPosition of -1 means there is nothing to restore;
			// otherwise it is the pixel offset from the top for item SdkConstants.initState.
			owner.listView.setAdapter(owner.adapter);
			if (owner.scrollPosition > -1) {
				owner.listView
						.setSelectionFromTop(SdkConstants.initState, owner.scrollPosition);
			}
			owner.reloadButton.setVisibility(View.VISIBLE);
			owner.loadingLayout.setVisibility(View.GONE);
			break;
		case 6:
			owner.searchButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
