/*
 * Shows the floating menu: a translucent full-screen backdrop with a centred card that holds the
 * user's avatar, display name and one or two rows of entry icons. The entries come from the auth
 * result's show flags. Clicking an icon routes to its page through PageRouter, starts
 * OtherActivity with the chosen code and the whole entry list, and calls the finish callback.
 * Clicking the backdrop only calls finish. selectedMenus and iconViews are filled in step, so an
 * icon's index in iconViews is also the index of its code. The avatar comes from the bitmap cached
 * on GameSDK, or is loaded asynchronously and applied through the handler.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.base.BaseFloatView;
import com.veldezo.shoumeng.sdk.net.ImageLoadTask;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;
import com.veldezo.shoumeng.sdk.game.floatview.GiftFlags;
import com.veldezo.shoumeng.sdk.game.floatview.NewsFlags;
import com.veldezo.shoumeng.sdk.game.floatview.ServiceFlags;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class CenterMenuView extends BaseFloatView implements OnClickListener {
	/**
	 * 背景布局
	 */
	private LinearLayout backgroundView;
	/**
	 * 头像
	 */
	private ImageView headView;
	/**
	 * 菜单栏项
	 */
	private String[] menuCodes = new String[] { "user", "gift", "msgs",
			"service", "forum", "welfare", "articles" };

	/**
	 * 即将装载的入口
	 */
	private ArrayList<String> selectedMenus;

	/**
	 * 入口图标
	 */
	private List<View> iconViews;

	/**
	 * 全局的外部上下文
	 */
	private Context context;

	/**
	 * 结束回调
	 */
	private FinishCallback finishCallback;
	/**
	 * Message code that the image callback sends once headBitmap has been stored; handleMessage
	 * only reacts to this value.
	 */
	private final int headLoadedWhat = 1001001;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view. It reads the bitmap back from GameSDK instead of from the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == headLoadedWhat) {
				// Guards the refresh in case headView has not been assigned yet.
				if (headView != null) {
					headView.setImageBitmap(GameSDK.getInstance(context).headBitmap);
				}
			}
		}
	};

	/**
	 * 功能描述：构造方法
	 * 
	 * @param context
	 */
	public CenterMenuView(Context context) {
		super(context);
		// 添加上下文
		this.context = context;
		// 初始化即将装载的选项
		selectedMenus = new ArrayList<String>();

		// Must run after selectedMenus is created, because buildLayout appends the enabled entry
		// codes to it.
		init(context);

	}

	/**
	 * 功能描述：执行初始化操作
	 * 
	 * @param context
	 *            void
	 */
	@Override
	protected void init(Context context) {
		// 初始化头部
		initHeader(context);
		// 初始化底部
		initFooter(context);
		// 初始化布局
		buildLayout(context);
	}


	/**
	 * 功能描述：初始化头部
	 * 
	 * @param context
	 *            void
	 */
	@Override
	protected void initHeader(Context context) {
		
	}

	/**
	 * 功能描述：装载布局
	 * 
	 * @param context
	 *            void
	 */
	@Override
	protected void buildLayout(Context context) {
		backgroundView = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 0x22 alpha gives a faint black tint over the whole screen, and the click listener makes
		// any tap outside the card close the menu through onClick.
		backgroundView.setBackgroundColor(0x22000000);
		backgroundView.setOnClickListener(this);
		this.addView(backgroundView, backgroundLayoutParams);


		/**
		 * 解析配置项来填充入口数组
		 */
		int menuCount = 0;

		// Each flag equal to "1" appends its code in menuCodes order, so icons always appear in
		// that fixed order. For the fresh list made in the constructor, menuCount equals
		// selectedMenus.size() after these checks.
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowUser())) {
			menuCount++;
			selectedMenus.add(menuCodes[0]);
		}
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowGift())) {
			menuCount++;
			selectedMenus.add(menuCodes[1]);
		}
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowMsgs())) {
			menuCount++;
			selectedMenus.add(menuCodes[2]);
		}
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowService())) {
			menuCount++;
			selectedMenus.add(menuCodes[3]);
		}
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowForum())) {
			menuCount++;
			selectedMenus.add(menuCodes[4]);
		}
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowWelfare())) {
			menuCount++;
			selectedMenus.add(menuCodes[5]);
		}
		if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowArticles())) {
			menuCount++;
			selectedMenus.add(menuCodes[6]);
		}
		
		// 主体布局
		RelativeLayout.LayoutParams bodyLayoutParams = null;
		RelativeLayout bodyLayout = new RelativeLayout(context);
		if (GameSDK.getInstance(context).isLandscape()) { // 横屏
			// With no entries the card falls back to a fixed 100 by 152 dip size that holds only
			// the avatar and name.
			if (menuCount == 0) {
				bodyLayoutParams = new RelativeLayout.LayoutParams(
						DensityUtils.getDip(context, 100f),
						DensityUtils.getDip(context, 152f));
			} else {
				// Landscape puts every icon in one row: 58dip per icon plus 22dip padding on each
				// side. For example, 3 entries give 58*3 + 44 = 218dip and 7 entries give 450dip,
				// with each getDip result rounded separately.
				bodyLayoutParams = new RelativeLayout.LayoutParams(
						DensityUtils.getDip(context, 58f) * menuCount
								+ DensityUtils.getDip(context, 22f) * 2,
						DensityUtils.getDip(context, 152f));
			}

		} else { // 竖屏
			// 根据项目数决定宽度
			if (menuCount == 0) {
				bodyLayoutParams = new RelativeLayout.LayoutParams(
						DensityUtils.getDip(context, 100f),
						DensityUtils.getDip(context, 152f));
			} else {
				// Portrait caps the row at four icons. For 6 entries the width is 58*4 + 44 =
				// 276dip and the extra icons wrap to a second row.
				if (menuCount >= 4) {
					bodyLayoutParams = new RelativeLayout.LayoutParams(
							DensityUtils.getDip(context, 58f)  * 4
									+ DensityUtils.getDip(context, 22f) * 2,
							DensityUtils.getDip(context, 152f));
				} else {
					bodyLayoutParams = new RelativeLayout.LayoutParams(
							DensityUtils.getDip(context, 58f)  * menuCount
									+ DensityUtils.getDip(context, 22f)  * 2,
							DensityUtils.getDip(context, 152f));
				}

			}
			// 根据项目数决定高度
			if (menuCount <= 4) {
				// Rebuilds the params to keep the width chosen above and change only the height:
				// 152dip fits one icon row, and more than four entries need the taller 206dip card
				// for the second row.
				bodyLayoutParams = new RelativeLayout.LayoutParams(
						bodyLayoutParams.width,
						DensityUtils.getDip(context, 152f));
			} else {
				bodyLayoutParams = new RelativeLayout.LayoutParams(
						bodyLayoutParams.width,
						DensityUtils.getDip(context, 206f));
			}
		}

		// Centres the card inside this full-screen view, on top of the backdrop added earlier.
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.setBackgroundDrawable(DrawableLoader
				.getNinePatchDrawable("float_big_bg.9.png"));
		bodyLayout
				.setPadding(DensityUtils.getDip(context, 22f),
						DensityUtils.getDip(context, 14f),
						DensityUtils.getDip(context, 22f),
						DensityUtils.getDip(context, 10f));
		// The empty listener makes the card clickable, so taps on it are consumed and never fall
		// through to backgroundView underneath, which would close the menu.
		bodyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 屏蔽父布局的单击事件
			}
		});
		this.addView(bodyLayout, bodyLayoutParams);

		// 头像
		headView = new IconImageView(getContext());
		// Id 6 is the anchor that the nickname's BELOW rule points at.
		headView.setId(6);
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 50f),
				DensityUtils.getDip(getContext(), 50f));
		headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 头像
		if (StringUtil2.isEmpty(GameSDK.getInstance(context).getUserInfo()
				.getIcon())) {
			// 如果用户没有设置头像,显示默认头像
			headView.setImageDrawable(DrawableLoader.getDrawable("default_account_icon.png"));
		} else {
			// 如果用户设置了头像，优先显示缓存头像，没有缓存时拉取头像并缓存，再更新控件
			if (GameSDK.getInstance(context).headBitmap != null) {
				// The bitmap cached on GameSDK by an earlier load is reused, so later openings of
				// the menu skip the network.
				headView.setImageBitmap(GameSDK.getInstance(context).headBitmap);
			} else {
				// Until the asynchronous load finishes the avatar stays blank; the callback then
				// sets either the loaded bitmap or the default icon.
				loadHeadImage(GameSDK.getInstance(context).getUserInfo()
						.getIcon());
			}
		}

		bodyLayout.addView(headView, headParams);

		LinearLayout tapIconsLayout2 = null;
		RelativeLayout.LayoutParams tapIconsLayoutParams2 = null;
		// 下选项卡布局
		if (!GameSDK.getInstance(context).isLandscape()) {
			// In portrait with more than four entries, a second row with id 7 is pinned to the
			// card bottom, and the first row is placed ABOVE it further down.
			if (menuCount > 4) { // 超过4个入口，需要在2排显示
				tapIconsLayout2 = new LinearLayout(context);
				tapIconsLayout2.setId(7);
				tapIconsLayout2.setGravity(Gravity.CENTER_VERTICAL);
				tapIconsLayout2.setOrientation(LinearLayout.HORIZONTAL);
				tapIconsLayoutParams2 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(getContext(), 56f));
				tapIconsLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
		}

		// 选项卡
		LinearLayout tapIconsLayout = new LinearLayout(context);
		tapIconsLayout.setGravity(Gravity.CENTER_VERTICAL);
		tapIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tapIconsLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(getContext(), 56f));

		if (!GameSDK.getInstance(context).isLandscape()) { 
			// 竖屏

			if (menuCount > 4) {
				// 超过4个入口
				tapIconsLayoutParams.addRule(RelativeLayout.ABOVE, 7);
			} else { // 没有超过4个
				tapIconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
		} else { // 横屏
			tapIconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		// Filled in the same order as selectedMenus, which onClick relies on to map a clicked view
		// back to its code.
		iconViews = new ArrayList<View>();

		// 入口图标
		for (int i = 0; i < selectedMenus.size(); i++) {
			ImageView iconView = new IconImageView(getContext());

			// 指定图标资源
			Drawable icon = null;
			if (selectedMenus.get(i).equals(menuCodes[0])) { // 账户中心
				icon = DrawableLoader.getDrawable("account.png");
				iconView.setContentDescription("float-image-account");
			} else if (selectedMenus.get(i).equals(menuCodes[1])) { // 我的礼包
				// The red-dot variants are read from static flags only when the layout is built,
				// so clearing a flag in onClick changes the icon the next time the menu is built.
				if(GiftFlags.showRedPoint){
					icon = DrawableLoader.getDrawable("giftpack_redpoint.png");
				}else{
					icon = DrawableLoader.getDrawable("giftpack.png");
				}
			} else if (selectedMenus.get(i).equals(menuCodes[2])) { // 我的消息
				if(NewsFlags.showRedPoint){
					icon = DrawableLoader.getDrawable("news_redpoint.png");
				}else{
					icon = DrawableLoader.getDrawable("news.png");
				}
			} else if (selectedMenus.get(i).equals(menuCodes[3])) { // 客服中心
				if(ServiceFlags.showRedPoint){
					icon = DrawableLoader.getDrawable("customer_service_redpoint.png");
				}else{
					icon = DrawableLoader.getDrawable("customer_service.png");
				}
			} else if (selectedMenus.get(i).equals(menuCodes[4])) { // 玩家论坛
				icon = DrawableLoader.getDrawable("bbs.png");
			} else if (selectedMenus.get(i).equals(menuCodes[5])) { // 福利中心
				icon = DrawableLoader.getDrawable("welfare.png");
			} else if (selectedMenus.get(i).equals(menuCodes[6])) { // 新闻资讯
				icon = DrawableLoader.getDrawable("information.png");
			}

			LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
					DensityUtils.getDip(getContext(), 40f),
					DensityUtils.getDip(getContext(), 40f));
			// A 40dip icon plus 9dip margins on each side takes exactly 58dip, the per-item width
			// used above to size the card.
			iconViewParams.setMargins(DensityUtils.getDip(getContext(), 9f),
					DensityUtils.getDip(getContext(), 10f),
					DensityUtils.getDip(getContext(), 9f),
					DensityUtils.getDip(getContext(), 10f));

			iconView.setLayoutParams(iconViewParams);
			iconView.setBackgroundDrawable(icon);

			// Every icon shares this listener, and onClick tells them apart by identity against
			// iconViews.
			iconView.setOnClickListener(this);
			// 放入集合以备后用
			iconViews.add(iconView);

			if (!GameSDK.getInstance(context).isLandscape()) { // 竖屏
				if (menuCount > 4) { // 如果有4个以上入口
					// Indices 0 to 3 fill the upper row and the rest go to the lower one. For
					// example, with 6 entries indices 4 and 5 land in the second row.
					if (i >= 4) {
						// 填充到第二行
						if (tapIconsLayout2 != null) {
							tapIconsLayout2.addView(iconView);
						}
					} else { // 填充到第一行
						tapIconsLayout.addView(iconView);
					}
				} else {
					// 填充到第一行
					tapIconsLayout.addView(iconView);
				}

			} else { // 横屏
				// 填充到第一行
				tapIconsLayout.addView(iconView);
			}

		}

		// 如果存在第二行布局,添加布局
		if (!GameSDK.getInstance(context).isLandscape()) {
			if (menuCount > 4) {
				if (tapIconsLayout2 != null) {
					bodyLayout.addView(tapIconsLayout2, tapIconsLayoutParams2);
				}
			}
		}
		// 添加到主体布局
		bodyLayout.addView(tapIconsLayout, tapIconsLayoutParams);

		// 昵称
		TextView tips = new TextView(context);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Puts the name directly under the avatar, whose id is 6.
		tipsParams.addRule(RelativeLayout.BELOW, 6);
		tipsParams.setMargins(0, DensityUtils.getDip(getContext(), 4f), 0, 0);
		tips.setGravity(Gravity.CENTER);
		tips.setTextSize(13f);
		tips.setTextColor(0xFF343434);
		// Shows the login account when the nickname is empty.
		if(StringUtil2.isEmpty(GameSDK.getInstance(context).getUserInfo().getNickName())){
			tips.setText(GameSDK.getInstance(context).getUserInfo().getLoginAccount());
		}else{
			tips.setText(GameSDK.getInstance(context).getUserInfo().getNickName());
		}
		
		bodyLayout.addView(tips, tipsParams);

	}

	/**
	 * 功能描述：初始化底部
	 * 
	 * @param context
	 *            void
	 */
	@Override
	protected void initFooter(Context context) {

	}

	/**
	 * 功能描述：单击监听
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		// 判断点击的是否为图标
		for (int i = 0; i < iconViews.size(); i++) {
			// The match is by reference; index i then gives the code from selectedMenus because
			// both lists were filled in the same order.
			if (view == iconViews.get(i)) {
				// 根据类型，判断点击的是哪个view
				if (menuCodes[0].equals(selectedMenus.get(i))) { // 账户中心
					PageRouter.openPage(context, "gateway_page", 19);
				} else if (menuCodes[1].equals(selectedMenus.get(i))) { // 我的礼包
					PageRouter.openPage(context, "gateway_page", 20);
					// Clearing the flag makes the next build of the menu show the plain gift icon;
					// message entries work the same way.
					GiftFlags.showRedPoint = false;
				} else if (menuCodes[2].equals(selectedMenus.get(i))) { // 我的消息
					PageRouter.openPage(context, "gateway_page", 21);
					NewsFlags.showRedPoint = false;
				} else if (menuCodes[3].equals(selectedMenus.get(i))) { // 客服中心
					PageRouter.openPage(context, "gateway_page", 22);
				} else if (menuCodes[4].equals(selectedMenus.get(i))) { // 玩家论坛
					PageRouter.openPage(context, "gateway_page", 23);
				} else if (menuCodes[5].equals(selectedMenus.get(i))) { // 福利中心
					PageRouter.openPage(context, "gateway_page", 24);

				} else if (menuCodes[6].equals(selectedMenus.get(i))) { // 新闻资讯
					PageRouter.openPage(context, "gateway_page", 25);
				}
				// Runs for every matched icon after page routing. It passes the clicked code, the
				// full entry list and a fixed type to OtherActivity.
				Intent intent = new Intent(context, OtherActivity.class);
				intent.putExtra("code", selectedMenus.get(i));
				intent.putStringArrayListExtra("icons", selectedMenus);
				intent.putExtra("type", "floatbox_detail");
				context.startActivity(intent);
				// finishCallback is used without a null check, so setFinishCallback must be called
				// before the view can receive clicks.
				finishCallback.onFinish();

			}
		}
		if (view == backgroundView) {
			// A backdrop tap closes the menu without opening any page.
			finishCallback.onFinish();
		}

	}

	/**
	 * 功能描述：设置结束回调
	 * 
	 * @param finishCallback
	 *            void
	 */
	public void setFinishCallback(FinishCallback finishCallback) {
		this.finishCallback = finishCallback;
	}

	// 加载头像
	private void loadHeadImage(String urlstr) {

		// Loads the image at urlstr asynchronously. onSuccess casts the result to Bitmap and
		// forwards it to onBitmapLoaded.
		ImageLoadTask request = new ImageLoadTask(context, null,
				new RequestCallback() {

					public void onBitmapLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							// Storing the bitmap on GameSDK lets later menus use the cached copy,
							// and the message makes the handler apply it to headView.
							GameSDK.getInstance(context).headBitmap = bitmap;
							handler.sendEmptyMessage(headLoadedWhat);
						} else {
							// A null bitmap, like a failure, leaves the default account icon in
							// place.
							headView.setImageDrawable(DrawableLoader.getDrawable("default_account_icon.png"));
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						DebugLog.logDebug("getImage" + errorMessage);
						headView.setImageDrawable(DrawableLoader.getDrawable("default_account_icon.png"));
					}

					@Override
					public void onSuccess(Object t) {
						onBitmapLoaded((Bitmap) t);
					}

				});

		// 参数
		request.execute(urlstr);
	}
}
