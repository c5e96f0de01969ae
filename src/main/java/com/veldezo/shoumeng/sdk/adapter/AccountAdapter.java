/*
 * Feeds a list of saved accounts to a list view, one row per map, showing that map's "name" entry
 * with a delete text beside it. The adapter deletes nothing itself. A tap reports the row position
 * to the listener set by setOnDeleteListener, and the owner removes the entry from the shared list
 * and refreshes the adapter.
 */
package com.veldezo.shoumeng.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DensityUtils;

import java.util.List;
import java.util.Map;

/**
 * 已保存账号的下拉列表：每行账号名和删除按钮
 */
public class AccountAdapter extends BaseAdapter {

	public interface OnDeleteListener {
		void onDelete(int position);
	}

	private Context context;
	/**
	 * This is the caller's own list, not a copy, so the caller's changes appear on the next
	 * refresh.
	 */
	private List<Map<String, String>> list;
	private OnDeleteListener onDeleteListener;

	public AccountAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift when an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is built on every call, and convertView is never reused.
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int padding = DensityUtils.getDip(context, 8);
		row.setPadding(padding, padding, padding, padding);

		TextView nameView = new TextView(context);
		nameView.setText(list.get(position).get("name"));
		nameView.setTextColor(0xff646464);
		// Zero width with weight 1 lets the name fill whatever space the delete text leaves.
		row.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		TextView deleteView = new TextView(context);
		deleteView.setText("删除");
		deleteView.setTextColor(0xffed741e);
		deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was built. The listener has to be set
				// before any tap.
				onDeleteListener.onDelete(position);
			}
		});
		row.addView(deleteView);
		return row;
	}
}
