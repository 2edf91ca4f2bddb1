/*
 * Drives the home screen around one question, asked again on every resume: is a card number
 * stored? reflectRegistration switches between the card part and the default part from that
 * answer. With a card, it draws the card face and barcode from stored choices, shows the default
 * card info, and starts a balance inquiry whose answer overwrites it. balanceInquirySubscription
 * holds the one inquiry allowed to write to the views; it is cancelled on pause together with the
 * benefit fetch. Benefits are drawn from the repository cache on resume and again when the fetch
 * reports back. Banners, the tool bar menu and the popup menu turn taps into screen transitions.
 */
package jp.co.alledex.dvc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.module.benefits.BenefitCategory;
import com.lv.imanara.module.benefits.BenefitRepository;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.dortalor.R;
import com.dortalor.databinding.ActivityDoutorValueCardBinding;
import com.seldedex.bannerimageview.domain.entity.BannerData;
import com.seldedex.bannerimageview.domain.entity.BannerLink;
import com.seldedex.bannerimageview.domain.entity.BannerLinkParameter;
import com.seldedex.bannerimageview.domain.entity.BannerLinkType;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.api.DoutorApiUtil;
import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInquiryResult;
import jp.co.alledex.dvc.api.entity.DoutorApiBaseResult;
import jp.co.alledex.dvc.collection.activity.CollectionCardActivity;
import jp.co.alledex.dvc.model.entity.DoutorValueCardInfo;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.view.GlideApp;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.BarcodeUtil;
import jp.co.alledex.dvc.util.Brand;
import jp.co.alledex.dvc.util.DoutorBrowse;
import jp.co.alledex.dvc.util.DoutorCardUtil;
import jp.co.alledex.dvc.util.DoutorUtil;
import jp.co.alledex.dvc.util.Rank;

import rx.Observer;
import rx.Subscription;

/**
 * The home screen (first tab). Without a registered card it shows the default content and the way to register one;
 * with a card it shows the card (barcode of the card number, brand and rank logos, or the collection card chosen),
 * the balances and expiry dates from the card API, reload, charge, web login and the benefits part.
 */
public class DoutorValueCardActivity extends MAActivity implements BenefitRepository.OnAllFetchFinishListener {

    /**
     * Screen name sent to analytics on every start, and also the prefix of the card registration
     * event name.
     */
    private static final String SCREEN_NAME = "TOP";
    private ActivityDoutorValueCardBinding binding;
    /**
     * The current or last balance inquiry; it is replaced on each fetch and unsubscribed in
     * onPause, and it is null until the first fetch.
     */
    private Subscription balanceInquirySubscription;

