/*
 * Shows an advertising image with a close button, and sends a tap on the image to an item page,
 * link page, default page, web view or browser URL. onCreate prepares the window, then builds one
 * of two layouts picked by GameSDK's landscape flag. Both layouts fill the shared fields
 * adImageView and closeButton, and onClick matches the clicked view against adImageView. The close
 * button gets the listener that was set when the layout is built, so setOnClickListener must run
 * before the dialog is first shown.
 */
package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.payment.PaymentManager;
import com.veldezo.shoumeng.sdk.util.BrowserUtils;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

/**
 *广告确认窗口
 */
public class AdDialog extends BaseDialog implements View.OnClickListener{
    
    /**
     * Stays null when never set; the close button then has no click handler, and since back and
     * outside touches are disabled, nothing in this class closes the dialog.
     */
    private View.OnClickListener closeListener;
    private static AdDialog sInstance;
    private Context context;
    private ImageView adImageView;//广告图
    private ImageView closeButton;//关闭按钮
    
    /** type 广告类型 默认是 5 */
	public int type =5;
	/** title 标题*/
	private String title;
	/** openMode 跳转方式 2 时按广告类型跳转，其他直接打开广告 */
	public int openMode =1; 
	/** link 是连接资源*/
	public String link="";
	/** ad_bitmap 是广告图*/
	public Bitmap adBitmap= null;
    
    /**
     * Keeps the field defaults: type 5, openMode 1, and no bitmap. The packaged picture is shown,
     * and a tap goes straight to openAd.
     */
    public AdDialog(Context context) {
		super(context);
		this.context = context;
	}
    
    /**
     * Supplies everything onClick and the layouts read. With openMode 2 and type 1 or 2, link must
     * hold a decimal integer, because onClick parses it with Integer.parseInt.
     */
    public AdDialog (Context context,int type,int openMode,String link,Bitmap adBitmap,String title) {
		super(context);
		this.context = context;
		this.type = type;
		this.openMode = openMode;
		this.link = link;
		this.adBitmap = adBitmap;
		this.title = title;
	}
    
    public void setOnClickListener(View.OnClickListener l) {
        this.closeListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Window setup runs first because requestFeature(FEATURE_NO_TITLE) is only accepted before
    	// setContentView adds content.
    	setupWindow();
        initViews();
    }

    private void initViews() {
        LinearLayout linearLayoutMain = new LinearLayout(context);
        linearLayoutMain.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutMain.setGravity(Gravity.CENTER);
        linearLayoutMain.setLayoutParams(layoutParams);
        setContentView(linearLayoutMain);
        // Orientation is read once from the SDK's isLandscape flag, not from the dialog's own
        // configuration; only onCreate builds a layout, so the dialog is not rebuilt if the flag
        // changes while it is shown.
        if(GameSDK.getInstance(getContext()).isLandscape()){
            linearLayoutMain.addView(buildLandscapeLayout());
        }else{
            linearLayoutMain.addView(buildPortraitLayout());
        }
    }
    
