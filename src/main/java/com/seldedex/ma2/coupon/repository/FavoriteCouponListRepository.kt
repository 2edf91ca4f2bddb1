/*
 * Pages through the favorite coupons by offset with no filters, using the same scheme as
 * CommonCouponListRepository. The first load may move back half a page when prependOffset is
 * between 1 and below the key, and prependOffset is then cleared. A negative start is clamped to 0
 * with a shorter limit, and keys step by loadLimit.
 */
package com.seldedex.ma2.coupon.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.util.CouponUserPropertyManager
import com.seldedex.ma2.coupon.view.CouponForView
import com.seldedex.ma2.tools.logging.Plank

/**
 * お気に入りクーポンリストを PagingState に従い取得するリポジトリクラス
 *
 * @param prependOffset 初回読み込み時に取得開始位置を前へずらすかの判定に使うオフセット値
 */
class FavoriteCouponListRepository(
    private var prependOffset: Int
) : PagingSource<Int, CouponForView>() {
    private val loadLimit: Int = NautilusCoupon.config.listNumberOfCouponsPerLoad

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, CouponForView> {
        return try {
            var offset = params.key ?: 0
            // Example: loadLimit 20, key 60, prependOffset 7 gives offset 50, prevKey 30, nextKey
            // 70.
            if (1 <= prependOffset && prependOffset < offset) {
                //指定したクーポンが含まれるように半ページ分前から取得する
                offset -= loadLimit / 2
            }
            prependOffset = 0

            // Offset -10 with loadLimit 20 fetches from 0 with limit 10, so the page still ends
            // where the unclamped range would.
            val list = if (offset < 0) {
                NautilusCoupon.getFavoriteCouponForViewList(
                    offset = 0,
                    limit = loadLimit + offset
                )
            } else {
                NautilusCoupon.getFavoriteCouponForViewList(
                    offset = offset,
                    limit = loadLimit
                )
            }

            val prevKey =
                if (offset <= 0) null
                else offset - loadLimit
            val nextKey =
                if (list.size < loadLimit) null
                else offset + loadLimit

            // Uses the replace call, not the set call that the common list uses, on each loaded
            // page.
            CouponUserPropertyManager.replaceFavoriteCouponUserProperty(list)
            LoadResult.Page(
                data = list,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            Plank.de(e)
            LoadResult.Error(e)
        }
    }

    /**
     * Refresh starts from the anchor page's offset, found from prevKey plus loadLimit or else
     * nextKey minus it.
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
