/*
 * Routes a scanned QR string either as a URL or as an underscore-separated code. detectedUrl opens
 * whitelisted URLs unchanged, opens campaign-host URLs with the saved card number added as a dvc
 * query parameter, and shows an error dialog for anything else. detectedQrCode splits the code
 * into checkpoint, id and check value, maps the checkpoint to a QrType, and starts either the
 * stamp card screen or, for logged-in users, a collection card matched from a settings list. The
 * activity and scanned string passed to the constructor are the only state.
 */
package jp.co.alledex.dvc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.module.stamp.StampCardActivity;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.collection.activity.CollectionCardActivity;
import jp.co.alledex.dvc.repository.DoutorCredentialRepository;

import rx.Observable;

/**
 * 複数の種類のQRコードを、URLまたはQRコードのCheckpointから判別するためのクラス
 */
public class DoutorQRReader {

    private static final String TAG = "DoutorQRReader";

    /**
     * URL判別用：キャンペーンドメイン
     */
    private static final String DOMAIN_VDPRO = "campaign.example";
    /**
     * URL判別用：ドトールカードクエリ
     */
    private static final String QUERY_KEY_DVC = "dvc";

    /**
     * Qrコードの種類
     */
    public enum QrType {
        /**
         * listName is the ModuleSettingManager list searched for the type; tag is the checkpoint
         * prefix that identifies it. Stamp has no list.
         */
        Design("designcard_master", "CCDT"),
        Event("eventcard_master", "CPDT"),
        Stamp(null, "STDT");

        String listName;
        String tag;

        QrType(String listName, String tag) {
            this.listName = listName;
            this.tag = tag;
        }

        /**
         * Returns the first type whose tag equals the checkpoint, or null when none matches, which
         * detectedQrCode treats as an unreadable code.
         */
        static QrType getQrType(String checkPoint) {
            for (QrType type : QrType.values()) {
                if (TextUtils.equals(type.tag, checkPoint)) {
                    return type;
                }
            }
            return null;
        }
    }

    private MAActivity maActivity;
    private String code;

    /**
     * コンストラクタ
     */
    public DoutorQRReader(MAActivity maActivity, String code) {
        this.maActivity = maActivity;
        this.code = code;
    }

    /**
     * URL形式の場合の処理
     */
    public void detectedUrl() {
        // The whitelist is checked first, so a whitelisted URL on the campaign host opens
        // unchanged, without the card number.
        boolean isWhiteUrl = findWhiteList(code);

        if (isWhiteUrl) {
            HashMap<String, String> params = new HashMap<>();
            params.put("PARAM_KEY_OUTSIDE_URL", code);
            params.put("PARAM_KEY_BROWSE_TYPE", "ext");
            new Logic(maActivity).transWebContents(params);

            //[Amplitude]QRコードを読み込んで処理が完了したタグを追加
            AmplitudeUtil.sendDoneScanQrCode(code);
        } else if (isCampaignUrl()) {
            // Example: "path?a=1" with card "0000111122223333" becomes
            // "path?a=1&dvc=0000111122223333". With no saved card number the URL opens unchanged.
            Uri uri = Uri.parse(code);
            String ccAn = DoutorCredentialRepository.getInstance().getCardNumber();
            if (!TextUtils.isEmpty(ccAn)) {
                uri = uri.buildUpon().appendQueryParameter("dvc", ccAn).build();
            }
            String shortUrl = uri.toString();
            LogUtil.d(TAG, "[detectedUrl] url = " + shortUrl);

            HashMap<String, String> params = new HashMap<>();
            params.put("PARAM_KEY_OUTSIDE_URL", shortUrl);
            params.put("PARAM_KEY_BROWSE_TYPE", "ext");
            new Logic(maActivity).transWebContents(params);

            //[Amplitude]QRコードを読み込んで処理が完了したタグを追加
            AmplitudeUtil.sendDoneScanQrCode(shortUrl);
        } else {
            //ホワイトリストにもキャンペーンドメインにも該当しなかった場合エラーダイアログ
            qrReadErrorDialog(maActivity);
        }
    }

