/*
 * A full-size placeholder for an empty list, showing an optional title, an optional message and an
 * optional reload button over the NautilusView foundation colour. Each text view shows only when
 * its text is non-empty.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.seldedex.ma2.view.databinding.ViewListEmptyBinding
import kotlin.properties.Delegates

class NautilusListEmptyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * The callback runs only on assignment, not at construction, so the binding declared below is
   * ready by then; null or "" hides the title.
   */
  var title by Delegates.observable<String?>(null) { _, _, title ->
    binding.viewTextEmptyTitle.run {
      visibility = if (!title.isNullOrEmpty()) {
        VISIBLE
      } else {
        GONE
      }
      text = title
    }
  }
  var message by Delegates.observable<String?>(null) { _, _, message ->
    binding.viewTextEmptyMessage.run {
      visibility = if (!message.isNullOrEmpty()) {
        VISIBLE
      } else {
        GONE
      }
      text = message
    }
  }

  /**
   * Inflates the layout with this view as its parent, so its contents become this view's children.
   */
  private val binding: ViewListEmptyBinding =
    ViewListEmptyBinding.inflate(LayoutInflater.from(context), this)

  init {
    binding.apply {
      layoutRootEmpty.setBackgroundColor(NautilusView.color.foundation)
      viewTextEmptyTitle.setTextColor(NautilusView.color.onFoundation)
      viewTextEmptyMessage.setTextColor(NautilusView.color.onFoundation)
    }
  }

  fun initReloadButton(isVisible: Boolean?, text: String?, listener: OnClickListener?) {
    // All three must hold: initReloadButton(null, "Retry", l) or (true, "", l) gives GONE. The
    // text and listener are still applied while the button is hidden.
    val visibility = if (isVisible == true && !text.isNullOrEmpty() && listener != null) {
      VISIBLE
    } else {
      GONE
    }

    binding.viewButtonEmptyReload.run {
      this.visibility = visibility
      this.text = text
      setOnClickListener(listener)
    }
  }
}
