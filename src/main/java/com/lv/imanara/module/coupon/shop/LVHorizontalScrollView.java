/*
 * A horizontally scrolling strip of item views, held in one inner horizontal LinearLayout, that
 * tracks which item sits under its center. Items are added with addChildItemList, and init must
 * then run after layout to measure each item's width. On every scroll, onScrollChanged turns the
 * center point into an item index and sends a Message with that index in arg1 to the change
 * handler whenever the index changes. initOtherResource must supply the progress bar, empty-text
 * view and arrows before any show or hide call, because those methods use them. Hiding this view
 * also hides both arrows.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lv.imanara.core.base.util.LogUtil;

import java.util.List;

/**
 * 横にスクロールするクーポン一覧のホリゾンタルビューア.
 *
 */
public class LVHorizontalScrollView extends HorizontalScrollView {
	/** 左側の余白 */
	private static final int PADDING_LEFT_VALUE = 40;
	/** アイテムのアイコンサイズ */
	private int itemSize;
	/** アイテムのアイコン数 */
	private int itemcount;
	/** スクロールの移動量 */
	private int moveSize;
	/** スクロールのセンターポイント */
	private int checkCenterPosX;
	/** プログレス */
	private ProgressBar progress;
	/** 表示するアイテムが存在しない時に表示するテキスト */
	private TextView noSearchText;
	/** 最後にフォーカスしていたアイテム */
	private int lastIndex;
	/** 左向き矢印アイコン */
	private ImageView galleryArrowLeft;
	/** 右向き矢印アイコン */
	private ImageView galleryArrowRight;

	/** 中心のアイテムが変わった時に通知するハンドル */
	private Handler changePostionHandler;

	/** lineaImteLayout */
	private final LinearLayout llInside;


	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 */
	public LVHorizontalScrollView(Context context) {
		super(context);
		this.setFadingEdgeLength(0);
		this.setHorizontalScrollBarEnabled(false);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		llInside = new LinearLayout(context);
		llInside.setOrientation(LinearLayout.HORIZONTAL);
		llInside.setGravity(Gravity.CENTER_HORIZONTAL);
		// Every item goes into llInside, so the scroll view has exactly one direct child, as
		// HorizontalScrollView allows.
		addView(llInside);
	}

	/**
	 * 初期化.
	 */
	public void init() {
		if(llInside.getChildCount() > 0) {
			// Assumes items of equal width: a laid-out width of 1200 with 4 children gives an
			// itemSize of 300. Before layout getWidth() returns 0, so itemSize stays 0 and every
			// center index is 0.
			this.itemSize = llInside.getWidth() / llInside.getChildCount();
			this.itemcount = llInside.getChildCount();
		}
	}

