/*
 * Builds login, my-page and other web addresses from string resources and opens pages in the app's
 * web view. The login domain is read once in the constructor and prefixed to the four login and
 * my-page paths, while the other getters return their resource strings as they are. openUrl and
 * openRedirectUrl hand parameters to Logic, which needs the constructor's context to be an
 * MAActivity, and openMyDoutor starts WebServiceActivity directly on the given activity.
 */
package jp.co.alledex.dvc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.dortalor.R;

import java.util.HashMap;

import jp.co.alledex.dvc.ui.Constants;

public class DoutorBrowse {

    /**
     * Used both for resource lookups and, in the open methods, as the MAActivity that Logic is
     * built on.
     */
    private Context context;
    private String loginDomain;

    public DoutorBrowse(Context context) {
        this.context = context;
        // Cached at construction, so the domain is read from resources only once for this
        // instance.
        this.loginDomain = context.getString(R.string.doutor_login_domain);
    }

    public String getSpLoginUrl() {
        return loginDomain + context.getString(R.string.doutor_login_url_sp);
    }

    public String getPcLoginUrl() {
        return loginDomain + context.getString(R.string.doutor_login_url_pc);
    }

    public String getSpMyPageUrl() {
        return loginDomain + context.getString(R.string.doutor_my_page_url_sp);
    }

    public String getPcMyPageUrl() {
        return loginDomain + context.getString(R.string.doutor_my_page_url_pc);
    }

    public String getSorryPageLocation() {
        return context.getString(R.string.doutor_sorry_page_location);
    }

    public String getValueChargeUrl() {
        return context.getString(R.string.doutor_value_charge_url);
    }

    public String getMemberRegistrationRedirectName() {
        return context.getString(R.string.doutor_member_registration_redirect_param);
    }

    public String getForgotPasswordRedirectName() {
        return context.getString(R.string.doutor_forgot_password_redirect_param);
    }

    /**
     * アプリ内ブラウザでURLを開く
     *
     * @param url 開きたいURL
     */
    public void openUrl(String url) {
        // Throws ClassCastException if the constructor was given a context that is not an
        // MAActivity.
        Logic logic = new Logic((MAActivity) context);
        HashMap<String, String> params = new HashMap<>();
        params.put("PARAM_KEY_OUTSIDE_URL", url);
        // Both open methods request the same internal browse type; only the URL or redirect key
        // differs.
        params.put("PARAM_KEY_BROWSE_TYPE", "int");
        logic.transWebContents(params);
    }

    /**
     * リダイレクトパラメータを指定してページを開く
     *
     * @param name リダイレクト名
     */
    public void openRedirectUrl(String name) {
        Logic logic = new Logic((MAActivity) context);
        HashMap<String, String> params = new HashMap<>();
        // Sends a redirect name instead of a URL; the name is expected to come from
        // getMemberRegistrationRedirectName or getForgotPasswordRedirectName.
        params.put("PARAM_KEY_REDIRECT_PARAM", name);
        params.put("PARAM_KEY_BROWSE_TYPE", "int");
        logic.transWebContents(params);
    }

    /**
     * doutorWebMyPageを開く
     *
     * @param activity 呼び出し元のActivity
     */
    public void openMyDoutor(Activity activity) {
        Intent intent = new Intent(activity, WebServiceActivity.class);
        intent.putExtra("url", getSpMyPageUrl());
        intent.putExtra("login_type", Constants.LoginType.TransMyPage);
        // CLEAR_TOP with SINGLE_TOP reuses an existing WebServiceActivity in the task and finishes
        // the activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The result comes back to the caller's onActivityResult with request code 100.
        activity.startActivityForResult(intent, 100);
    }
}
