/*
 * Draws one dot per page under a horizontal RecyclerView and keeps the dots and the previous and
 * next arrows in step with its scroll position. setImageControlListener is the entry point. With
 * one page or fewer it hides the whole view; otherwise it builds the dots, adds a scroll listener
 * that updates the arrows, the selected dot and the direction analytics, and wires each arrow to
 * smooth-scroll by one page. clearView should be called before setting up for another list,
 * because each setup adds a new set of dots.
 */
package jp.co.alledex.dvc.collection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

/**
 * 【概要】
 * 横スクロールViewの下に置くPageControlView<br>
 * ボタンをタップ、またはスワイプしてシームレスに遷移できるようにする<br>
 * 必要な要件としてx,yの位置をAdapter側で持っていないといけない
 */
public class PageControlView extends LinearLayout {
    private ImageView[] indicator;
    /**
     * Page index seen by the previous scroll callback, starting at 0. Comparing it with the new
     * index decides whether a left or a right scroll event is sent.
     */
    private int lastTime = 0;

    public PageControlView(Context context) {
        super(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * インジケーターを剥がす
     */
    public void clearView() {
        //インジケーターがない場合は何もしない
        if (indicator == null) return;
        // Removes only the dot views; indicator keeps its old array until createPageControl
        // replaces it.
        this.removeAllViews();
    }

    /**
     * ボタンタップ時、横スクロールViewをシームレスに遷移させるリスナーを登録
     *
     * @param prevButton ImageView
     * @param nextButton ImageView
     * @param recyclerView RecyclerView
     * @param tag        GA送信用ラベル
     */
    public void setImageControlListener(final ImageView prevButton, final ImageView nextButton, final RecyclerView recyclerView, final String tag) {
        //特典カード画像が1枚以下の場合は非表示にする
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The count comes from the layout manager, so an adapter must already be attached to
        // recyclerView.
        int itemCount = manager.getItemCount();
        if (itemCount <= 1) {
            this.setVisibility(GONE);
            return;
        }
        createPageControl(itemCount);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = manager.getItemCount();
                // The last visible page counts as the current page, and -1 means no child is laid
                // out yet. For example, with 3 pages, index 2 shows the previous arrow, hides the
                // next arrow and selects the third dot, and with lastTime at 1 it sends a
                // right-scroll event.
                int index = manager.findLastVisibleItemPosition();
                if (index == -1) return;
                // 初期位置の場合
                if (index == 0) {
                    prevButton.setVisibility(GONE);
                } else {
                    prevButton.setVisibility(VISIBLE);
                }
                //最後の位置の場合
                if (index == itemCount - 1) {
                    nextButton.setVisibility(GONE);
                } else {
                    nextButton.setVisibility(VISIBLE);
                }
                // Every dot is reset before the current one is marked, so only one dot stays
                // selected.
                for (int i = 0; i < itemCount; i++) {
                    indicator[i].setImageResource(R.drawable.indicator_default);
                }
                indicator[index].setImageResource(R.drawable.indicator_selected);
                if (PageControlView.this.lastTime > index) {
                    GoogleAnalyticsUtil.send(recyclerView.getContext(), "SPECIAL_CARD_INDEX_SCROLL_LEFT", tag);
                }
                if (PageControlView.this.lastTime < index) {
                    GoogleAnalyticsUtil.send(recyclerView.getContext(), "SPECIAL_CARD_INDEX_SCROLL_RIGHT", tag);
                }
                PageControlView.this.lastTime = index;
            }
        });

        // Both arrows step from the last visible page and rely on smooth scrolling plus the snap
        // helper to land on a single page. The next arrow compares against the page count taken at
        // setup, not the live count.
        prevButton.setOnClickListener(v -> {
            //前の画像のindexを設定する
            int index = manager.findLastVisibleItemPosition() - 1;
            //最初の画像で戻るボタンを押した時
            if (index < 0) {
                prevButton.setVisibility(GONE);
                return;
            }
            recyclerView.smoothScrollToPosition(index);
            prevButton.setVisibility(VISIBLE);
        });

        nextButton.setOnClickListener(v -> {
            //次の画像のindexを設定する
            int index = manager.findLastVisibleItemPosition() + 1;
            // 最後の画像で進むボタンを押した時
            if (index >= itemCount) {
                nextButton.setVisibility(GONE);
                return;
            }
            recyclerView.smoothScrollToPosition(index);
            nextButton.setVisibility(VISIBLE);
        });
    }

    private void createPageControl(int itemCount) {
        indicator = new ImageView[itemCount];
        int resource;
        // Side margins of half a dot leave a one-dot gap between neighbouring dots; the top margin
        // is a fixed 10 pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.page_control_dot_size);
        for (int i = 0; i < indicator.length; i++) {
            indicator[i] = new ImageView(getContext());
            resource = R.drawable.indicator_default;
            indicator[i].setImageResource(resource);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 10, size / 2, 0);
            indicator[i].setLayoutParams(params);
            addView(indicator[i]);
        }
        // This method is only called with at least two pages, so index 0 exists; the first dot
        // starts selected to match the list's initial position.
        indicator[0].setImageResource(R.drawable.indicator_selected);
    }
}
