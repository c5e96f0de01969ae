/*
 * Builds an image-captcha form in code: a title, an input next to the captcha image, and a confirm
 * button. The image is fetched from the server as soon as the view is built, and again on every
 * tap on it, using the constructor's phone and purpose. The view never checks the typed text.
 * Confirm hands the trimmed input to the OnCodeEnteredListener, which the owner sets before the
 * user can press confirm.
 */
package com.veldezo.shoumeng.sdk.game.activity.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.ImageCodeResult;
import com.veldezo.shoumeng.sdk.game.response.ImageCodeResponseParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 图片验证码：图片（点击换一张）、输入框、确定
 */
public class VerifyCodeView extends LinearLayout implements View.OnClickListener {

	public interface OnCodeEnteredListener {
		void onCodeEntered(String code);
	}

	private Context context;
	private String phone;
	/**
	 * Purpose code sent with every image request. It is kept as a string because it only goes into
	 * the params.
	 */
	private String service;
	private ImageView codeImageView;
	private EditText codeEdit;
	private OnCodeEnteredListener onCodeEnteredListener;

	public VerifyCodeView(Context context, String phone, String service) {
		super(context);
		this.context = context;
		this.phone = phone;
		this.service = service;
		setOrientation(VERTICAL);
		int padding = DensityUtils.getDip(context, 15);
		setPadding(padding, padding, padding, padding);
		setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));

		TextView titleView = new TextView(context);
		titleView.setText("请输入图片验证码");
		titleView.setGravity(Gravity.CENTER);
		addView(titleView);

		LinearLayout row = new LinearLayout(context);
		codeEdit = new EditText(context);
		codeEdit.setSingleLine();
		codeEdit.setHint("输入右图验证码");
		row.addView(codeEdit, new LinearLayout.LayoutParams(DensityUtils.getDip(context, 150),
				LayoutParams.WRAP_CONTENT));
		codeImageView = new ImageView(context);
		// The view handles clicks for both the image and the button; onClick tells them apart by
		// comparing against the image.
		codeImageView.setOnClickListener(this);
		row.addView(codeImageView, new LinearLayout.LayoutParams(DensityUtils.getDip(context, 80),
				DensityUtils.getDip(context, 30)));
		addView(row);

		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		addView(confirmButton);
		// The first fetch starts from the constructor, so the image can still be blank when the
		// view is first shown.
		requestImageCode();
	}

	public void setOnCodeEnteredListener(OnCodeEnteredListener onCodeEnteredListener) {
		this.onCodeEnteredListener = onCodeEnteredListener;
	}

	@Override
	public void onClick(View view) {
		if (view == codeImageView) {
			requestImageCode();
		} else {
			// Any click that is not on the image, which here means the confirm button, reports the
			// trimmed text, and that text may be empty.
			onCodeEnteredListener.onCodeEntered(codeEdit.getText().toString().trim());
		}
	}

	private void requestImageCode() {
		AsyncRequest2<ImageCodeResult> request = new AsyncRequest2<ImageCodeResult>(context,
				new ImageCodeResponseParser(), new RequestCallback<ImageCodeResult>() {

					@Override
					public void onSuccess(ImageCodeResult result) {
						// The content field holds Base64 image bytes. They are decoded into a
						// bitmap that replaces the previous one.
						byte[] data = Base64.decode(result.getContent(), Base64.DEFAULT);
						codeImageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
					}

					@Override
					public void onFailure(int code, String message) {
						// A failed fetch only shows the message, and any earlier image stays in
						// place.
						GameSDK.showErrorToast(context, message);
					}
				});
		// Common SDK params plus phone and service go as a query string to the image-code address.
		HashMap<String, String> params = GameSDK.buildCommonParams(context);
		params.put("phone", phone);
		params.put("service", service);
		request.execute(GameConstants.GET_VERIFY_CODE_URL, StringUtil2.toQueryString(params));
	}
}
