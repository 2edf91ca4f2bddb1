/*
 * Sends the user's current favorite shops to the server when the favorite module is enabled in the
 * module settings. The Handler passed along consumes every message and does nothing with it, so
 * neither branch acts on the outcome. When the module is missing or disabled, an empty message is
 * posted to that same handler.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;

/**
 * お気に入り店舗をサーバーに送信する
 */
public class FavoriteShopSender {
    private final MAActivity mMAActivity;

    public FavoriteShopSender(MAActivity maActivity) {
        this.mMAActivity = maActivity;
    }

    public void start() {
        Handler handler = new Handler(msg -> true);

        ModuleSettingData fav = ModuleSettingManager.getInstance().getModuleSetting("favorite");
        if (null != fav && fav.getUse()) {
            // 有効な場合
            LogUtil.e("お気に入りは利用される");
            User.getInstance().sendCurrentFavoriteShops(
                    mMAActivity.getWindowId(),
                    mMAActivity.getApplicationContext(),
                    handler,
                    mMAActivity.getUserAgent());
        } else {
            // 無効な場合
            LogUtil.e("FAVORITE_USE_NO");
            handler.sendMessage(Message.obtain());
        }
    }
}
