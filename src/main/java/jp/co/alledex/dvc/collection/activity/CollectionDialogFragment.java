/*
 * Confirmation dialog that previews one collection card and, on the positive button, reports that
 * card and its two indices to a registered listener. newInstance stores the three values in the
 * fragment arguments, and onCreateDialog reads them back, builds the view and wires the buttons.
 * setCardChangeListener must be called before the positive button is pressed, because the click
 * handler calls the listener directly.
 */
package jp.co.alledex.dvc.collection.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dortalor.R;

import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.ui.view.GlideApp;

public class CollectionDialogFragment extends DialogFragment {

    /**
     * イベントリスナ
     */
    public interface CardChangeListener {

        /**
         * Receives the dialog so the handler can close it itself, since the positive button no
         * longer closes it automatically.
         */
        void onChange(DialogInterface dialog, int verticalIndex, int horizontalIndex, CollectionCardDetail collectionCardDetail);
    }

    private static final String KEY_CARD_DETAIL = "key_card_detail";
    private static final String KEY_VERTICAL_INDEX = "key_vertical_index";
    private static final String KEY_HORIZONTAL_INDEX = "key_horizontal_index";

    /** 選択画像変更リスナ */
    private CardChangeListener cardChangeListener;

    /** インスタンス生成 */
    public static CollectionDialogFragment newInstance(CollectionCardDetail collectionCardDetail, int verticalIndex, int horizontalIndex) {
        CollectionDialogFragment dialogFragment = new CollectionDialogFragment();

        Bundle bundle = new Bundle();
        // The values go into the arguments rather than fields, because Android rebuilds a
        // recreated fragment from its arguments.
        bundle.putParcelable(KEY_CARD_DETAIL, collectionCardDetail);
        bundle.putInt(KEY_VERTICAL_INDEX,verticalIndex);
        bundle.putInt(KEY_HORIZONTAL_INDEX,horizontalIndex);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    public void setCardChangeListener(CardChangeListener cardChangeListener) {
        // Kept in a plain field, so a fragment the system recreates starts with no listener and it
        // must be set again.
        this.cardChangeListener = cardChangeListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle bundle = getArguments();
        CollectionCardDetail collectionCardDetail = bundle.getParcelable(KEY_CARD_DETAIL);
        int verticalIndex = bundle.getInt(KEY_VERTICAL_INDEX);
        int horizontalIndex = bundle.getInt(KEY_HORIZONTAL_INDEX);

        // インフレータ
        View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_collection_card, null, false);
        ImageView dialogImage = (ImageView) customView.findViewById(R.id.dialog_selected_image);

        // 画像をセットする
        if (TextUtils.equals("default_installed_design", collectionCardDetail.imageId)) {
            GlideApp.with(getActivity()).load(R.drawable.special_card_default_collection_card_01).centerCrop().into(dialogImage);
        } else {
            // Loads the URL when one is set and otherwise the bundled resource id. The Object
            // casts let one load call take either type.
            GlideApp.with(getActivity()).asBitmap().load(!TextUtils.isEmpty(collectionCardDetail.url)? (Object) collectionCardDetail.url : (Object) collectionCardDetail.imageResId).centerCrop().into(dialogImage);
        }

        builder.setView(customView);
        // Null listeners here are replaced after show(), because a listener set on the builder
        // would close the dialog on every click.
        builder.setPositiveButton(R.string.dialog_collection_card_change_positive, null);
        builder.setNegativeButton(R.string.dialog_collection_card_change_negative, null);

        final AlertDialog dialog = builder.create();
        // Must come before getButton, which returns null until the dialog has been shown.
        dialog.show();

        // クリックリスナのオーバーライド
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The dialog stays open here; closing it is left to the listener through the dialog
            // argument.
            cardChangeListener.onChange(dialog, verticalIndex, horizontalIndex, collectionCardDetail);
        });

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.cancel());

        return dialog;
    }
}
