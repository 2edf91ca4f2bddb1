/*
 * Shows one layer of a gallery menu that is up to four layers deep as a RecyclerView list, with a
 * header title, a progress overlay and an empty-state panel. A tap on an item below the last layer
 * starts a new instance of this activity, passing the tapped item as the Intent extra. A tap on an
 * item of the last layer opens GalleryDetailActivity with the whole list and the tapped index. The
 * list comes from a GalleryFetcher on a fresh start, or when no cache exists, and its per-layer
 * callbacks fill mMenuDataList, mCurrentLayer and the adapter; otherwise it comes from a JSON
 * cache in SharedPreferences that onSaveInstanceState writes under a key built from the layer.
 * mFirstVisibleItemPosition is recorded on tap, in onPause and in onSaveInstanceState, and is
 * reapplied in onResume and after a restore.
 */
package com.lv.imanara.module.gallery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.lv.imanara.core.maapi.result.entity.MenuData;
import com.lv.imanara.core.maapi.result.entity.MenuL1Data;
import com.lv.imanara.core.maapi.result.entity.MenuL2Data;
import com.lv.imanara.core.maapi.result.entity.MenuL3Data;
import com.lv.imanara.core.maapi.result.entity.MenuL4Data;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ギャラリーの一覧画面を表すクラス。
 *
 */
public class GalleryListActivity extends MAActivity {

    /**
     * Intent に指定するExtraKey
     */
    private static final String EXTRA_KEY_MENU = "MENU";

    /**
     * ギャラリー詳細画面で選択されているギャラリーの、一覧画面で保持しているmMenuDataList上の位置を表すためのExtraKey。
     */
    public static final String EXTRA_KEY_MENU_POSITION = "POSITION";

    /**
     * Bundle keys; STATE_MENU_DATA_LIST is only a prefix, and the layer number is appended to form
     * the SharedPreferences cache key, so layer 2 gives "STATE_MENU_DATA_LIST2".
     */
    private static final String STATE_CURRENT_LAYER = "STATE_CURRENT_LAYER";
    private static final String STATE_MENU_DATA_LIST = "STATE_MENU_DATA_LIST";
    private static final String STATE_RECYCLER_CURRENT = "STATE_RECYCLER_CURRENT";
    private RecyclerView mRecyclerView;
    private View mProgressLayout;
    private LinearLayout mEmptyLayout;
    /**
     * Layer shown by this screen, 1 to 4; it picks both the cache key suffix and the element type
     * used when the cache is read back.
     */
    private int mCurrentLayer;

    /**
     * 最終階層の値。この階層の要素を選択すると詳細画面へ遷移する。
     */
    private static final int LAST_LAYER_VALUE = 4;

    /**
     * Stays null until a fetch callback or a cache restore assigns it; it is both the adapter's
     * data and the list handed to the detail screen.
     */
    private ArrayList<AbstractMenuData> mMenuDataList;
    /**
     * Item tapped on the previous layer, or null on the first layer; its name becomes the header
     * title and it is the argument given to the fetcher.
     */
    private MenuData mParentMenuData;
    private GalleryListRecyclerViewAdapter mGalleryListRecyclerViewAdapter;
    private int mFirstVisibleItemPosition; //一番初めに表示されているデータの位置。次画面からの戻り時のスクロール位置制御に使用。
    /**
     * Non-null only when onCreate started a fetch; onRestoreInstanceState uses that to tell
     * whether the cache path was taken, and onDestroy cancels it.
     */
    private GalleryFetcher mGalleryFetcher;
    /**
     * Captured once per creation; the scroll-saving checks in onPause and onSaveInstanceState
     * compare against this value, not the live configuration.
     */
    private int currentOrientation;


