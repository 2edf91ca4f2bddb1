/*
 * Builds standalone views for the horizontal shop strip by reusing the inherited horizontal-list
 * content view for each shop. Each view is tagged with its position in the given list. A click
 * sends a Message to the click handler, when one is set, with that position in arg1.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * 横にスクロールするビューアのアイテム（実際表示されているもの）.
 *
 */
public class LVHorizontalScrollViewItem extends ShopCouponAdapter {
	/** クリックされた時のイベント */
	private Handler clickHandle;

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 */
	public LVHorizontalScrollViewItem(final Context context) {
		super(context, AdapterTypeManager.TYPE_HORIZONTAL_LIST);
	}

	/**
	 * アイテムのviewのリストを生成する。
	 * @param mList レイアウトを決めるApiDataList
	 * @return レイアウトList
	 */
	public List<View> getViewList(final List<Shop> mList) {
		List<View> layoutList = new ArrayList<>();
		// The counter follows the iteration order, so each view's tag equals its shop's index in
		// mList.
		int i = 0;
		for (Shop mShopEntity : mList) {
			layoutList.add(getViewItem(i, mShopEntity));
			i++;
		}
		return layoutList;
	}

	/**
	 * アイテムのViewを生成する。
	 * @param index インデックス
	 * @param mShopEntity 店舗(API)のエンティティ情報
	 * @return 生成したView
	 */
	private View getViewItem(final int index, final Shop mShopEntity) {
		View view = this.getContentView(mShopEntity);
		view.setOnClickListener((View v) -> {
			// The tag is read when the click happens, so the setTag that follows the listener is
			// already in place by then.
			int tag = (int) v.getTag();
			LogUtil.e("押されました:" + tag);
			if (clickHandle != null) {
				Message message = new Message();
				message.arg1 = tag;
				clickHandle.sendMessage(message);
			}
		});
		view.setTag(index);
		return view;
	}

	/**
	 * クリックした時に通知するハンドラを指定する .
	 * @param changeClickItemClass クリックハンドル
	 */
	public void setClickHandle(Handler changeClickItemClass) {
		this.clickHandle = changeClickItemClass;
	}
}
