/*
 * Sends the user's favorite shop IDs to the member_info_favorite_shop API. sendFavoriteShops
 * queues one parameter per ID under the same array-style key, then runs exec through a runnable
 * given to connectStart. It always posts an empty Message to callBack, and the reply is never
 * parsed.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import java.util.List;

/**
 * お気に入り店舗登録用通信処理
 */
public class ApiMemberInfoFavoriteShop extends BaseApi {

    /**
     * The same key is added once per ID, so three IDs produce three a_favorite_shop_id[] entries
     * in the request.
     */
    private static final String KEY_FAVORITE_SHOP_ID = "a_favorite_shop_id[]";

    public ApiMemberInfoFavoriteShop(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * 結果をパースしません。常にnullを返します。
     * 
     * @param result 通信結果
     * @return null
     */
    @Override
    Object parse(String result) {
        return null;
    }

    /**
     * callBack must not be null, because it is messaged in every case.
     */
    public void sendFavoriteShops(final List<String> a_favorite_shop_id_list, final Handler callBack, final String userAgent) {

        Runnable runnable = () -> {
            Message msg = new Message();
            try {
                // お気に入り店舗の登録
                if(a_favorite_shop_id_list != null){
                    for(String favorite_shop_id : a_favorite_shop_id_list){
                        addParam(KEY_FAVORITE_SHOP_ID, favorite_shop_id);
                    }
                }

                // A null list adds no IDs but the request is still sent; the reply string is
                // discarded.
                exec("member_info_favorite_shop", userAgent);

                msg.obj = null;

            } catch (LVException e) {

            }
            finally {
                // An LVException is swallowed above, so callBack gets the same empty Message after
                // a success or a failure.
                callBack.sendMessage(msg);
            }
        };
        connectStart(runnable);
    }
}
