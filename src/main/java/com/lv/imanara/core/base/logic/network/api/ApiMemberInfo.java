/*
 * Posts member profile attributes to the member_info API: name, gender, birth date, blood type,
 * job, zip and area codes, brand, UUID, option fields and any extra key/value pairs the caller
 * supplies. Each public method builds a runnable that queues these values as parameters with
 * addParam and hands it to connectStart from BaseApi. Two of the methods send with exec and ignore
 * the reply. The overload that takes an OkHttp Callback passes it to async instead. In each case a
 * non-null resultHandle receives an empty Message when the runnable ends, and parse always returns
 * null.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.network.result.ApiMemberInfoResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;
import com.squareup.okhttp.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会員属性登録・変更・削除通信処理
 */
public class ApiMemberInfo extends BaseApi {

    /**
     * Request keys for the named attributes; the keys of extra fields come from the caller's
     * multiSelectMap instead.
     */
    private static final String KEY_NAME = "zh_name";
    private static final String KEY_GENDER = "n_gender";
    private static final String KEY_BIRTH_YEAR = "n_birth_year";
    private static final String KEY_BIRTH_MONTH = "n_birth_month";
    private static final String KEY_BIRTH_DAY = "n_birth_day";
    private static final String KEY_BLOOD_TYPE = "n_blood_type";
    private static final String KEY_JOB = "n_job";
    private static final String KEY_ZIP_CODE = "a_zip_code";
    private static final String KEY_PREFECTURE = "n_prefecture";
    private static final String KEY_MANAGE_CODE = "a_manage_code";
    private static final String KEY_MUNICIPALITY_ID = "a_municipality_id";
    private static final String KEY_BRAND_MASTER_ID = "n_brand_master_id";
    private static final String KEY_UUID = "a_uuid";
    private static final String KEY_OPT_1 = "zh_opt1";
    private static final String KEY_OPT_2 = "zh_opt2";
    private static final String KEY_OPT_3 = "zh_opt3";
    private static final String KEY_OPT_4 = "zh_opt4";
    private static final String KEY_OPT_5 = "zh_opt5";
    private static final String KEY_OPT_6 = "zh_opt6";
    private static final String KEY_OPT_7 = "zh_opt7";
    private static final String KEY_OPT_8 = "zh_opt8";
    private static final String KEY_OPT_9 = "zh_opt9";
    private static final String KEY_OPT_10 = "zh_opt10";

