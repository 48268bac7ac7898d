/*
 * Worker-thread job that sends the given slot value in a request and discards the reply.
 */
package net.jalnedor.appdriver.sdk;

class SendValueTask implements Runnable {
	private final int value;

	SendValueTask(int value) {
		this.value = value;
	}

	public void run() {
		PayloadCodec.decode(ApiUrlBuilder.buildSplashUrl("sv", RequestDispatcher.appId, RequestDispatcher.appNumber, value));
	}
}
