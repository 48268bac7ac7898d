package net.jalnedor.appdriver.sdk.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.jalnedor.appdriver.sdk.compress.h;

public class ADAReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		new StringBuilder("receive referrer:").append(referrer).toString();
		// A missing or empty referrer extra is dropped, so nothing is stored for it.
		if (referrer != null && !referrer.equals("")) {
			h store = new h(context);
			store.a("REFERRER", referrer);
		}
	}
}
