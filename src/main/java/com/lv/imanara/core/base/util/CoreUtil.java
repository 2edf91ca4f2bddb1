/*
 * Static helpers used across the app's screens: starting other apps, browsers, maps, mail and the
 * dialer through intents; unpacking zip files and storing serialized objects in app-private
 * storage; building redirector URLs; drawing EAN-13 barcodes and QR codes as bitmaps; and raising
 * screen brightness for a short time while a code is shown. Most methods keep no state.
 * brightnessIncrease and backToUserSetBrightness share the static brightness fields and a Handler,
 * so a raise is undone either by the delayed callback or by an explicit call. startWebBrowser
 * sends a URL to the internal WebServiceActivity or to a Custom Tab, and a redirect target first
 * passes through initImanaraContentsUrl.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.lv.imanara.module.scratch.ScratchManager;
import com.dortalor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** 共通で使用する可能性のある静的メソッド群．
 */
public class CoreUtil implements IfLiteral {
	/**
	 * Copy buffer reused for every entry in unzipFile; since it is static, every caller of that
	 * method shares it.
	 */
	static final byte[] _fileIOBuffer = new byte[1024*32];
	private static final int CHUNK_SIZE = 1024 * 32;

    /**
     * Fills the configured route format string with the shop's latitude and longitude and opens
     * the result in the Google Maps package. If Maps cannot handle it, the Play Store page for
     * Maps opens instead, and if that also fails the error is only logged.
     */
    public static void startRouteNavigation(final Activity activity, final LVLocation shopLocation){
        // URLのフォーマット設定
        String url = String.format(ModuleSettingManager.GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL,
                shopLocation.getLatToDouble(), shopLocation.getLonToDouble());
        LogUtil.d("接続URL:" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Tying the intent to one package makes startActivity throw ActivityNotFoundException when
        // Maps is absent, and that exception starts the store fallback below.
        intent.setPackage("com.google.android.apps.maps");  // Googleマップアプリを指定する。
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Uri maketUri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent i = new Intent(Intent.ACTION_VIEW, maketUri);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // googleマップアプリ未インストールの場合はストアを開く。
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e("CoreUtil: " + e.getMessage());
                }
                // ストアも開けないケースは想定外対応。
            }
        }
    }

	/** Google Playストアを開く。
	 *
	 */
	public static void startGooglePlay(final Context context){
		String url = ModuleSettingManager.GOOGLE_PLAY_URL;
		// A null configured URL means nothing is launched.
		if(url == null){
			return;
		}
        Uri gpUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, gpUri);
        // NEW_TASK lets the launch work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

	/** 外部ブラウザでWebViewを開く。
	 *
	 * @param context コンテキスト
	 * @param url サイトのURL
	 */
	private static void startExternalWebBrowser(Context context, String url){
		// Opens url in a Chrome Custom Tab; a null url or context returns without doing anything.
		if( url == null || context == null){
			return;
		}

		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		// The setting is a hex string without '#', converted by createColorCode, so a null setting
		// gives a white toolbar.
		builder.setToolbarColor(createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
		builder.setShowTitle(true);
		CustomTabsIntent customTabsIntent = builder.build();
		Uri uri = Uri.parse(url);
		customTabsIntent.launchUrl(context, uri);
    }

	/**Resource ID をString IDから求めて返す。
	 * @param context
	 * @param str drawableのリソース名
	 * @return resource ID。見つからない場合は 0
	 */
	public static int getDrawableIdByDrawableIdString(final Context context, final String str){
		// Looks the name up among this package's drawable resources; getIdentifier returns 0 when
		// no resource has that name.
		return CoreUtil.getViewId(context,"drawable", str);
	}

	public static int getViewId(final Context context , final String type, final String viewIdName) {
		return context.getResources().getIdentifier(viewIdName, type, context.getPackageName());
	}

	/** 指定したメソッド名の方に解析し、実行する。
	 * @param command 実行するコマンド
	 * @param data 引数
	 * @param activity 実行するActivity
	 * @return 成否偽
	 */
	public static boolean CallFunction(final String command, final HashMap<String,String> data, final MAActivity activity){
		// A null or empty command returns false before any Logic is created.
		if(TextUtils.isEmpty(command)){
			return false;
		}
		try{
			// A fresh Logic bound to the activity is built on every call, so no state carries over
			// between commands.
			Logic logic = new Logic(activity);
			Class<? extends Logic> logClass = logic.getClass();
			// getMethod finds only a public method, declared or inherited, named command that
			// takes exactly one HashMap; for example command "openShop" calls
			// logic.openShop(data). A missing method, an access failure or any exception thrown
			// inside the invoked method (wrapped by invoke) ends in the catch and returns false.
			java.lang.reflect.Method c = logClass.getMethod(command, HashMap.class);
			c.invoke(logic, data);
			return true;
		}catch (Throwable e){
			LogUtil.d("CoreUtil#CallFunction " + e.toString());
			LogUtil.d("CoreUtil#CallFunction " + e.getCause());
			return false;
		}
	}

	/** Zipファイルを解凍する。
	 *
	 * @param zipFileName Zipファイル名パス
	 * @param dir 解凍するフォルダ。
	 * @throws IOException IOエラー。
	 */
	public static void unzipFile(final Context context, final String zipFileName, File dir) throws IOException{
		LogUtil.v("解凍ファイル:" + zipFileName);
		LogUtil.v("解凍フォルダ:" + dir);
		// Every entry path is checked against the canonical form of the target folder.
		String dirPath = dir.getCanonicalPath();
		ZipInputStream zipin = null;
		FileOutputStream fos = null;
		try{
			// The zip is opened by name from the app's private files directory through
			// openFileInput.
			zipin = new ZipInputStream(context.openFileInput(zipFileName));
			while(true){
				ZipEntry entry = zipin.getNextEntry();
				if(entry == null){
					LogUtil.e("全ファイルコピー完了");
					break;
				}
				String name = entry.getName();
				LogUtil.d("ZIP内ファイル名：" + name);
				if (entry.isDirectory()) {
					File file = new File(dirPath,name);
					// 解凍先フォルダの外に出るエントリは拒否する
					String filePath = file.getCanonicalPath();
					// Accepts the folder itself or anything below it. For example, entry "../x"
					// under /data/f resolves to /data/x, fails both tests and aborts the whole
					// extraction with IOException; entries written before it stay on disk.
					if(!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)){
						throw new IOException();
					}
					if(!file.exists()){
						LogUtil.e("フォルダ作成:" + file.getPath());
						if(file.mkdirs()){
							LogUtil.e("フォルダ作成成功:" + file.getPath());
						}else{
							LogUtil.e("フォルダ作成失敗");
						}
					}
				} else {
					LogUtil.e("ファイル作成:" + name);
					File file = new File(dirPath,name);
					// 解凍先フォルダの外に出るエントリは拒否する
					String filePath = file.getCanonicalPath();
					if(!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)){
						throw new IOException();
					}
					if(file.exists()){
						LogUtil.e("ファイルが既に存在するので削除:" + file.getName());
						// An existing file is deleted and then written again from the entry.
						file.delete();
					}
					// Parent folders are created here because a file entry may come before its
					// folder entry, or without one.
					file.getParentFile().mkdirs();
					// fos is assigned anew for each file and closed after each copy; the finally
					// block closes the last one if an exception interrupts a copy.
					fos = new FileOutputStream(file);
					// read on ZipInputStream returns -1 at the end of the current entry, not of
					// the archive, so this loop copies exactly one entry.
					while (true) {
						int count = zipin.read(_fileIOBuffer);
						if (count == -1) {
							break;
						}
						fos.write(_fileIOBuffer, 0, count);
					}
					fos.close();
				}
			}
		}finally{
			if(zipin != null){
				zipin.close();
			}
			if(fos != null){
				fos.close();
			}
		}
	}


	public static void debugShowContentValues(final ContentValues values){
		// Logs each key/value pair at info level, one line per pair.
		for(Map.Entry<String, Object> s: values.valueSet()){
			LogUtil.i("キー名：" + s.getKey() + ":" + "値:" + s.getValue());
		}
	}

	/** メールを送信する。
	 *
	 * @param targetActivityContext ターゲットのアクティビティのコンテキスト
	 * @param address メールアドレス
	 * @param subject メールの件名
	 * @param bodyString メールの内容
	 */
	public static void sendMail(final Context targetActivityContext, final String address, final String subject, final String bodyString){
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps; the recipient goes
		// in EXTRA_EMAIL as a one-element array.
		intent.setData(Uri.parse("mailto:"));
		String[] to = {address};
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, bodyString);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		targetActivityContext.startActivity(intent);
	}

	/**
	 * Encodes the string's bytes in the platform default charset; Base64.DEFAULT wraps long output
	 * with line breaks.
	 */
	public static String getBase64Encode(final String plainText) {
        //Base64Encode
        return Base64.encodeToString(plainText.getBytes(), Base64.DEFAULT);
    }

    /** Base64 でDecodeする。
     *
     * @param base64Text Base64にエンコードされたテキストデータ。
     * @return Decode後データ。
     */
    public static byte[] getBase64Decode(final String base64Text){
    	return Base64.decode(base64Text, Base64.DEFAULT);
    }
    /** Base64 でDecodeして、テキストとして返す。
     *
     * @param base64Text Base64にエンコードされたテキストデータ
     * @return 文字列に仕立てたもの。
     */
    public static String getBase64DecodeToStr(final String base64Text){
    	byte[] decText = Base64.decode(base64Text, Base64.DEFAULT);
    	// Turns the bytes back into text with the platform default charset, the reverse of
    	// getBase64Encode.
    	return new String(decText);
    }

    /** 外部もしくは内部ブラウザでWebViewを開く。
     *
     * @param context コンテキスト
     * @param url サイトのURL
     * @param redirectUrl リダイレクトURL
     * @param internalBrowser trueならアプリ内ブラウザ、falseなら外部ブラウザで開く
     * @param setting アプリ内ブラウザの設定。アプリ内ブラウザの場合のみ
     */
    public static void startWebBrowser(final Context context, String url, String redirectUrl, boolean internalBrowser, final InternalWebBrowserSetting setting) {
    	//初期化
    	boolean isUrl = false;
    	boolean isRedirectUrl = false;

    	//パラメータチェック
    	if(url != null && !"".equals(url)) isUrl = true;
    	if(redirectUrl != null && !"".equals(redirectUrl)) isRedirectUrl = true;

    	// Exactly one of url and redirectUrl must be non-empty; if both are set, or both are
    	// empty, nothing opens.
    	if(isUrl && isRedirectUrl) return;
    	if(!isUrl && !isRedirectUrl) return;

    	try {

    		//URLをデコード
    		String EncodedUrl;
    		if(isRedirectUrl){
    			String dispatchUrl = initImanaraContentsUrl(redirectUrl);
    			EncodedUrl = URLDecoder.decode(dispatchUrl,"UTF-8");

    		}else{
    			EncodedUrl = URLDecoder.decode(url,"UTF-8");
    		}
    		LogUtil.d("startWebBrowser URL:"+EncodedUrl);

    		// internalBrowser picks WebServiceActivity configured by setting, otherwise a Custom
    		// Tab. A decoding error or launch exception lands in the empty catch, so the caller
    		// receives no signal.
    		if (internalBrowser) {
    			startInternalWebBrowser(context, EncodedUrl, setting);
    		} else {
    			startExternalWebBrowser(context, EncodedUrl);
    		}

    	}catch (Exception e) {
    	}
    }


    private static void startInternalWebBrowser(Context context, String urlString, InternalWebBrowserSetting setting) {

        if (urlString == null || urlString.length() == 0) {
            return;
        }

        // A null setting also returns without launching, because the title and flags below are
        // read from it.
        if(setting == null) return;

        try{
        	//スクラッチで追加したパラメータをWebView内で生成する必要のあるURLかどうかを判定する
        	boolean isAppendScratchIDs = ScratchManager.isURLNeedsInstallID(urlString, context);

        	LogUtil.d("startInternalWebBrowser: URL:" + urlString);
        	LogUtil.d("startInternalWebBrowser: appendScratchIDs:" + isAppendScratchIDs);

            Intent intent = new Intent(context, WebServiceActivity.class);
            intent.putExtra("TITLE", setting.getTitle());
            intent.putExtra("url", urlString);
            intent.putExtra("appendCID",setting.isAppendCID());
            intent.putExtra("appendImanaraID",setting.isAppendImanaraID());
            intent.putExtra("appendScratchIDs",isAppendScratchIDs);
            intent.putExtra("postBody",setting.getPostBody());
            intent.putExtra("SHOW_BACK_BUTTON",setting.isUpButtonEnable());
            // PARAM_TAB_PUSH_FLAG is the string opposite of the back-button flag: "false" when the
            // up button is enabled, "true" when it is not.
            intent.putExtra("PARAM_TAB_PUSH_FLAG", setting.isUpButtonEnable() ? "false" : "true");
            // WINDOW_ID is only put when set, so otherwise the receiving activity finds no such
            // extra.
            if (setting.getWindowID() != null) {
            	intent.putExtra("WINDOW_ID", setting.getWindowID());
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Throwable t){
            LogUtil.d("startInternalWebBrowser catch：" + t.toString());
        }
    }

	public static Uri parseOtherAppliMarketUri(String packageName){
		// Plain concatenation of the configured prefix and the package name, with no encoding.
		return Uri.parse(ModuleSettingManager.GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP + packageName);
	}


	public static boolean isAlreadyInstallApplication(final Context targetActivityContext, final String packageName) {
		PackageManager pm = targetActivityContext.getPackageManager();
		boolean install = false;
		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed
			// or not visible to this app, and install then stays false.
			if(pm.getApplicationInfo( packageName, 0) != null){
				install = true;
			}
		}catch (PackageManager.NameNotFoundException e) {
		}
		return install ;
	}

	private static void startSimpleConfirmOtherAppli(final Context targetActivityContext, final String packageName,
			final String message,
			final String moveUriTitle, final String moveUriMessage,
			final Uri uri,
			final Intent intent){

		// Passes null for className, title and intent2, so the installed branch shows the launch
		// dialog without a title and starts intent, or the package's launch intent when intent is
		// null.
		startConfirmOtherAppli(targetActivityContext, packageName,null, null, message, moveUriTitle,
				moveUriMessage, uri, intent,null);

	}

	/** 他アプリケーション情報を確認して（インストール有無判定）
	 *  処理を行う。
	 * @param targetActivityContext 自アプリの表示アクティビティ
	 * @param packageName インストールしたいアプリのパッケージ名
	 * @param className 起動するアプリのクラス名（intentがnullの場合のみ使用）
	 * @param title 起動確認ダイアログのタイトル
	 * @param message 起動確認ダイアログのメッセージ
	 * @param moveUriTitle 遷移確認ダイアログのタイトル
	 * @param moveUriMessage 遷移確認ダイアログのメッセージ
	 * @param uri インストールされていない場合にオープンするアドレス（play storeでインストールさせたい場合はそのためのURIを指定)
	 * @param intent インストールされている場合にオープンするアドレス
	 * @param intent2 インストールされていない場合に発行するインテント（nullならuriを開く）
	 *
	 * <pre>
	 * 「OK」でインストールへ
	 * 「キャンセル」でダイアログ閉じる
	 * </pre>
	 */
	public static void startConfirmOtherAppli(final Context targetActivityContext, final String packageName,
			final String className,
			final String title, final String message,
			final String moveUriTitle, final String moveUriMessage,
			final Uri uri,
			final Intent intent, Intent intent2){

		// context, packageName and uri are required. targetActivityContext is later cast to
		// Activity for the dialogs, so it must be an Activity.
		if(targetActivityContext == null || TextUtils.isEmpty(packageName) || uri == null ){
			LogUtil.d("ImanaraCore" , "必須パラメータがセットされていません");
			return ;
		}

		// インストール済みの場合
		if(isAlreadyInstallApplication(targetActivityContext, packageName)){
			Intent intentTmp = intent;

			// 起動するアプリケーションのクラス指定がある場合
			if(intentTmp == null && className != null){
				intentTmp = new Intent();
				intentTmp.setClassName(packageName, className);
			}
			if(intentTmp == null){
				PackageManager pm = targetActivityContext.getPackageManager();
				intentTmp= pm.getLaunchIntentForPackage(packageName);
			}
			final Intent launchIntent = intentTmp;

			{
				//起動ダイアログを表示する
				DialogInterface.OnClickListener l1 = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 「はい」ボタンを押した時の処理
						targetActivityContext.startActivity(launchIntent);
						dialog.dismiss();
					}
				};

				DialogInterface.OnClickListener l2 = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 「いいえ」ボタンを押した時の処理
						dialog.dismiss();
					}
				};

				DialogUtil.showAlertDialog((Activity)targetActivityContext,
						title, message,
						DialogUtil.getStr("button_ok"), l1, DialogUtil.getStr("button_cancel"), l2,
						null, null,true);
			}

		// インストールされていない場合はuriへ遷移する
		}else {

			// Without intent2, the fallback views uri in a new task, such as a store page.
			if(intent2 == null){
				intent2= new Intent(Intent.ACTION_VIEW, uri);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			final Intent intentTmp3 = intent2;

			{
				//遷移ダイアログを表示する
				DialogInterface.OnClickListener l1 = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 「はい」ボタンを押した時の処理
						targetActivityContext.startActivity(intentTmp3);
						dialog.dismiss();
					}
				};
				DialogInterface.OnClickListener l2 = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};

				DialogUtil.showAlertDialog((Activity)targetActivityContext,
						moveUriTitle, moveUriMessage,
						DialogUtil.getStr("button_ok"), l1, DialogUtil.getStr("button_cancel"), l2,
						null, null,true);
			}

		}
	}

	public static void startOtherAppli(final Context targetActivityContext, final String packageName,
			final String className,
			final String url){

		try{
			// With a className the component is started directly, and with only a package its
			// launch intent is used; a null packageName does nothing. Any exception from either
			// launch falls back to opening url in a Custom Tab, and a failure there is only
			// logged.
			if(packageName != null && className != null){
				Intent intent = new Intent();
				intent.setClassName(packageName, className);
				targetActivityContext.startActivity(intent);
			} else if (packageName != null && className == null) {
				Intent intent=targetActivityContext.getPackageManager().getLaunchIntentForPackage(packageName);
				targetActivityContext.startActivity(intent);
			}
		}catch(Exception e){
			try{
				CoreUtil.startExternalWebBrowser(targetActivityContext, url);
			}catch(Throwable e2){
				if (!TextUtils.isEmpty(e2.getMessage())) {
					LogUtil.e("CoreUtil: " + e2.getMessage());
				}
			}

		}
}

	public static String imanaraAppIntroductionUrl(){
		// Builds the redirector URL for the configured app-introduction target.
		return initImanaraContentsUrl(ModuleSettingManager.REDIRECT_PARAM_APP_INTRODUCTION);
	}

    /**
     *
     * 管理画面に登録されているIマナラの各コンテンツのURLを組み立てる
     *
     * @param url リダイレクターURLのうち、urlパラメータ以降
     *
     * @return リダイレクターへのフルURL
     */
    public static String initImanaraContentsUrl(final String url){

		// Example: url "abc" gives the configured redirector URL followed by
		// "url=abc&os=android&ver=" and the app version; url is appended as is, without encoding.
		return initImanaraContentsUrl(ModuleSettingManager.MA_BAAS_REDIRECTOR_URL + "url=" + url, true,true);
    }

    /**
     *
     * 管理画面に登録されているIマナラの各コンテンツのURLを組み立てる
     *
     * @param url リダイレクターURL，imanaraだったりする。
     * @param addOS  true：ＯＳを追加する。
     * @param addAppVersion アプリバージョンを追加する。
     * @return リダイレクターへのフルURL
     */
    public static String initImanaraContentsUrl(final String url, final boolean addOS, final boolean addAppVersion){
    	// The header data is read even when addAppVersion is false; only the ver parameter uses
    	// it.
    	ApiRequestHeaderData config = ApiConnectManager.getInstance().getHeaderData();
    	StringBuilder builder = new StringBuilder(url);
		if(addOS){
			builder.append("&os=android");
		}
		if(addAppVersion){
			builder.append("&ver="+config.getAppVersion());
		}
		return builder.toString();
    }

	
	/** 電話をかける。
	 * @param activityContext
	 * @param number
	 */
	public static void callTelephone(final Context activityContext, final String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		intent.setData(Uri.parse("tel:" + number));
		activityContext.startActivity(intent);
	}
	
	public static int createColorCode(String code){
		if(code == null){
			return Color.WHITE;
		}
		// code is a hex color without '#', so "FF8800" becomes "#FF8800". A null code gives white,
		// and text that parseColor cannot read makes it throw IllegalArgumentException.
		String colorCode = String.format("#%s", code);
		return Color.parseColor(colorCode);
	}

	public static boolean checkGooglePlayServiceUser(final Activity targetActivity){
		//GCM利用可能チェック
		int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(targetActivity);
		// Returns true only on SUCCESS. For a user-resolvable error it shows Google's dialog with
		// request code 1005 and finishes the activity if the user cancels that dialog; both
		// failure paths return false.
		if(code == ConnectionResult.SUCCESS){
			return true; // OK
		}else if(GoogleApiAvailability.getInstance().isUserResolvableError(code)){
			
			//エラーダイアログ表示
			GoogleApiAvailability.getInstance().
			getErrorDialog(targetActivity, code, 1005,new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					targetActivity.finish(); // アプリ終了
				}
			}
			).show();;
		}
			return false;
	}

	public static boolean deleteSerialData(final Context context ,final String dataDir){
		// dataDir is a file name in the app's private files directory, the same name
		// saveSerialData and loadSerialData use; the result is false when nothing was deleted.
		return context.deleteFile(dataDir);
	}

	/** シリアライズされたデータを出力する。
	 * 
	 * @param context コンテキスト
	 * @param serialData 出力するデータ
	 * @param dataDir 出力先ファイル名
	 */
	public static void saveSerialData(final Context context, final Serializable serialData, final String dataDir){

		// A null context or name is ignored without notice. Write errors are logged, not thrown,
		// so the caller cannot tell whether the data was saved.
		if(context == null || dataDir == null){
			return ;
		}

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            fos = context.openFileOutput(dataDir, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);

            oos.writeObject(serialData);
            oos.close();

        } catch (Exception e) {
        	LogUtil.e("seri_file_write_ng:" + e.toString());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
            	LogUtil.e("seri_file_close_ng:" + e.toString());
            }
        }
    }


	/** シリアライズされたデータを読み込む。
	 * 
	 * @param context コンテキスト
	 * @param dataDir 読み込むファイル名
	 */
	public static Object loadSerialData(final Context context, final String dataDir){

		if(context == null || dataDir == null){
			return null;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(dataDir);
            ois = new ObjectInputStream(fis);
            // The caller must cast the result. Any failure, such as a missing file or a class that
            // readObject cannot resolve, is logged and returns null, the same result as null
            // input.
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
        	LogUtil.e("seri_file_load_ng:" + e.toString());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
            	LogUtil.e("seri_file_load_close_ng:" + e.toString());
            }
        }
        return null;
    }
	
	/**
	 * ファイル名から拡張子を取得
	 * @param fileName ファイル名
	 * @return 取得した拡張子 ファイル名に"."が含まれない場合やnullの場合はnull
	 */
	public static String getExtension(String fileName) {
		if(fileName == null){
			return null;
		}
		// Splits at the last dot: "a.tar.gz" gives "gz", "name." gives an empty string and ".rc"
		// gives "rc".
		int pointIndex = fileName.lastIndexOf(".");
		if(pointIndex != -1){
			return fileName.substring(pointIndex + 1);
		}else{
			return null;//取れない場合はnullを返す
		}
	}
	
	/** 拡張子を取得。ファイル名から検索する（フォルダは避ける）
	 * @param f 対象ファイル
	 * @return 拡張子
	 */
	public static String getExtension(File f) {
		 // A directory gives null without its name being checked.
		 return (f.isDirectory() ? null : getExtension(f.getName()));
	}


	/** バーコード画像を生成する。
	 *
	 * @param code バーコードの元データ。
	 * @return デコードされたバーコードのビットマップ
	 */
	public static Bitmap createBarcodeImage(String code){
		// Only 13-character input reaches the encoder; any other length, or null, returns null.
		if(code == null || code.length() != 13){
			// EAN13形式なので13桁のみ受け付ける
			LogUtil.i("CoreUtil#createBarcodeImage パラメーターエラー");
			return null;
		}

		Bitmap bmp = null;

		try{
			BarcodeFormat barcodeFormat = BarcodeFormat.EAN_13; /** EAN13形式。*/

			EAN13Writer writer = new EAN13Writer();

			int width = 608;
			int height = 80;

			// 608x80 is only the requested size and the writer may return a larger matrix, so the
			// real width and height are read back below.
			BitMatrix bm = writer.encode(code, barcodeFormat, width, height);

			width = bm.getWidth();
			height = bm.getHeight();

			// Each matrix bit becomes one pixel, black if set and white if not, stored row by row
			// at index y*width+x.
			int pixels[] = new int[width*height];

			for(int y=0; y<height; y++){
				int offset = y * width;
				for(int x=0; x<width; x++){
					pixels[offset+x] = bm.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}

			// RGB_565 has no alpha channel, and the two colors used here need none.
			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bmp.setPixels(pixels, 0, width, 0, 0, width, height);
		}catch(Exception e){
			// Encoding errors are logged and the method returns null.
			LogUtil.d(e.getMessage());
		}

		return bmp;
	}

	/** バーコード画像を保存する。
	 *
	 * @param code バーコードのコード情報。
	 * @return 成功ならtrue。
	 */
	public static boolean saveBarcodeImage(String code, Context con){

		Bitmap	bmp = null;

		try{

			// The PNG is stored through LocalStorage under the code plus ".png", for example
			// 4901234567894.png. false means createBarcodeImage rejected the code or an exception
			// occurred.
			bmp = CoreUtil.createBarcodeImage(code);

			if(bmp != null){
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bo);
				byte[] b = bo.toByteArray();
		   		LocalStorage.writeBinaryFile(con, b, code+".png");
		   		return true;
			}
		}catch(Exception e){
			LogUtil.d(e.getMessage());
		}
		return false;
	}

	/** QRコード画像を生成する。
	 *
	 * @param code QRコードの元データ。
	 * @return デコードされたQRコードのビットマップ
	 */
	public static Bitmap createQRCodeImage(String code){

		// QRコードの最大長をチェックする。
		if(code == null || code.length() == 0 || 122 < code.length()){
			LogUtil.i("CoreUtil#createQRCodeImage パラメーターエラー");
			return null;
		}
		Bitmap bmp = null;
		// Accepts 1 to 122 characters and asks for a 512x512 matrix, then applies the same
		// black-and-white pixel conversion as createBarcodeImage.
		try{
			BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;

			QRCodeWriter writer = new QRCodeWriter();

			int width = 512;
			int height = 512;

			BitMatrix bm = writer.encode(code, barcodeFormat, width, height);

			width = bm.getWidth();
			height = bm.getHeight();

			int pixels[] = new int[width*height];
			
			for(int y=0; y<height; y++){
				int offset = y * width;
				for(int x=0; x<width; x++){
					pixels[offset+x] = bm.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}

			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bmp.setPixels(pixels, 0, width, 0, 0, width, height);
		}catch(Exception e){
			LogUtil.d(e.getMessage());
		}

		return bmp;
	}

	/**
	 * -1 marks that no brightness is saved; saved values lie between 0 and 1.
	 */
	private static final float Invalid = -1;
	private static float userSetBrightness = Invalid; //ユーザーが設定した明るさ
	private static final float MaxBrightness = 0.95f;

	/**
	 * Window and Handler from the latest raise, kept so that backToUserSetBrightness can restore
	 * the same window and cancel the pending callback.
	 */
	private static Window brightnessIncreaseWindow = null;
	private static Handler backBrightnessHandler = null;

	/**
	 * バーコード、QRコードを明るくするメソッド
	 *
	 * @param activity
	 */
	public static void brightnessIncrease(final Activity activity) {
		LogUtil.i("CoreUtil#brightnessIncrease");
		try {
			final ContentResolver resolver = activity.getContentResolver();
			final String brightness = android.provider.Settings.System.getString(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);

			// SCREEN_BRIGHTNESS is read as text; a missing value, an empty one or "0" leaves the
			// screen unchanged.
			if (brightness == null || brightness.length() == 0 || "0".equals(brightness)) {
				return;
			}

			// System brightness on its 0–255 scale is turned into the 0–1 window range. "128"
			// gives about 0.50, which is below 0.95, so the window is raised and 0.50 is saved;
			// "250" gives about 0.98 and nothing changes.
			final float currentBrightness = Float.parseFloat(brightness) / 255;

			// 設定している明るさの上限値(0.95f)を指定する
			if(currentBrightness < MaxBrightness) {

				final Window window = activity.getWindow();
				final WindowManager.LayoutParams lp = window.getAttributes();

				// Only this window's brightness changes; the system setting stays as it was.
				lp.screenBrightness = MaxBrightness;
				window.setAttributes(lp);

				userSetBrightness = currentBrightness;
				LogUtil.d("userSetBrightness（輝度あげる前）: " + userSetBrightness);

				brightnessIncreaseWindow = window;

				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, normally the main thread.
				backBrightnessHandler = new Handler();
				final int backBrightnessMilliSeconds = 4500;
				// After 4.5 seconds the saved level comes back, unless backToUserSetBrightness has
				// already run and removed this callback.
				backBrightnessHandler.postDelayed(CoreUtil::backToUserSetBrightness, backBrightnessMilliSeconds);
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
			// On any failure, a raise that may already be applied is undone.
			backToUserSetBrightness();
		}
	}

	/**
	 * ユーザーが設定した明るさにする
	 */
	public static void backToUserSetBrightness() {
		LogUtil.i("CoreUtil#backToUserSetBrightness");
		if(backBrightnessHandler != null){
			// Removes the pending delayed restore so that it does not run after an explicit call.
			backBrightnessHandler.removeCallbacksAndMessages(null);
			backBrightnessHandler = null;
		}

		// Restores only when a level was saved; setting Invalid afterwards makes further calls do
		// nothing.
		if(userSetBrightness != Invalid) {
			if(brightnessIncreaseWindow != null){
				final WindowManager.LayoutParams lp = brightnessIncreaseWindow.getAttributes();
				LogUtil.d("userSetBrightness　lp.screenBrightness（設定値）: " + lp.screenBrightness);

				lp.screenBrightness = userSetBrightness;
				brightnessIncreaseWindow.setAttributes(lp);
				LogUtil.d("userSetBrightness（輝度あげた後）: " + userSetBrightness);

				brightnessIncreaseWindow = null;
			}

			userSetBrightness = Invalid;
		}
	}

	/**
	 * [会員証画面]輝度の切り替え
	 *
	 * @param activity
	 */
	public static void switchBrightnessIncrease(final Activity activity){
		try {
			final ContentResolver resolver = activity.getContentResolver();
			final String brightness = android.provider.Settings.System.getString(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
			LogUtil.i("[会員証画面] CoreUtil#switchBrightnessIncrease 端末で設定している明るさ: " + brightness);

			if (brightness == null || brightness.length() == 0 || "0".equals(brightness)) {
				return;
			}

			final float currentBrightness = Float.parseFloat(brightness) / 255;

			final Window window = activity.getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			LogUtil.i("[会員証画面] CoreUtil#switchBrightnessIncrease lp.screenBrightness: " + lp.screenBrightness);

			// Toggles on the window's current value. At 0.95 or above it drops to the system level
			// ("128" gives about 0.50); otherwise it rises to 0.95, and each direction sends its
			// own analytics event. A window value of -1, meaning no override, counts as below and
			// is raised. This path does not touch the saved state or timer that brightnessIncrease
			// uses.
			if(lp.screenBrightness >= MaxBrightness) { //　すでに明るくなっている場合は端末設定分の明るさに戻す
				lp.screenBrightness = currentBrightness;
				window.setAttributes(lp);

				GoogleAnalyticsUtil.send(activity,"TOP_BRIGHTNESS_RETURN");
			} else { //　明るさを最大まで上げる
				lp.screenBrightness = MaxBrightness;
				window.setAttributes(lp);

				GoogleAnalyticsUtil.send(activity,"TOP_BRIGHTNESS");
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
	}

	/**
	 * [クーポン共通] 店舗リストの中にクーポン付き店舗が存在するかを調べる
	 *
	 * @param list　店舗リスト
	 * @return クーポン付き店舗が存在するかを調べる　(0:クーポン付き店舗なし,0以上:クーポン付き店舗あり)
	 */
	public static int getShopListHasCouponValue(final List<Shop> list){
		if(list == null){ return 0; }

		int hasCoupon = 0;
		for(Shop shop : list){
			if(shop == null){continue;}
			// Returns a count, not a flag: shops with getIntDiscountDiv() above 0 are counted and
			// null entries are skipped, so values 0, 2, null, 1 give 2.
			if(shop.getIntDiscountDiv() > 0){hasCoupon++;}
		}

		return hasCoupon;
	}

	/**
	 * クリップボードにStringデータをコピーする
	 * @param text 保存するデータ
	 * @param context アプリケーションコンテキスト
	 */
	public static void copyStringToClipBoard(String text, Context context) {
		copyStringToClipBoard(text, false, context);
	}

	/**
	 * クリップボードにStringデータをコピーする
	 * @param text 保存するデータ
	 * @param isSecretData true:機密データとして扱う
	 * @param context アプリケーションコンテキスト
	 */
	public static void copyStringToClipBoard(String text, boolean isSecretData, Context context) {

		ClipData.Item item = new ClipData.Item(text);
		// The clip is labelled "text_data" and declared with the URI-list MIME type even for plain
		// text; isSecretData goes to ClipUtil when the description is built.
		String[] mineType = new String[]{ClipDescription.MIMETYPE_TEXT_URILIST};

		ClipDescription clipDescription = ClipUtil.createClipDescription("text_data", mineType, isSecretData);

		ClipData clipData = new ClipData(clipDescription, item);
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(clipData);
	}

	public static String getUserAgent(Context con) {
		StringBuilder userAgent = new StringBuilder();

		if (con != null) {
			// Format: "<app name>/1.15.4 Android/<model> Network/<SSID>", with the SSID
			// URL-encoded as UTF-8. Without a context a fixed identifier is used and the network
			// part is left out.
			userAgent.append(con.getString(R.string.app_identify_name) + "/1.15.4");
		} else {
			userAgent.append("jp.co.example.app/1.15.4");
		}

		userAgent.append(" ");
		userAgent.append("Android/" + android.os.Build.MODEL);

		if (con != null) {
			// A failure while reading the Wi-Fi SSID is logged and the agent is returned without
			// it; the separating space has already been appended by then.
			try {
				userAgent.append(" ");
				userAgent.append("Network/" + URLEncoder.encode(((WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID(), "UTF-8"));
			} catch (Throwable t) {
				if (!TextUtils.isEmpty(t.getMessage())) {
					LogUtil.e("CoreUtil: " + t.getMessage());
				}
			}
		}

		return userAgent.toString();
	}

	public static String getGoogleApiKey(final Context context) {
		String googleApiKey = "";
		try {
			// Reads the maps API key from this app's manifest meta-data; if the package lookup
			// fails, the initial value is returned.
			googleApiKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.google.android.maps.v2.API_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return googleApiKey;
	}
}
