/*
 * Builds display strings for stamp cards and stamp rallies from time strings and counts, and shows
 * or hides the stamp-entry FloatingActionButton. The text methods require a non-null MAActivity.
 * They read labels from it by key through getStr and join them with parsed dates or numbers. The
 * date methods choose between a formatted date and an expired or finished label by asking
 * MADateTimeUtil whether a time is still in the future. The class holds no state and is used only
 * through static calls.
 */
package com.lv.imanara.module.stamp;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.dortalor.R;

import org.joda.time.DateTime;

public class StampUtil {
    private StampUtil(){}

    /**
     * @return 特典利用期限の表示文字列（期限切れの場合は期限切れ文言）
     */
    public static String toPresentationCardExpireDate(String time, MAActivity mActivity) {

        // Fails before parsing, so a null activity throws even for a valid time; time itself goes
        // to the parser unchecked.
        if (mActivity == null) throw new IllegalArgumentException("toPresentationCardExpireDate maActivity null");

        final DateTime dt = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(time);

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(mActivity.getStr("prize_exchange_deadline_prefix"));
        stringBuilder.append(" ");

        // A deadline not in the future, including one equal to now, shows the expired label after
        // the prefix.
        if (MADateTimeUtil.isFutureDateTime(dt)) {
            stringBuilder.append(MADateTimeUtil.convertToJSTPresentationDateTimeString(dt));
        } else {
            stringBuilder.append(mActivity.getStr("prize_exchange_deadline_expired"));
        }

        return stringBuilder.toString();
    }

    /**
     * @param isRally スタンプラリー用の文言を使う場合は true
     * @return 付与期間の表示文字列（終了済みの場合は終了文言）
     */
    public static String toPresentationStampCollectableTerm(String votedStart, String votedEnd, MAActivity maActivity, boolean isRally) {

        if (maActivity == null) throw new IllegalArgumentException("toPresentationStampCollectableTerm maActivity null");

        final DateTime start = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(votedStart);
        final DateTime end = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(votedEnd);

        StringBuilder stringBuilder = new StringBuilder();

        if(!isRally){
            stringBuilder.append(maActivity.getStr("stamp_card_collectable_term_prefix")).append(" ");
        } else {
            stringBuilder.append(maActivity.getStr("stamp_rally_collectable_term_prefix")).append(" ");
        }

        // 終了時刻はその秒の終わりまで有効として判定する
        if (MADateTimeUtil.isFutureDateTime(end.plusSeconds(1).minusMillis(1))) {
            // Reached while end plus 999 ms is still ahead: an end of 18:00:00 keeps the range
            // shown through 18:00:00.999, and the finished label appears from 18:00:01. start is
            // only formatted, never compared, so a term that has not yet begun also shows the
            // range.
            stringBuilder.append(MADateTimeUtil.convertToJSTPresentationDateTimeString(start));
            stringBuilder.append(" \uff5e ");
            stringBuilder.append(MADateTimeUtil.convertToJSTPresentationDateTimeString(end));
        } else {
            if(!isRally){
                stringBuilder.append(maActivity.getStr("stamp_card_collectable_term_finished"));
            } else {
                stringBuilder.append(maActivity.getStr("stamp_rally_collectable_term_finished"));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * @return 数値とスタンプの単位を連結した文字列
     */
    public static String toPointString(int point, MAActivity maActivity) {
        if (maActivity == null) throw new IllegalArgumentException("toPointString maActivity null");
        // Plain concatenation with no separator or range check: point 5 gives "5" plus the units
        // label, and -5 passes through unchanged.
        return point + maActivity.getStr("units_of_stamp");
    }

    // 達成回数の表示文字列。回数が負の場合は null
    public static String toPresentationAlreadyCompletedCount(int count, String title, MAActivity maActivity){
        if (maActivity == null) throw new IllegalArgumentException("toPointString maActivity null");
        // Only negative counts yield null; zero still builds text, e.g. prefix + title + " 0" +
        // suffix.
        if(count < 0) return null;

        return maActivity.getStr("stamp_card_completed_count_prefix")
                + title + " " + count
                + maActivity.getStr("stamp_card_completed_count_suffix");
    }

    // 特典交換可能回数、または交換可能になるまでの残りスタンプ数の表示文字列
    public static String toPrizeExchangeString(int count, int remain, boolean isrally, MAActivity maActivity){
        if (maActivity == null) throw new IllegalArgumentException("toPointString maActivity null");

        StringBuilder stringBuilder = new StringBuilder();
        // count 0 shows the stamps still needed: remain 3 gives the card or rally prefix, then 3,
        // then the suffix. Any other count, even a negative one, shows the count and ignores both
        // remain and isrally, e.g. count 2 gives the exchangeable-times prefix, then 2, then the
        // suffix.
        if(count == 0) {
            if(isrally){
                stringBuilder.append(maActivity.getStr("stamp_rally_will_be_able_to_exchange_after_prefix"))
                        .append(remain)
                        .append(maActivity.getStr("stamp_rally_will_be_able_to_exchange_after_suffix"));
            } else {
                stringBuilder.append(maActivity.getStr("stamp_card_will_be_able_to_exchange_after_prefix"))
                        .append(remain)
                        .append(maActivity.getStr("stamp_card_will_be_able_to_exchange_after_suffix"));
            }
        } else {
            stringBuilder.append(maActivity.getStr("prize_exchangable_number_of_times_prefix"))
                    .append(count)
                    .append(maActivity.getStr("prize_exchangable_number_of_times_suffix"));
        }
        return stringBuilder.toString();
    }

    /**
     * @param fab       スタンプ入力用FloatingActionButton
     * @param isVisible 表示する場合は true
     */
    public static void setFabVisibility(FloatingActionButton fab, boolean isVisible) {
        if (isVisible) {
            // New params replace the button's old ones, anchoring it to the bottom-end corner of
            // app_bar with fab_margin on every side.
            final CoordinatorLayout.LayoutParams fabLayoutParams =
                    new CoordinatorLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            fabLayoutParams.anchorGravity = Gravity.BOTTOM | Gravity.END;
            fabLayoutParams.setAnchorId(R.id.app_bar);

            // getDimension gives pixels as a float; the cast truncates the fraction.
            int margin = (int)fab.getContext().getResources().getDimension(R.dimen.fab_margin);
            fabLayoutParams.setMargins(margin, margin, margin, margin);

            fab.setLayoutParams(fabLayoutParams);
            fab.setVisibility(View.VISIBLE);
        } else {
            // Reuses the current params, so the parent must be a CoordinatorLayout or the cast
            // throws ClassCastException. The anchor to app_bar is cleared here, and showing the
            // button again rebuilds it.
            final CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) fab.getLayoutParams();

            layoutParams.setAnchorId(View.NO_ID);

            fab.setLayoutParams(layoutParams);
            fab.setVisibility(View.GONE);
        }
    }
}
