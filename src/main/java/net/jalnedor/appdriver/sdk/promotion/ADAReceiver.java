/*
 * Reads the broadcast's "referrer" extra and, when it is present and non-empty, saves it through
 * PreferenceStore under the key "REFERRER".
 */
package net.jalnedor.appdriver.sdk.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.jalnedor.appdriver.sdk.compress.PreferenceStore;

public class ADAReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		// A null or empty referrer makes no put call, so any value saved earlier stays as it was.
		if (referrer != null && !referrer.equals("")) {
			PreferenceStore store = new PreferenceStore(context);
			store.put("REFERRER", referrer);
		}
	}
}
