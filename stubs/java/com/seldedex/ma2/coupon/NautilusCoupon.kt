/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.NautilusCoupon, which can't be had here: the
 * coupon module's entry. It holds the coupon settings and the router, turns the server's answers into
 * coupons, and gives coupon lists for view through LoadCouponForViewList.
 */
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.NautilusHttp
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.view.CouponForView
import com.seldedex.ma2.coupon.util.CouponFavoriteStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NautilusCoupon {

    var config = NautilusCouponConfig()
        private set

    val router = NautilusCouponRouter()

    internal fun applyConfig(json: JSONObject?) {
        if (json != null) {
            config = NautilusCouponConfig.from(json)
        }
    }

    /** Null for an answer that is no usable coupon: no id or title, or an unknown type. */
    fun convert(json: JSONObject): Coupon? {
        val id = json.optInt("id", -1)
        val title = json.optString("title")
        val type = CouponType.fromApiName(json.optString("type"))
        if (id < 0 || title.isEmpty() || type == null) return null
        val categories = json.optJSONArray("categoryIds")
        return Coupon(
            id = id,
            type = type,
            categoryIds = categories?.let { array -> (0 until array.length()).map { array.getInt(it) } } ?: emptyList(),
            title = title,
            text = json.optString("text").ifEmpty { null },
            notice = json.optString("notice").ifEmpty { null },
            imageUrl = json.optString("imageUrl").ifEmpty { null },
            couponCode = json.optString("couponCode").ifEmpty { null },
            displayStartDateTime = NautilusZonedDateTime.parseOrNull(json.optString("displayStartDateTime")),
            displayEndDateTime = NautilusZonedDateTime.parseOrNull(json.optString("displayEndDateTime")),
            useStartDateTime = NautilusZonedDateTime.parseOrNull(json.optString("useStartDateTime")),
            useEndDateTime = NautilusZonedDateTime.parseOrNull(json.optString("useEndDateTime")),
            useLimit = json.optInt("useLimit", 0),
            usedCount = json.optInt("usedCount", 0),
            exchangeId = if (json.has("exchangeId") && !json.isNull("exchangeId")) json.getInt("exchangeId") else null
        )
    }

    /** A stable sort: coupons equal by the key keep their order. */
    fun sorted(list: List<CouponForView>, sortKey: CouponSortKey): List<CouponForView> =
        list.sortedWith(compareBy(sortKey.comparator) { it.coupon })

    suspend fun getCouponForViewList(
        offset: Int? = null,
        limit: Int? = null,
        useCache: Boolean? = null,
        couponIdList: List<Int>? = null,
        categoryIdList: List<Int>? = null,
        sortKeys: List<CouponSortKey>? = null,
        checkDateTime: NautilusZonedDateTime? = null,
        prizeCouponIdList: List<NautilusCouponIdInfo>? = null
    ): List<CouponForView> = withContext(Dispatchers.IO) {
        loadCouponForViewList(sortKeys, offset, limit, useCache, couponIdList, categoryIdList, checkDateTime, prizeCouponIdList)
    }

    /** The coupons this user marked as favourite, in the configured order. */
    suspend fun getFavoriteCouponForViewList(offset: Int? = null, limit: Int? = null): List<CouponForView> =
        getCouponForViewList(
            offset = offset,
            limit = limit,
            couponIdList = CouponFavoriteStore.ids().sorted(),
            sortKeys = config.listSortKeys
        )

    suspend fun getCategories(): List<CouponCategory> = withContext(Dispatchers.IO) {
        val array = NautilusHttp.get("/coupon/categories", emptyMap()).getJSONArray("categories")
        (0 until array.length()).map { array.getJSONObject(it) }.map { CouponCategory(it.getInt("id"), it.getString("name")) }
    }

    /** Uses the coupon once; the server refuses one that is used up, expired or not yet usable. */
    suspend fun use(coupon: Coupon): Coupon? = withContext(Dispatchers.IO) {
        val form = linkedMapOf("couponId" to coupon.id.toString(), "exchangeId" to coupon.exchangeId?.toString())
        convert(NautilusHttp.post("/coupon/use", form).getJSONObject("coupon"))
    }
}
