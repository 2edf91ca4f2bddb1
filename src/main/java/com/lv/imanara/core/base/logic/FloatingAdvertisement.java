/*
 * Shows a one-off advertisement dialog built from ad fields already saved in PreferencesManager.
 * It is gated by the CM_RESUME flag and an exact "success" COMMERCIAL status.
 * showFloatingAdvertisementIfNeeded is the entry point, and showCommercialDialog builds the
 * dialog, hiding the image, text or detail button when their values are empty. Close or cancel
 * clears CM_RESUME so the dialog is not offered again on resume. Each display stores CM_TIME and
 * may report a view, deduplicated per ad id within a one-day window through shouldSendCMView and
 * saveLatestSentInfo.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.module.data.AdvData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import jp.co.alledex.dvc.util.AmplitudeUtil;

import org.joda.time.DateTime;

public class FloatingAdvertisement {

    /**
     * Returns the shown dialog, or null when CM_RESUME is false or showCommercialDialog declines,
     * so callers must handle null.
     */
    public static AppCompatDialog showFloatingAdvertisementIfNeeded(final MAActivity activity) {
        if (PreferencesManager.getCM_RESUME()) {
            return showCommercialDialog(activity);
        }
        return null;
    }
    private static AppCompatDialog showCommercialDialog(final MAActivity activity) {
        LogUtil.d("showCommercialDialog");
        if(activity == null)
            return null;

        // Any status other than exactly "success" means no usable ad was stored, so nothing is
        // shown.
        if(!"success".equals(PreferencesManager.getCOMMERCIAL())) {
            return null;
        }

        AdvData advData = new AdvData(PreferencesManager.getCM_ID(), PreferencesManager.getCM_TEXT(), PreferencesManager.getCM_LINK(), PreferencesManager.getCM_IMAGE());

        // An ad without an id cannot be reported, so a null or empty id also suppresses the
        // dialog.
        if(TextUtils.isEmpty(advData.getCmId())){
            return null;
        }
        LogUtil.d("AdvData:" + advData.toString());

        final AppCompatDialog advDialog = new AppCompatDialog(activity);
        advDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        advDialog.setCancelable(true);

        // A back-press or outside-touch cancel clears CM_RESUME just like the close button, so a
        // later call to showFloatingAdvertisementIfNeeded returns null.
        advDialog.setOnCancelListener(dialog -> {
            PreferencesManager.setCM_RESUME(false);
            dialog.dismiss();
        });

        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_floating_ad, null);
        ImageView cmImageView = (ImageView) layout.findViewById(R.id.cmImage);

        if(!TextUtils.isEmpty(advData.getCmImageURL())) {
            cmImageView.setVisibility(View.VISIBLE);
            // The image loads asynchronously, and a failed load shows the no_image drawable
            // instead of leaving the view blank.
            Picasso.with(activity).load(advData.getCmImageURL()).error(R.drawable.no_image).into(cmImageView);
        }else{
            cmImageView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // Whitespace-only text is treated as empty, and the text view is hidden.
        if(TextUtils.isEmpty(advData.getCmText()) || advData.getCmText().trim().equals("")) {
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(advData.getCmText());
        }

        Button detailButton = (Button) layout.findViewById(R.id.detail_button);
        if(!advData.getCmLink().trim().equals("")) {
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setText(activity.getStr("see_detail"));
            // Tapping the link reports a click, logs analytics, opens the link in a browser and
            // dismisses the dialog; CM_RESUME is not cleared on this path.
            detailButton.setOnClickListener(v -> {
                ApiConnectManager.getInstance().sendCMClick(
                        activity.getWindowId(), advData.getCmId(), activity.getUserAgent());
                GoogleAnalyticsUtil.send(activity.getApplicationContext(), "TAPPED_AD_LINK", advData.getCmId());
                CoreUtil.startWebBrowser(activity, advData.getCmLink(), null, false, null);
                advDialog.dismiss();
                AmplitudeUtil.sendFloatingLink(advData);
            });
        } else {
            detailButton.setVisibility(View.GONE);
        }

        Button closeButton = (Button) layout.findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText(activity.getStr("button_close"));
        closeButton.setOnClickListener(v -> {
            PreferencesManager.setCM_RESUME(false);
            advDialog.dismiss();
            AmplitudeUtil.sendTapFloatingClose(advData.getCmId());
        });


        advDialog.setContentView(layout);
        advDialog.show();
        // The dialog window is forced to full width with its height following the content.
        WindowManager.LayoutParams params = advDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        advDialog.getWindow().setAttributes(params);

        // Records the display time that FloatingAdvertisementFetcher.fetch compares against when
        // it decides whether the ad may be shown again.
        PreferencesManager.setCM_TIME(MADateTimeUtil.nowJSTDateTime().getMillis());

        // A view is sent only for an ad id that differs from the last one sent, or for the same id
        // after at least a day; the sent id and time are then saved.
        if (advData.getCmId().length() > 0
                && shouldSendCMView(advData.getCmId(), PreferencesManager.getLatestCMViewSentCmid(), PreferencesManager.getLatestCMViewSentMillis(), MADateTimeUtil.nowJSTDateTime())) {
            ApiConnectManager.getInstance().sendCMView(
                    activity.getWindowId(), advData.getCmId(), activity.getUserAgent());
            saveLatestSentInfo(advData.getCmId(), MADateTimeUtil.nowJSTDateTime());
        }
        AmplitudeUtil.sendShowFloating(advData.getCmId());
        return advDialog;
    }

    /**
     * True when the id differs from the last sent one, or when now minus one day has reached the
     * last sent time. Example: the same id was last sent at 10:00 and now is 09:59 the next day,
     * so now minus one day is 09:59 the previous day, which is below 10:00, and the result is
     * false; at 10:00 the two are equal and the result is true.
     */
    static boolean shouldSendCMView(String cmId, String latestSentCmid, long latestSentMillis, DateTime now) {
        return !cmId.equals(latestSentCmid) || now.minusDays(1).getMillis() >= latestSentMillis;
    }

    /**
     * Persists the id and time that the next shouldSendCMView call compares against.
     */
    private static void saveLatestSentInfo(String cmId, DateTime now) {
        PreferencesManager.setLatestCMViewSentCmid(cmId);
        PreferencesManager.setLatestCMViewSentMillis(now.getMillis());
    }


}
