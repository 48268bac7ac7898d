/*
 * Holds ImageLoader's pending requests as a stack that FetchThread pops newest first, and removes
 * requests by view.
 */
package net.jalnedor.appdriver.sdk;

import android.widget.ImageView;

import java.util.Stack;

class TaskQueue {
	final ImageLoader loader;
	Stack<ImageRequest> requests;

	TaskQueue(ImageLoader loader){
		this.loader = loader;
		requests = new Stack<ImageRequest>();
	}

	public void cancelRequests(ImageView imageView) {
		int i = 0;
		while (i < requests.size()) {
			ImageRequest requestToRemove = requests.get(i);
			if (requestToRemove.imageView == imageView) {
				requests.remove(i);
				// No increment after a removal, since the next element shifts into index i.
				continue;
			}
			i++;
		}
	}
}