    /**
     * Opens the home screen anew, closing the screens above it, so it shows the card state of now.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, DoutorValueCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // binding is set only here, and every other method reads it, so none of them may run
        // before onCreateCalled.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doutor_value_card);
        setToolbarTitleTextColor();
        addTabBar();
        // The tool bar must be the action bar for onCreateOptionsMenu to fill it with the items
        // below.
        setSupportActionBar(binding.toolBar);

        // 未登録: カード読み取り画面からカード登録へ
        binding.contentDefault.registerValueCardButton.setOnClickListener(view -> {
            DoutorUtil.supportsRepeatedHits(view);
            new Logic(this).transDvcBarcodeReader(new HashMap<>());
            GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_REGISTER_DVC");
        });

        // 登録済み: 明るさ切り替え、残高の再読込、チャージ、ログイン、コレクション、特典
        binding.cardContent.cardLayout.setOnClickListener(view -> CoreUtil.switchBrightnessIncrease(this));
        binding.cardContent.reloadButton.setOnClickListener(view -> {
            DoutorUtil.supportsRepeatedHits(view);
            fetchBalanceInquiry();
        });
        binding.chargeButton.setOnClickListener(view -> new Logic(this).transWebDvcCharge(new HashMap<>()));
        binding.loginButton.setOnClickListener(view -> new Logic(this).transDvcMyPage(new HashMap<>()));
        binding.cardContent.collectionButton.setOnClickListener(view -> CollectionCardActivity.start(this));
        binding.benefitInfo.benefitCardView.setOnClickListener(view -> new Logic(this).transBenefitsList(new HashMap<>()));
        binding.menuOther.setOnClickListener(this::showOtherMenu);

        // バナー: 上部のカルーセルと下部のリスト (CMSのバナーセット)
        binding.bannerCarouselView.setBannerSetJsonUrl(getString(R.string.banner_cms_url) + "top.json");
        binding.bannerCarouselView.setOnBannerClickListener(this::openBanner);
        binding.bannerCarouselView.load();
        binding.bottomBannerListView.setBannerSetJsonUrl(getString(R.string.banner_cms_url) + "bottom.json");
        binding.bottomBannerListView.setOnBannerClickListener(this::openBanner);
        binding.bottomBannerListView.load();
    }

    /**
     * A tapped banner opens its link: type web in the app's browser with the banner's title and CID setting, type
     * browser in the device's browser. A banner with no link stays as it is.
     */
    private void openBanner(BannerData banner) {
        BannerLink link = banner.getLink();
        // The event is sent before the null check, so taps on banners without a link are counted
        // too, with a null link.
        AmplitudeUtil.sendEventBannerImage(link);
        if (link == null) {
            return;
        }
        BannerLinkParameter parameter = link.getParameter();
        // appendCID is on only when the parameter holds Boolean.TRUE; both null and false leave it
        // off.
        InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
                .setTitle(parameter.getViewTitle())
                .setUpButtonEnable(true)
                .setAppendCID(Boolean.TRUE.equals(parameter.getAppendCID()))
                .create();
        // The flag passed is true only for BannerLinkType.WEB, so every other link type is opened
        // the way browser links are.
        CoreUtil.startWebBrowser(this, parameter.getUrlString(), null, link.getType() == BannerLinkType.WEB, setting);
    }

