/*
 * RecyclerView adapter for one list of collection cards, showing each card's image, title,
 * acquisition date and a selected marker. The image source depends on the card: the bundled
 * default design, a fresh download that bypasses the caches while a progress bar shows, or a
 * cached load. A Glide listener enables tapping only after an image has loaded. A tap on any card
 * other than the one whose id is stored under selected_image_id in shared preferences goes to the
 * click listener along with this adapter's verticalIndex.
 */
package jp.co.alledex.dvc.collection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

import java.util.List;

import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.ui.view.GlideApp;

import org.joda.time.DateTime;

public class CollectionCardDetailAdapter extends RecyclerView.Adapter<CollectionCardDetailAdapter.CollectionCardDetailHolder> {

    /**
     * Receives taps on unselected cards; it is given once through the constructor.
     */
    private OnCollectionClickListener collectionClickListener;

    /**
     * The list passed in is kept as is, and its items' isDownLoad flags are changed in place once
     * their image loads.
     */
    private List<CollectionCardDetail> cardImages;

    /**
     * Fixed index of this list within the caller's collection. It is passed back unchanged with
     * every click so the caller can tell which list was tapped.
     */
    private int verticalIndex;

    CollectionCardDetailAdapter(OnCollectionClickListener collectionClickListener, int verticalIndex, List<CollectionCardDetail> cardImages) {
        this.collectionClickListener = collectionClickListener;
        this.cardImages = cardImages;
        this.verticalIndex = verticalIndex;
    }

