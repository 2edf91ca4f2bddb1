/*
 * Builds one card view per shop for list screens, using a card layout that AdapterTypeManager
 * picks from the list id. getView gets a fresh card for each position from getContentView, then
 * shows or hides the separator and the last-row border by position. getContentView fills in the
 * image, name, business name, distance or address, opening hours and coupon block. Each optional
 * view is null-checked because the layouts differ, and the shop module settings that decide which
 * fields appear are read on every call.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

/**
 * 店舗（店舗クーポン）のカードを並べるアダプタ.
 * カードのレイアウトはリストの種類（AdapterTypeManager）で決まる。
 */
public class ShopCouponAdapter extends ArrayAdapter<Shop> {

	/** 画面の種類（0: 一覧画面） */
	protected int windowType;

	/** カードのレイアウト */
	private final AdapterTypeValue adapterTypeValue;

	/**
	 * コンストラクタ.
	 *
	 * @param context コンテキスト
	 * @param listId  AdapterTypeManager.TYPE_HORIZONTAL_LIST / TYPE_VERTICAL_LIST
	 */
	public ShopCouponAdapter(final Context context, final int listId) {
		// The adapter starts with no items and resource 0. Rows never come from ArrayAdapter's own
		// inflation, because getView is overridden.
		super(context, 0);
		this.adapterTypeValue = new AdapterTypeManager().getAdapterValue(listId);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// convertView is not reused: a new card is inflated for every position, so no visibility
		// set here carries over from an earlier row.
		View view = getContentView(getItem(position));
		// 最後のカードだけ下罫線を出し、カード間は区切りを出す
		View separator = view.findViewById(R.id.cardview_shop_separator);
		if (separator != null) {
			// Example with three items: positions 1 and 2 show a separator, and only position 2
			// shows the bottom border.
			separator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		}
		View borderLast = view.findViewById(R.id.cardview_shop_border_last);
		if (borderLast != null) {
			borderLast.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
		}
		return view;
	}

	/**
	 * 店舗1件分のカードを作る.
	 *
	 * @param shop 店舗
	 * @return カードのView
	 */
	public View getContentView(final Shop shop) {
		// The card is inflated with a null parent, so the layout_ attributes on the layout's root
		// are not applied.
		final View view = LayoutInflater.from(getContext()).inflate(adapterTypeValue.getCardViewLayoutId(), null);
		final ModuleSettingData shopSetting = ModuleSettingManager.getInstance().getShop();

		View card = view.findViewById(R.id.cardview);
		if (card != null) {
			card.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
		}

		// 画像
		ImageView image = view.findViewById(R.id.img);
		if (image != null) {
			// A null or empty image URL loads the placeholder directly. Otherwise the same
			// placeholder appears only if loading the URL fails.
			if (TextUtils.isEmpty(shop.getShopImageS())) {
				Picasso.with(getContext()).load(R.drawable.no_image_menu_detail).into(image);
			} else {
				Picasso.with(getContext()).load(shop.getShopImageS()).error(R.drawable.no_image_menu_detail).into(image);
			}
		}

		TextView shopName = view.findViewById(R.id.shop_name);
		// Every card layout must contain shop_name, since it is used without a null check.
		shopName.setText(shop.getCompanyName());
		shopName.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

		TextView businessName = view.findViewById(R.id.business_name);
		if (businessName != null) {
			// Shown only when the setting is on and the shop has a business name; otherwise the
			// view is hidden so the card closes up.
			if (shopSetting != null && shopSetting.getBoolean("banner_show_business_name") && !TextUtils.isEmpty(shop.getBusinessName())) {
				businessName.setVisibility(View.VISIBLE);
				businessName.setText(shop.getBusinessName());
				businessName.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
			} else {
				businessName.setVisibility(View.GONE);
			}
		}

		// 距離（なければ住所）
		TextView distance = view.findViewById(R.id.distance);
		TextView address = view.findViewById(R.id.shopAddress);
		View distanceIcon = view.findViewById(R.id.distance_icon);
		// banner_show_shop_address picks the line. "distance" shows the distance and falls back to
		// the address when there is no distance text; "address" shows only the address; any other
		// value or a missing setting shows neither. Example: "distance" with an empty distance and
		// a non-empty address gives distanceShown false and addressShown true.
		String show = shopSetting == null ? null : shopSetting.getString("banner_show_shop_address");
		boolean distanceShown = "distance".equals(show) && !TextUtils.isEmpty(shop.getDistanceForPresentation());
		boolean addressShown = !distanceShown && ("distance".equals(show) || "address".equals(show)) && !TextUtils.isEmpty(shop.getAddress());
		if (distance != null) {
			distance.setVisibility(distanceShown ? View.VISIBLE : View.GONE);
			// Text is set even on hidden views; visibility alone decides what appears.
			distance.setText(shop.getDistanceForPresentation());
			distance.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
		}
		if (address != null) {
			address.setVisibility(addressShown ? View.VISIBLE : View.GONE);
			address.setText(shop.getAddress());
			address.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
		}
		if (distanceIcon != null) {
			// The icon goes with whichever of the two lines is visible and hides when neither is.
			distanceIcon.setVisibility(distanceShown || addressShown ? View.VISIBLE : View.GONE);
		}

		// 営業時間
		TextView businessHours = view.findViewById(R.id.businessHours);
		if (businessHours != null) {
			// Hours appear only when the shop has an open time and the setting is on.
			if (!TextUtils.isEmpty(shop.getOpenTime()) && shopSetting != null && shopSetting.getBoolean("banner_show_business_hours")) {
				businessHours.setVisibility(View.VISIBLE);
				businessHours.setText(shop.getOpenTime());
				businessHours.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
			} else {
				businessHours.setVisibility(View.GONE);
			}
		}

		// 店舗クーポン
		View couponLayout = view.findViewById(R.id.coupon_layout);
		if (couponLayout != null) {
			// The discount and limit texts use the accent colour and appear only for shops with a
			// limited coupon. Otherwise the whole block is hidden.
			if (shop.hasLimitedCoupon()) {
				couponLayout.setVisibility(View.VISIBLE);
				TextView discountWord = view.findViewById(R.id.discount_word);
				if (discountWord != null) {
					discountWord.setText(shop.getDiscountValue());
					discountWord.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
				}
				TextView limitTime = view.findViewById(R.id.limit_time);
				if (limitTime != null) {
					limitTime.setText(shop.getLimitTimeText());
					limitTime.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
				}
			} else {
				couponLayout.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
