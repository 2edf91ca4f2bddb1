/*
 * A full-size placeholder for a failed list load, built like the empty-list view but with its own
 * layout. The title and message show only when non-empty, and the reload button needs text and a
 * listener to show.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.seldedex.ma2.view.databinding.ViewListErrorBinding
import kotlin.properties.Delegates

class NautilusListErrorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Assigning null or "" hides the title; the callback fires only on later assignments, after the
   * binding exists.
   */
  var title by Delegates.observable<String?>(null) { _, _, title ->
    binding.viewTextErrorTitle.run {
      visibility = if (!title.isNullOrEmpty()) {
        VISIBLE
      } else {
        GONE
      }
      text = title
    }
  }
  var message by Delegates.observable<String?>(null) { _, _, message ->
    binding.viewTextErrorMessage.run {
      visibility = if (!message.isNullOrEmpty()) {
        VISIBLE
      } else {
        GONE
      }
      text = message
    }
  }

  private val binding: ViewListErrorBinding =
    ViewListErrorBinding.inflate(LayoutInflater.from(context), this)

  init {
    binding.apply {
      // The colours are read once here, so later changes to NautilusView.color do not reach an
      // existing view.
      layoutRootError.setBackgroundColor(NautilusView.color.foundation)
      viewTextErrorTitle.setTextColor(NautilusView.color.onFoundation)
      viewTextErrorMessage.setTextColor(NautilusView.color.onFoundation)
    }
  }

  fun initReloadButton(text: String?, listener: OnClickListener?) {
    // Unlike the empty view there is no separate visibility flag: initReloadButton("Retry", null)
    // hides the button, and so does ("", l).
    val visibility = if (!text.isNullOrEmpty() && listener != null) {
      VISIBLE
    } else {
      GONE
    }

    binding.viewButtonErrorReload.run {
      this.visibility = visibility
      this.text = text
      setOnClickListener(listener)
    }
  }
}
