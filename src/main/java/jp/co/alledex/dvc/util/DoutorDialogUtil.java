/*
 * Static helpers that build AlertDialogs and show them at once, returning nothing to the caller.
 * The overloads taking resource ids resolve them to strings and funnel into the String overload,
 * whose negative button has a null listener and so only dismisses. removeDialogFragment drops a
 * shown dialog fragment by tag. The fingerprint prompt reuses the String overload with texts from
 * LiteralManager.
 */
package jp.co.alledex.dvc.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortalor.R;
import com.lv.imanara.core.base.manager.LiteralManager;

/**
 * カード関連画面で使う確認・エラーダイアログの表示
 */
public class DoutorDialogUtil {

    /**
     * Never instantiated; only the static methods are used.
     */
    private DoutorDialogUtil() {
    }

    /**
     * OKボタンだけのメッセージダイアログを表示する
     */
    public static void showDialog(Context context, String message) {
        // With a null listener the OK button only dismisses; back and outside taps also close this
        // dialog, since it stays cancelable.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    /**
     * ボタン1つのダイアログを表示する
     */
    public static void showDialog(Context context, int messageId, int positiveId, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(positiveId, positiveListener)
                .setCancelable(false)
                .show();
    }

    /**
     * 肯定/否定ボタンのダイアログを表示する. 否定ボタンは閉じるだけ.
     */
    public static void showDialog(Context context, int messageId, int positiveId, int negativeId, DialogInterface.OnClickListener positiveListener) {
        // The message is resolved here so this overload shares the String path below.
        showDialog(context, context.getString(messageId), positiveId, negativeId, positiveListener);
    }

    /**
     * 肯定/否定ボタンのダイアログを表示する. 否定ボタンは閉じるだけ.
     */
    public static void showDialog(Context context, String message, int positiveId, int negativeId, DialogInterface.OnClickListener positiveListener) {
        showDialog(context, message, context.getString(positiveId), context.getString(negativeId), positiveListener);
    }

    /**
     * 肯定/否定ボタンのダイアログを表示する. 否定ボタンは閉じるだけ.
     */
    public static void showDialog(Context context, String message, String positive, String negative, DialogInterface.OnClickListener positiveListener) {
        // Left cancelable, unlike the one-button dialog, so it can also close without either
        // listener running.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * 指定タグのダイアログフラグメントが表示中なら取り除く
     */
    public static void removeDialogFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal run even after the state has been saved,
            // where commit would throw; the removal may then be lost if that state is restored.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 指紋が使えない時に端末のセキュリティ設定へ案内するダイアログを表示する
     */
    public static void showFingerprintSettingDialog(Activity activity) {
        LiteralManager literal = LiteralManager.getInstance();
        // Message and positive text come from LiteralManager keys and the cancel text from
        // resources; only the positive button opens the system security settings.
        showDialog(activity, literal.getStr("fingerprint_setting_dialog_message"),
                literal.getStr("fingerprint_setting_dialog_positive"), activity.getString(R.string.dialog_cancel),
                (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS)));
    }
}
