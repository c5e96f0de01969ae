/*
 * Shows a help panel titled "帮助" listing customer-service contacts. Each row is a label and a
 * value taken from GameSDK's static service fields, added to the panel's contentLayout. The third
 * column of each contacts row decides styling: "1" underlines the value and "0" greys the label.
 * In both cases the value becomes clickable and is recorded in itemViews under its row index.
 * onClick maps that index back to an action: row 0 opens QQ, row 1 dials the number, and row 2
 * copies the text and shows a toast based on what reading the clipboard back returns.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.ContactUtil;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：帮助
 * 
 */
public class HelpView extends BaseFloatPanel {
	/**
	 * Keys are row indices into contacts, which onClick's switch depends on.
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();

		/**
		 * Each row holds a label, a value and a style flag. Reordering rows changes which action
		 * onClick runs for them.
		 */
		private String[][] contacts = {
		        { "客服QQ：", GameSDK.serviceQq , "1" },
				{ "客服电话：", GameSDK.servicePhone , "1"},
				{ "服务时间：", GameSDK.serviceTime , "0"} };
	
	/**
	 * 初始是否显示主体
	 */
	private boolean visible;

	/**
	 * 功能描述：构造方法
	 * 
	 * @param context
	 */
	public HelpView(Context context) {
		// Builds no content and leaves visible false, so this panel stays empty unless
		// buildContent is called later.
		super(context);
	}

	/**
	 * 功能描述：构造方法
	 * 
	 * @param context
	 */
	public HelpView(Context context, boolean visible) {
		super(context);
		// Must be set before buildContent, which reads it to decide the initial body visibility.
		this.visible = visible;
		// 生成界面内容
		buildContent();
	}

	/**
	 * 功能描述：生成面板内容
	 */
	public void buildContent() {
		setTitle("帮助");
		//初始显示状态
		if (!visible) {
			// With visible false the panel starts with its body hidden, showing only what
			// BaseFloatPanel keeps visible.
			setBodyVisible(false);
		}

		// 主体布局第一层
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(layoutParams);
		// 加入主体布局
		contentLayout.addView(linearLayout);

		// 背景布局
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		// 加入主体布局
		linearLayout.addView(backgroundLayout);

		// 内容布局第一层
		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtils.getDip(getContext(), 15f);
		mainLayout.setPadding(padding, padding, padding, padding);
		mainLayout.setLayoutParams(mainParams);
		// 加入主体布局
		backgroundLayout.addView(mainLayout);

		// 内容布局第一层
		int margin = DensityUtils.getDip(getContext(), 5f);
		LinearLayout cLayout = new LinearLayout(getContext());
		// Weight 1 lets this column take the height left in mainLayout after its 15dip padding.
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		cLayout.setLayoutParams(cParams);
		cLayout.setOrientation(LinearLayout.VERTICAL);
		// margin*3 gives 15dip above the rows and margin*2 gives 10dip below them.
		cLayout.setPadding(0, margin * 3, 0, margin * 2);
		// 加入主体布局
		mainLayout.addView(cLayout);
		
		
		LinearLayout.LayoutParams kfParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This one params object is shared by every row, so each row gets the same 10dip bottom
		// gap.
		kfParams.setMargins(0, 0, 0, DensityUtils.getDip(getContext(),10f));
		
        for (int i = 0; i < contacts.length; i++) {
            // 状态布局
            LinearLayout kfLayout = new LinearLayout(getContext());
            kfLayout.setLayoutParams(kfParams);
            kfLayout.setOrientation(LinearLayout.HORIZONTAL);
            kfLayout.setGravity(Gravity.CENTER_VERTICAL);
			// 加入主体布局
			cLayout.addView(kfLayout);
			

			TextView nameView = new TextView(getContext());
			nameView.setText(contacts[i][0]);
			nameView.setTextColor(Color.BLACK);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nameView.setLayoutParams(nameParams);
			// 加入主体布局
			kfLayout.addView(nameView);

			TextView dataView = new TextView(getContext());
			dataView.setText(contacts[i][1]);
			dataView.setTextColor(0xff999999);
			dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LinearLayout.LayoutParams dataParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dataView.setLayoutParams(dataParams);
			// 加入主体布局
			kfLayout.addView(dataView);

	        String type = contacts[i][2];
	        if (type.equals("1")) {
	            // Replaces the plain text with an underlined version built by wrapping the value
	            // in HTML u tags.
	            dataView.setText(Html.fromHtml("<u>" + contacts[i][1] + "</u>"));
	            dataView.setOnClickListener(this);
	            itemViews.put(i, dataView);
	        }
	        if (type.equals("0")) {
	            // Flag "0" greys the label to match the value, while the value is still registered
	            // for clicks.
	            nameView.setTextColor(0xff999999);           
	            dataView.setOnClickListener(this);
	            itemViews.put(i, dataView);
	        }
		}
	}

	/**
	 * 单击监听
	 */
	@Override
	public void onClick(View view) {

        //父类的单击事件
        super.onClick(view);
		//查看哪个视图被点击,0：QQ，1：电话，2：服务时间
		for (Map.Entry<Integer, View> entry : itemViews.entrySet()) {
			// Matches by reference, so only views registered in buildContent trigger an action.
			if (view == entry.getValue()) {
				int position = entry.getKey();
				switch (position) {
				case 0:
					ContactUtil.openQq(view.getContext(), contacts[0][1]);
					break;

				case 1:
					ContactUtil.dialPhone(view.getContext(),contacts[1][1]);
					break;

				case 2:
					// 得到剪贴板管理器
					ClipboardManager clipboard = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(contacts[2][1]);
					// Reading the clipboard back decides the toast: an empty result, including an
					// empty value, shows the error text.
					if(!TextUtils.isEmpty(clipboard.getText())){
						Toast.makeText(getContext(), "复制成功！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getContext(), "复制异常！", Toast.LENGTH_SHORT).show();
					}
					break;
				case 3:
					// 得到剪贴板管理器
					ClipboardManager clipboard1 = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard1.setText(contacts[3][1]);
					if(!TextUtils.isEmpty(clipboard1.getText())){
						Toast.makeText(getContext(), "复制成功！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getContext(), "复制异常！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	}
}