	/**
	 * プログレスなどの参照を保持する.
	 * @param progress  プログレス
	 * @param noSearchText 表示するアイテムが存在しない時に表示するテキスト
	 * @param leftIva 左向き矢印アイコン
	 * @param rightIva 右向き矢印アイコン
	 */
	public void initOtherResource(final ImageView rightIva, final ImageView leftIva, final ProgressBar progress, final TextView noSearchText) {
		this.progress = progress;
		this.noSearchText = noSearchText;
		galleryArrowLeft = leftIva;
		galleryArrowRight = rightIva;
		// Starts hidden, with both arrows, until showScrollView is called.
		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * アイテムが無いことを表示する。
	 */
	public void showNoItem() {
		noSearchText.setVisibility(View.VISIBLE);
		progress.setVisibility(View.INVISIBLE);
		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * 画面にアイテムを表示する。
	 */
	public void showScrollView() {
		progress.setVisibility(View.GONE);
		noSearchText.setVisibility(View.GONE);
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * 検索中の表示にする。
	 */
	public void setSearchingState() {
		progress.setVisibility(View.VISIBLE);
		this.noSearchText.setVisibility(View.GONE);
		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * プログレスの表示を、切り替える。
	 * @param showscrollView 表示の種類
	 */
	public void setProgressVisibility(final int showscrollView) {
		progress.setVisibility(showscrollView);
	}

	/**
	 * 表示の状態をセット.
	 * @param visibility 表示
	 */
	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		setArrowVisibility(visibility);
	}

	/**
	 * 矢印の表示をセット.
	 * @param visibility 表示
	 */
	private void setArrowVisibility(final int visibility) {
		// Only GONE and INVISIBLE reach the arrows; making the view VISIBLE leaves the arrows as
		// they were.
		switch (visibility) {
		case View.GONE:
		case View.INVISIBLE:
			galleryArrowLeft.setVisibility(visibility);
			galleryArrowRight.setVisibility(visibility);
			break;
		default:
			break;
		}
	}

    /**
     * lineaImteLayoutにhorizontalItemを追加していく.
     *
     * @param horizontalItem 動的に制御するレイアウト
     */
    private void addChildItem(final View horizontalItem) {
        llInside.addView(horizontalItem);
    }

	/**
	 * 渡されたリストのアイテムViewを追加する。
	 * @param list itemviewのレイアウトList
	 */
	public void addChildItemList(final List<View> list) {
		for (View view : list) {
			addChildItem(view);
		}
	}

	/**
	 * 現在保持しているアイテムViewの数を取得する。
	 * @return アイテムViewの数
	 */
	public int getChildItemValue() {
		return llInside.getChildCount();
	}

	/**
	 * 現在保持しているアイテムViewをレイアウト上で削除する。
	 */
	public void clear() {
		// Resetting itemSize to 0 makes getCenterItemIndex return 0 until init measures again.
		this.itemSize = 0;
		this.itemcount = 0;
		this.checkCenterPosX = 0;
		this.moveSize = 0;
		this.lastIndex = 0;
		llInside.removeAllViews();
	}

	/**
	 * クーポンが表示されているスクロールビューの中にあるアイテムをスクロールチェック.
	 */
	@Override
	protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
		//スクロールの変化を判定
		checkCenterPosX = (getWidth() / 2) + x;

		// The center point is half the view width plus the scroll offset, in content coordinates:
		// width 1000 and x 250 give 750, which with an itemSize of 300 is index 2.
		int nowFocusIndex = getCenterItemIndex();
		//中心のアイテムが変わったらハンドラに通知する
		if (lastIndex != nowFocusIndex) {
			lastIndex = nowFocusIndex;
			if (changePostionHandler != null) {
				// A notification goes out only when the center index changes, not on every scroll
				// step, and its arg1 carries the new index.
				Message message = new Message();
				message.arg1 = lastIndex;
                changePostionHandler.sendMessage(message);
			}
		}
		LogUtil.e("lastFocusIndex:" + lastIndex);
		LogUtil.e("nowFocusIndex :" + nowFocusIndex);

		// A positive value means the content moved toward higher x since the last callback.
		this.moveSize = x - oldx;
		isMoveMax();
		isMoveMin();
		super.onScrollChanged(x, y, oldx, oldy);
	}

	/**
	 * 中心にあるアイテムのindexを取得。.
	 * @return 中心画像のindex
	 */
	private int getCenterItemIndex() {
		// This guard keeps the division from running before init has set a width, for example just
		// after clear().
		if (itemSize > 0) {
            return checkCenterPosX / itemSize;
		}
		return 0;
	}

	/**
	 *  一番端に来ているかの判定.
	 * @return 判定値
	 */
	private boolean isMoveMax() {
		if (getScrollX() >= getWidth() && moveSize < 1) {
			return true;
		}
		return false;
	}

	/**
	 * 逆端にいるかの判定.
	 * @return 判定値
	 */
	private boolean isMoveMin() {
		return (getScrollX() < 1 && moveSize < 1);
	}

	/**
	 * 指定したアイテムのIndexまでスクロールする.
	 * @param index クーポンの位置
	 */
	public void setIndex(final int index) {
		// Scrolls so the item starts 40 pixels in from the left edge: with an itemSize of 300,
		// index 2 scrolls to 560.
		this.scrollTo((itemSize * index) - PADDING_LEFT_VALUE, 0);
		this.lastIndex = index;
	}

	/**
	 * ポジション変更時に通知するハンドラをセットする.
	 * @param changePostionHandler ポジション
	 */
	public void setChangePostionHandler(Handler changePostionHandler) {
		this.changePostionHandler = changePostionHandler;
	}
}
