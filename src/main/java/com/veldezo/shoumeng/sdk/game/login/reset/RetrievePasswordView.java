/*
 * Builds a floating password-recovery form in code and runs the two-step flow behind it: first
 * request a verification code for a phone number, then submit that code with a new password. Three
 * text watchers share the phoneValid, verifyCodeValid and passwordValid flags, and together they
 * switch the submit button's look and clickability. Every tap goes through onClick, which opens
 * the customer-service page, goes back, sends a code through sendVerifyCode, fetches a picture
 * code through requestImageCode, or posts the reset request. A successful reset hands the returned
 * account and the typed password to the ResetPasswordListener.
 */
package com.veldezo.shoumeng.sdk.game.login.reset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.app.api.VerifyCodeApi;
import com.veldezo.shoumeng.sdk.base.BaseFloatView;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;
import com.veldezo.shoumeng.sdk.game.activity.widget.CountDownButton;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.model.ImageCodeResult;
import com.veldezo.shoumeng.sdk.game.model.ResetPasswordResult;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.game.login.listener.GoBackListener;
import com.veldezo.shoumeng.sdk.game.login.listener.ResetPasswordListener;
import com.veldezo.shoumeng.sdk.game.response.ImageCodeResponseParser;
import com.veldezo.shoumeng.sdk.game.response.ResetPasswordResponseParser;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.StringUtil2;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.util.HashMap;

import mobi.shoumeng.tj.ShouMengTjEventInfo;
import mobi.shoumeng.tj.ShouMengTjSdk;
import mobi.shoumeng.tj.util.TjConstants;

/**
 * Overrides the init, initTitle, initBody and initButton hooks of BaseFloatView. The constructor
 * builds the whole layout, so every widget field is non-null once construction returns.
 */
public class RetrievePasswordView extends BaseFloatView implements View.OnClickListener {
    /**
     * Kept alongside the view's own context so that requests, toasts, reports and the
     * startActivity call all use the context the view was created with.
     */
    private Context mContext;
    private TextView serviceTipView;
    private LinearLayout backLayout;
    private EditText phoneEdit;
    private RelativeLayout imageCodeLayout;
    private EditText imageCodeEdit;
    private EditText verifyCodeEdit;
    private EditText newPasswordEdit;
    private Button submitButton;
    /**
     * Its static counting flag is read in onClick, so send taps are ignored while a countdown
     * started by sendVerifyCode is still running.
     */
    private CountDownButton sendCodeButton;
    private GoBackListener goBackListener;
    private ResetPasswordListener resetPasswordCallback;
    /**
     * Snapshot of the phone field, refreshed on each submit tap and on each requestImageCode call;
     * no phone is sent with a picture-code request until one is typed.
     */
    private String phone = "";
    private ImageView codeImageView;
    private String verifyCode = "";
    /**
     * Assigned only on a submit tap and read again inside the reset success callback, so the
     * listener receives exactly the value that was posted.
     */
    private String password = "";
    /**
     * Each validity flag is written by one field's text watcher and read by all three watchers;
     * the submit button looks active only while all three are true.
     */
    private boolean phoneValid = false;
    private boolean verifyCodeValid = false;
    private boolean passwordValid = false;

    /**
     * One debounce timestamp shared by the submit and send-code branches of onClick. A tap on
     * either is dropped within 3000 ms of the last accepted one; for example, sending a code at
     * 1000 ms and then submitting at 3500 ms ignores the submit.
     */
    private long lastClickTime = 0;

