package net.jalnedor.appdriver.sdk;

/**
 * Splash image를 받는 것에 실패하였을 때 재시도 하는 Thread 이다.
 *
 */
class SplashRetryThread extends Thread {
	@Override
	public void run() {
		// Retries through the splash manager's own handler and test mode.
		RequestDispatcher.startSlotInfoRequest(AppDriverSplashManager.splashHandler, AppDriverSplashManager.testMode, 1);
	}
}
