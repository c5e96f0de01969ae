/*
 * Dialog that collects a real name and ID number and posts them with the user's params to
 * VERIFY_REAL_NAME_URL. onCreate builds the panel and offers a skip button only for real-name type
 * "1". submit checks for empty fields, sends the request behind a loading dialog, and on code "0"
 * copies the verified name and ID into the saved user info before closing.
 */
package com.veldezo.shoumeng.sdk.game.realname;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.login.LoginHelper;
import com.veldezo.shoumeng.sdk.game.login.view.PhoneAuthView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.UserInfoParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 实名认证弹窗：姓名和身份证号
 */
public class RealNameDialog extends BaseDialog {

    /**
     * The activity used for views, toasts and the request; BaseDialog receives the same one.
     */
    private Activity mContext;
    private EditText nameEdit;
    private EditText idEdit;

    private RealNameDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    public static RealNameDialog create(Activity context) {
        return new RealNameDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = PhoneAuthView.dialogPanel(this, mContext);
        layout.addView(PhoneAuthView.text(mContext, "实名认证", 18));
        layout.addView(PhoneAuthView.text(mContext, "根据国家规定，游戏用户需进行实名认证", 14));
        nameEdit = new EditText(mContext);
        nameEdit.setHint("请输入真实姓名");
        layout.addView(nameEdit);
        idEdit = new EditText(mContext);
        idEdit.setHint("请输入身份证号码");
        layout.addView(idEdit);
        layout.addView(PhoneAuthView.button(mContext, "提交认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }));
        // 类型1可以稍后认证，类型2必须认证
        if ("1".equals(GameSDK.getInstance(mContext).getAuthResult().getRealNameType())) {
            // Any other type, including null, gets no skip button, which leaves submit as the only
            // button.
            layout.addView(PhoneAuthView.button(mContext, "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
        }
    }

    private void submit() {
        // Trimmed, so input of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String idNum = idEdit.getText().toString().trim();
        // Only emptiness is checked here; whether the ID is valid is decided by the server's
        // answer code.
        if (TextUtils.isEmpty(name)) {
            GameSDK.showErrorToast(mContext, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            GameSDK.showErrorToast(mContext, "请输入身份证号码");
            return;
        }
        AsyncRequest2<UserInfo2> request = new AsyncRequest2<UserInfo2>(mContext, new UserInfoParser(),
                new RequestCallback<UserInfo2>() {
                    @Override
                    public void onSuccess(UserInfo2 result) {
                        // A parsed answer with a code other than "0" is a refusal; the dialog
                        // stays open with the server's message so the player can correct the
                        // input.
                        if ("0".equals(result.getCode())) {
                            // Only the name and ID are copied from the answer onto the stored
                            // user, and saveUserInfo persists the merged object.
                            UserInfo2 user = GameSDK.getInstance(mContext).getUserInfo();
                            user.setUserRealName(result.getUserRealName());
                            user.setIdNum(result.getIdNum());
                            GameSDK.getInstance(mContext).saveUserInfo(user);
                            GameSDK.showErrorToast(mContext, "实名认证成功");
                            dismiss();
                        } else {
                            GameSDK.showErrorToast(mContext, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Network, HTTP or parse failure; the dialog stays open so the player can
                        // try again.
                        GameSDK.showErrorToast(mContext, message);
                    }
                });
        LoadingDialog dialog = LoadingDialog.create(mContext);
        dialog.setContent("认证中...");
        // Bound and not cancellable, so the player can't leave the request halfway; AsyncRequest2
        // shows and hides it.
        dialog.bindRequest(request);
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        // Starts from the logged-in user's common params, then adds the two entered values.
        HashMap<String, String> map = LoginHelper.userParams(mContext);
        map.put("real_name", name);
        map.put("id_num", idNum);
        request.execute(GameConstants.VERIFY_REAL_NAME_URL, StringUtil2.toQueryString(map));
    }
}
