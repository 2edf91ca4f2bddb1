/*
 * Fetches the multi-select member-info data from the server, serializes it to XML and stores it in
 * MemberAttributeManager, then reports success or failure to an optional listener. start reports
 * success without a request when the module setting is missing or not in use. Otherwise it cancels
 * any earlier request and starts a new one. When the request errors or returns a non-ok result, it
 * still counts as success if data from an earlier run is stored. onFailed is called only when
 * nothing is stored.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;
import com.lv.imanara.core.module.data.multi.AppendAttributeProperties;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import rx.Observer;
import rx.Subscription;

public class MemberInfoMultiListUpdater {
    private final MAActivity mMAActivity;
    /**
     * Holds only the latest request; start replaces it and cancel ends it.
     */
    private Subscription mMemberInfoMultiApiSubscription;
    private final MemberInfoMultiListUpdateListener mMemberInfoMultiFetchedListener;

    /**
     * 会員マルチセレクト値取得、追加属性値追加
     */
    public interface MemberInfoMultiListUpdateListener {
        public void onSucceeded();
        public void onFailed();
    }

    public MemberInfoMultiListUpdater(MAActivity maActivity,
                                      MemberInfoMultiListUpdateListener memberInfoMultiFetchedListener) {
        mMAActivity = maActivity;
        mMemberInfoMultiFetchedListener = memberInfoMultiFetchedListener;
    }

    public void start() {
        // A missing setting and a setting with use off are treated the same.
        if (ModuleSettingManager.getInstance().getMemberInfoMult() == null
                || !ModuleSettingManager.getInstance().getMemberInfoMult().getUse()) {
            //マルチセレクト値取得を実行しない場合、成功扱いにする
            if (mMemberInfoMultiFetchedListener != null) {
                mMemberInfoMultiFetchedListener.onSucceeded();
            }
            return;
        }
        // Unsubscribing the earlier request first means only the newest request's result reaches
        // the listener.
        if (mMemberInfoMultiApiSubscription != null) {
            mMemberInfoMultiApiSubscription.unsubscribe();
        }
        mMemberInfoMultiApiSubscription = MaBaasApiUtil.execMemberInfoMulti(
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiMemberInfoMultiListResult>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                        // TextUtils.isEmpty treats null and "" alike: there is no stored data to
                        // fall back on.
                        if (TextUtils.isEmpty(MemberAttributeManager.getMultiSelectData())) {
                            // エラー
                            MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                            if (mMemberInfoMultiFetchedListener != null) {
                                mMemberInfoMultiFetchedListener.onFailed();
                            }
                            return;
                        }
                        if (mMemberInfoMultiFetchedListener != null) {
                            mMemberInfoMultiFetchedListener.onSucceeded();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiMemberInfoMultiListResult maBaasApiMemberInfoMultiResult) {
                        // For example, stat "ok" saves the properties and reports success. A
                        // different stat, with data stored from an earlier run, reports success
                        // and leaves that stored data untouched.
                        if (maBaasApiMemberInfoMultiResult != null && "ok".equals(maBaasApiMemberInfoMultiResult.stat)) {
                            //マルチセレクト値の取得に成功する
                            saveXml(maBaasApiMemberInfoMultiResult.appendAttributeProperties);
                            if (mMemberInfoMultiFetchedListener != null) {
                                mMemberInfoMultiFetchedListener.onSucceeded();
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(MemberAttributeManager.getMultiSelectData())) {
                            // エラー
                            MaBaasApiUtil.checkApiFailure(maBaasApiMemberInfoMultiResult, mMAActivity, null);
                            if (mMemberInfoMultiFetchedListener != null) {
                                mMemberInfoMultiFetchedListener.onFailed();
                            }
                            return;
                        }
                        if (mMemberInfoMultiFetchedListener != null) {
                            mMemberInfoMultiFetchedListener.onSucceeded();
                        }
                    }
                },
                error -> error);
    }

    public void cancel() {
        if (mMemberInfoMultiApiSubscription != null) {
            mMemberInfoMultiApiSubscription.unsubscribe();
        }
    }

    /**
     * マルチセレクト値をXML文字列として保存する
     */
    private void saveXml(AppendAttributeProperties prop) {
        if (prop == null) {
            return;
        }
        String data = getXmlText(prop);
        // If serialization failed, getXmlText returns null, and that null is what gets stored.
        MemberAttributeManager.setMultiSelectData(data);
    }

    /**
     * AppendAttributePropertiesをXML文字列にシリアライズする
     */
    private String getXmlText(AppendAttributeProperties prop) {
        String xml = null;
        try {
            Serializer serializer = new Persister();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            serializer.write(prop, stream);
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            xml = stream.toString();
        } catch (Exception e) {
            // Any exception is printed, and the method returns null.
            e.printStackTrace();
        }
        return xml;
    }
}