    /**
     * The tool bar's menu: QR reader, scratch (during its game period), common coupons, quiz (during its period).
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doutor_value_card, menu);
        // The scratch and quiz items are shown only while their availability checks pass. The
        // check runs when the menu is built, not on each tap.
        menu.findItem(R.id.menu_scratch_coupon).setVisible(DoutorCardUtil.availableScratchMenu());
        menu.findItem(R.id.menu_quiz).setVisible(DoutorCardUtil.availableQuizMenu());
        // The icons of the action layouts take the taps of their items.
        for (int id : new int[]{R.id.menu_qr_reader, R.id.menu_scratch_coupon}) {
            final MenuItem item = menu.findItem(id);
            // item is a new final variable on each pass, so each action view sends its own item to
            // onOptionsItemSelected.
            item.getActionView().setOnClickListener(view -> onOptionsItemSelected(item));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_qr_reader) {
            new Logic(this).transQRCodeReader(new HashMap<>());
        } else if (id == R.id.menu_scratch_coupon) {
            startActivity(DoutorScratchActivity.createIntent(this));
        } else if (id == R.id.menu_common_coupon) {
            new Logic(this).transCommonCouponList(new HashMap<>());
        } else if (id == R.id.menu_quiz) {
            // A null quiz URL makes the tap do nothing, but it is still reported as handled by the
            // return true below.
            final URL quizUrl = DoutorUtil.getQuizUrl();
            if (quizUrl != null) {
                new DoutorBrowse(this).openUrl(quizUrl.toString());
            }
        } else {
            // Ids not handled here go to the superclass, and its answer is returned; every id
            // handled above returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, so returning from another screen counts as a new screen view.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card may have been registered or removed on another screen since the last visit.
        reflectRegistration();
        reflectBenefits();
        BenefitRepositoryImpl.getInstance(this).fetchAll(this, this);
    }

    @Override
    protected void onPause() {
        // Unsubscribing keeps a late balance response from writing to a paused screen. Its loading
        // state is left as it is, and the next resume fetches again through reflectRegistration.
        if (balanceInquirySubscription != null) {
            balanceInquirySubscription.unsubscribe();
        }
        // Stops the benefit fetch started in onResume, so onAllFetchFinished does not arrive while
        // paused.
        BenefitRepositoryImpl.getInstance(this).cancel();
        super.onPause();
    }

    @Override
    public void onReloadContents() {
        reflectRegistration();
    }

    /**
     * Shows the card part or the default part, depending on whether a card number is held.
     */
    private void reflectRegistration() {
        // hasCardNumber and getCardNumber are inherited from MAActivity, and the whole screen
        // state is derived from them on every call.
        final boolean registered = hasCardNumber();
        // The card group and the default group always take opposite values, so exactly one of them
        // is visible.
        final int cardVisibility = registered ? View.VISIBLE : View.GONE;
        final int defaultVisibility = registered ? View.GONE : View.VISIBLE;

        binding.cardContent.getRoot().setVisibility(cardVisibility);
        binding.cardElevation.setVisibility(cardVisibility);
        binding.brightnessDescription.setVisibility(cardVisibility);
        binding.pointCard.setVisibility(cardVisibility);
        binding.chargeButton.setVisibility(cardVisibility);
        binding.menuOther.setVisibility(cardVisibility);
        binding.contentDefault.getRoot().setVisibility(defaultVisibility);
        binding.openingInstructionsContainer.setVisibility(defaultVisibility);

        // The web login is offered to a registered card not logged in yet.
        final boolean loggedIn = SharedPreferencesUtil.getBoolean(Constants.KEY_APP_LOGIN_FLG, false);
        // Example: registered and not logged in gives VISIBLE. Unregistered gives GONE even when
        // the login flag is false.
        final int loginVisibility = registered && !loggedIn ? View.VISIBLE : View.GONE;
        binding.loginLabel.setVisibility(loginVisibility);
        binding.loginButton.setVisibility(loginVisibility);
        binding.loginDivider.setVisibility(loginVisibility);

        // Each resume rebuilds the card face, shows the default card info, then starts a new
        // inquiry whose answer overwrites those values.
        if (registered) {
            // 画面キャプチャの禁止
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            createValueCard();
            reflectValueCardInfo(DoutorValueCardInfo.getDefaultCardInfo());
            fetchBalanceInquiry();
        } else {
            // Window flags persist across resumes, so the flag must be cleared when the card is
            // gone, not just left unset.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // The bean animation is part of the balance loading state, which does not apply
            // without a card.
            binding.beanRotateGif.setVisibility(View.GONE);
        }
    }

