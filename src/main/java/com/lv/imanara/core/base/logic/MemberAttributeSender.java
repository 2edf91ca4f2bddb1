/*
 * Asks User to send member attributes to the server, but only when its registration flag is set.
 * The handler callback logs one line for any message and marks it handled.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.model.actor.User;

/**
 * 会員属性をサーバーへ送信する
 */
public class MemberAttributeSender {

    private final MAActivity mMAActivity;

    public MemberAttributeSender(final MAActivity maActivity) {
        mMAActivity = maActivity;
    }

    public void start() {
        // A Handler built without a Looper binds to the calling thread's looper, so start must run
        // on a thread that has one, such as the main thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                LogUtil.e("member_attribute_reg");
                return true;
            }
        });
        if (User.getInstance().isMemberAttributeRegister()) {
            User.getInstance().updateServerMemberAttribute(mMAActivity, handler);
        }
    }


}
