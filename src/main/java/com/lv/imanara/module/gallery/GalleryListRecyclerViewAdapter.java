/*
 * Binds a list of AbstractMenuData to rows built from a single row layout, each with a name and an
 * optional thumbnail. One flag, menuType, decides for the whole list whether thumbnails are shown;
 * the constructor and setMenuDataList recompute it, so the caller swaps data through
 * setMenuDataList and then calls notifyDataSetChanged. Taps reach the owning activity through
 * OnGalleryListSelectedListener, but only for items that report a next layer. Images are loaded
 * with Picasso into the thumbnail view, with a placeholder drawable for missing or failed images.
 */
package com.lv.imanara.module.gallery;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * リストの要素たちを表すデータ配列を描画するために使用するAdapter。
 *
 */
public class GalleryListRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * アダプターが、サムネイルをもつリスト形式（文字列以外のパーツをもつリスト形式）になっているかどうかを示す定数。
     */
    private static final int LIST_WITH_THUMBNAIL = 0;

    /**
     * アダプターが、サムネイルをもたないリスト形式（文字列のラベルだけのリスト）になっているかどうかを示す定数。
     */
    private static final int LIST_WITHOUT_THUMBNAIL = 1;

    /**
     * 描画すべきデータ配列。
     */
    private ArrayList<AbstractMenuData> mMenuDataList;

    /**
     * 選択されたことをアダプターが利用する側へ通知するためのコールバック。
     */
    private final OnGalleryListSelectedListener mOnGalleryListSelectedListener;

    /**
     * リストの描画形式（LIST_WITH_THUMBNAIL または LIST_WITHOUT_THUMBNAIL）。
     */
    private int menuType;


    /**
     * Used only as the Picasso context when thumbnails are loaded.
     */
    private final MAActivity mMAActivity;

    /**
     * コンストラクタ。
     *
     * @param menuDataList 描画するデータの配列。
     * @param onGalleryListSelectedListener リストの要素が選択されたことを通知するためのコールバック実装。
     * @param activity 呼び出し元のActivity。
     */
    public GalleryListRecyclerViewAdapter(final ArrayList<AbstractMenuData> menuDataList,
                                   final OnGalleryListSelectedListener onGalleryListSelectedListener,
                                   final MAActivity activity) {
        mMenuDataList = menuDataList;
        mOnGalleryListSelectedListener = onGalleryListSelectedListener;
        mMAActivity = activity;
        // A null list at construction yields LIST_WITHOUT_THUMBNAIL and zero rows.
        menuType = getMenuListType(menuDataList);
    }

    /**
     * フィールド {@link #mMenuDataList} を設定する。
     *
     * @param menuDataList {@link #mMenuDataList} に設定したい mMenuDataList。
     */
    public void setMenuDataList(final ArrayList<AbstractMenuData> menuDataList) {
        // This does not refresh the view; the caller must call notifyDataSetChanged afterwards.
        mMenuDataList = menuDataList;
        menuType = getMenuListType(menuDataList);
    }

    /**
     * リストの要素にサムネイルを含むかどうかで描画方法が異なるため、フィールドのデータにサムネイルURLが含まれていれば、LIST_WITH_THUMBNAILが、そうでなければLIST_WITHOUT_THUMBNAILが返ってくる。
     *
     * @param menuDataList getListTypeの元となるmMenuDataList。
     * @return menuTypeがLIST_WITH_THUMBNAILかLIST_WITHOUT_THUMBNAILかを返す。
     */
    private int getMenuListType(ArrayList<AbstractMenuData> menuDataList) {
        // One item with a non-empty image switches the whole list: with three items where only the
        // second has an image, the result is LIST_WITH_THUMBNAIL, and the other two rows show the
        // no_image placeholder.
        int type = LIST_WITHOUT_THUMBNAIL;

        if (menuDataList == null) {
            return type;
        }

        for (AbstractMenuData menuObject : menuDataList) {
            if (!(TextUtils.isEmpty(menuObject.getImage()))) {
                type = LIST_WITH_THUMBNAIL;
                break;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // XMLファイルのインフレート
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Every row uses the same layout; viewType is not consulted, and thumbnail mode is handled
        // in binding instead.
        final View v = inflater.inflate(R.layout.rowdata_menu_list_item, viewGroup, false);

        // レイアウト内の各ビューの初期化
        // TODO RowData用のViewHolder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (mMenuDataList != null) {
            final AbstractMenuData data = mMenuDataList.get(i);

            ViewHolder holder = (ViewHolder) viewHolder;

            // Colours are set on every bind because holders are recycled between rows.
            holder.messageText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            holder.sumImage.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
            holder.border.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
            holder.listLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

            // When there is no next layer the listener is cleared explicitly, so a recycled row
            // does not keep the click handler of an item bound earlier.
            if (data.hasNextLayer()) {
                //TODO コードの可読性を上げるために、ここと GalleryListActivity.transDetail() を整理
                holder.listLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View arg0) {
                        if (mOnGalleryListSelectedListener != null) {
                            // Passes the position captured at bind time; the activity uses it as
                            // the index into the list it sends to the detail screen.
                            mOnGalleryListSelectedListener.onDetailButtonClick(data, i);
                        }
                    }
                });
            } else {
                holder.listLayout.setOnClickListener(null);
            }

            holder.messageText.setText(data.getMenuName());
            if (menuType == LIST_WITH_THUMBNAIL) {
                holder.sumImage.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.getImage())) {
                    // Rows without an image still get the placeholder, so every row in thumbnail
                    // mode keeps the same shape.
                    Picasso.with(mMAActivity).load(R.drawable.no_image).into(holder.sumImage);
                } else {
                    // If the download fails, Picasso shows the same placeholder.
                    Picasso.with(mMAActivity).load(data.getImage()).error(R.drawable.no_image).into(holder.sumImage);
                }
            } else {
                holder.sumImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, which is why onBindViewHolder is not reached with no data.
        if (mMenuDataList == null) {
            return 0;
        } else {
            return mMenuDataList.size();
        }
    }

    /**
     * リストの一要素に関するUI部品をまとめたクラス。
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 要素の名前・タイトルを描画するための TextViewインスタンス。
         */
        final TextView messageText;

        /**
         * 要素のサムネイル画像を描画するための ImageViewインスタンス。
         */
        final ImageView sumImage;

        /**
         * リストの一要素に相当する部分を描画する Viewインスタンス。
         */
        final LinearLayout listLayout;

        /**
         * 要素末尾の「線」部分を描画するための Viewインスタンス。
         */
        final View border;

        /**
         * リストの一要素に関するUI部品をフィールドにもつ。{@link RecyclerView.ViewHolder} のサブクラスによるラッパークラス。
         *
         * @param itemView マッピング済みのUI部品を含むParent View。
         */
        ViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder and reused on every bind.
            messageText = (TextView) itemView.findViewById(R.id.message_text);
            sumImage = (ImageView) itemView.findViewById(R.id.sum_img);
            listLayout = (LinearLayout) itemView.findViewById(R.id.list_layout);
            border = itemView.findViewById(R.id.border);
        }
    }

    /**
     * リストの要素が選択された時に通知するためのコールバックI/F。
     * 内部実装は Activityにて
     */
    interface OnGalleryListSelectedListener {
        /**
         * リストの要素を選択したときにコールされるコールバック。
         *
         * @param menuData 選択した要素を示す MenuData。
         * @param position 選択した要素のmMenuDataList上でのindex。
         */
        void onDetailButtonClick(final AbstractMenuData menuData,  final int position);
    }
}
