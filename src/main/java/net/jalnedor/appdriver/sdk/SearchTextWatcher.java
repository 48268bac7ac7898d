/*
 * Watches the search box and, when it first holds non-blank text while canTriggerSearch is set,
 * posts message 6 to show the search button.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final SearchListView owner;

	SearchTextWatcher(SearchListView slist) {
		owner = slist;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (owner.searchInput.getText().toString().trim().length() > 0) {
			if (owner.canTriggerSearch) {
				// Clearing the flag first means later keystrokes post nothing until a search click
				// sets it back to true.
				owner.canTriggerSearch = false;
				Message message = owner.messageHandler.obtainMessage();
				message.what = 6;
				owner.messageHandler.sendMessage(message);
			}
		}
	}
}
