/*
 * Shows the user's collection cards in a vertical list, refreshes them by checking in with either
 * the device location or QR-supplied coordinates, and lets the user choose one card as the
 * selected card. On creation the list is filled from a cached API result, or from a single default
 * premium card, and then a check-in starts. The check-in's onCheckIn callback fetches the card
 * list, and reflectCollectionList applies it only when the server update time is newer than the
 * stored one. substituteCollectionList reorders an API result into premium, event, design and area
 * rows and flags images whose update time is newer than the start-up cache. Card changes go
 * through execUpdateFavoriteCard; only on success are the selected-card preferences written and
 * the activity finished.
 */
package jp.co.alledex.dvc.collection.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.CurrentLocationSender;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.dortalor.databinding.ActivityCollectionCardBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.collection.adapter.CollectionCardDetailAdapter;
import jp.co.alledex.dvc.collection.adapter.CollectionCardListAdapter;
import jp.co.alledex.dvc.collection.model.CollectionCard;
import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.collection.model.DesignCard;
import jp.co.alledex.dvc.logic.CardCheckInHelper;
import jp.co.alledex.dvc.logic.CollectionCheckInExecutor;
import jp.co.alledex.dvc.logic.CollectionListFetcher;
import jp.co.alledex.dvc.model.MaBaasApiGetCollectionCardListResult;
import jp.co.alledex.dvc.model.MaBaasApiPublishCollectionCardResult;
import jp.co.alledex.dvc.model.MaBaasApiSetMemberSettingCollectionCardResult;
import jp.co.alledex.dvc.model.entity.UpdateDateTime;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.view.GlideApp;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorCardUtil;
import jp.co.alledex.dvc.util.DoutorDialogUtil;
import jp.co.alledex.dvc.util.DoutorQRReader;
import jp.co.alledex.dvc.util.DoutorUtil;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Registered as the listener for the card list adapter, the card dialog fragment and the check-in
 * executor, so their callbacks all run on this instance and share its fields.
 */
public class CollectionCardActivity extends MAActivity implements CollectionCardDetailAdapter.OnCollectionClickListener, CollectionDialogFragment.CardChangeListener, CollectionCardListAdapter.OnCardChangeListener, CollectionCheckInExecutor.CheckInListener {
    /* アナリティクス用の画面名 */
    private static final String SCREEN_NAME = "SPECIAL_CARD_INDEX";
    private ActivityCollectionCardBinding binding;
    private CollectionCardListAdapter collectionCardListAdapter;
    private CurrentLocationSender currentLocationSender; //位置情報を送るクラス
    /**
     * Backing list for the adapter. reflectCollectionList replaces this reference, so
     * updateCollectionList has to hand the new list to the adapter again.
     */
    private List<CollectionCard> collectionCards;
    /**
     * Saved in onPause and onSaveInstanceState and restored in onResume and after recreation.
     * findFirstCompletelyVisibleItemPosition yields RecyclerView.NO_POSITION when no row is fully
     * visible.
     */
    private int firstVisibleItemPosition = 0;

    private static final String STATE_COLLECTION_CARD_RECYCLER_CURRENT = "state_collection_card_recycler_current";
    private CardCheckInHelper cardCheckInHelper;
    /**
     * Image details from the cached result at start-up; event, design and area images go here and
     * premium ones go in premiumCacheList. Both are set only in onCreateCalled, so later fetches
     * are always compared against the start-up cache. They stay null when there was no cache, and
     * checkDownLoadFlag then reports a download for every image it is asked about.
     */
    private List<CollectionCardDetail> areaCacheList;
    private List<CollectionCardDetail> premiumCacheList;

    //QR情報
    private String checkPoint;
    /**
     * The QR parameters come from the launch extras. clearQrParam empties them on swipe refresh
     * and in onPause, so a QR check-in uses them only for the launch that carried them.
     */
    private String settingLatitude;
    private String settingLongitude;
    private DoutorQRReader.QrType qrType;
    /**
     * Read once from the gallery module setting. loadingStart and loadingCancel hide and show the
     * QR icon only when this flag is true.
     */
    private boolean showQrIcon;
    /**
     * Holds the pending card-change request so that onPause can unsubscribe it and its callbacks
     * do not run against a paused screen.
     */
    private Subscription setMemberSettingSubscription;

    /**
     * Opens the screen without QR extras, so onCreateCalled checks in with the device location.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in the task.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CollectionCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Passes the QR type, check-point id and the reader's coordinates as extras. If either
     * coordinate is non-empty, onCreateCalled checks in with these values instead of asking for
     * the device location.
     */
    public static void start(Activity activity, DoutorQRReader.QrType qrType, String checkPoint, String latitude, String longitude) {
        Intent intent = new Intent(activity, CollectionCardActivity.class);
        intent.putExtra("qr_type", qrType);
        intent.putExtra("check_point_id", checkPoint);
        intent.putExtra("qr_reader_latitude", latitude);
        intent.putExtra("qr_reader_longitude", longitude);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        /* データバインディングの初期化 */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collection_card);
        setToolbarTitleTextColor();
        addTabBar(); /* タブバー表示 */
        binding.toolBar.setTitle(R.string.title_activity_card_collection);

