/*
 * Asks the host to fill the saved-account list, given both login fields.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

import android.widget.EditText;
import android.widget.ListView;

/**
 * 展开已保存账号的下拉列表
 */
public interface AccountListListener {
	void onShowAccountList(ListView listView, EditText account, EditText password);
}
