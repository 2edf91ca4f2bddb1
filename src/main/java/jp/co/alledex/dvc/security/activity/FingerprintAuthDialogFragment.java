/*
 * Shows the fingerprint prompt as a rounded `AlertDialog` and connects it to a
 * `FingerprintUiHelper`. The helper is built in `onCreateDialog`, scanning starts in `onResume`
 * and is cancelled in `onPause`. That ordering relies on the `DialogFragment` lifecycle creating
 * the dialog before resuming. A successful scan finishes the host activity with `RESULT_OK`. An
 * error only stops listening, and the positive button just dismisses the dialog.
 */
package jp.co.alledex.dvc.security.activity;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

import java.util.Objects;

import jp.co.alledex.dvc.security.FingerprintUiHelper;

public class FingerprintAuthDialogFragment extends DialogFragment implements FingerprintUiHelper.Callback {

    private FingerprintUiHelper fingerprintUiHelper;

    public FingerprintAuthDialogFragment() {
    }

    /**
     * The arguments bundle is empty, so every instance is configured identically.
     */
    public static FingerprintAuthDialogFragment newInstance() {
        Bundle args = new Bundle();
        FingerprintAuthDialogFragment fragment = new FingerprintAuthDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // No parent is given because the `AlertDialog` provides the container through `setView`.
        View view = activity.getLayoutInflater().inflate(R.layout.fingerprint_dialog_content, null, false);

        TextView errorTextView = view.findViewById(R.id.fingerprint_status);
        errorTextView.setText(getStr("fingerprint_dialog_description"));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.fingerprintDialogStyle);

        alertDialogBuilder.setTitle(getStr("fingerprint_dialog_title"));
        alertDialogBuilder.setView(view);

        // Dismissing pauses the fragment, which cancels the scan through `onPause`.
        alertDialogBuilder.setPositiveButton(
                getStr("fingerprint_dialog_direct_input_anchor"),
                (dialog, which) -> dismiss()
        );

        AlertDialog alertDialog = alertDialogBuilder.create();
        //角丸編集
        Objects.requireNonNull(alertDialog.getWindow())
                .setBackgroundDrawableResource(R.drawable.shape_stroke_radius_dialog);

        // The icon and status views come from the inflated layout, so the helper must be created
        // after inflation.
        fingerprintUiHelper = new FingerprintUiHelper(
                activity.getSystemService(FingerprintManager.class),
                view.findViewById(R.id.fingerprint_icon),
                errorTextView,
                this);

        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a scan each time the fragment becomes visible again, for example after
        // returning from the background.
        fingerprintUiHelper.startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintUiHelper.stopListening();
    }

    @Override
    public void onAuthenticated() {
        LogUtil.d("[FingerprintAuthDialogFragment] 指紋認証OK");
        // Runs from a delayed post, so the fragment may already be detached, which is why the
        // activity is checked for null.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onError() {
        LogUtil.d("[FingerprintAuthDialogFragment] 指紋認証NG");
        // The scan has already ended with an error. This clears the helper's signal, and a new
        // scan begins only on the next `onResume`.
        fingerprintUiHelper.stopListening();
    }

    private String getStr(final String key) {
        return LiteralManager.getInstance().getStr(key);
    }

}
