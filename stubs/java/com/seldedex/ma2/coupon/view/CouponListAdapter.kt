/*
 * Stand-in for the Nautilus (MA2) SDK's coupon list adapter, which can't be had here: one row per coupon with
 * its title, end of use, state and favourite mark; a tap opens the coupon's detail.
 */
package com.seldedex.ma2.coupon.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.R
import com.seldedex.ma2.coupon.util.CouponFavoriteStore
import com.squareup.picasso.Picasso

internal class CouponListAdapter : RecyclerView.Adapter<CouponListAdapter.ViewHolder>() {

    private val items = mutableListOf<CouponForView>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.image_view_coupon)
        val title: TextView = view.requireViewById(R.id.text_view_title)
        val endDateTime: TextView = view.requireViewById(R.id.text_view_end_datetime)
        val state: TextView = view.requireViewById(R.id.text_view_coupon_usable_text)
        val favorite: CheckBox = view.requireViewById(R.id.checkbox_favorite)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<CouponForView>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_coupon_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val coupon = item.coupon
        val context = holder.itemView.context
        holder.title.text = coupon.title
        holder.endDateTime.text = coupon.useEndDateTime?.let { context.getString(R.string.nautilus_coupon_use_end, it.toDisplayString()) } ?: ""
        bindState(holder.state, item.state)
        if (coupon.imageUrl != null) {
            Picasso.with(context).load(coupon.imageUrl).placeholder(R.drawable.ma_coupon_list_cell_no_image).into(holder.image)
        } else {
            holder.image.setImageResource(R.drawable.ma_coupon_list_cell_no_image)
        }
        holder.favorite.setOnCheckedChangeListener(null)
        holder.favorite.isChecked = item.isFavorite
        holder.favorite.setOnCheckedChangeListener { _, checked -> CouponFavoriteStore.set(coupon.id, checked) }
        holder.itemView.setOnClickListener {
            val bundle = CouponDetailNavParams.createBundle(coupon.id, coupon.exchangeId, coupon.type)
            context.startActivity(NautilusCoupon.router.routeCouponDetail(context, bundle))
        }
    }

    companion object {
        /** A usable coupon shows no label; each other state its own word and colour. */
        fun bindState(view: TextView, state: CouponForView.State) {
            val (text, background) = when (state) {
                CouponForView.State.USABLE -> {
                    view.visibility = View.GONE
                    return
                }
                CouponForView.State.BEFORE_USE -> R.string.nautilus_coupon_state_before_use to R.drawable.ma_coupon_list_cell_overlay_before_publish
                CouponForView.State.EXPIRED -> R.string.nautilus_coupon_state_expired to R.drawable.ma_coupon_list_cell_overlay_expire
                CouponForView.State.USED -> R.string.nautilus_coupon_state_used to R.drawable.ma_coupon_list_cell_overlay_used
            }
            view.visibility = View.VISIBLE
            view.setText(text)
            view.setBackgroundResource(background)
        }
    }
}