    private static final String SCREEN_NAME = "商品一覧";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.menu_list_activity);

        setToolbarTitleTextColor();
        addTabBar();
        setHeaderTitle(getStr("label_menu_title"));
        // A rotation recreates the activity, so this value is refreshed on each rotation.
        currentOrientation = getResources().getConfiguration().orientation;

        //前画面(前階層）からBundleを受け取り、mParentMenuDataをセットする。
        Intent intent = getIntent();
        MenuData parentMenuData = intent.getParcelableExtra(EXTRA_KEY_MENU);
        mParentMenuData = parentMenuData;

        //Bundleで前画面(前階層）からの値が受けられれば、現在の階層を確定できる。受け取れない場合は第1階層ということ。
        if (parentMenuData != null) {
            // The layer is derived from the tapped parent; the success callbacks later overwrite
            // it with the layer that actually answered.
            mCurrentLayer = parentMenuData.getNextLayer();
        } else {
            mCurrentLayer = 1;
        }

        //ProgressBar
        mProgressLayout = findViewById(R.id.progress_layout);
        // Each colour comes from the module settings, converted by CoreUtil.createColorCode.
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        //空メッセージ判定用Layput
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout) ;
        mEmptyLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        // Hidden until a fetch or restore shows that the list is empty.
        mEmptyLayout.setVisibility(View.GONE);

        //空メッセージの写真
        ImageView imageView = (ImageView) findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.no_item_gallery);

        //空メッセージのタイトル
        TextView emptyTitle = (TextView) findViewById(R.id.empty_title);
        emptyTitle.setText(LiteralManager.getInstance().getStr("label_gallery_list_non_item_tips"));
        emptyTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        //空メッセージのディスクリプション
        TextView emptyDescription = (TextView) findViewById(R.id.empty_description);
        emptyDescription.setText(LiteralManager.getInstance().getStr("label_gallery_list_non_item_description"));
        emptyDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));


        //mMenuDataListを階層表示（RecyclerView）するためのAdapter
        mGalleryListRecyclerViewAdapter = new GalleryListRecyclerViewAdapter(mMenuDataList, new GalleryListRecyclerViewAdapter.OnGalleryListSelectedListener() {
            //リストの要素を押下すると呼ばれる。最終階層なら詳細画面、それ以外は次の階層の一覧画面へ遷移する。
            @Override
            public void onDetailButtonClick(final AbstractMenuData menuData, final int position) {
                // The position is stored before leaving, so onResume scrolls back to the same
                // place when the user returns from the next screen.
                mFirstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Only layer 4 opens the detail screen; layers 1 to 3 push another list screen.
                // The adapter installs this listener only on items whose hasNextLayer() is true.
                if (menuData.getLayer() != LAST_LAYER_VALUE) {
                    transNextLayer(menuData);
                } else {
                    transDetail(position);
                }
            }
        }, this);

        // The RecyclerView is assigned after the adapter is built; the click listener reads
        // mRecyclerView only when a row is tapped, by which time it is set.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // On a fresh start mMenuDataList is still null here, so the adapter reports zero rows
        // until a callback hands it a list.
        mRecyclerView.setAdapter(mGalleryListRecyclerViewAdapter);

        // Fetches on first creation, or after recreation when no list was cached (for example when
        // the earlier fetch had not finished). Otherwise the cached list is used and no fetcher is
        // created, so mGalleryFetcher stays null.
        if (savedInstanceState == null
                || SharedPreferencesUtil.loadCacheByEntity(STATE_MENU_DATA_LIST + savedInstanceState.getInt(STATE_CURRENT_LAYER), changeTypeToken(savedInstanceState.getInt(STATE_CURRENT_LAYER))) == null) {
            //APIからmMenuDataListの取得を依頼する。
            mGalleryFetcher = new GalleryFetcher(this, new GalleryFetcher.OnFetchedListener() {
                @Override
                public void l1succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l1succeeded");
                    // Every callback hides the progress overlay that was shown just before
                    // execute.
                    hideProgressBar();

                    setHeaderTitle(getStr("label_menu_title"));

                    // The fetched list replaces the field, and the layer is pinned to the one that
                    // answered, so a later save uses the matching cache key.
                    mMenuDataList = menuDataList;
                    mCurrentLayer = 1;
                    if (menuDataList == null || menuDataList.isEmpty()) {
                        // TODO エラーメッセージ
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    // setMenuDataList also recomputes the thumbnail mode, so it must come before
                    // notifyDataSetChanged.
                    mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                    mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void l2succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l2succeeded");
                    hideProgressBar();

                    // mParentMenuData can be null only on the first layer, but the guard keeps the
                    // default title if a deeper callback ever arrives without a parent.
                    if (mParentMenuData != null) {
                        setHeaderTitle(mParentMenuData.getMenuName());
                    }

                    mMenuDataList = menuDataList;
                    mCurrentLayer = 2;
                    if (menuDataList == null || menuDataList.isEmpty()) {
                        // TODO エラーメッセージ
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                    mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void l3succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l3succeeded");
                    hideProgressBar();

                    if (mParentMenuData != null) {
                        setHeaderTitle(mParentMenuData.getMenuName());
                    }

                    mMenuDataList = menuDataList;
                    mCurrentLayer = 3;
                    if (menuDataList == null || menuDataList.isEmpty()) {
                        // TODO エラーメッセージ
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                    mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void l4succeeded(ArrayList<AbstractMenuData> menuDataList) {
                    LogUtil.d("GalleryFetcher.OnFetchedListener#l4succeeded");
                    hideProgressBar();

                    if (mParentMenuData != null) {
                        setHeaderTitle(mParentMenuData.getMenuName());
                    }

                    mMenuDataList = menuDataList;
                    mCurrentLayer = 4;
                    // With exactly one item, the list screen is skipped: the detail screen opens
                    // at index 0 and finish() removes this screen, so Back returns to layer 3. The
                    // adapter is not updated in this branch.
                    if (mMenuDataList != null && mMenuDataList.size() == 1) {
                        int currentPosition = 0;
                        transDetail(currentPosition);
                        finish();
                    } else {
                        if (menuDataList == null || menuDataList.isEmpty()) {
                            // TODO エラーメッセージ
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }

                        mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
                        mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure() {
                    // On failure mMenuDataList keeps its old value (null on a fresh start), and
                    // only the empty panel is shown.
                    LogUtil.d("GalleryFetcher.OnFetchedListener#failure");
                    // TODO エラーメッセージ
                    showEmptyView();
                    hideProgressBar();
                }
            });
            // The overlay is shown before the request starts; each success callback and failure
            // hide it again.
            showProgressBar();
            // For layer 1 the argument is null, because there is no parent item.
            mGalleryFetcher.execute(mParentMenuData);
        } else {
            // No request is running on this path, so the overlay is hidden at once.
            hideProgressBar();

            //保存しておいた状態とキャッシュからデータを復元する。
            mCurrentLayer = savedInstanceState.getInt(STATE_CURRENT_LAYER);
            // The layer is read first because it forms the cache key and selects the element type.
            // A missing cache entry starts a fetch above instead, so the entry exists here.
            mMenuDataList = (ArrayList<AbstractMenuData>) SharedPreferencesUtil.loadCacheByEntity(STATE_MENU_DATA_LIST + mCurrentLayer, changeTypeToken(mCurrentLayer));
            // The scroll position saved in onSaveInstanceState is brought back and applied once
            // the adapter holds the list.
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);

            if (mMenuDataList == null || mMenuDataList.isEmpty()) {
                // TODO エラーメッセージ
                showEmptyView();
            } else {
                hideEmptyView();
            }

            mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
            mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);

            // The parent comes again from the relaunching Intent, so deeper layers get their title
            // back; layer 1 keeps the title set at the top of onCreate.
            if (mParentMenuData != null) {
                setHeaderTitle(mParentMenuData.getMenuName());
            }
        }
    }

    /**
     * AbstractMenuDataを元に次の階層の一覧画面を表示する。
     *
     * @param menuData 次の階層の一覧画面へ伝えるための情報が入ったAbstractMenuDataインスタンス。
     */
    private void transNextLayer(final AbstractMenuData menuData) {
        // A new instance of this same class is pushed onto the back stack, so each layer keeps its
        // own screen and Back pops one layer.
        Intent intent = new Intent(GalleryListActivity.this, GalleryListActivity.class);
        intent.putExtra(EXTRA_KEY_MENU, menuData);
        startActivity(intent);
    }

    /**
     * ギャラリー詳細画面を表す画面を起動する。
     *
     * @param currentPosition ギャラリー詳細画面で初期に表示したい要素のmMenuDataList上でのindex。
     */
    private void transDetail(final int currentPosition) {
        Intent intent = new Intent(GalleryListActivity.this, GalleryDetailActivity.class);
        // The detail screen receives the full current list plus an index into it, so it can page
        // between siblings; the index is the adapter position of the tapped row.
        intent.putParcelableArrayListExtra("MENU_LIST", mMenuDataList);
        intent.putExtra(GalleryListActivity.EXTRA_KEY_MENU_POSITION, currentPosition);
        startActivity(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this only when there is saved state, after onCreate has already restored
        // from the same Bundle, so the list and scroll position are loaded a second time from the
        // same cache key. When onCreate started a fetch instead, the fetch fills the list.
        super.onRestoreInstanceState(savedInstanceState);

        // A null mGalleryFetcher means onCreate took the cache path. When a fetch is running, this
        // block is skipped so that a restore does not race the callbacks.
        if (savedInstanceState != null && mGalleryFetcher == null) {
            mCurrentLayer = savedInstanceState.getInt(STATE_CURRENT_LAYER);
            mMenuDataList = (ArrayList<AbstractMenuData>) SharedPreferencesUtil.loadCacheByEntity(STATE_MENU_DATA_LIST + mCurrentLayer, changeTypeToken(mCurrentLayer));
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);

            if (mMenuDataList == null || mMenuDataList.isEmpty()) {
                // TODO エラーメッセージ
                showEmptyView();
            } else {
                hideEmptyView();
            }

            mGalleryListRecyclerViewAdapter.setMenuDataList(mMenuDataList);
            mGalleryListRecyclerViewAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_CURRENT_LAYER, mCurrentLayer);
        // The key carries the layer, so the list is read back later with the TypeToken of the same
        // layer.
        SharedPreferencesUtil.saveCacheByJson(GalleryListActivity.STATE_MENU_DATA_LIST + mCurrentLayer, mMenuDataList);

        //画面向きが未指定かつ横向きの場合は、スクロール位置を更新しない。
        if (!("true".equals(getString(R.string.screen_orientation_unspecified))) || Configuration.ORIENTATION_LANDSCAPE != currentOrientation) {
            // Unless the orientation flag resource is "true" and the screen was created in
            // landscape, the first fully visible row is taken; otherwise the value from the last
            // tap or onPause is kept.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Unlike the tap path, which takes the first partly visible row, this takes the
                // first row that is fully on screen.
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        // Written in every case, so a restore always finds a position, even if it was not
        // refreshed above.
        outState.putInt(STATE_RECYCLER_CURRENT, mFirstVisibleItemPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a fetcher created in onCreate exists to cancel; on the cache path it is null.
        if (mGalleryFetcher != null) {
            mGalleryFetcher.cancel();
        }
    }

    /**
     * ヘッダーのタイトルを変更する。
     *
     * @param title ヘッダーに描画したいタイトル。
     */
    private void setHeaderTitle(final String title) {
        // The toolbar is looked up on every call, so this works wherever it is called after
        // setContentView.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(title);
    }

    /**
     * Null checks cover calls made before the panels are bound in onCreate.
     */
    private void showEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every onStart, so returning from a deeper layer or from the detail screen
        // reports this screen again.
        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRecyclerView != null) {
            // Restores the position recorded on tap or in onPause when the user comes back from
            // the next screen.
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //画面向きが未指定かつ横向きの場合は、スクロール位置を更新しない。
        if (!("true".equals(getString(R.string.screen_orientation_unspecified))) || Configuration.ORIENTATION_LANDSCAPE != currentOrientation) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            if (layoutManager != null) {
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
    }

    /**
     * Gives Gson the concrete element type for each layer, so the cached JSON is rebuilt as the
     * right subclass: layer 3 gives List<MenuL3Data>, while any value outside 1 to 4, such as 0,
     * falls back to List<MenuData>.
     */
    private TypeToken changeTypeToken(int layer) {
        TypeToken newTypeToken;

        switch (layer) {
            case 1:
                newTypeToken = new TypeToken<List<MenuL1Data>>() {};
                break;
            case 2:
                newTypeToken = new TypeToken<List<MenuL2Data>>() {};
                break;
            case 3:
                newTypeToken = new TypeToken<List<MenuL3Data>>() {};
                break;
            case 4:
                newTypeToken = new TypeToken<List<MenuL4Data>>() {};
                break;
            default:
                newTypeToken = new TypeToken<List<MenuData>>() {};
                break;
        }


        return newTypeToken;
    }



}
