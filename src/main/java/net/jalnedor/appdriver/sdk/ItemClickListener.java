/*
 * Turns list taps into AdMessages for the owning SearchListView's handler, skipping the header row
 * and the item already selected.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {
	final SearchListView owner;

	ItemClickListener(SearchListView slist) {
		owner = slist;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position == 0)
			return; // header view
		if (position - 1 == owner.selectedPosition)
			return;
		// Row 0 is the header, so a tap at position 3 selects item index 2, which is sent as the
		// message type.
		int selIndex = position - 1;
		AdMessage msg = AdMessage.create();
		msg.setStatus(4190000);
		msg.setCode(4190002);
		msg.setType(selIndex);
		msg.send(owner.handler);
	}
}
