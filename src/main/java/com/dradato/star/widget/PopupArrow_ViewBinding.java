/*
 * Binds a PopupArrow's views. It finds the arrow image and list-type label by id, failing if
 * either is absent, and routes clicks on the label and the two other menu items to onViewClick.
 * The view references are kept so that unbind can detach the listeners and clear the popup's
 * fields.
 */
package com.dradato.star.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class PopupArrow_ViewBinding implements Unbinder {
	public PopupArrow target;

	public PopupArrow_ViewBinding(PopupArrow target, View source) {
		this.target = target;

		target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow,
				"field 'mIvArrow'", ImageView.class);
		View view = Utils.findRequiredView(source, R.id.tv_list_type,
				"field 'tv_list_type' and method 'onViewClick'");
		target.tv_list_type = Utils.castView(view, R.id.tv_list_type,
				"field 'tv_list_type'", TextView.class);
		tvListTypeView = view;
		// Clicks are debounced, so a quick repeat click is dropped before it reaches onViewClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_update,
				"method 'onViewClick'");
		popupMenuItemView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_semiautomatic_switch,
				"method 'onViewClick'");
		popupMenuItemView2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
	}

	public View popupMenuItemView;
	public View popupMenuItemView2;
	public View tvListTypeView;

	@Override
	public void unbind() {
		PopupArrow target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mIvArrow = null;
		target.tv_list_type = null;

		// Clearing the listeners stops these views from reaching the popup after unbinding.
		tvListTypeView.setOnClickListener(null);
		tvListTypeView = null;
		popupMenuItemView.setOnClickListener(null);
		popupMenuItemView = null;
		popupMenuItemView2.setOnClickListener(null);
		popupMenuItemView2 = null;
	}
}
