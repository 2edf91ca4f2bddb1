/*
 * Binds a vertical list of collection rows, each of which can hold a horizontally paged
 * RecyclerView of card images. The caller passes the rows and listeners through
 * setCollectionCardList before the list is shown. getItemViewType makes row 0 the premium row and
 * sorts the other rows by whether they have images, and onCreateViewHolder inflates a layout for
 * each type. For rows with images, createHorizontalView builds a snapping inner list and hooks
 * PageControlView to the arrow buttons. Each row's page index is kept in scrollXState:
 * onViewRecycled saves it, and a post in createHorizontalView restores it, with horizontalIndex
 * taking precedence over the saved value when it is above zero.
 */
package jp.co.alledex.dvc.collection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;

import java.util.List;

import jp.co.alledex.dvc.collection.model.CollectionCard;
import jp.co.alledex.dvc.collection.view.PageControlView;
import jp.co.alledex.dvc.util.DoutorCardUtil;

public class CollectionCardListAdapter extends RecyclerView.Adapter<CollectionCardListAdapter.CollectionCardListHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each one selects its own row layout.
     */
    private static final int VIEW_TYPE_NO_COLLECTION = 0;
    private static final int VIEW_TYPE_PREMIUM = 1;
    private static final int VIEW_TYPE_HAS_COLLECTION = 2;
    // エリアカードのカードデータリスト
    private List<CollectionCard> collectionCards;
    //カードクリックリスナー
    private CollectionCardDetailAdapter.OnCollectionClickListener onCollectionClickListener;
    //デフォルト・カード切替リスナー
    private OnCardChangeListener onCardChangeListener;
    //横スクロール位置保持フィールド
    private int horizontalIndex;
    //各アイテムの横スクロール位置保持配列
    private int[] scrollXState;

    /**
     * Called when the premium row's change button is tapped.
     */
    public interface OnCardChangeListener {
        void onChangeDefault();
    }

    public CollectionCardListAdapter() {
    }

    /**
     * Adapterにリスト情報を設定する
     *
     * @param collectionCards      カードリスト
     * @param collectionClickListener カードクリックリスナー
     * @param changeListener       デフォルト・カード切替リスナー
     */
    public void setCollectionCardList(List<CollectionCard> collectionCards,
                                      CollectionCardDetailAdapter.OnCollectionClickListener collectionClickListener,
                                      OnCardChangeListener changeListener) {
        // The list must be assigned before scrollXState is sized, because getItemCount reads its
        // size, and a null list would throw there. The array holds one saved page index per row,
        // all starting at page 0, and it is resized only when this method is called again.
        this.collectionCards = collectionCards;
        onCollectionClickListener = collectionClickListener;
        onCardChangeListener = changeListener;
        scrollXState = new int[getItemCount()];
    }

    /**
     * リストの特典カードの横スクロール位置を保持する
     *
     * @param position 横スクロール位置
     */
    public void setHorizontalIndex(int position) {
        // A value above zero is written into scrollXState for every image row bound after this
        // call, so each such row opens on that page. Zero leaves the saved per-row pages in use.
        // For example, 2 here makes the next image row bound scroll to page 2.
        this.horizontalIndex = position;
    }

    /**
     * Looks up every view a row might use; any view that is absent from the inflated layout comes
     * back null, so onBindViewHolder only touches the views that belong to the type it handles.
     */
    class CollectionCardListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private View itemView;
        private ImageView prevImage;
        private ImageView nextImage;
        private PageControlView pageControlView;
        private TextView areaText;
        private TextView changeDescription;
        private AppCompatButton changeButton;
        private View divider;
        private TextView emptyCollection;

        CollectionCardListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.horizontal_recycler_view);
            prevImage = itemView.findViewById(R.id.preview_button);
            nextImage = itemView.findViewById(R.id.next_button);
            pageControlView = itemView.findViewById(R.id.page_control_view);
            areaText = itemView.findViewById(R.id.area_name);
            changeDescription = itemView.findViewById(R.id.change_description);
            changeButton = itemView.findViewById(R.id.change_dvc_button);
            divider = itemView.findViewById(R.id.default_card_divider);
            emptyCollection = itemView.findViewById(R.id.no_image_collection);
            this.itemView = itemView;
        }
    }

    @Override
    public CollectionCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view;
        switch (viewType) {
            // An unknown type falls through to the no-collection layout, so view is always
            // assigned.
            default:
            case VIEW_TYPE_NO_COLLECTION:
                view = inflater.inflate(R.layout.collection_card_list_item_no_image, parent, false);
                break;
            case VIEW_TYPE_PREMIUM:
                view = inflater.inflate(R.layout.collection_card_list_item_premium, parent, false);
                break;
            case VIEW_TYPE_HAS_COLLECTION:
                view = inflater.inflate(R.layout.collection_card_list_item, parent, false);
                break;
        }
        return new CollectionCardListHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollectionCardListHolder holder, int position) {
        // カードリストからカードデータを取得
        final CollectionCard item = collectionCards.get(holder.getAdapterPosition());
        final View itemView = holder.itemView;
        // The type was fixed by getItemViewType for this position: row 0 is premium, and other
        // rows depend on CollectionCard.hasCollection.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NO_COLLECTION:
                // Rows without images show a message built from the area name instead of a card
                // list.
                holder.emptyCollection.setVisibility(View.VISIBLE);
                holder.emptyCollection.setText(itemView.getContext().getString(R.string.no_used_area_description, item.areaName));
                holder.areaText.setText(item.areaName);
                break;
            case VIEW_TYPE_PREMIUM:
                //横スクロールRecyclerViewを作成し、行にセットする。
                createHorizontalView(holder, item);
                holder.changeDescription.setVisibility(View.VISIBLE);
                // Forwards the tap to the OnCardChangeListener passed to setCollectionCardList.
                holder.changeButton.setOnClickListener((View v) -> onCardChangeListener.onChangeDefault());
                holder.divider.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_HAS_COLLECTION:
                //横スクロールRecyclerViewを作成し、行にセットする。
                createHorizontalView(holder, item);
                // Area rows show the name passed through DoutorCardUtil.getPrefixForUnderscore,
                // whereas no-collection rows show the raw area name.
                holder.areaText.setText(DoutorCardUtil.getPrefixForUnderscore(item.areaName));
                break;
        }
    }

    /**
     * 横スクロールの行作成
     *
     * @param holder ViewHolder
     * @param item 各エリアのカードリスト
     */
    private void createHorizontalView(final CollectionCardListHolder holder, final CollectionCard item) {
        //横スクロールRecyclerViewを作成し、行にセットする。
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        // A new horizontal manager and a new inner adapter are created on every bind, so a
        // recycled holder does not keep the previous row's images.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        holder.recyclerView.setLayoutManager(layoutManager);
        //カードデータをセットするAdapterを作成してRecyclerViewにセットする。
        CollectionCardDetailAdapter horizontalAdapter = new CollectionCardDetailAdapter(onCollectionClickListener, holder.getAdapterPosition(), item.imageList);
        // Stable ids are enabled before the adapter is attached, because RecyclerView rejects this
        // change once an adapter has observers.
        horizontalAdapter.setHasStableIds(true);
        holder.recyclerView.setAdapter(horizontalAdapter);
        //スクロール位置を固定させるためのPagerSnapHelperを作成し、RecyclerViewにセットする。
        PagerSnapHelper helper = new PagerSnapHelper();
        // A recycled holder may still carry the fling listener of an earlier PagerSnapHelper, and
        // attachToRecyclerView throws IllegalStateException if one is set, so it is cleared first.
        holder.recyclerView.setOnFlingListener(null);
        helper.attachToRecyclerView(holder.recyclerView);
        //ページャーをセットする
        if (layoutManager.getItemCount() > 1) {
            holder.nextImage.setVisibility(View.VISIBLE);
            holder.prevImage.setVisibility(View.GONE);
        } else {
            holder.nextImage.setVisibility(View.GONE);
            holder.prevImage.setVisibility(View.GONE);
        }
        holder.pageControlView.setVisibility(View.VISIBLE);
        // Old dots are removed before setImageControlListener builds a new set for this row. Area
        // cards use their alias as the analytics label, and every other type uses the premium
        // prefix.
        holder.pageControlView.clearView();
        holder.pageControlView.setImageControlListener(holder.prevImage, holder.nextImage, holder.recyclerView, (CollectionCard.Type.AREA_CARD == item.type) ? item.areaAlias : CollectionCard.Type.PREMIUM_CARD.prefix);

        // Posted so the scroll runs on a later pass of the main thread, after this bind returns. A
        // holder that is no longer attached reports -1 and is skipped. For example, a row recycled
        // on page 3 saved 3 in onViewRecycled, so rebinding it scrolls back to page 3 unless
        // horizontalIndex is above zero.
        holder.recyclerView.post(() -> {
            //選択された特典カードで横スクロール位置を調整する
            int position = holder.getAdapterPosition();
            if (position > -1) {
                if (horizontalIndex > 0) {
                    scrollXState[position] = horizontalIndex;
                }
                holder.recyclerView.scrollToPosition(scrollXState[position]);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // positionからカードデータを取得
        final CollectionCard collectionCard = collectionCards.get(position);
        //先頭は特典カード、以降はコレクションの有無で処理わけ
        if (position == 0) {
            // Row 0 is the premium row whatever it contains; from row 1 on, a row with at least
            // one image gets the full layout.
            return VIEW_TYPE_PREMIUM;
        } else if (collectionCard.hasCollection()) {
            return VIEW_TYPE_HAS_COLLECTION;
        } else {
            return VIEW_TYPE_NO_COLLECTION;
        }
    }

    @Override
    public int getItemCount() {
        return collectionCards.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the area id parsed to a long; an empty or non-numeric id gives 0.
        return collectionCards.get(position).getAreaId();
    }

    @Override
    public void onViewRecycled(CollectionCardListHolder holder) {
        //横スクロール位置保持
        int position = holder.getAdapterPosition();
        if (position > -1) {
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_NO_COLLECTION:
                    // A row without images has no pager, so its saved page is reset to 0.
                    scrollXState[position] = 0;
                    break;
                case VIEW_TYPE_PREMIUM:
                case VIEW_TYPE_HAS_COLLECTION:
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
                    // The last fully visible page is the one snapped into view. During a scroll no
                    // page may be fully visible, which gives -1, and in that case the earlier
                    // saved value is kept.
                    int pageIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (pageIndex > -1) scrollXState[position] = pageIndex;
                    break;
            }

        }
        super.onViewRecycled(holder);
    }
}
