/*
 * Pages through coupons by integer offset, loadLimit items at a time, filtered by coupon IDs, one
 * category, prize info and sort keys. On the first load, a prependOffset between 1 and below the
 * key moves the start back half a page so the target coupon falls inside the page. prependOffset
 * is then cleared, so only that load can shift. A negative start is clamped to 0 with a shorter
 * limit, and page keys step by loadLimit from the shifted offset.
 */
package com.seldedex.ma2.coupon.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.seldedex.ma2.coupon.CouponSortKey
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.NautilusCouponIdInfo
import com.seldedex.ma2.coupon.util.CouponUserPropertyManager
import com.seldedex.ma2.coupon.view.CouponForView
import com.seldedex.ma2.tools.logging.Plank

/**
 * クーポンリストを PagingState に従い取得するリポジトリクラス
 *
 * @param couponIdList クーポンIDリスト
 * @param categoryId クーポンカテゴリID
 * @param prizeCouponIdList 抽選応募券クーポン情報のリスト
 * @param sortKeyList ソートキーのリスト
 * @param prependOffset 初回読み込み時に取得開始位置を前へずらすかの判定に使うオフセット値
 */
class CommonCouponListRepository(
    private val couponIdList: List<Int>? = null,
    private val categoryId: Int? = null,
    private val prizeCouponIdList: List<NautilusCouponIdInfo>? = null,
    private val sortKeyList: List<CouponSortKey>? = null,
    private var prependOffset: Int
) : PagingSource<Int, CouponForView>() {
    private val loadLimit: Int = NautilusCoupon.config.listNumberOfCouponsPerLoad

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, CouponForView> {
        return try {
            var offset = params.key ?: 0
            // Example: loadLimit 20, key 40, prependOffset 5 gives offset 30, so the page covers
            // 30..49 with prevKey 10 and nextKey 50.
            if (1 <= prependOffset && prependOffset < offset) {
                //指定したクーポンが含まれるように半ページ分前から取得する
                offset -= loadLimit / 2
            }
            // Cleared on every load, so later pages and refreshes use their keys unchanged.
            prependOffset = 0
            val categoryIdList = if (null != categoryId) {
                listOf(categoryId)
            } else {
                null
            }

            // A negative offset keeps the page's end where it was. Offset -5 with loadLimit 20
            // fetches from 0 with limit 15.
            val list = if (offset < 0) {
                NautilusCoupon.getCouponForViewList(
                    offset = 0,
                    limit = loadLimit + offset,
                    couponIdList = couponIdList,
                    categoryIdList = categoryIdList,
                    sortKeys = sortKeyList,
                    prizeCouponIdList = prizeCouponIdList,
                )
            } else {
                NautilusCoupon.getCouponForViewList(
                    offset = offset,
                    limit = loadLimit,
                    couponIdList = couponIdList,
                    categoryIdList = categoryIdList,
                    sortKeys = sortKeyList,
                    prizeCouponIdList = prizeCouponIdList,
                )
            }
            // prevKey can be negative: offset 10 with loadLimit 20 gives -10, and that load then
            // fetches 0 with limit 10.
            val prevKey =
                if (offset <= 0) null
                else offset - loadLimit
            // A page shorter than loadLimit is taken as the end of the list.
            val nextKey =
                if (list.size < loadLimit) null
                else offset + loadLimit
            // Runs for every page that loads, before it is returned.
            CouponUserPropertyManager.setFavoriteCouponUserProperty(list)
            LoadResult.Page(
                data = list,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            // The error is logged and returned to Paging as LoadResult.Error, not thrown.
            Plank.de(e)
            LoadResult.Error(e)
        }
    }

    /**
     * Gets the anchor page's own offset back from a neighbour key, either prevKey plus loadLimit
     * or nextKey minus it; null when there is no anchor or no page.
     */
    override fun getRefreshKey(state: PagingState<Int, CouponForView>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val page = state.closestPageToPosition(anchorPosition)
            val prevKey = page?.prevKey
            if (prevKey != null) {
                prevKey + loadLimit
            } else {
                page?.nextKey?.minus(loadLimit)
            }
        }
    }
}
