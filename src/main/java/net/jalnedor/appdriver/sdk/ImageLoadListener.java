package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

/**
 * Receives image results keyed by list position. ImageLoadTask, ImageLoadedNotifier and
 * ImageLoadedCallback call it only after checking loaderActive.
 */
public interface ImageLoadListener {
	
	  /**
	   * call this if image is loaded
	   * 
	   * @param listItemPosition
	   *          list item position of item
	   * @param drawable
	   *          the loaded image
	   */
	  void onImageLoaded(Integer listItemPosition, Drawable drawable);

	  /**
	   * call this if image loading fails
	   * 
	   * @param listItemPosition
	   *          list item position of item whose image failed to load
	   */
	  void onImageFailed(Integer listItemPosition);
}
