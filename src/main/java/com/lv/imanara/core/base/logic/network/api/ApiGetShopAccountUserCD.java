/*
 * Asks the get_shop_account_user_cd API for the shop-account user code and extracts it from the
 * XML reply. getShopCouponUserCD builds a runnable that runs exec, parses a non-null reply and
 * always posts a Message to handle. That runnable is handed to connectStart from BaseApi. parse
 * builds the result from commonParse, then scans for the first user_cd element and stores its text
 * in the result's userCD field.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.ApiGetShopAccountUserCDResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * ショップアカウントのユーザーコード取得用通信処理
 *
 */
public class ApiGetShopAccountUserCD extends BaseApi
{

    public ApiGetShopAccountUserCD(final ApiRequestHeaderData headerData, final String windowId)
    {
        super(headerData, windowId);
    }

    /**
     * API name passed to exec.
     */
    private static final String ACT_NAME = "get_shop_account_user_cd";

    /**
     * Reply element whose text becomes userCD.
     */
    private static final String TAG_USER_CD = "user_cd";

    /**
     * handle is sent a message in all cases and must not be null; on failure errorHandle also gets
     * initException's report.
     */
    public void getShopCouponUserCD(final Context context, final Handler errorHandle, final Handler handle)
    {
        Runnable runnable = () ->
        {
            Message message = new Message();

            try
            {
                String result = exec(ACT_NAME, CoreUtil.getUserAgent(context));
                // A null reply skips parse and yields obj null.
                if (result != null)
                {
                    ApiGetShopAccountUserCDResult shopAccountUserCDResult = parse(result);
                    message.obj = shopAccountUserCDResult;
                }
                else
                {
                    message.obj = null;
                }
            }
            catch (LVException e)
            {
                // Logs the exception message first, then initException reports the failure through
                // errorHandle.
                LogUtil.e(e.getMessage());
                initException(context, e, errorHandle);
            }
            finally
            {
                // Sent from finally, so after a failure handle still receives a message whose obj
                // is null.
                handle.sendMessage(message);

            }
        };
        connectStart(runnable);
    }

    /**
     * 結果をパースします。
     *
     * @param result 通信結果
     * @return パース結果
     */
    @Override
    ApiGetShopAccountUserCDResult parse(final String result) throws LVException
    {
        if (result == null)
        {
            return null;
        }
        try
        {
            ApiGetShopAccountUserCDResult getShopAccountUserCDResult= new ApiGetShopAccountUserCDResult(commonParse(result));

            xpp = getXmlParser(result);
            eventType = xpp.getEventType();
            // The do-while handles the current event before advancing, so the event returned by
            // getEventType is examined before next() is first called.
            do
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        String name = xpp.getName();
                        // Returns on the first matching start tag, so any later user_cd elements
                        // are never read; the constant sits on the left of compareTo.
                        if (TAG_USER_CD.compareTo(name) == 0)
                        {
                            // 最初のuser_cdを取得したら終了
                            getShopAccountUserCDResult.userCD = getText();
                            return getShopAccountUserCDResult;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xpp.next();
                // ドキュメントの終わりまでループ
            } while (eventType != XmlPullParser.END_DOCUMENT);
            // Reached only when the reply has no user_cd element; the result then carries only the
            // commonParse data, and userCD is not set here.
            return getShopAccountUserCDResult;
        }
        catch (LVException pce)
        {
            // An LVException passes through unchanged; any other error becomes a bare LVException.
            throw pce;
        }
        catch (Exception e)
        {
            throw new LVException();
        }
    }


}
