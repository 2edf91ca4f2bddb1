/*
 * Stand-in for the Nautilus (MA2) SDK's coupon list page, which can't be had here: loads the coupons of one
 * category (or the favourites) page by page through CommonCouponListRepository / FavoriteCouponListRepository,
 * and shows the list, NautilusListEmptyView when there is none, or NautilusListErrorView with a reload button.
 */
package com.seldedex.ma2.coupon.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.paging.PagingSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.R
import com.seldedex.ma2.coupon.repository.CommonCouponListRepository
import com.seldedex.ma2.coupon.repository.FavoriteCouponListRepository
import com.seldedex.ma2.lottery.NautilusLottery
import com.seldedex.ma2.view.NautilusListEmptyView
import com.seldedex.ma2.view.NautilusListErrorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CouponListFragment : Fragment() {

    private var scope: CoroutineScope? = null
    private val adapter = CouponListAdapter()
    private lateinit var repository: PagingSource<Int, CouponForView>
    private lateinit var emptyView: NautilusListEmptyView
    private lateinit var errorView: NautilusListErrorView
    private lateinit var loadingView: ProgressBar
    private var nextKey: Int? = null
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coupon_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scope = MainScope()
        emptyView = view.requireViewById(R.id.view_empty)
        errorView = view.requireViewById(R.id.view_error)
        loadingView = view.requireViewById(R.id.loading_view)
        emptyView.title = getString(R.string.nautilus_list_empty_title)
        errorView.title = getString(R.string.nautilus_list_error_title)
        errorView.message = getString(R.string.nautilus_list_error_message)
        errorView.initReloadButton(getString(R.string.nautilus_list_reload)) { reload() }
        val recycler = view.requireViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val key = nextKey
                if (key != null && !loading && !recyclerView.canScrollVertically(1)) {
                    load(key)
                }
            }
        })
        reload()
    }

    override fun onDestroyView() {
        scope?.cancel()
        scope = null
        super.onDestroyView()
    }

    /** A fresh repository each time, as a PagingSource serves one generation of pages. */
    private fun reload() {
        val args = requireArguments()
        repository = if (args.getBoolean(ARG_FAVORITE)) {
            FavoriteCouponListRepository(prependOffset = 0)
        } else {
            val categoryId = if (args.containsKey(ARG_CATEGORY_ID)) args.getInt(ARG_CATEGORY_ID) else null
            CommonCouponListRepository(
                categoryId = categoryId,
                // The user's lottery prizes show with every category.
                prizeCouponIdList = if (categoryId == null) NautilusLottery.wonCouponIdList() else null,
                sortKeyList = NautilusCoupon.config.listSortKeys,
                prependOffset = 0
            )
        }
        adapter.clear()
        load(null)
    }

    private fun load(key: Int?) {
        val loadSize = NautilusCoupon.config.listNumberOfCouponsPerLoad
        val params: PagingSource.LoadParams<Int> =
            if (key == null) PagingSource.LoadParams.Refresh(null, loadSize, false)
            else PagingSource.LoadParams.Append(key, loadSize, false)
        loading = true
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
        scope?.launch {
            val result = repository.load(params)
            loading = false
            loadingView.visibility = View.GONE
            when (result) {
                is PagingSource.LoadResult.Page -> {
                    adapter.addAll(result.data)
                    nextKey = result.nextKey
                    emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
                else -> {
                    nextKey = null
                    errorView.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_FAVORITE = "favorite"

        /** A null category lists every category. */
        fun newInstance(categoryId: Int?, favorite: Boolean): CouponListFragment = CouponListFragment().apply {
            arguments = Bundle().apply {
                if (categoryId != null) putInt(ARG_CATEGORY_ID, categoryId)
                putBoolean(ARG_FAVORITE, favorite)
            }
        }
    }
}