    public ApiMemberInfo(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * @param context 変更元画面のcontext
     * @param resultHandle ハンドル
     * @param name zh_name
     * @param gender n_gender
     * @param birth_year n_birth_year
     * @param birth_month n_birth_month
     * @param birth_day n_birth_day
     * @param blood_type n_blood_type
     * @param job n_job
     * @param zip_code a_zip_code
     * @param prefecture n_prefecture
     * @param manage_code a_manage_code
     * @param municipality_id a_municipality_id
     * @param brand_master_id n_brand_master_id
     * @param uuid a_uuid
     * @param opt_1 zh_opt1
     * @param opt_2 zh_opt2
     * @param opt_3 zh_opt3
     * @param opt_4 zh_opt4
     * @param opt_5 zh_opt5
     * @param opt_6 zh_opt6
     * @param opt_7 zh_opt7
     * @param opt_8 zh_opt8
     * @param opt_9 zh_opt9
     * @param opt_10 zh_opt10
     * @param multiSelectMap たくさんの選択肢。
     */
    public void registMemberAttribute(final Context context, final Handler resultHandle,
                                      final String name, final String gender, final String birth_year,
                                      final String birth_month,final String birth_day, final String blood_type,
                                      final String job, final String zip_code, final String prefecture,
                                      final String manage_code, final String municipality_id, final String brand_master_id,
                                      final String uuid, final String opt_1, final String opt_2,
                                      final String opt_3, final String opt_4, final String opt_5,
                                      final String opt_6, final String opt_7, final String opt_8,
                                      final String opt_9, final String opt_10, final LinkedHashMap<String,String> multiSelectMap) {

        // Message.obtain takes a Message from the pool and its obj stays null, so resultHandle
        // learns only that the run ended, not whether it succeeded.
        Runnable runnable = () -> {
            Message message = Message.obtain();

            try {
                // 会員情報の登録
                addParam(KEY_NAME, name);
                addParam(KEY_GENDER, gender);
                addParam(KEY_BIRTH_YEAR, birth_year);
                addParam(KEY_BIRTH_MONTH, birth_month);
                addParam(KEY_BIRTH_DAY, birth_day);
                addParam(KEY_BLOOD_TYPE, blood_type);
                addParam(KEY_JOB, job);
                addParam(KEY_ZIP_CODE, zip_code);
                addParam(KEY_PREFECTURE, prefecture);
                addParam(KEY_MANAGE_CODE, manage_code);
                addParam(KEY_MUNICIPALITY_ID, municipality_id);
                addParam(KEY_BRAND_MASTER_ID, brand_master_id);
                addParam(KEY_UUID, uuid);
                addParam(KEY_OPT_2, opt_2);
                addParam(KEY_OPT_3, opt_3);
                addParam(KEY_OPT_4, opt_4);
                addParam(KEY_OPT_5, opt_5);
                addParam(KEY_OPT_6, opt_6);
                addParam(KEY_OPT_7, opt_7);
                addParam(KEY_OPT_8, opt_8);
                addParam(KEY_OPT_9, opt_9);
                addParam(KEY_OPT_10, opt_10);

                // multiSelectMap must not be null. LinkedHashMap iterates in insertion order, so
                // extra keys are added after the fixed fields in the order the caller put them in.
                for (Map.Entry<String, String> entry : multiSelectMap.entrySet()) {
                    addParam(entry.getKey(), entry.getValue());
                }

                // The response string is discarded; only an LVException from exec is noticed.
                exec("member_info", CoreUtil.getUserAgent(context));

            } catch (LVException e) {
                // A failure is only logged, and only when its message is non-empty; resultHandle
                // still gets the same empty Message as after a success.
                if(!TextUtils.isEmpty(e.getMessage())){
                    LogUtil.e("ApiMemberInfo: " + e.getMessage());
                }

            } finally {
                // A null resultHandle is allowed and simply skips the notification.
                if (resultHandle != null) {
                    resultHandle.sendMessage(message);
                }
            }
        };
        connectStart(runnable);
    }

    /**
     * Builds the same parameters as the overload above, but hands the request to async together
     * with the given OkHttp Callback instead of calling exec.
     */
    public void registMemberAttribute(final Context context, final Handler resultHandle,
                                      final String name, final String gender, final String birth_year,
                                      final String birth_month,final String birth_day, final String blood_type,
                                      final String job, final String zip_code, final String prefecture,
                                      final String manage_code, final String municipality_id, final String brand_master_id,
                                      final String uuid, final String opt_1, final String opt_2,
                                      final String opt_3, final String opt_4, final String opt_5,
                                      final String opt_6, final String opt_7, final String opt_8,
                                      final String opt_9, final String opt_10, final LinkedHashMap<String,String> multiSelectMap,
                                      final Callback callback) {

        Runnable runnable = () -> {
            Message message = Message.obtain();

            try {
                // 会員情報の登録
                addParam(KEY_NAME, name);
                addParam(KEY_GENDER, gender);
                addParam(KEY_BIRTH_YEAR, birth_year);
                addParam(KEY_BIRTH_MONTH, birth_month);
                addParam(KEY_BIRTH_DAY, birth_day);
                addParam(KEY_BLOOD_TYPE, blood_type);
                addParam(KEY_JOB, job);
                addParam(KEY_ZIP_CODE, zip_code);
                addParam(KEY_PREFECTURE, prefecture);
                addParam(KEY_MANAGE_CODE, manage_code);
                addParam(KEY_MUNICIPALITY_ID, municipality_id);
                addParam(KEY_BRAND_MASTER_ID, brand_master_id);
                addParam(KEY_UUID, uuid);
                addParam(KEY_OPT_2, opt_2);
                addParam(KEY_OPT_3, opt_3);
                addParam(KEY_OPT_4, opt_4);
                addParam(KEY_OPT_5, opt_5);
                addParam(KEY_OPT_6, opt_6);
                addParam(KEY_OPT_7, opt_7);
                addParam(KEY_OPT_8, opt_8);
                addParam(KEY_OPT_9, opt_9);
                addParam(KEY_OPT_10, opt_10);

                // The extra pairs come last here as well, in the map's insertion order;
                // multiSelectMap must not be null.
                for (Map.Entry<String, String> entry : multiSelectMap.entrySet()) {
                    addParam(entry.getKey(), entry.getValue());
                }

                // Only the user agent and callback are passed to async; this method itself reads
                // no reply.
                async(CoreUtil.getUserAgent(context), callback);

            } finally {
                // Runs as soon as async returns, so resultHandle gets an empty Message with a null
                // obj that carries no outcome of the request.
                if (resultHandle != null) {
                    resultHandle.sendMessage(message);
                }
            }
        };
        connectStart(runnable);
    }

    /**
     * Same flow and error handling as the first registMemberAttribute: the fixed fields first,
     * then the multiSelectMap entries, then exec on member_info with the reply discarded.
     */
    public void registMemberAttributeForRank(final Context context, final Handler resultHandle,
                                      final String name, final String gender, final String birth_year,
                                      final String birth_month,final String birth_day, final String blood_type,
                                      final String job, final String zip_code, final String prefecture,
                                      final String manage_code, final String municipality_id, final String brand_master_id,
                                      final String uuid, final String opt_1, final String opt_2,
                                      final String opt_3, final String opt_4, final String opt_5,
                                      final String opt_6, final String opt_7, final String opt_8,
                                      final String opt_9, final String opt_10, final LinkedHashMap<String,String> multiSelectMap) {

        Runnable runnable = () -> {
            Message message = Message.obtain();

            try {
                // 会員情報の登録
                addParam(KEY_NAME, name);
                addParam(KEY_GENDER, gender);
                addParam(KEY_BIRTH_YEAR, birth_year);
                addParam(KEY_BIRTH_MONTH, birth_month);
                addParam(KEY_BIRTH_DAY, birth_day);
                addParam(KEY_BLOOD_TYPE, blood_type);
                addParam(KEY_JOB, job);
                addParam(KEY_ZIP_CODE, zip_code);
                addParam(KEY_PREFECTURE, prefecture);
                addParam(KEY_MANAGE_CODE, manage_code);
                addParam(KEY_MUNICIPALITY_ID, municipality_id);
                addParam(KEY_BRAND_MASTER_ID, brand_master_id);
                addParam(KEY_UUID, uuid);
                addParam(KEY_OPT_1, opt_1);
                addParam(KEY_OPT_2, opt_2);
                addParam(KEY_OPT_3, opt_3);
                addParam(KEY_OPT_4, opt_4);
                addParam(KEY_OPT_5, opt_5);
                addParam(KEY_OPT_6, opt_6);
                addParam(KEY_OPT_7, opt_7);
                addParam(KEY_OPT_8, opt_8);
                addParam(KEY_OPT_9, opt_9);
                addParam(KEY_OPT_10, opt_10);

                // multiSelectMap must not be null; its pairs follow the fixed fields in insertion
                // order.
                for (Map.Entry<String, String> entry : multiSelectMap.entrySet()) {
                    addParam(entry.getKey(), entry.getValue());
                }

                // As above, the reply is dropped, and a failure only reaches the log when it
                // carries a non-empty message.
                exec("member_info", CoreUtil.getUserAgent(context));

            } catch (LVException e) {
                if(!TextUtils.isEmpty(e.getMessage())){
                    LogUtil.e("ApiMemberInfo: " + e.getMessage());
                }

            } finally {
                // resultHandle gets an empty Message after a success and after a failure alike, so
                // the two cannot be told apart.
                if (resultHandle != null) {
                    resultHandle.sendMessage(message);
                }
            }
        };
        connectStart(runnable);
    }

    /**
     * 結果をパースしません。常にnullを返します。
     *
     * @param result 通信結果
     * @return null
     */
    @Override
    public ApiMemberInfoResult parse(String result) {
        return null;
    }

}