    /**
     * The card face (the chosen collection card, else the card of the brand and rank) and the barcode.
     */
    private void createValueCard() {
        final String number = getCardNumber();
        // The brand is derived from the card number itself; the rank is read without it.
        final Brand brand = Brand.getBrand(number);
        final Rank rank = Rank.getRank();

        binding.cardContent.cardLogoImage.setImageResource(brand.cardLogo);
        // Hidden for the default rank rather than left holding an earlier rank's logo.
        if (rank.isDefault()) {
            binding.cardContent.logoRankImage.setVisibility(View.GONE);
        } else {
            binding.cardContent.logoRankImage.setVisibility(View.VISIBLE);
            binding.cardContent.logoRankImage.setImageResource(rank.collectionRankLogo);
        }
        binding.cardContent.sparkle.setVisibility(rank.needSparkle() ? View.VISIBLE : View.GONE);

        final String selectedImageUrl = SharedPreferencesUtil.getString(Constants.KEY_SELECTED_IMAGE_URL);
        final String selectedImageId = SharedPreferencesUtil.getString(Constants.KEY_SELECTED_IMAGE_ID);
        // A stored image URL wins over the stored id. The id alone counts only when it equals the
        // bundled default collection design, and any other id falls back to the brand and rank
        // card.
        if (!TextUtils.isEmpty(selectedImageUrl)) {
            // コレクションカードの画像
            binding.collectionCardLayout.setVisibility(View.VISIBLE);
            binding.defaultCardImage.setVisibility(View.GONE);
            GlideApp.with(this).load(selectedImageUrl).into(binding.collectionCardImage);
        } else if (TextUtils.equals(selectedImageId, Constants.DESIGN_DEFAULT_INSTALLED)) {
            binding.collectionCardLayout.setVisibility(View.VISIBLE);
            binding.defaultCardImage.setVisibility(View.GONE);
            binding.collectionCardImage.setImageResource(R.drawable.special_card_default_collection_card_01);
        } else {
            // ブランドとランクのカード
            binding.collectionCardLayout.setVisibility(View.GONE);
            binding.defaultCardImage.setVisibility(View.VISIBLE);
            binding.defaultCardImage.setImageResource(rank.getCardImage(brand));
        }

        // Width and height are 0 until the first layout pass, so the barcode is built once the
        // layout is known.
        binding.cardContent.cardUnderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The barcode gets the area's height less 16 dp and its width less 0.4 cm, both
                // turned into pixels by the helpers.
                int barcodeHeight = binding.cardContent.cardUnderView.getHeight() - DoutorUtil.convertDp2Px(16, DoutorValueCardActivity.this);
                int barcodeWidth = binding.cardContent.cardUnderView.getWidth() - BarcodeUtil.calcCmToPx(DoutorValueCardActivity.this, 0.4F);
                binding.cardContent.barcodeImage.setImageBitmap(BarcodeUtil.createBarcodeImage(number, barcodeWidth, barcodeHeight));
                // Removed after the first pass so the barcode is not rebuilt on every layout; each
                // createValueCard call adds one new one-shot listener.
                binding.cardContent.cardUnderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void fetchBalanceInquiry() {
        // Cancels any earlier inquiry so only one response writes to the views.
        if (balanceInquirySubscription != null) {
            balanceInquirySubscription.unsubscribe();
        }
        // Loading turns on before the request; both onNext and onError turn it off, and
        // onCompleted changes nothing.
        showBalanceLoading(true);

        balanceInquirySubscription = DoutorApiUtil.execBalanceInquiry(
                getString(R.string.doutor_api_endpoint),
                getString(R.string.doutor_api_balance_inquiry_path),
                getCardNumber(),
                getString(R.string.doutor_credential_security_key),
                new Observer<DoutorApiBalanceInquiryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showBalanceLoading(false);
                        // A failure without a usable result is turned into a result carrying the
                        // network error text built with "120101", so it reaches the same snack bar
                        // path as an API error.
                        DoutorApiBaseResult result = DoutorApiUtil.errorHandle(e, DoutorUtil.createMessage(getString(R.string.card_register_network_error), "120101"));
                        DoutorApiUtil.showApiErrorSnackBar(result, DoutorValueCardActivity.this, binding.coordinatorLayout);
                    }

                    @Override
                    public void onNext(DoutorApiBalanceInquiryResult result) {
                        showBalanceLoading(false);
                        // A response that is not OK leaves the values shown before the call, which
                        // after a resume are the default card info.
                        if (result.isOK()) {
                            reflectValueCardInfo(result.getDoutorValueCardInfo());
                        } else {
                            DoutorApiUtil.showApiErrorSnackBar(result, DoutorValueCardActivity.this, binding.coordinatorLayout);
                        }
                    }
                });
    }

    private void showBalanceLoading(boolean loading) {
        binding.cardContent.valueLoadingText.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the balance rows' space while the loading text is shown, so the rows
        // reappear in place.
        binding.cardContent.valueBalanceLayout.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.pointLoadingText.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.pointBalanceLayout.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.beanRotateGif.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            // The animation is loaded only when loading starts. RESOURCE disk caching stores the
            // decoded result, so the repeated loads on each reload can read it back.
            GlideApp.with(this).asGif().load(R.drawable.doutor_bean_rotate).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.beanRotateGif);
        }
    }

    private void reflectValueCardInfo(DoutorValueCardInfo cardInfo) {
        // The four fields are set as given, with no formatting or null handling here.
        binding.cardContent.valueBalance.setText(cardInfo.valueBalance);
        binding.cardContent.valueExpirationDate.setText(cardInfo.valueExpireDate);
        binding.pointBalance.setText(cardInfo.pointBalance);
        binding.pointExpirationDate.setText(cardInfo.pointExpireDate);
    }

    @Override
    public void onAllFetchFinished(boolean success) {
        // On failure only the empty text changes; its visibility stays as reflectBenefits last set
        // it, so the error shows only when no benefits were listed.
        if (success) {
            reflectBenefits();
        } else {
            binding.benefitInfo.emptyContent.setText(R.string.benefit_network_error);
        }
    }

    /**
     * The benefits of the home's category: none, one, or the first two of several. The repository's placeholders
     * (it holds one while a kind of benefit has none) count as none.
     */
    private void reflectBenefits() {
        // The category id comes from a string resource; the empty name and default order only fill
        // the constructor.
        final BenefitCategory category = new BenefitCategory(getString(R.string.doutor_benefit_category_for_default_id), "", BenefitCategory.DEFAULT_CATEGORY_ORDER);
        final List<BenefitData> benefits = new ArrayList<>();
        for (BenefitData benefit : BenefitRepositoryImpl.getInstance(this).getListByCategory(category)) {
            // Example: [app placeholder, benefit A, shop placeholder] leaves [A], so only
            // oneContent shows, with A's title.
            if (!BenefitRepositoryImpl.BENEFIT_ID_DUMMY_APP_BENEFIT.equals(benefit.benefitId)
                    && !BenefitRepositoryImpl.BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefit.benefitId)) {
                benefits.add(benefit);
            }
        }
        binding.benefitInfo.emptyContent.setVisibility(benefits.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is reset on every call, which also replaces a network error written earlier by
        // onAllFetchFinished.
        binding.benefitInfo.emptyContent.setText(R.string.benefit_no_contents);
        binding.benefitInfo.oneContent.setVisibility(benefits.size() == 1 ? View.VISIBLE : View.GONE);
        binding.benefitInfo.multipleContent.setVisibility(benefits.size() > 1 ? View.VISIBLE : View.GONE);
        binding.benefitInfo.contentDivider.setVisibility(benefits.size() > 1 ? View.VISIBLE : View.GONE);
        if (benefits.size() == 1) {
            binding.benefitInfo.oneContent.setText(benefits.get(0).benefitTitle);
        } else if (benefits.size() > 1) {
            binding.benefitInfo.firstContent.setText(benefits.get(0).benefitTitle);
            binding.benefitInfo.secondContent.setText(benefits.get(1).benefitTitle);
        }
    }

    /**
     * The registered card's other actions: usage history, collection cards, removing the card.
     */
    private void showOtherMenu(View anchor) {
        final PopupMenu popupMenu = new PopupMenu(this, anchor);
        // Ids 1 to 3 are local to this popup and matched by the switch below; they also set the
        // display order.
        popupMenu.getMenu().add(0, 1, 1, R.string.title_point_history);
        popupMenu.getMenu().add(0, 2, 2, R.string.title_activity_card_collection);
        popupMenu.getMenu().add(0, 3, 3, R.string.remove_card_dialog_positive);
        popupMenu.setOnMenuItemClickListener(item -> {
            final Logic logic = new Logic(this);
            switch (item.getItemId()) {
                case 1:
                    logic.transDvcPointHistory(new HashMap<>());
                    return true;
                case 2:
                    CollectionCardActivity.start(this);
                    return true;
                case 3:
                    // Removal is handed to Logic; the card part is switched away only when
                    // reflectRegistration next runs and finds no card number.
                    logic.removeDvc(new HashMap<>());
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }
}
