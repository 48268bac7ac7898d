/*
 * Full-screen activity that hosts an AdContainerView. It records display metrics in SdkConstants,
 * applies the optional MEDIA_ID and IDENTIFIER extras to the container, then shows and refreshes
 * it.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

public class AppDriverPromotionActivity extends Activity{
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // Finishes at once when AppDriverUtils reports the context not ready, before any view
	    // work.
	    if(!AppDriverUtils.isContextReady()){
	    	finish();
	    	return;
	    }
	    
	    // Must come before setContentView, since window features can't be requested after content
	    // is added.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	Bundle params = getIntent().getExtras();
   		DisplayMetrics dm = new DisplayMetrics(); 
    	super.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	SdkConstants.scale = dm.density; 
    	SdkConstants.screenWidth = dm.widthPixels;
    	SdkConstants.screenHeight = dm.heightPixels;

    	AdContainerView container = new AdContainerView(this);
    	if(params != null){
    		// Bundle.getInt returns 0 for a missing key, so a MEDIA_ID of 0 counts as absent.
    		if(params.getInt("MEDIA_ID") != 0){
    			container.setCategory(params.getInt("MEDIA_ID"));
    		}
    		
    		if(params.getString("IDENTIFIER") != null){
    			container.setQuery(params.getString("IDENTIFIER"));
    		}
    	}
 		
 		this.setContentView(container);
 		container.refresh();
    }
 }