    /**
     * QRコード(URL以外の形式)の場合の処理
     */
    public void detectedQrCode() {
        // カード番号が無い場合、エラーダイアログを出してリターン
        if (!maActivity.hasCardNumber()) {
            // A missing card number rejects every QR type before the code is parsed.
            qrReadErrorDialog(maActivity);
            return;
        }
        // Example: "STDT_12_abc" splits into {"STDT", "12", "abc"}, giving Stamp with cpCheck
        // "abc". Parts after the third are ignored.
        String[] strings = TextUtils.split(code, "_");
        String checkpoint = strings[0];
        QrType qrType = QrType.getQrType(checkpoint);
        // checkPoint無効
        if (qrType == null || strings.length < 3) {
            qrReadErrorDialog(maActivity);
            return;
        }
        String cpId = strings[1];
        String cpCheck = strings[2];
        LogUtil.d("[DoutorQRReader] qrType:" + checkpoint + " campaignType:" + cpId);
        switch (qrType) {
            case Stamp:
                Intent startIntent = new Intent(maActivity, StampCardActivity.class);
                // CLEAR_TOP brings an existing StampCardActivity to the front and clears screens
                // above it instead of stacking a second one.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startIntent.putExtra("stamp_card_checkIn_code", cpCheck);
                maActivity.startActivity(startIntent);
                break;

            case Event:
                // 会員しか読み込めないようチェック
                if (!SharedPreferencesUtil.getBoolean("key_app_login_flg")) {
                    loginErrorDialog(maActivity);
                    break;
                }

                // Keeps the items whose verify value equals the scanned check value. toBlocking
                // runs the filter on this thread, and only the first match is used.
                List<ModuleSettingListItem> itemsList = ModuleSettingManager.getList(qrType.listName);
                List<ModuleSettingListItem> itemList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(itemsList)) {
                    // 読み取った値と一致するverifyを持つデータを抽出
                    itemList = Observable.from(itemsList)
                            .filter(item -> TextUtils.equals(item.getVerify(), cpCheck))
                            .toList()
                            .toBlocking().single();
                }
                // Empty when the settings list is missing or nothing matches cpCheck.
                if (itemList.isEmpty()) {
                    cardInfoErrorDialog(maActivity);
                    break;
                }

                ModuleSettingListItem moduleSettingListItem = itemList.get(0);
                CollectionCardActivity.start(maActivity, qrType, moduleSettingListItem.getCheckpoint(), moduleSettingListItem.getLat(), moduleSettingListItem.getLon());
                break;
            // A design code ends here with no dialog and no screen change.
            case Design:
                // 未使用
        }
    }

    /**
     * URLのドメインがキャンペーンドメインかを判断する
     *
     * @return キャンペーンドメインの場合true
     */
    private boolean isCampaignUrl() {
        // The host must equal DOMAIN_VDPRO exactly: subdomains do not match, and a string with no
        // host gives null and false.
        return TextUtils.equals(Uri.parse(code).getHost(), DOMAIN_VDPRO);
    }

    /**
     * ホワイトリスト判別
     * マスターからとってきたものとQR読み取った文字列のスタートが合っているかチェック
     *
     * @param code QRコードから読み取った文字列
     * @return ホワイトリストに該当する場合true
     */
    private static boolean findWhiteList(String code) {
        // A prefix match against each item's value. Any code that starts with a listed value
        // qualifies, and a missing list rejects everything.
        ArrayList<ModuleSettingListItem> list = ModuleSettingManager.getList("qr_whitelist_url");
        if (list == null) {
            return false;
        }
        for (ModuleSettingListItem item : list) {
            if (code.startsWith(item.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * QRコードを読み込めなかった場合の処理
     */
    private static void qrReadErrorDialog(Context context) {
        DoutorDialogUtil.showDialog(context, DoutorUtil.createMessage(context.getString(R.string.qr_incorrect_code), "210801"));
    }

    /**
     * 未ログイン処理
     */
    private static void loginErrorDialog(Context context) {
        DoutorDialogUtil.showDialog(context, DoutorUtil.createMessage(context.getString(R.string.qr_reader_recommend_login), "210802"));
    }

    /**
     * カードIDが存在しない処理
     */
    private static void cardInfoErrorDialog(Context context) {
        DoutorDialogUtil.showDialog(context, DoutorUtil.createMessage(context.getString(R.string.no_found_card_info), "210803"));
    }


}
