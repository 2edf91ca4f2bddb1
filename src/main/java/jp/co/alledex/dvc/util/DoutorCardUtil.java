/*
 * Helpers for the value card and its collection images. removeValueCard signs the card out by
 * clearing the stored card number, PIN and pass code, preferences, cookies, image caches and
 * analytics properties. Characters of the card number decide design-card support and form a
 * numeric key that is matched against the ranges in the "designcard_master" settings list.
 * Collection cards are classed by the prefix of their area alias, and the stored selection type is
 * compared with those classes. The scratch and quiz menus are shown only inside date windows read
 * from module settings, which also supply the scratch page query string.
 */
package jp.co.alledex.dvc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.List;

import jp.co.alledex.dvc.collection.model.CollectionCard;
import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.model.MaBaasApiGetCollectionCardListResult;
import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.repository.NautilusRepository;
import jp.co.alledex.dvc.ui.Constants;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;

/**
 * ドトールバリューカードに関するユーティリティクラス。
 */
public class DoutorCardUtil {

    /**
     * バリューカードを削除する。
     *
     * @param activity 呼び出し元のActivity
     */
    public static void removeValueCard(MAActivity activity) {

        // Marks the server status as logged out first, then clears the card number held by
        // MAActivity and by the credential repository.
        new NautilusRepository().setServerStatusToLogout();

        MAActivity.clearCardNumber();

        DoutorCredentialRepository.getInstance().clearCardNumber();
        DoutorCredentialRepository.getInstance().clearPinCode();
        SharedPreferencesUtil.remove("key_app_login_flg");

        // 会員証
        SharedPreferencesUtil.remove("selected_image_url");
        SharedPreferencesUtil.remove("selected_image_id");
        SharedPreferencesUtil.remove("selected_image_type");
        SharedPreferencesUtil.remove("selected_design_standard_card");

        // 会員証コレクション
        SharedPreferencesUtil.remove("collection_card_list");
        SharedPreferencesUtil.remove("collection_card_result");
        SharedPreferencesUtil.remove("new_collection_card");

        SharedPreferencesUtil.remove("server_update_time");

        SharedPreferencesUtil.remove("key_value_charged");

        // Web session cookies are cleared so the in-app browser does not stay logged in to the
        // removed card.
        DoutorLoginUtil.clearCookies(activity);

        SharedPreferencesUtil.remove("attribute_manage_code");
        SharedPreferencesUtil.remove("attribute_opt1");

        // Pushes the rank attributes to the server after the local attribute keys above are
        // removed; the callback consumes every reply and does nothing, so this method does not
        // wait for the result.
        User.getInstance().updateServerMemberAttributeForRank(activity, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        }));

        // Security lock, fingerprint and skip settings are reset along with the pass code below.
        SharedPreferencesUtil.remove("use_dvc_security_rock");
        SharedPreferencesUtil.remove("use_fingerprint_auth");
        SharedPreferencesUtil.remove("doutor_app_launch");
        SharedPreferencesUtil.remove("security_skip_target");
        SharedPreferencesUtil.remove("security_skip_start_point");

        DoutorCredentialRepository.getInstance().clearPassCode();

        SharedPreferencesUtil.remove("push_trans_other_top");

        // 画像キャッシュのクリア
        final Glide glide = Glide.get(activity);
        glide.clearMemory();
        // Glide clears its memory cache on the calling thread, but clearing the disk cache must
        // run off the main thread, so it gets its own thread.
        new Thread(() -> glide.clearDiskCache()).start();

        // ユーザープロパティ 設定値の削除
        AmplitudeUtil.clearUserProperties();
    }

    /**
     * カード番号を元にデザインカードの読み取りに対応しているかを確認。
     *
     * @param num カード番号。
     * @return {@code true}: デザインカード、{@code false}: そのた
     */
    public static boolean registeredDesignCard(final String num) {
        // Uses the same two characters as the brand code in Brand; only "16" supports design
        // cards, and numbers shorter than 7 characters return false.
        if (TextUtils.isEmpty(num)) return false;
        try {
            final String brandCode = TextUtils.substring(num, 5, 7);
            return TextUtils.equals(brandCode, "16");
        } catch (StringIndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * カード番号の桁から、デザインカードリストを探すためのキーを生成する。
     *
     * @param cardNum カード番号
     * @return デザインカードリストのデータフィルタリング用キー。
     */
    public static String createRangeNum(String cardNum) {
        // Characters at indexes 5 to 13 (nine characters); the number must have at least 14
        // characters or substring throws.
        return TextUtils.substring(cardNum, 5, 14);
    }

    /**
     * カード番号の桁を元に「デザインカードリスト」のデータを取得する。
     *
     * @param num カード番号。
     * @return 指定のカード番号の桁を元に取得したデザインカードリスト。
     */
    public static List<ModuleSettingListItem> findDesignCardItem(String num) {
        final String rangeNum = createRangeNum(num);
        // Returns every settings item whose range holds the key, possibly none;
        // toBlocking().single() waits for the whole list synchronously.
        return (List) Observable.from(ModuleSettingManager.getList("designcard_master"))
                // カードの範囲指定から生成したフィルタ
                .filter(new Func1<ModuleSettingListItem, Boolean>() {
                    @Override
                    public Boolean call(ModuleSettingListItem item) {
                        try {
                            final int start = Integer.valueOf(item.getStart());
                            final int end = Integer.valueOf(item.getEnd());
                            // A nine-digit key always fits in an int; for example, start
                            // "160000000", end "160099999" and key "160001234" match. Any
                            // non-numeric value excludes that item instead of failing the whole
                            // search.
                            final int num = Integer.valueOf(rangeNum);
                            return start <= num && num <= end;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                })
                .toList()
                .toBlocking()
                .single();
    }

    /**
     * デザインカードであるかを判断する。
     *
     * @param card 確認するカード
     * @return {@code true}: デザインカード,{@code false}: その他
     */
    public static boolean isDesignCard(CollectionCard card) {
        return TextUtils.equals(checkCardType(card), "design");
    }

    /**
     * イベントカードであるかを判断する。
     *
     * @param card 確認するカード
     * @return {@code true}: イベントカード,{@code false}: その他
     */
    public static boolean isEventCard(CollectionCard card) {
        return TextUtils.equals(checkCardType(card), "event");
    }

    /**
     * Premium cards have no type; for others the alias prefix before the first "_" is the type, so
     * "design_spring" gives "design". An alias with no "_" or starting with "_" also gives null.
     */
    private static String checkCardType(CollectionCard card) {
        String cardType = null;
        if (card.type == CollectionCard.Type.PREMIUM_CARD) return cardType;
        final String areaAlias = card.areaAlias;
        final int separator = areaAlias.indexOf("_");
        // エリア別名の最初の"_"より前をカード種別とする
        cardType = separator > 0 ? areaAlias.substring(0, separator) : cardType;
        return cardType;
    }

    /**
     * コレクションの画像タイプを取得する。
     *
     * @param card 確認するカード
     * @return カードのタイプ
     */
    public static Constants.CollectionCardType getCardImageType(CollectionCard card) {
        final String cardType = checkCardType(card);
        // Switching on a null string throws, hence the null check before the switch.
        if (cardType != null) {
            switch (cardType) {
                case "design":
                    return Constants.CollectionCardType.Design;
                case "event":
                    return Constants.CollectionCardType.Event;
            }
        }
        // Premium cards and aliases with no prefix or an unknown prefix are shown as ordinary
        // collection cards.
        return Constants.CollectionCardType.Collection;
    }

    /**
     * 設定中のカードタイプがデザインカードかを判断する。
     *
     * @return {@code true}: デザインカード選択中,{@code false}: デザインカード未選択
     */
    public static boolean selectedDesignCard() {
        return selectedTargetCardType(Constants.CollectionCardType.Design);
    }

    /**
     * 選択されている会員証イメージの種類と比較する。
     *
     * @param cardType 会員証イメージ種類
     * @return {@code true}: 選択されている会員証イメージと{@code cardType}の種類が一致
     */
    private static boolean selectedTargetCardType(Constants.CollectionCardType cardType) {
        // A missing key returns false without trying to load the stored type.
        boolean exist = SharedPreferencesUtil.contains("selected_image_type");
        if (!exist) {
            return false;
        }
        Constants.CollectionCardType collectionCardType =
                SharedPreferencesUtil.loadCacheByEntity("selected_image_type",
                        Constants.CollectionCardType.class);
        return cardType == collectionCardType;
    }

    /**
     * 会員証コレクションに所有している会員証の枚数を取得する。
     *
     * @return 会員証の枚数
     */
    static int getCollectionCardCount() {
        // Counts the premium images plus each area entry that has a collection; a missing cached
        // result or missing contents gives 0.
        int cardCount = 0;
        // 会員証リスト取得
        MaBaasApiGetCollectionCardListResult collectionCardResult =
                SharedPreferencesUtil.loadCacheByEntity(
                        "collection_card_result",
                        MaBaasApiGetCollectionCardListResult.class);

        // カード枚数取得
        if (collectionCardResult != null &&
                collectionCardResult.contents != null) {
            List<CollectionCardDetail> premiumImageList =
                    collectionCardResult.contents.premiumImageList;
            if (premiumImageList != null && !premiumImageList.isEmpty()) {
                cardCount = premiumImageList.size();
            }
            for (CollectionCard areaList : collectionCardResult.contents.areaList) {
                if (areaList.hasCollection()) {
                    cardCount++;
                }
            }
        }
        return cardCount;
    }

    /**
     * Unlike checkCardType, a string with no "_" returns whole: "event_x" gives "event" and
     * "event" gives "event", while an empty string splits into no parts and gives "".
     */
    public static String getPrefixForUnderscore(String str) {
        final String[] probablePrefix = TextUtils.split(str, "_");
        String prefix = "";
        if (probablePrefix != null
                && probablePrefix.length > 0) {
            prefix = probablePrefix[0];
        }
        return prefix;
    }

    /**
     * スクラッチメニュー表示可能かどうか判定する。（open and closeの日付指定。）
     *
     * @return {@code true}：表示可能、{@code false}：表示不可
     */
    public static boolean availableScratchMenu() {
        final ModuleSettingData scratch =
                ModuleSettingManager.getInstance().getModuleSetting("scratch_condition");
        // A missing setting or a missing start or end date hides the menu.
        if (scratch == null) return false;
        final String open = scratch.getString("game_from");
        final String close = scratch.getString("game_to");

        if (!TextUtils.isEmpty(open) && !TextUtils.isEmpty(close)) {
            return containDate(open, close);
        }
        return false;
    }

    /**
     * クイズメニュー表示可能かどうか判定する。（open and closeの日付指定。）
     *
     * @return {@code true}：表示可能、{@code false}：表示不可
     */
    public static boolean availableQuizMenu() {
        final ModuleSettingData quiz =
                ModuleSettingManager.getInstance().getModuleSetting("quiz_condition");
        if (quiz == null) return false;
        final String open = quiz.getString("quiz_from");
        final String close = quiz.getString("quiz_to");

        if (!TextUtils.isEmpty(open) && !TextUtils.isEmpty(close)) {
            return containDate(open, close);
        }
        return false;
    }

    /**
     * Both bounds are strict, so the menu is hidden before "from" and from the "to" moment on; a
     * date that fails to parse also hides it.
     */
    private static boolean containDate(String open, String close) {
        // nullだとfalseが戻る
        final DateTime from = MADateTimeUtil.convertFromJSTyyyyMMddWithSlash(open);
        final DateTime to = MADateTimeUtil.convertFromJSTyyyyMMddWithSlash(close);
        return from != null && to != null
                && from.isBeforeNow() && to.isAfterNow();
    }

    /**
     * Doutor用scratchUrlを取得する
     */
    public static String getDoutorScratchUrl(Context context) {
        // Without the scratch setting only the landing page base is returned. Otherwise the
        // setting's "url" is appended, followed by a query string that ends with "&"; a missing
        // field is appended by StringBuilder as the text "null".
        final StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.scratch_landing_page_url));
        final String key = "scratch_condition";
        final ModuleSettingData scratch = ModuleSettingManager.getInstance().getModuleSetting(key);
        if (scratch != null) {
            final String game_from = scratch.getString("game_from");
            final String game_to = scratch.getString("game_to");
            final String game_campaign_from = scratch.getString("campaign_from");
            final String game_campaign_to = scratch.getString("campaign_to");
            final String cols = scratch.getString("cols");
            final String img_bg = scratch.getString("img_bg");
            final String img_stamp = scratch.getString("img_stamp");
            final String img_comp = scratch.getString("img_comp");
            sb.append(scratch.getString("url"))
                    .append("game_from=").append(game_from)
                    .append("&game_to=").append(game_to)
                    .append("&campaign_from=").append(game_campaign_from)
                    .append("&campaign_to=").append(game_campaign_to)
                    .append("&cols=").append(cols)
                    .append("&img_bg=").append(img_bg)
                    .append("&img_stamp=").append(img_stamp)
                    .append("&img_comp=").append(img_comp).append("&");
        }
        LogUtil.d("[Scratch] url: " + sb.toString());
        return sb.toString();
    }
}