        GlideApp.with(this).asGif().load(R.drawable.loading).into(binding.progressIcon); /* ローディングGIF再生 */
        setSupportActionBar(binding.toolBar);/* 上部のツールバー の設定 */
        ModuleSettingData gallery = ModuleSettingManager.getInstance().getGallery(); /* ギャラリーの設定値でQRアイコンの表示を切り替え */
        // A missing gallery setting counts as false, so the QR icon stays hidden.
        showQrIcon = gallery != null && gallery.getBoolean("custom_show_qr_icon");
        binding.qrIcon.setVisibility(showQrIcon ? View.VISIBLE : View.GONE);

        /* QR情報取得 */
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The extras may be absent on a plain start. In that case all four QR fields stay null
            // and the location path is taken.
            qrType = (DoutorQRReader.QrType) extras.getSerializable("qr_type");
            checkPoint = extras.getString("check_point_id");
            settingLatitude = extras.getString("qr_reader_latitude");
            settingLongitude = extras.getString("qr_reader_longitude");
        }
        // CollectionCardListAdapterの生成
        collectionCardListAdapter = new CollectionCardListAdapter();
        collectionCardListAdapter.setHasStableIds(true);
        // onChanged fires for notifyDataSetChanged, which updateCollectionList sends. It does not
        // fire for the notifyItemChanged calls in substituteCollectionList, so the new-card check
        // runs once per applied list.
        collectionCardListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                /* コレクションデータが再読み込みされた場合にトリガー（新しいカード獲得時） */
                super.onChanged();
                informGettingCard();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setInitialPrefetchItemCount(48);

        binding.recyclerView.setLayoutManager(linearLayoutManager);

        /* カードリストの初期データ生成 */
        collectionCards = new ArrayList<>();
        // The cached result is the last API list saved by fetchCollectionCardList; it is read here
        // so the list can show before any network call.
        MaBaasApiGetCollectionCardListResult maBaasApiGetCollectionCardListResult = SharedPreferencesUtil.loadCacheByEntity("collection_card_result", MaBaasApiGetCollectionCardListResult.class);
        //キャッシュデータがないとき用の初期データ生成
        if (null == maBaasApiGetCollectionCardListResult) {
            initCollectionData();
        } else {
            // The cache lists are still null at this point, so substituteCollectionList flags
            // images for download; the loop below resets every flag to false before the details
            // are copied into the cache lists.
            List<CollectionCard> cacheData = substituteCollectionList(maBaasApiGetCollectionCardListResult); //【コレクションカード】キャッシュデータ入れ替え
            premiumCacheList = new ArrayList<>();
            areaCacheList = new ArrayList<>();
            for (CollectionCard data : cacheData) {
                for (CollectionCardDetail detail : data.imageList) {
                    detail.isDownLoad = false;
                }
                // Event, design and area images share one cache list, because checkDownLoadFlag
                // matches only by imageId and not by row type.
                switch (data.type) {
                    case PREMIUM_CARD:
                        premiumCacheList.addAll(data.imageList);
                        break;
                    case EVENT_CARD:
                    case DESIGN_CARD:
                    case AREA_CARD:
                        areaCacheList.addAll(data.imageList);
                        break;
                }
            }
            collectionCards.addAll(cacheData);
        }
        // This instance is passed as both listeners: the click listener that opens the card dialog
        // and the card-change listener.
        collectionCardListAdapter.setCollectionCardList(collectionCards, this, this);
        binding.recyclerView.setAdapter(collectionCardListAdapter);

        //スワイプで再読み込み
        binding.swipeRefresh.setOnRefreshListener(() -> {
            clearQrParam();
            checkInWithGetLocation();
        });

        // Only a fresh creation starts a check-in. A recreated activity keeps the cached list and
        // only restores the scroll position saved in onSaveInstanceState.
        if (null == savedInstanceState) {
            if (TextUtils.isEmpty(settingLatitude) && TextUtils.isEmpty(settingLongitude)) {
                checkInWithGetLocation();//現在地取得
            } else {
                checkIn(settingLatitude, settingLongitude);//QRチェックイン
            }
        } else {
            //スクロール位置復元
            firstVisibleItemPosition = savedInstanceState.getInt(STATE_COLLECTION_CARD_RECYCLER_CURRENT);
            if(null != binding.recyclerView)binding.recyclerView.scrollToPosition(firstVisibleItemPosition);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //スクロール位置保持
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (null != layoutManager) firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        outState.putInt(STATE_COLLECTION_CARD_RECYCLER_CURRENT, firstVisibleItemPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != binding.recyclerView) {
            binding.recyclerView.scrollToPosition(firstVisibleItemPosition);
        }
    }

    /**
     * The default card uses a bundled drawable and the fixed id default_installed_design.
     * checkDownLoadFlag never flags it, and execUpdateFavoriteCard sends it to the API as an empty
     * string.
     */
    private CollectionCardDetail createDefaultCard() {
        /* Default card */
        CollectionCardDetail defaultCardDetail = new CollectionCardDetail();
        defaultCardDetail.imageResId = R.drawable.special_card_default_collection_card_01; /* デフォルト画像 */
        defaultCardDetail.imageId = "default_installed_design";
        defaultCardDetail.title = getStr("doutor_local_card_default_card_title"); /* デフォルトカード */
        return defaultCardDetail;
    }

    private void initCollectionData() {
        // Removing the stored server time makes compareToLastServerTime return true, so the next
        // fetched list replaces this placeholder.
        SharedPreferencesUtil.remove("server_update_time");

        List<CollectionCardDetail> imageList = new ArrayList<>();
        imageList.add(createDefaultCard());

        CollectionCard collectionCard = new CollectionCard();
        collectionCard.imageList = new ArrayList<>(imageList);
        collectionCard.type = CollectionCard.Type.PREMIUM_CARD;

        collectionCards.add(collectionCard);
    }

    @Override
    public void onLocationFound(Location location) {
        super.onLocationFound(location);
        if (User.getInstance().getCurrentLocation().isEmpty()) {
            loadingCancel();
            //　現在地取得エラー（1601 01）
            DoutorDialogUtil.showDialog(this, DoutorUtil.createMessage(getString(R.string.dialog_location_not_found_error), "160101"));
        } else {
            checkIn(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }

    /** @param latitude 緯度 @param longitude 経度 */
    private void checkIn(String latitude, String longitude) {
        cardCheckInHelper = new CardCheckInHelper(this);
        if (TextUtils.isEmpty(checkPoint)) {
            cardCheckInHelper.checkInWithLocation(latitude, longitude, this);
        } else {
            cardCheckInHelper.checkInWithCheckPoint(checkPoint, latitude, longitude, this);
        }
    }

    /**
     * The sender is created lazily and reused across refreshes; only its listener is set again.
     * The loading state starts before the permission check, and every branch below that does not
     * start the sender calls loadingCancel, so the spinner never stays on.
     */
    private void checkInWithGetLocation() {
        if (currentLocationSender == null) {
            currentLocationSender = new CurrentLocationSender(this);
        }// CurrentLocationSenderの生成
        currentLocationSender.setOnLocationFoundListener(this); /* on Location found リスナー */
        loadingStart();
        // mLocationPermissionDenied comes from the base activity. When it is set, the permission
        // request is skipped and only the permission error dialog is shown.
        if (!mLocationPermissionDenied) {
            requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    /* 端末の位置情報サービスが有効かチェックする */
                    try {
                        // Settings.Secure.getInt throws SettingNotFoundException when the key is
                        // missing; that is caught below and only stops loading.
                        int isEnableLocationService = Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
                        // When location mode is off, a dialog offers to open the system
                        // location-source settings screen, and no check-in happens.
                        if (isEnableLocationService == Settings.Secure.LOCATION_MODE_OFF) {
                            loadingCancel();
                            /* 位置情報サービスが有効ではない場合ダイアログを表示 */
                            DoutorDialogUtil.showDialog(CollectionCardActivity.this, DoutorUtil.createMessage(getString(R.string.dialog_location_setting_message), "160402"),
                                    R.string.dialog_location_setting_message_positive, R.string.dialog_location_setting_message_negative, (dialog, which) -> {
                                Intent gpsOptionsIntent = new Intent();
                                gpsOptionsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                startActivity(gpsOptionsIntent);
                            });
                        } else if (currentLocationSender != null) {
                            /* 位置情報サービスの取得を開始 */
                            currentLocationSender.start();
                        } else {
                            loadingCancel();
                            LogUtil.e("currentLocationSenderがnull");
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        loadingCancel();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    loadingCancel();
                }
            });
        } else {
            loadingCancel();
            //位置情報サービス取得権限エラー（1604 01）
            DoutorDialogUtil.showDialog(this, DoutorUtil.createMessage(getString(R.string.dialog_location_denied_setting_message), "160401"));
        }
    }

    /**
     * Loading stops on both outcomes. Only a result whose stat is "ok" is applied; any other stat
     * is dropped without a message.
     */
    private void fetchCollectionCardList() {
        cardCheckInHelper.fetchCollectionList(new CollectionListFetcher.CollectionFetchListener() {
            @Override
            public void onFetch(MaBaasApiGetCollectionCardListResult maBaasApiGetCollectionCardListResult) {
                loadingCancel();
                if (maBaasApiGetCollectionCardListResult.stat.equals("ok")) {
                    reflectCollectionList(maBaasApiGetCollectionCardListResult);
                    // The result is cached after it is applied, so the next cold start in
                    // onCreateCalled shows this list even if reflectCollectionList kept the old
                    // one.
                    SharedPreferencesUtil.saveCacheByJson("collection_card_result", maBaasApiGetCollectionCardListResult);
                }
            }

            @Override
            public void onFetchFailed() {
                loadingCancel();
                MaBaasApiBaseResult errorMessage = createErrorMessage(R.string.collection_card_list_error, "160103");
                MaBaasApiUtil.checkApiFailure(errorMessage, CollectionCardActivity.this, binding.coordinator);
            }
        });
    }

    /**
     * The list is replaced only when compareToLastServerTime finds a newer area or premium update.
     * The old list is cleared in place and is also the object the adapter holds, until
     * updateCollectionList passes the new one.
     */
    private void reflectCollectionList(MaBaasApiGetCollectionCardListResult maBaasApiGetCollectionCardListResult) {
        //サーバーアップデート時刻更新の有無を調べる
        if (compareToLastServerTime(maBaasApiGetCollectionCardListResult.meta.updateDateTime)) {
            //取得データを更新
            collectionCards.clear();
            collectionCards = substituteCollectionList(maBaasApiGetCollectionCardListResult); //【コレクションカード】API取得データ入れ替え
            updateCollectionList();
            //新しく取得したサーバー時刻を保持
            SharedPreferencesUtil.setString("server_update_time", maBaasApiGetCollectionCardListResult.date);
        }
    }

    /**
     * onHasGranted stores the id, and this method announces it once a list containing that id is
     * applied. The dialog's positive button scrolls to the matching row. The id is removed as soon
     * as the dialog is shown, whichever button is later pressed.
     */
    private void informGettingCard() {
        //新しいコレクションカードを獲得したかを判断
        String newCollectionCardId = SharedPreferencesUtil.getString("new_collection_card");
        if (!TextUtils.isEmpty(newCollectionCardId)) {
            // firstOrDefault gives null when no card holds the stored id; the id then stays
            // stored until a list that holds it is applied.
            CollectionCard card = Observable.from(collectionCards).filter(collectionCard -> {
                for (CollectionCardDetail detail : collectionCard.imageList) {
                    if (TextUtils.equals(detail.imageId, newCollectionCardId)) return true;
                }
                return false;
            }).toBlocking().firstOrDefault(null);
            if (null == card) return;
            //追加された位置へ移動するアラート
            DoutorDialogUtil.showDialog(this, R.string.dialog_new_collection_card_title, R.string.dialog_new_collection_card_positive, R.string.dialog_cancel,
                    (dialog, which) -> {
                // The row index is looked up when the button is tapped, not when the dialog opens.
                int location = collectionCards.indexOf(card);
                binding.recyclerView.smoothScrollToPosition(location);
            });
            SharedPreferencesUtil.remove("new_collection_card");
        }
    }

    /**
     * API取得データを使用しやすいよう再編成する（データ入れ替え）
     * @param maBaasApiGetCollectionCardListResult API取得データ
     * @return 再編成されたデータ
     */
    private List<CollectionCard> substituteCollectionList(MaBaasApiGetCollectionCardListResult maBaasApiGetCollectionCardListResult) {
        List<CollectionCardDetail> premiumCardList = new ArrayList<>();
        //プレミアムカード入れ替え処理
        premiumCardList.addAll(maBaasApiGetCollectionCardListResult.contents.premiumImageList);//プレミアムカード
        premiumCardList.add(createDefaultCard());//defaultカード
        CollectionCard collectionCard = new CollectionCard();
        collectionCard.imageList = new ArrayList<>(premiumCardList);
        collectionCard.type = CollectionCard.Type.PREMIUM_CARD;
        //プレミアムカードダウンロードフラグチェック
        for (CollectionCardDetail collectionCardDetail : premiumCardList) {
            // notifyItemChanged runs once for each flagged premium image, so several flagged
            // images send several change events for the same row.
            if (checkDownLoadFlag(collectionCardDetail, premiumCacheList)) {
                collectionCardDetail.isDownLoad = true;
                // 画像更新が必要なのでアダプターに変更があったのを教える
                collectionCardListAdapter.notifyItemChanged(0, collectionCard);
            }
        }

        List<CollectionCard> areaList = new ArrayList<>();
        List<CollectionCardDetail> designImageList = new ArrayList<>();
        List<CollectionCardDetail> eventImageList = new ArrayList<>();
        CollectionCard addedEventCollectionCard = null;
        CollectionCard addedDesignCollectionCard = null;
        //サーバーから取得したエリアデータ確認・画像ダウンロードフラグチェック
        for (CollectionCard areaCollectionCard : maBaasApiGetCollectionCardListResult.contents.areaList) {
            //各カードごとのダウンロードフラグチェック
            for (CollectionCardDetail areaCollectionCardDetail : areaCollectionCard.imageList) {
                // Area images without an id are never flagged; the null-cache shortcut in
                // checkDownLoadFlag applies only to images with an id.
                if (!TextUtils.isEmpty(areaCollectionCardDetail.imageId) && checkDownLoadFlag(areaCollectionCardDetail, areaCacheList)) {
                    LogUtil.d("[コレクションカード]　画像更新が必要　area: " + areaCollectionCard.areaName + " imageId: " + areaCollectionCardDetail.imageId);
                    areaCollectionCardDetail.isDownLoad = true;
                }
            }

            // The row type is chosen by the prefix of areaAlias before the underscore; the case
            // comments below name the event_ and design_ prefixes.
            areaCollectionCard.type = CollectionCard.Type.getType(DoutorCardUtil.getPrefixForUnderscore(areaCollectionCard.areaAlias));
            // Event and design images from all areas that have collections are merged into a
            // single event row and a single design row. Those rows take the name, id and alias of
            // the first matching area. Area-type rows stay one per area, and areas of any other
            // type are dropped.
            if (areaCollectionCard.hasCollection()) {
                //コレクションがあるエリアの場合
                for (CollectionCardDetail areaCollectionCardDetail : areaCollectionCard.imageList) {
                    switch (areaCollectionCard.type) {
                        case EVENT_CARD: // event_と付くもの
                            if (null == addedEventCollectionCard) {
                                addedEventCollectionCard = new CollectionCard();
                                addedEventCollectionCard.areaName = areaCollectionCard.areaName;
                                addedEventCollectionCard.areaId = areaCollectionCard.areaId;
                                addedEventCollectionCard.areaAlias = areaCollectionCard.areaAlias;
                                addedEventCollectionCard.type = areaCollectionCard.type;
                                addedEventCollectionCard.imageList = new ArrayList<>();
                            }
                            eventImageList.add(areaCollectionCardDetail);
                            break;
                        case DESIGN_CARD: //design_と付くもの
                            if (null == addedDesignCollectionCard) {
                                addedDesignCollectionCard = new CollectionCard();
                                addedDesignCollectionCard.areaName = areaCollectionCard.areaName;
                                addedDesignCollectionCard.areaId = areaCollectionCard.areaId;
                                addedDesignCollectionCard.areaAlias = areaCollectionCard.areaAlias;
                                addedDesignCollectionCard.type = areaCollectionCard.type;
                                addedDesignCollectionCard.imageList = new ArrayList<>();
                            }
                            designImageList.add(areaCollectionCardDetail);
                            break;
                    }
                }
                if (areaCollectionCard.type == CollectionCard.Type.AREA_CARD) {
                    areaList.add(areaCollectionCard);
                }
            } else {
                //コレクションがない場合はAREAの場合のみ入れる
                if (CollectionCard.Type.AREA_CARD == areaCollectionCard.type) {
                    areaList.add(areaCollectionCard);
                }
            }
        }
        //デザイン・イベントのカードは取得日時でソートを行う(降順 新→旧)
        Collections.sort(designImageList, (collectionCardDetail, t1) -> t1.getGrantedDateTime().compareTo(collectionCardDetail.getGrantedDateTime()));
        Collections.sort(eventImageList, (collectionCardDetail, t1) -> t1.getGrantedDateTime().compareTo(collectionCardDetail.getGrantedDateTime()));

        //コレクションがあるエリアを先頭に並べる
        Collections.sort(areaList, (areaCard, t1) -> {
            if (!areaCard.hasCollection() && t1.hasCollection()) {
                return 1;
            }
            if (areaCard.hasCollection() && !t1.hasCollection()) {
                return -1;
            }
            return 0;
        });

        List<CollectionCard> styleList = new ArrayList<>();
        //表示順：①プレミアムのコレクション　②イベント　③デザイン　④エリアのコレクション
        styleList.add(collectionCard);//プレミアムのみ（デフォルトも含む）
        // The event and design rows are added only when they received images, so an empty type
        // never produces a row.
        if (addedEventCollectionCard != null && !eventImageList.isEmpty()) {
            addedEventCollectionCard.imageList.addAll(eventImageList);
            styleList.add(addedEventCollectionCard);
        }
        if (addedDesignCollectionCard != null && !designImageList.isEmpty()) {
            addedDesignCollectionCard.imageList.addAll(designImageList);
            styleList.add(addedDesignCollectionCard);
        }
        styleList.addAll(areaList);

        return styleList;
    }

    /**
     * カードリストをアダプターに反映する
     */
    private void updateCollectionList() {
        collectionCardListAdapter.setCollectionCardList(collectionCards, this, this);
        collectionCardListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a failing result whose message carries the error code, for
     * MaBaasApiUtil.checkApiFailure to show.
     */
    private MaBaasApiBaseResult createErrorMessage(int messageId, String errorCode) {
        MaBaasApiBaseResult errorResult = new MaBaasApiBaseResult();
        errorResult.stat = "fail";
        errorResult.errorMsg = DoutorUtil.createMessage(getString(messageId), errorCode);
        return errorResult;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //スクロール位置保持
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (null != layoutManager)
            firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        if (binding.swipeRefresh.isRefreshing())
            binding.swipeRefresh.setRefreshing(false); /* リフレッシュ停止 */
        /* unsubscribeし忘れ防止*/
        if (null != setMemberSettingSubscription) {
            setMemberSettingSubscription.unsubscribe();
        }
        if (null != currentLocationSender) currentLocationSender.stop();/* 位置情報取得を停止 */
        if (null != cardCheckInHelper) cardCheckInHelper.cancel();
        clearQrParam();
    }

    /**
     * @param collectionCardDetail API取得データ
     * @param cacheList キャッシュデータ
     * @return 画像のダウンロードが必要な場合true
     */
    public boolean checkDownLoadFlag(CollectionCardDetail collectionCardDetail, List<CollectionCardDetail> cacheList) {
        if (null == cacheList) return true;
        // 画像IDがない場合、デフォルト・標準カードの場合はダウンロードしない
        // APIからupdateDateTimeがない場合もある
        if (!TextUtils.isEmpty(collectionCardDetail.imageId) &&
                !TextUtils.equals(collectionCardDetail.imageId, "default_installed_design") &&
                !TextUtils.equals(collectionCardDetail.imageId, "dvc_design")) {
            //一致するデータを探す
            for (CollectionCardDetail cache : cacheList) {
                if (TextUtils.equals(collectionCardDetail.imageId, cache.imageId)) {
                    //キャッシュデータと更新日時を比較する
                    DateTime serverDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(collectionCardDetail.updateDateTime);
                    DateTime cacheDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(cache.updateDateTime);
                    if (serverDate == null && cacheDate == null) {
                        LogUtil.e("[コレクションカード] checkDownLoadFlag:　API、キャッシュのupdateDateTimeがどちらもnullの場合は初期表示");
                        return true;
                    } else if (null == serverDate) {
                        LogUtil.e("[コレクションカード] checkDownLoadFlag:　APIのupdateDateTimeがnullでキャッシュのupdateDateTimeが存在する場合はデータ不備");
                        return false;
                    } else if (cacheDate == null) {
                        LogUtil.d("[コレクションカード] checkDownLoadFlag:　キャッシュのupdateDateTimeがnullでAPIに値がある場合は更新する");
                        return true;
                    } else if (serverDate.isAfter(cacheDate)) {
                        LogUtil.d("[コレクションカード]ダウンロードする画像：　" + collectionCardDetail.imageId);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * compare card's updateDateTime
     * @param updateDateTime APIから取得した更新日時
     * @return 前回取得したサーバー時刻より新しい更新がある場合true
     */
    public boolean compareToLastServerTime(UpdateDateTime updateDateTime) {
        String preServerTime = SharedPreferencesUtil.getString("server_update_time", "");
        if (TextUtils.isEmpty(preServerTime)) return true;
        if (TextUtils.isEmpty(updateDateTime.area) && TextUtils.isEmpty(updateDateTime.premium)) return false;

        LogUtil.d("[コレクションカード]前回取得したサーバー時刻： " + preServerTime);

        DateTime lastDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmssWithSlash(preServerTime);
        //エリアカードの更新の有無
        boolean newAreaDateTime = false;
        if (!TextUtils.isEmpty(updateDateTime.area)) {
            LogUtil.d("[コレクションカード]今回取得したサーバー時刻(area)： " + updateDateTime.area);
            DateTime updateAreaDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(updateDateTime.area);
            newAreaDateTime = updateAreaDateTime.isAfter(lastDateTime);
        }
        //プレミアムカードの更新の有無
        boolean newPremiumDateTime = false;
        if (!TextUtils.isEmpty(updateDateTime.premium)) {
            LogUtil.d("[コレクションカード]今回取得したサーバー時刻(premium)： " + updateDateTime.premium);
            DateTime updatePremiumDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(updateDateTime.premium);
            newPremiumDateTime = updatePremiumDateTime.isAfter(lastDateTime);
        }

        LogUtil.d("[コレクションカード] エリアデータ更新： " + newAreaDateTime);
        LogUtil.d("[コレクションカード] プレミアムデータ更新： " + newPremiumDateTime);

        // The expression equals newAreaDateTime || newPremiumDateTime.
        return !(!newAreaDateTime && !newPremiumDateTime);
    }

    @Override
    public void collectionClick(CollectionCardDetail detail, int verticalListLocation) {
        CollectionCard clickedCollectionCard = collectionCards.get(verticalListLocation);
        int localHorizontalPosition = clickedCollectionCard.imageList.indexOf(detail);
        FragmentManager fragmentManager = getSupportFragmentManager();
        CollectionDialogFragment collectionDialogFragment = CollectionDialogFragment.newInstance(detail, verticalListLocation, localHorizontalPosition);
        collectionDialogFragment.setCardChangeListener(this);
        collectionDialogFragment.show(fragmentManager, "collection_dialog_fragment");
    }

    /** コレクションカード変更時（通信必要）
     * - save cache: 選択中カードのcacheを変更
     * - finish activity
     * - send analytics */
    @Override
    public void onChange(DialogInterface dialog, int trueCollectionListPosition, int collectionHorizontalPosition, CollectionCardDetail selectedCollectionCardDetail) {
        String currentImageId = SharedPreferencesUtil.getString("selected_image_id");
        if (TextUtils.equals(selectedCollectionCardDetail.imageId, currentImageId)) return;

        execUpdateFavoriteCard(new UpdateFavoriteCardListener() {
            @Override
            public void onSuccess() {
                CollectionCard card = collectionCards.get(trueCollectionListPosition);
                SharedPreferencesUtil.saveCacheByJson("selected_image_type", DoutorCardUtil.getCardImageType(card));
                SharedPreferencesUtil.setString("selected_image_id", selectedCollectionCardDetail.imageId);
                SharedPreferencesUtil.setString("selected_image_url", selectedCollectionCardDetail.url);

                dialog.dismiss();
                finish();
                sendFirebaseAnalytics(card, selectedCollectionCardDetail);
                AmplitudeUtil.sendEventCollectionCardChange(card.type.tag, card.areaId, selectedCollectionCardDetail.imageId);
            }

            @Override
            public void onFailed() {
                dialog.dismiss();
            }
        }, selectedCollectionCardDetail.imageId);
    }

    /** DVCカードへ切り替え 選択中カードのcacheを変更
     * send Analytics */
    @Override
    public void onChangeDefault() {
        // Without a cached standard design, dvc_design is used both as the id sent to the API and
        // as the analytics value.
        DesignCard registeredDesign = SharedPreferencesUtil.loadCacheByEntity("selected_design_standard_card", DesignCard.class);
        String registeredDesignId = null != registeredDesign ? registeredDesign.imageId : "dvc_design";
        DoutorDialogUtil.showDialog(this, R.string.dialog_dvc_card_change_message,
                android.R.string.ok, android.R.string.cancel, (dialog, which) -> execUpdateFavoriteCard(new UpdateFavoriteCardListener() {
            @Override
            public void onSuccess() {
                /* デザインカードの有無で変更するカードが変わる */
                if (DoutorCardUtil.registeredDesignCard(getCardNumber())) {
                    if (null != registeredDesign) {
                        SharedPreferencesUtil.setString("selected_image_id", registeredDesign.imageId);
                        SharedPreferencesUtil.setString("selected_image_url", registeredDesign.url);
                        SharedPreferencesUtil.saveCacheByJson("selected_image_type", Constants.CollectionCardType.Design);
                    }
                } else {
                    SharedPreferencesUtil.setString("selected_image_id", "dvc_design");
                    SharedPreferencesUtil.setString("selected_image_url", null);
                    SharedPreferencesUtil.saveCacheByJson("selected_image_type", Constants.CollectionCardType.Collection);
                }

                dialog.dismiss();
                finish();
                GoogleAnalyticsUtil.send(CollectionCardActivity.this, SCREEN_NAME + "_CHANGE_CARD", "dvc");
                AmplitudeUtil.sendEventDvcCardChange(registeredDesignId);
            }

            @Override
            public void onFailed() {
                dialog.dismiss();
            }
        }, registeredDesignId));
    }

    /**
     * The two built-in ids are sent as an empty string. onError reports the failure and calls
     * onFailed. A result whose stat is not "ok" only shows the error, and calls neither listener
     * method, so the dialog stays open.
     */
    private void execUpdateFavoriteCard(UpdateFavoriteCardListener defaultUser, String updateImageId) {
        String apiImageId = updateImageId;
        // 標準カード・デフォルトカードは""をセットする
        if (TextUtils.equals(apiImageId, "dvc_design") || TextUtils.equals(apiImageId, "default_installed_design")) {
            apiImageId = "";
        }
        setMemberSettingSubscription = MaBaasApiUtil.execSetMemberSettingCollectionCard(getWindowId(), getUserAgent(), MemberAttributeManager.getValue("attribute_manage_code"), apiImageId, new Observer<MaBaasApiSetMemberSettingCollectionCardResult>() {
                    @Override
                    public void onError(Throwable e) {
                        MaBaasApiBaseResult errorResult = createErrorMessage(R.string.collection_card_change_error, "160104");
                        MaBaasApiUtil.checkApiFailure(errorResult, CollectionCardActivity.this, binding.coordinator);
                        defaultUser.onFailed();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(MaBaasApiSetMemberSettingCollectionCardResult result) {
                        if (result.stat.equals("ok")) {
                            defaultUser.onSuccess();
                        } else {
                            //エラー
                            result.errorMsg = DoutorUtil.createMessage(getString(R.string.collection_card_change_error), "160104");
                            MaBaasApiUtil.checkApiFailure(result, CollectionCardActivity.this, binding.coordinator);
                        }
                    }
                }, e -> {
                    return e;
                }
        );
    }

    /**
     * Removing the QR icon's click listener while loading keeps a QR check-in from starting in the
     * middle of a check-in or fetch.
     */
    private void loadingStart() {
        binding.progressIcon.setVisibility(View.VISIBLE);
        if (binding.swipeRefresh.isRefreshing())
            binding.swipeRefresh.setRefreshing(true);

        if (showQrIcon) {
            //QRアイコンタップエリア
            binding.qrIcon.setVisibility(View.GONE);
            binding.qrIcon.setOnClickListener(null);
        }
    }

    /**
     * INVISIBLE keeps the spinner's layout space. The QR icon gets its click listener back;
     * tapping it starts a check-in through Logic with an empty parameter map.
     */
    private void loadingCancel() {
        binding.progressIcon.setVisibility(View.INVISIBLE);
        if (binding.swipeRefresh.isRefreshing())
            binding.swipeRefresh.setRefreshing(false);

        if (showQrIcon) {
            //QRアイコンタップエリア
            binding.qrIcon.setVisibility(View.VISIBLE);
            binding.qrIcon.setOnClickListener(v -> {
                // 連続クリック防止
                DoutorUtil.supportsRepeatedHits(v);
                new Logic(this).checkIn(new HashMap<>());
            });
        }
    }

    @Override
    public void onHasGranted(MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit checkinBenefit) {
        //カード取得: 新しく取得したカードのIDを保持（カードリストの加算）
        MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit.Image grantedImage = checkinBenefit.grantedImagesList.get(0);
        SharedPreferencesUtil.setString("new_collection_card", grantedImage.imageId);
        //googleAnalytics　新しいカードを獲得したときに送信する
        GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_GET_CARD", DoutorUtil.join("_", checkinBenefit.areaAlias, checkinBenefit.checkinSpotId, grantedImage.imageId));

        // A non-empty check point means the check-in came from a QR launch, so the QR check-in
        // event is sent instead of the shop check-in event.
        if (TextUtils.isEmpty(checkPoint)) {
            // チェックインAnalyticsの送信
            AmplitudeUtil.sendEventShopCheckIn(checkinBenefit);
        } else {
            // チェックインAnalyticsの送信(QR)
            AmplitudeUtil.sendEventQrCheckIn(checkinBenefit);
        }
    }

    @Override
    public void onCheckIn(boolean hasGranted) {
        fetchCollectionCardList();
    }

    @Override
    public void onCheckInFailed() {
        loadingCancel();
        String errorCode = null;
        if (TextUtils.isEmpty(checkPoint)) {
            errorCode = "160102";
        } else {
            switch (qrType) {
                case Design:
                    errorCode = "160105";
                    break;
                case Event:
                    errorCode = "160106";
                    break;
            }
        }
        MaBaasApiUtil.checkApiFailure(createErrorMessage(R.string.collection_card_check_in_error, errorCode), CollectionCardActivity.this, binding.coordinator);
    }

    @Override
    public void onQrCheckInFailed() {
        DoutorDialogUtil.showDialog(this, DoutorUtil.createMessage(getString(R.string.qr_check_in_out_of_area), "210804"));
    }

    /**
     * Clearing checkPoint also switches checkIn and the analytics choice in onHasGranted back to
     * the location path.
     */
    private void clearQrParam() {
        checkPoint = null;
        settingLatitude = null;
        settingLongitude = null;
        qrType = null;
    }

    /**
     * Lets execUpdateFavoriteCard report the card-change API outcome to onChange and
     * onChangeDefault, which close the dialog in either case.
     */
    interface UpdateFavoriteCardListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * The default premium card sends "default" and returns early. Other premium, event and design
     * cards send the type tag, an underscore and the image id. Area cards send the alias, an
     * underscore and the image id, so alias a with image i gives a_i.
     */
    private void sendFirebaseAnalytics(CollectionCard collectionCard, CollectionCardDetail detail) {
        String tag;
        switch (collectionCard.type) {
            case PREMIUM_CARD:
                if (TextUtils.equals(detail.imageId, "default_installed_design")) {
                    tag = "default";
                    GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_CHANGE_CARD", tag);
                    return;
                }
                // fall through
            case EVENT_CARD:
            case DESIGN_CARD:
                tag = collectionCard.type.tag + "_" + detail.imageId;
                break;
            case AREA_CARD:
                tag = collectionCard.areaAlias + "_" + detail.imageId;
                break;
            default:
                tag = "default";
                break;
        }
        GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_CHANGE_CARD", tag);
    }
}
