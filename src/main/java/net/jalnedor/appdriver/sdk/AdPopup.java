/*
 * Builds and shows a PopupWindow holding an ad image scaled to fit the screen, framed in white,
 * with a close button in its top-right corner. A constructor records the activity's decor view,
 * screen size and status bar height. Then show stores the drawable, calls buildPopup and displays
 * the window. A tap on the image goes through AdClickListener and a tap on the close button
 * through PopupCloseListener. Both read this object's listener and popupWindow fields and dismiss
 * the window, and AdClickListener also sends a message to handler.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

/**
 * 광고 이미지를 팝업으로 출력한다.
 */
class AdPopup {

    AdPopup(Context context, Handler handler, Bitmap closeView, int animationStyle, PopupListener popupCallback) {

        this.context = context;
        this.listener = popupCallback;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity act = (Activity) this.context;
        this.decorView = act.getWindow().getDecorView();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height; it offsets the popup and
        // is subtracted from the window height.
        statusBarHeight = frame.top;

        this.image = closeView;
        this.animationStyle = animationStyle;
		this.handler = handler;
    }


    /**
     * Same setup as the constructor above, but animationStyle stays 0, which PopupWindow treats as
     * no animation.
     */
    AdPopup(Context context, Handler handler, Bitmap closeView, PopupListener popupCallback) {
        this.context = context;
        this.listener = popupCallback;
        Activity act = (Activity) this.context;
        this.decorView = act.getWindow().getDecorView();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        this.image = closeView;
		this.handler = handler;
    }

    /**
     * buildPopup must run before showAtLocation because it creates popupWindow; each call builds a
     * new window rather than reusing the last one.
     */
    void show(Drawable drawable, String targetUrl) {

        this.drawable = drawable;

        buildPopup(targetUrl);

        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, statusBarHeight);
    }

    private void buildPopup(String targetUrl) {

        popupWindow = new PopupWindow(context);

        RelativeLayout main = new RelativeLayout(context);

        if ( screenHeight > screenWidth )
        	main.setLayoutParams(new WindowManager.LayoutParams(screenWidth, screenHeight-statusBarHeight));
        else
        	main.setLayoutParams(new WindowManager.LayoutParams(screenWidth-statusBarHeight, screenHeight));

        /*
         * 전용 Background layout
         */
        RelativeLayout base = new RelativeLayout(context);

        int new_h, new_w;

        if ( screenHeight > screenWidth )
        {
        	/* Portrait Mode */
        	int tmp_screen_height = (screenHeight - 50);
        	// Portrait first fits the image to the screen height minus 50 px and scales the width
        	// by the aspect ratio: a 720x1280 screen and a 400x600 image give 1230 high and
        	// 1230/600*400 = 820 wide.
        	new_w = (int) ((float)tmp_screen_height / (float)drawable.getIntrinsicHeight() * (float)drawable.getIntrinsicWidth());

        	// If that is wider than the screen minus 30 px, the width is capped and the height
        	// rescaled from it: 820 > 690, so the image becomes 690 wide and 690/400*600 = 1035
        	// high.
        	if( new_w > (screenWidth - 30) )
        	{
        		new_w = screenWidth - 30;
        		new_h = (int) ((float)new_w / (float)drawable.getIntrinsicWidth() * (float)drawable.getIntrinsicHeight());
        	}
        	else
        	{
        		new_h = tmp_screen_height;
        	}
        }
        else
        {
        	/* Landscape Mode */
        	int tmp_screen_height = (screenHeight - 60);
        	// Landscape uses the same two-step fit, with margins of 60 px on the height and 100 px
        	// on the width.
        	new_w = (int) ((float)tmp_screen_height / (float)drawable.getIntrinsicHeight() * (float)drawable.getIntrinsicWidth());

        	if( new_w > (screenWidth - 100) )
        	{
        		new_w = screenWidth - 100;
        		new_h = (int) ((float)new_w / (float)drawable.getIntrinsicWidth() * (float)drawable.getIntrinsicHeight());
        	}
        	else
        	{
        		new_h = tmp_screen_height;
        	}
        }

        // The white base is 10 px larger than the image each way, so centering the image leaves a
        // 5 px white frame around it.
        LayoutParams lpb = new LayoutParams(new_w + 10, new_h + 10);
        lpb.addRule( RelativeLayout.CENTER_IN_PARENT);
        base.setLayoutParams(lpb);
        base.setBackgroundColor(Color.WHITE);


        /**
         * 광고 이미지
         */
        ImageView ad = new ImageView(context);
        LayoutParams lpcb = new LayoutParams(new_w, new_h);
        lpcb.addRule( RelativeLayout.CENTER_IN_PARENT);
        ad.setLayoutParams(lpcb);


        ad.setBackgroundDrawable(drawable);
        base.addView(ad);
        
        ad.setOnClickListener(new AdClickListener(this, targetUrl));

        /**
         * Close Button
         */
        ImageView close = new ImageView(context);
        // The button side scales the bitmap height by screenHeight/960, with a 30 px floor: a 40
        // px bitmap on a 1280 px screen gives 53, and on a 480 px screen 20, which is raised to
        // 30.
        int btn_close_area = (int) ((float) screenHeight/(float) 960 * (float) image.getHeight());
        if ( btn_close_area < 30 )
        {
        	btn_close_area = 30;
        }
        LayoutParams lpc = new LayoutParams(btn_close_area, btn_close_area);
        lpc.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
        lpc.addRule( RelativeLayout.ALIGN_PARENT_TOP);
        lpc.setMargins(0, 5, 5, 0);
        close.setLayoutParams(lpc);
        close.setImageBitmap(image);
        close.setOnClickListener(new PopupCloseListener( this ));
        base.addView(close);
        
        main.addView(base);

        // Half-transparent white covers the area around the framed image, since main fills the
        // window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80FFFFFF));

        popupWindow.setAnimationStyle(animationStyle);

        // Both orientations give the window the full screen width and the height below the status
        // bar.
        if ( screenHeight > screenWidth ) {
	        popupWindow.setWidth(screenWidth);
	        popupWindow.setHeight(screenHeight-statusBarHeight);
        } else {
        	popupWindow.setWidth(screenWidth);
	        popupWindow.setHeight(screenHeight-statusBarHeight);
        }
        
        popupWindow.setContentView(main);
        popupWindow.setOutsideTouchable(false);
    }
    
    Context context;
    /**
     * Replaced on each buildPopup call and null before the first show; the two click listeners
     * dismiss it.
     */
    PopupWindow popupWindow;
    int animationStyle;
    int statusBarHeight;
    int screenHeight;
    int screenWidth;
    /**
     * Close button bitmap; its height sets the button size.
     */
    Bitmap image;
    View decorView;
    private Drawable drawable;
    
    /**
     * May be null; both click listeners check it before calling.
     */
    PopupListener listener;
	/**
	 * Receives the click message from AdClickListener; SplashHandler handles that code by opening
	 * the URL.
	 */
	Handler handler;
}