    private View buildLandscapeLayout() {
        /*****************整个广告确认面板部分 Begin ****************/
        /*整个广告确认面板部分 Begin*/
        RelativeLayout backgroundLayout = new RelativeLayout(context);
        // The landscape panel is 450 by 300 before DensityUtils.getDip scaling. The 330-wide image
        // centred in it leaves 60 on each side, and the close button sits in the right-hand
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 450.0f), DensityUtils.getDip(context, 300.0f));
        backgroundLayout.setLayoutParams(layoutParams);
        backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        /*整个广告确认面板部分 End*/

       // AD_IMG_ID 代表广告图 ID
    	int ADIMG_ID=2;
        /*广告图片部分 Begin*/
    	
        adImageView = new ImageView(context);
        // This id lets the close button's RelativeLayout rules refer to the image. Both layouts
        // use the same value, but only one layout is built per dialog.
        adImageView.setId(ADIMG_ID);
        RelativeLayout.LayoutParams ad_img_params = new RelativeLayout.LayoutParams(
        	DensityUtils.getDip(context, 330.0f),
        	DensityUtils.getDip(context, 280.0f));
        ad_img_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adImageView.setLayoutParams(ad_img_params);
        adImageView.setOnClickListener(this);
        // Any failure while loading or setting the picture is printed and swallowed, and the image
        // view is still added, just without a picture.
        try {
        	if(adBitmap!=null){
        		adImageView.setImageBitmap(adBitmap);
        	}else{
        		adImageView.setImageDrawable(DrawableLoader.getDrawable("text_ad.jpg"));
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        backgroundLayout.addView(adImageView);
        /*广告图片部分 End*/
        
        /*关闭按钮部分 Begin*/
        closeButton = new ImageView(context);
        RelativeLayout.LayoutParams iv_close_params = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 70.0f),
                DensityUtils.getDip(context, 34.0f));
        // RIGHT_OF plus ALIGN_TOP places the 70-by-34 button just past the image's right edge,
        // with its top level with the image's top.
        iv_close_params.addRule(RelativeLayout.RIGHT_OF, ADIMG_ID);
        iv_close_params.addRule(RelativeLayout.ALIGN_TOP,ADIMG_ID);
        closeButton.setLayoutParams(iv_close_params);
        closeButton.setImageDrawable(DrawableLoader.getDrawable("shoumeng_ad_close_lan.png"));
        closeButton.setOnClickListener(closeListener);
        closeButton.setContentDescription("dialog-image-close");
        backgroundLayout.addView(closeButton);
        /*关闭按钮部分 End*/
        /*****************整个广告确认面板部分 End ****************/
        return backgroundLayout;
    }

    private View buildPortraitLayout() {
        /*****************整个广告确认面板部分 Begin ****************/
        /*整个广告确认面板部分 Begin*/
        RelativeLayout backgroundLayout = new RelativeLayout(context);
        // The portrait panel is 330 by 402. The 280-tall image centred in it leaves 61 above and
        // 61 below, and the close button goes in the upper strip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 330.0f), DensityUtils.getDip(context, 402.0f));
        backgroundLayout.setLayoutParams(layoutParams);
        backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        /*整个广告确认面板部分 End*/

       // AD_IMG_ID 代表广告图 ID
    	int ADIMG_ID=2;
        /*广告图片部分 Begin*/
        adImageView = new ImageView(context);
        adImageView.setId(ADIMG_ID);
        RelativeLayout.LayoutParams ad_img_params = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 330.0f),DensityUtils.getDip(context, 280.0f));
        ad_img_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adImageView.setLayoutParams(ad_img_params);
        adImageView.setOnClickListener(this);
        try {
        	if(adBitmap!=null){
        		adImageView.setImageBitmap(adBitmap);
        	}else{
        		adImageView.setImageDrawable(DrawableLoader.getDrawable("text_ad.jpg"));
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        backgroundLayout.addView(adImageView);
        /*广告图片部分 End*/
        
        /*关闭按钮部分 Begin*/
        closeButton = new ImageView(context);
        RelativeLayout.LayoutParams iv_close_params = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 34.0f),
                DensityUtils.getDip(context, 70.0f));
        // ALIGN_RIGHT plus ABOVE puts the 34-wide, 70-tall button directly above the image, flush
        // with its right edge.
        iv_close_params.addRule(RelativeLayout.ALIGN_RIGHT, ADIMG_ID);
        iv_close_params.addRule(RelativeLayout.ABOVE,ADIMG_ID);
        closeButton.setLayoutParams(iv_close_params);
        closeButton.setImageDrawable(DrawableLoader.getDrawable("shoumeng_ad_close_por.png"));
        closeButton.setOnClickListener(closeListener);
        closeButton.setContentDescription("dialog-image-close");
        backgroundLayout.addView(closeButton);
        /*关闭按钮部分 End*/
        /*****************整个广告确认面板部分 End ****************/
        return backgroundLayout;
    }
    
	@Override
	public void onClick(View v) {
		// Only the image leads anywhere; other views that send clicks here are ignored.
		if(v==adImageView){
			// openMode 2 routes by type, and any other mode opens the link directly. For example,
			// openMode 2, type 1 and link "42" call openItemPage with 42 and 1, while type 7 falls
			// to default and acts like type 3.
			if(2==openMode){
				switch (type) {
				case 1:
					PaymentManager.openItemPage(getContext(), Integer.parseInt(link), 1);
				break;
				case  2:
					PaymentManager.openItemPage(getContext(), Integer.parseInt(link), 2);
				break;
				case  3:
					openAd();
				break;
				case  4:
					PaymentManager.openLinkPage(getContext(), link);
				break;
				case  5:
					PaymentManager.openDefaultPage(getContext());
				break;
				case  6:
					BrowserUtils.openWebView(getContext(), title, link,null);
				break;
				default:
					openAd();
				break;
				}
			}else{
				openAd();
			}
		}
	}
	
	/**
	 * @Description: 打开广告连接的网址，连接为空时打开默认页面
	 */
	public void openAd(){
		// Emptiness is decided by StringUtil2.isEmpty. The default-page branch prints and swallows
		// any exception, while BrowserUtils.openUrl is called without a catch.
		if(StringUtil2.isEmpty(link)){
			try {
				PaymentManager.openDefaultPage(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			BrowserUtils.openUrl(getContext(),link);
		}
	}
	
	
	/**
	 * Left empty so the back key does not close the dialog.
	 */
	@Override
	public void onBackPressed() {

	}
	
	/**
	 * Makes the window wrap its content, transparent, untitled and centred, and stops outside
	 * touches from cancelling it.
	 */
	private void setupWindow() {

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning rather than OR-ing replaces every flag the attributes already held with
        // FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        
    }
    


}