    /**
     * Builds the layout at once; no listener is attached yet, so nothing reached from init may
     * call one.
     */
    public RetrievePasswordView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }


    /**
     * Must be set before a reset can succeed, because the request's success callback calls it
     * directly.
     */
    public void setResetPasswordListener(ResetPasswordListener resetPasswordCallback) {
        this.resetPasswordCallback = resetPasswordCallback;
    }

    /**
     * Must be set before the back control is tapped, because onClick calls it directly.
     */
    public void setGoBackListener(GoBackListener cb) {
        goBackListener = cb;
    }

    /**
     * The order matters. initButton runs before initBody because filling the phone field from
     * stored data in addPhoneRow fires its text watcher, and that watcher touches submitButton,
     * which must already exist.
     */
    @Override
    protected void init(Context context) {
        initTitle(context);
        initButton(context);
        initBody(context);
    }


    /**
     * Creates the top bar with id 17, which initBody uses as the anchor the body sits below. The
     * bar stacks the title over a clickable service hint and puts a back control at the left edge;
     * both the hint and the back control report taps to onClick.
     */
    @Override
    protected void initTitle(Context context) {
        RelativeLayout tittleLayout = new RelativeLayout(context);
        tittleLayout.setId(17);
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 48));
        tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tittleLayout.setGravity(Gravity.CENTER);
        tittleLayout.setPadding(0, DensityUtils.getDip(context, 6), 0, 0);
        addView(tittleLayout, tittleLayoutParams);

        LinearLayout titleTextLayout = new LinearLayout(context);
        titleTextLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        titleTextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tittleLayout.addView(titleTextLayout, titleTextLayoutParams);

        TextView bigTitleTxtView = new TextView(context);
        RelativeLayout.LayoutParams bigTitleTxtViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bigTitleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bigTitleTxtView.setGravity(Gravity.CENTER);
        bigTitleTxtView.setText("找回密码");
        bigTitleTxtView.setTextSize(18);
        bigTitleTxtView.setTextColor(0xff353535);
        titleTextLayout.addView(bigTitleTxtView, bigTitleTxtViewParams);


        serviceTipView = new TextView(context);
        RelativeLayout.LayoutParams littleTitleTxtViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        littleTitleTxtViewParams.setMargins(0, DensityUtils.getDip(context, 4), 0, 0);
        littleTitleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serviceTipView.setGravity(Gravity.CENTER);
        // The hint is HTML so that its trailing words render in a highlight color; the whole
        // TextView, not only the colored part, is the tap target.
        String tipsStr = "未绑定手机,请<font color=\"#ED741E\"> 联系客服</font>找回";
        serviceTipView.setText(Html.fromHtml(tipsStr));
        serviceTipView.setTextSize(10);
        serviceTipView.setTextColor(0xff353535);
        serviceTipView.setOnClickListener(this);
        titleTextLayout.addView(serviceTipView, littleTitleTxtViewParams);

        // The tap target is this surrounding LinearLayout rather than the icon inside it, which
        // gives a 70 by 30 dip hit area; onClick matches taps against backLayout.
        backLayout = new LinearLayout(context);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams goLoginBtnParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 70), DensityUtils.getDip(context,
                30));
        goLoginBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        goLoginBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goLoginBtnParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
        backLayout.setOnClickListener(this);
        backLayout.setContentDescription("image-back");
        tittleLayout.addView(backLayout, goLoginBtnParams);
        ImageView backView = new ImageView(context);
        backView.setImageDrawable(DrawableLoader.getDrawable("go_back.png"));

        LinearLayout.LayoutParams backViewParams = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
        backView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), 0, DensityUtils.getDip(context, 8));
        backLayout.addView(backView, backViewParams);

    }


    /**
     * Fills the space between the title bar (id 17) and the button bar (id 18) with four rows
     * stacked vertically. Each row has weight 1, so the rows share the spare height evenly. The
     * picture-code row starts GONE, so only three rows share that height until a send reply asks
     * for a picture code.
     */
    @Override
    protected void initBody(Context context) {
        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        bodyLayoutParams.addRule(RelativeLayout.BELOW, 17);
        bodyLayoutParams.addRule(RelativeLayout.ABOVE, 18);
        bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 30), 0);
        bodyLayout.setGravity(Gravity.CENTER);
        addView(bodyLayout, bodyLayoutParams);

        LinearLayout mainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        mainLayoutParams.addRule(RelativeLayout.ABOVE, 20);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(0, 0, 0, DensityUtils.getDip(context, 10));
        bodyLayout.addView(mainLayout, mainLayoutParams);
        addPhoneRow(context, mainLayout);
        addImageCodeRow(context, mainLayout);
        addVerifyCodeRow(context, mainLayout);
        addNewPasswordRow(context, mainLayout);
    }

    /**
     * Builds the phone row: an icon label, a numeric field padded 40 dip on the left so that text
     * starts past the icon, and a 1-dip divider placed below the field through its id 21.
     */
    private void addPhoneRow(Context context, LinearLayout mainLayout) {
        RelativeLayout loginPhoneLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams loginPhoneLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        loginPhoneLayoutParams.weight = 1;
        loginPhoneLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        mainLayout.addView(loginPhoneLayout, loginPhoneLayoutParams);

        TextView phoneLabel = new TextView(context);
        RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        phoneLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        phoneLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable phoneDrawable = DrawableLoader.getDrawable("shoumeng_phone.png");
        phoneDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
        phoneLabel.setCompoundDrawables(phoneDrawable, null, null, null);
        loginPhoneLayout.addView(phoneLabel, phoneLabelParams);

        phoneEdit = new EditText(context);
        phoneEdit.setId(21);
        RelativeLayout.LayoutParams loginPhoneParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        loginPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        loginPhoneParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEdit.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
        phoneEdit.setBackgroundColor(Color.TRANSPARENT);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneEdit.setHint("输入手机号");
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        phoneEdit.setFilters(filters);
        phoneEdit.setHintTextColor(0xffbfbfbf);
        phoneEdit.setTextColor(0xff646464);
        phoneEdit.setTextSize(12);
        phoneEdit.setSingleLine();
        // Recomputes phoneValid with StringUtil2.isPhoneNumber on every edit, then refreshes the
        // submit button from all three flags. The same block is repeated in the other two
        // watchers, so any change to the enabling rule must be made in all three.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                phoneValid = StringUtil2.isPhoneNumber(s);
                if (verifyCodeValid && phoneValid && passwordValid) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_unpress.9.png"));
                }
            }
        });

        // Prefills the number saved by UserInfoStore, if there is one. The watcher is already
        // attached, so this setText also sets phoneValid, and a stored valid number counts toward
        // enabling submit without any typing.
        if (!StringUtil2.isEmpty((String) UserInfoStore.getPhoneInfo(context).get("phone"))) {
            phoneEdit.setText((CharSequence) UserInfoStore.getPhoneInfo(context).get("phone"));
        }

        loginPhoneLayout.addView(phoneEdit, loginPhoneParams);

        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW, phoneEdit.getId());
        lineTextView.setBackgroundColor(0xffc1c1c1);
        loginPhoneLayout.addView(lineTextView, lineTextViewParams);
    }

    /**
     * Builds the picture-code row. It is kept in the imageCodeLayout field because it is hidden
     * here and made visible only by sendVerifyCode, when the server asks for a picture code.
     * onClick checks the row's visibility to decide whether the picture-code field is required.
     */
    private void addImageCodeRow(Context context, LinearLayout mainLayout) {
        imageCodeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams imgeVerifyCodeLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        imgeVerifyCodeLayoutParams.weight = 1;
        imageCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(imageCodeLayout, imgeVerifyCodeLayoutParams);
        imageCodeLayout.setVisibility(View.GONE);

        TextView imageCodeLabel = new TextView(context);
        imageCodeLabel.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
        imageCodeLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        imageCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable passwordDrawable = DrawableLoader.getDrawable("mm.png");
        passwordDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
        imageCodeLabel.setCompoundDrawables(passwordDrawable, null, null, null);
        imageCodeLayout.addView(imageCodeLabel);

        imageCodeEdit = new EditText(context);
        imageCodeEdit.setId(19);
        RelativeLayout.LayoutParams imgVerifyCodeEdtParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        imgVerifyCodeEdtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgVerifyCodeEdtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 50-dip right padding keeps typed text from running under the 50-dip-wide code image
        // aligned to the right edge.
        imageCodeEdit.setPadding(DensityUtils.getDip(context, 40), 0, DensityUtils.getDip(context, 50), 0);
        imageCodeEdit.setBackgroundColor(Color.TRANSPARENT);
        imageCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        imageCodeEdit.setHint("输入右图验证码");
        // Capped at 4 characters but, unlike the SMS code field, not restricted to digits.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        imageCodeEdit.setFilters(filters);
        imageCodeEdit.setTextSize(12);
        imageCodeEdit.setSingleLine();
        imageCodeEdit.setHintTextColor(0xffbfbfbf);
        imageCodeEdit.setTextColor(0xff646464);
        imageCodeLayout.addView(imageCodeEdit, imgVerifyCodeEdtParams);

        // Starts empty. requestImageCode fills it, and tapping it asks for a new picture.
        codeImageView = new ImageView(context);
        RelativeLayout.LayoutParams codeImageParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 50), DensityUtils.getDip(context, 20));
        codeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codeImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeImageView.setOnClickListener(this);
        imageCodeLayout.addView(codeImageView, codeImageParams);

        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW, imageCodeEdit.getId());
        lineTextView.setBackgroundColor(0xffc1c1c1);
        imageCodeLayout.addView(lineTextView, lineTextViewParams);
    }

    /**
     * Builds the SMS code row: a digits-only field capped at 4 characters, and the CountDownButton
     * that triggers sending.
     */
    private void addVerifyCodeRow(Context context, LinearLayout mainLayout) {
        RelativeLayout verificationCodeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams verificationCodeLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        verificationCodeLayoutParams.weight = 1;
        verificationCodeLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        mainLayout.addView(verificationCodeLayout, verificationCodeLayoutParams);

        TextView verifyCodeLabel = new TextView(context);
        verifyCodeLabel.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
        verifyCodeLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        verifyCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable verifyCodeDrawable = DrawableLoader.getDrawable("yzm.png");
        verifyCodeDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
        verifyCodeLabel.setCompoundDrawables(verifyCodeDrawable, null, null, null);
        verificationCodeLayout.addView(verifyCodeLabel);

        verifyCodeEdit = new EditText(context);
        verifyCodeEdit.setId(22);
        RelativeLayout.LayoutParams verificationCodeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        verificationCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        verificationCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        verifyCodeEdit.setPadding(DensityUtils.getDip(context, 40), 0, DensityUtils.getDip(context, 50), 0);
        verifyCodeEdit.setBackgroundColor(Color.TRANSPARENT);
        verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeEdit.setHint("输入验证码");
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        verifyCodeEdit.setFilters(filters);
        verifyCodeEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        verifyCodeEdit.setTextSize(12);
        verifyCodeEdit.setSingleLine();
        verifyCodeEdit.setHintTextColor(0xffbfbfbf);
        verifyCodeEdit.setTextColor(0xff646464);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Valid only at exactly 4 characters. The filter caps the length at 4 and the key
                // listener admits only 0-9, so this means four digits: "123" is invalid and "1234"
                // is valid.
                verifyCodeValid = s.length() == 4;
                if (verifyCodeValid && phoneValid && passwordValid) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_unpress.9.png"));
                }

            }
        });
        verificationCodeLayout.addView(verifyCodeEdit, verificationCodeParams);
        // The countdown is not started here; sendVerifyCode starts it only after a successful
        // send.
        sendCodeButton = new CountDownButton(getContext(), "发送", 60);

        RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(context, 50), DensityUtils.getDip(context, 20));
        sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setTextSize(10);
        sendCodeButton.setOnClickListener(this);
        verificationCodeLayout.addView(sendCodeButton, sendBtnParams);

        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW, verifyCodeEdit.getId());
        lineTextView.setBackgroundColor(0xffc1c1c1);
        verificationCodeLayout.addView(lineTextView, lineTextViewParams);
    }

    /**
     * Builds the new-password row, whose field is masked and capped at 20 characters.
     */
    private void addNewPasswordRow(Context context, LinearLayout mainLayout) {
        RelativeLayout newPsswordLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams newPsswordLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        newPsswordLayoutParams.weight = 1;
        newPsswordLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        mainLayout.addView(newPsswordLayout, newPsswordLayoutParams);

        TextView passwordLabel = new TextView(context);
        RelativeLayout.LayoutParams passwordLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        passwordLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        passwordLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable passwordDrawable = DrawableLoader.getDrawable("shoumeng_password.png");
        passwordDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
        passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
        newPsswordLayout.addView(passwordLabel, passwordLabelParams);
        newPasswordEdit = new EditText(context);
        newPasswordEdit.setId(32);
        RelativeLayout.LayoutParams newPasswordEdtParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        newPasswordEdtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newPasswordEdtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        newPasswordEdit.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
        newPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
        newPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPasswordEdit.setHint("输入6~20位的新密码");
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        newPasswordEdit.setFilters(filters);
        newPasswordEdit.setHintTextColor(0xffbfbfbf);
        newPasswordEdit.setTextColor(0xff646464);
        newPasswordEdit.setTextSize(12);
        newPasswordEdit.setSingleLine();
        // 在 setSingleLine 之后设置，密码才会隐藏显示
        newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Checks only that something was typed. The 6-to-20 length and letters-and-digits
                // rules are enforced later in onClick, so the button can look active for a
                // password that the submit branch will still reject.
                passwordValid = !TextUtils.isEmpty(s);

                if (verifyCodeValid && phoneValid && passwordValid) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_unpress.9.png"));
                }
            }
        });
        newPsswordLayout.addView(newPasswordEdit, newPasswordEdtParams);

        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW, newPasswordEdit.getId());
        lineTextView.setBackgroundColor(0xffc1c1c1);
        newPsswordLayout.addView(lineTextView, lineTextViewParams);
    }

    /**
     * Creates the bottom bar with id 18, which initBody anchors the body above, and the submit
     * button with id 20. The button starts with the unpressed background and gets the pressed one
     * only when a text watcher sees all three flags true.
     */
    @Override
    protected void initButton(Context context) {
        RelativeLayout tabLayout = new RelativeLayout(context);
        tabLayout.setId(18);
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                DensityUtils.getDip(context, 40));
        tabLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(tabLayout, tabLayoutParams);
        submitButton = new Button(context);
        submitButton.setId(20);
        RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 30));
        loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        submitButton.setText("重置密码并登录");
        submitButton.setTextSize(12);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setOnClickListener(this);
        submitButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_unpress.9.png"));
        tabLayout.addView(submitButton, loginButtonParams);
    }


    /**
     * Dispatches on the identity of the tapped view; each branch handles one of the five clickable
     * views wired up during layout.
     */
    @Override
    public void onClick(View view) {

        if (view == serviceTipView) {
            // Records a tracking event for the service-hint tap before leaving the form. The time
            // is sent in whole seconds, so 12345678 ms becomes "12345".
            ShouMengTjEventInfo shouMengTjEventInfo = new ShouMengTjEventInfo();
            shouMengTjEventInfo.setEventKey("smsdk_user_action");
            shouMengTjEventInfo.getExtInfo().setKey("retrieve_password_page");
            shouMengTjEventInfo.getExtInfo().setUserActionEventTime(String.valueOf(System.currentTimeMillis() / 1000));
            shouMengTjEventInfo.getExtInfo().setUserActionEventID(11);
            shouMengTjEventInfo.getExtInfo().setUserActionResult(TjConstants.RESULT_CODE.SUCCESS);
            shouMengTjEventInfo.getExtInfo().setUserActionReason("");
            ShouMengTjSdk.tjEvent(mContext, shouMengTjEventInfo);

            // Opens OtherActivity with a type, a title and a page address as extras, started from
            // mContext as given.
            final Intent intent = new Intent(mContext,
                    OtherActivity.class);
            intent.putExtra("type",
                    "customer_service_center");
            intent.putExtra("title", "客服中心");
            intent.putExtra("url",
                    "http://api.sdk.example/sdk_feedback/index.html?hadTab=false");
            mContext.startActivity(intent);
        } else if (view == submitButton) {
            // Submit path. The tap is ignored unless at least 3000 ms have passed since the last
            // accepted submit or send tap. The timestamp is updated before validation, so a
            // rejected attempt also starts a new 3-second wait.
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - lastClickTime >= 3000) {
                lastClickTime = currentClickTime;
                phone = phoneEdit.getText().toString();
                verifyCode = verifyCodeEdit.getText().toString();
                password = newPasswordEdit.getText().toString();

                // The checks run in a fixed order and stop at the first failure, each reporting
                // under code 13 and showing a toast: empty code, empty password, length outside 6
                // to 20, then any character other than an ASCII letter or digit. The phone is not
                // checked again here.
                if (StringUtil2.isEmpty(verifyCode)) {
                    PageRouter.report(mContext, "retrieve_password_page", 13, false, "请输入4位数字的验证码");
                    Toast.makeText(mContext, "请输入4位数字的验证码", Toast.LENGTH_LONG).show();
                    return;
                }

                if (StringUtil2.isEmpty(password)) {
                    PageRouter.report(mContext, "retrieve_password_page", 13, false, "请输入密码");
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_LONG).show();
                    return;
                }

                // For example, "abc12" (5 characters) fails here, while "abc 123" passes this
                // length check but fails the pattern below.
                if (password.length() < 6 || password.length() > 20) {
                    PageRouter.report(mContext, "retrieve_password_page", 13, false, "密码格式错误");
                    Toast.makeText(mContext, "密码格式错误", Toast.LENGTH_LONG).show();
                    return;
                }

                // matches requires the whole string to fit the pattern, so a single space or
                // symbol anywhere rejects the password; a space is also logged.
                if(!password.matches("[A-Za-z0-9]+")){
                    PageRouter.report(mContext, "retrieve_password_page", 13, false, "密码不能包含特殊字符");
                    Toast.makeText(mContext,"密码不能包含特殊字符",Toast.LENGTH_LONG).show();
                    if(password.contains(" ")){
                        Log.e("shoumeng_debug","密码包含空格");
                    }
                    return;
                }

                // ResetPasswordResponseParser parses the reply. Code "0" means success; any other
                // code is a refusal whose message is reported and shown.
                AsyncRequest2<ResetPasswordResult> request = new AsyncRequest2<ResetPasswordResult>(
                        mContext, new ResetPasswordResponseParser(), new RequestCallback<ResetPasswordResult>() {

                    @Override
                    public void onSuccess(ResetPasswordResult object) {
                        if ("0".equals(object.getCode())) {
                            // Hides the soft keyboard for this view's window, then passes on the
                            // account from the response (not the typed phone) together with the
                            // password captured at tap time.
                            InputMethodManager im = (InputMethodManager) mContext
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(getWindowToken(), 0);
                            resetPasswordCallback.onPasswordReset(object.getAccount(), password);
                        } else {
                            PageRouter.report(mContext, "retrieve_password_page", 13, false, object.getMessage());
                            GameSDK.showErrorToast(mContext, object.getMessage());

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        PageRouter.report(mContext, "retrieve_password_page", 13, false, message);
                        GameSDK.showErrorToast(mContext, message);
                    }
                });

                // bindRequest and setLoadingDialog link the dialog and the request both ways, and
                // setCancelable(false) stops back presses from dismissing the dialog while the
                // reset is pending.
                LoadingDialog dialog = LoadingDialog.create(mContext);
                dialog.setContent("加载中...");
                dialog.bindRequest(request);
                dialog.setCancelable(false);
                request.setLoadingDialog(dialog);
                // Adds the new password, the code, the typed phone as login_account and type "1"
                // to the common GameSDK parameters, then sends them all as a query string.
                HashMap<String, String> params = GameSDK.buildCommonParams(mContext);
                params.put("password", password); // 新密码
                params.put("verify_code", verifyCode);
                params.put("login_account", phone);// 手机号
                params.put("type", "1");
                request.execute("https://passport.sdk.example/user_api/forget_password",
                        StringUtil2.toQueryString(params));
            }


        } else if (view == backLayout) {
            // Going back is left entirely to the listener set through setGoBackListener.
            goBackListener.onGoBack();
        } else if (view == sendCodeButton) {

            // Send path. The tap is ignored while any CountDownButton countdown is running,
            // because counting is read from the class rather than from this button.
            if (CountDownButton.counting) {
                return;
            }
            final String account = phoneEdit.getText().toString();
            String imgeVerifyCode = imageCodeEdit.getText().toString();
            // Only the length is checked here, and it must be exactly 11 characters; a
            // 10-character entry, for example, is refused with a toast and a report under code 12.
            if (account.length() != 11) {
                Toast.makeText(mContext, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                PageRouter.report(mContext, "retrieve_password_page", 12, false, "未输入正确的手机号");
                return;
            }
            // The picture code is required only after an earlier reply has revealed its row; while
            // the row is hidden, whatever the field holds is passed along unchecked.
            if (imageCodeLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(imgeVerifyCode)) {
                    GameSDK.getInstance(getContext()).makeToast("请输入图片验证码");
                    PageRouter.report(mContext, "retrieve_password_page", 12, false, "未输入图片验证码");
                    return;
                }

            }

            // Validation runs before the debounce, so a rejected tap does not use up the 3-second
            // window; only an accepted tap updates lastClickTime.
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - lastClickTime >= 3000) {
                lastClickTime = currentClickTime;
                sendVerifyCode(account, imgeVerifyCode);
            }


        } else if (view == codeImageView) {
            // Tapping the picture asks the server for a fresh one.
            requestImageCode();
        }
    }

    /**
     * Asks VerifyCodeApi for an SMS code for the account and passes along the picture code the
     * user typed. On code "0" it starts the countdown, puts the reply's serial number into the
     * code field's hint and reports success under code 12. An error type of "3" reveals the
     * picture-code row and fetches a picture. Any other reply, or a transport failure, only shows
     * and reports the message.
     */
    private void sendVerifyCode(String account, String imgeVerifyCode) {
        VerifyCodeApi.sendVerifyCode(mContext, 0, 3, account, "", "", "", imgeVerifyCode, new RequestCallback<SendCodeResult>() {
            @Override
            public void onSuccess(SendCodeResult sendCodeResult) {
                if ("0".equals(sendCodeResult.getCode())) {
                    sendCodeButton.start();
                    verifyCodeEdit.setHint("请输入序号为" + sendCodeResult.getSerialNumber() + "的验证码");
                    GameSDK.showErrorToast(getContext(), sendCodeResult.getMessage());
                    PageRouter.report(mContext, "retrieve_password_page", 12, true, sendCodeResult.getMessage());
                } else if ("3".equals(sendCodeResult.getErrorType())) {// 需要输入图片验证码
                    PageRouter.report(mContext, "retrieve_password_page", 12, false, "请输入图片验证码");

                    // Revealing the row makes the next send tap require a picture code. A fresh
                    // picture is requested even when the row was already visible, replacing the
                    // one shown.
                    if (imageCodeLayout.getVisibility() != View.VISIBLE) {
                        imageCodeLayout.setVisibility(View.VISIBLE);
                    }
                    requestImageCode();
                    GameSDK.showErrorToast(getContext(), sendCodeResult.getMessage());
                } else {
                    PageRouter.report(mContext, "retrieve_password_page", 12, false, sendCodeResult.getMessage());
                    Toast.makeText(mContext, sendCodeResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                PageRouter.report(mContext, "retrieve_password_page", 12, false, message);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches a picture code and shows it in codeImageView. The phone is added only when the field
     * is non-empty, and the field is copied into the phone member as a side effect. The picture
     * arrives base64-encoded in the reply content and is turned into a bitmap by
     * decodeBase64Bitmap.
     */
    public void requestImageCode() {
        AsyncRequest2<ImageCodeResult> request = new AsyncRequest2<ImageCodeResult>(mContext,
                new ImageCodeResponseParser(), new RequestCallback<ImageCodeResult>() {
            @Override
            public void onSuccess(ImageCodeResult object) {
                // A null bitmap from a failed decode still goes to setImageBitmap, which leaves
                // the view empty instead of keeping the old picture.
                if (codeImageView != null) {
                    Bitmap bitmap = decodeBase64Bitmap(object
                            .getContent());
                    codeImageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
        HashMap<String, String> params = GameSDK.buildCommonParams(mContext);
        phone = phoneEdit.getText().toString();
        if (!StringUtil2.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("service", "3");

        request.execute("https://passport.sdk.example/user_api/get_verify_code",
                StringUtil2.toQueryString(params));
    }
    /**
     * Decodes the base64 text with the DEFAULT flags and then decodes the bytes into a bitmap. Any
     * exception, such as invalid base64 or null input, is caught and printed, and null is
     * returned; BitmapFactory also returns null when the bytes are not a recognised image.
     */
    public Bitmap decodeBase64Bitmap(String base64Str) {
        Bitmap bm = null;
        byte[] data;
        try {
            data = Base64.decode(base64Str, Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
}