    @NonNull
    @Override
    public CollectionCardDetailAdapter.CollectionCardDetailHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_card_detail_item, viewGroup, false);
        return new CollectionCardDetailHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionCardDetailAdapter.CollectionCardDetailHolder collectionCardDetailHolder, int position) {

        // The holder's adapter position, not the position argument, is the index into cardImages.
        // It returns -1 for a holder with no position, which get cannot accept.
        final int p = collectionCardDetailHolder.getAdapterPosition();

        final CollectionCardDetail collectionCardDetail = cardImages.get(p);

        Context c = collectionCardDetailHolder.itemView.getContext();
        // Holders are reused, so the progress bar is hidden on every bind and only the download
        // branch shows it again.
        collectionCardDetailHolder.loadProgress.setVisibility(View.GONE);

        // 画像を取得してセットする
        // デフォルト画像
        if (TextUtils.equals("default_installed_design", collectionCardDetail.imageId)) {
            LogUtil.d("[コレクションカード] デフォルト画像: " + collectionCardDetail.imageId);
            // The listener gets isDownLoad false, so it leaves the progress bar alone and only
            // wires the tap handler.
            GlideApp.with(c).asBitmap().load(R.drawable.special_card_default_collection_card_01).listener(requestListener(collectionCardDetailHolder, collectionCardDetail, false)).into(collectionCardDetailHolder.cardImage);
            // DL
            // 未キャッシュの画像はダウンロードしてキャッシュ保存する
        } else if (collectionCardDetail.isDownLoad) {
            // ローディング表示
            collectionCardDetailHolder.loadProgress.setVisibility(View.VISIBLE);
            LogUtil.d("[コレクションカード] ダウンロード画像取得: " + collectionCardDetail.imageId);
            // Skipping both caches makes each download hit the source. The listener, given true,
            // hides the progress bar on success or failure, and on success it clears the item's
            // isDownLoad so the next bind takes the cached branch.
            GlideApp.with(c).asBitmap().load(!TextUtils.isEmpty(collectionCardDetail.url)? (Object) collectionCardDetail.url : (Object) collectionCardDetail.imageResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // キャッシュ保存しない（一応）
                    .skipMemoryCache(true)
                    .error(R.drawable.special_card_notfound_collection_card)
                    .listener(requestListener(collectionCardDetailHolder, collectionCardDetail, true))
                    .into(collectionCardDetailHolder.cardImage);
            // キャッシュ
        } else {
            LogUtil.d("[コレクションカード] キャッシュ画像取得: " + collectionCardDetail.imageId);
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk for
            // later binds.
            GlideApp.with(c).asBitmap().load(!TextUtils.isEmpty(collectionCardDetail.url)? (Object) collectionCardDetail.url : (Object) collectionCardDetail.imageResId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // キャッシュ保存する（一応）
                    .error(R.drawable.special_card_notfound_collection_card)
                    .listener(requestListener(collectionCardDetailHolder, collectionCardDetail, false))
                    .into(collectionCardDetailHolder.cardImage);
        }

        // 選択状態の場合はサムネイルの見た目を変える
        final String selectedImageId = SharedPreferencesUtil.getString("selected_image_id");

        // The preference is read on every bind. TextUtils.equals treats two nulls as equal, so
        // with no stored id, a card whose imageId is null shows as selected.
        if (TextUtils.equals(collectionCardDetail.imageId, selectedImageId)) {
            collectionCardDetailHolder.selectedFrame.setVisibility(View.VISIBLE);
            collectionCardDetailHolder.selectedRibbon.setVisibility(View.VISIBLE);
        } else{
            collectionCardDetailHolder.selectedFrame.setVisibility(View.GONE);
            collectionCardDetailHolder.selectedRibbon.setVisibility(View.GONE);
        }

        // The title is set as is. The date below is parsed from a JST yyyyMMddHHmmss string and
        // shown as a slash-separated date.
        collectionCardDetailHolder.cardTitle.setText(collectionCardDetail.title);
        // 取得日時を取得
        DateTime grantedDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(collectionCardDetail.grantedDateTime);
        // 表示形式変更
        collectionCardDetailHolder.cardDate.setText(MADateTimeUtil.convertToJSTyyyyMMddWithSlash(grantedDateTime));
    }

    /**
     * イメージ取得時のリスナー
     * @param collectionCardDetailHolder ホルダー
     * @param collectionCardDetail 表示データ
     * @param isDownLoad ダウンロード画像
     * @return リスナー
     */
    private RequestListener<Bitmap> requestListener(final CollectionCardDetailHolder collectionCardDetailHolder, final CollectionCardDetail collectionCardDetail, final boolean isDownLoad) {
        // A new listener is built for each bind, capturing that bind's holder and item.
        return new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Only the download branch showed the progress bar, so only its listener hides it,
                // and it also does so on failure so the spinner does not stay.
                if (isDownLoad) {
                    collectionCardDetailHolder.loadProgress.setVisibility(View.GONE);
                }
                // 毎回設定されるため
                collectionCardDetailHolder.roundClipFrameLayout.setOnClickListener(null);
                // A failed image gets no tap handler, and any handler the reused holder carried
                // from an earlier item is removed first. Returning false lets Glide show the error
                // drawable itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (isDownLoad) {
                    collectionCardDetailHolder.loadProgress.setVisibility(View.GONE);
                }
                // Tapping becomes possible only once the bitmap is ready. The selected id is read
                // at tap time, not bind time, so a selection made after binding is respected.
                collectionCardDetailHolder.roundClipFrameLayout.setOnClickListener(v -> {
                    final String selectedId = SharedPreferencesUtil.getString("selected_image_id");

                    // 選択済のもの以外がタップされたらリスナが起動されるようにする
                    if (!TextUtils.equals(selectedId, collectionCardDetail.imageId)) {
                        // Tapping the card that is already selected does nothing.
                        collectionClickListener.collectionClick(collectionCardDetail, verticalIndex);
                    }

                });
                // Marks the item as loaded so a later bind of the same item goes to the cached
                // branch instead of downloading.
                collectionCardDetail.isDownLoad = false;
                // Returning false lets Glide put the bitmap into the ImageView itself.
                return false;
            }
        };
    }

    @Override
    public int getItemCount() {
        return cardImages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the items; RecyclerView uses them only when stable ids are enabled.
        return cardImages.get(position).getId();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter. It looks up the
     * item view's children once at creation and reuses them on every bind.
     */
    class CollectionCardDetailHolder extends RecyclerView.ViewHolder {

        ImageView cardImage;
        TextView cardTitle;
        TextView cardDate;
        FrameLayout roundClipFrameLayout;
        ImageView selectedFrame;
        ImageView selectedRibbon;
        ProgressBar loadProgress;

        CollectionCardDetailHolder(@NonNull View itemView) {
            super(itemView);

            cardImage = itemView.findViewById(R.id.card_image);
            cardTitle = itemView.findViewById(R.id.collection_card_title);
            cardDate = itemView.findViewById(R.id.update_date_time);
            roundClipFrameLayout = itemView.findViewById(R.id.round_clip_layout);
            selectedFrame = itemView.findViewById(R.id.selected_frame);
            selectedRibbon = itemView.findViewById(R.id.selected_ribbon);
            loadProgress = itemView.findViewById(R.id.image_load_progress);
        }
    }

    /** オンクリックリスナ */
    public interface OnCollectionClickListener {

        /**
         * verticalIndex is the adapter's fixed index, telling the receiver which list the card
         * came from.
         */
        void collectionClick(CollectionCardDetail collectionCardDetail, int verticalIndex);
    }

}
