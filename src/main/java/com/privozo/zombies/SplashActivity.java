package com.privozo.zombies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.nzss.com.R;

/**
 * Shows the layouts in splashLayouts one after another, then opens MainActivity.
 */
public class SplashActivity extends Activity {
	private static Activity mActivity = null;
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	private Handler handler ;
	int currentCount = 0;
	/**
	 * With 1, only the first layout is shown for delays[0] = 2000 ms. Must not exceed
	 * splashLayouts.length (5).
	 */
	int splashCount = 1;
	int[] delays = new int[] { 2000, 2000, 2000, 2000, 2000, 2000 };
	
	//需要显示的闪屏layout
	final int[] splashLayouts = new int[] {
			 R.layout.demo_shoumeng_main,
			 R.layout.image_selector_folder_list,
			 R.layout.image_selector_item_camera,
			 R.layout.image_selector_item_folder,
			 R.layout.image_selector_item_image,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// splashCount:有多少个闪屏
	    
		setContentView(R.layout.demo_shoumeng_main);
		// Only the instance recorded in mActivity runs the splash; any other instance closes at
		// once. ShowComplete clears it, so a later launch runs the splash again.
		if (mActivity != null && !mActivity.equals(this))
		{
			finish();
		}
		else
		{
			mActivity = this;
			ShowSplash(delays[currentCount]);
			// The first layout is already set, so the count moves past it before the first delay
			// ends.
			currentCount++;
		}

	}
	public void ShowSplash(long delay)
	{
		Log.d("Unity","ShowSplash: " + delay);
		new Handler().postDelayed(new Runnable() {  
	        @Override  
	        public void run() {  
	            // 按顺序显示splashLayout的布局  
	            if (currentCount >= splashCount)
	            {
	            	ShowComplete();
	            }
	            else
	            {
	            	// Layout k stays on screen for delays[k]; the next Runnable reads
	            	// currentCount after the increment below.
	            	ShowSplash(delays[currentCount]);
	            	Log.d("Unity","currentCount: " + currentCount);
	            	setContentView(splashLayouts[currentCount]);
	            	currentCount++;
	            }
	        }  
	    }, delay); 
	}

	public void ShowComplete()
	{
		Intent mainIntent = new Intent();   
        mainIntent.setClass(SplashActivity.this, MainActivity.class); 
        SplashActivity.this.startActivity(mainIntent); 
        SplashActivity.this.finish(); 
        // Called after finish, this turns off the transition animation.
        overridePendingTransition( 0, 0);
        mActivity = null;
	}
	
}
