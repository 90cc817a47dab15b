/*
 * Shows a one-off guide tooltip. A GuideHintBuilder collects the anchor, root, texts, colour and
 * callbacks, and its show() passes itself to a new GuideHint. GuideHint then inflates the layout,
 * fills in and wires its text views, and builds a TooltipView attached to the root. Both buttons
 * dismiss the overlay before running their callback. anchorView, content and root are lateinit, so
 * reading them before they are set throws.
 */
package com.midadex.mynote.guide

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midadex.mynote.R
import com.midadex.mynote.tooltip.TooltipView

class GuideHint {

    /**
     * Set only at the end of show(), but the click listeners read it when clicked, so they reach
     * the built tooltip; if build() returns null, dismiss is skipped.
     */
    private var overlay: TooltipView? = null

    fun show(builder: GuideHintBuilder) {
        val context: Context = builder.root.context
        val view = LayoutInflater.from(context).inflate(builder.layoutRes, null)

        view.findViewById<TextView>(R.id.tvGotIt)!!.setOnClickListener {
            overlay?.dismiss()
            builder.onPrimaryClick.invoke()
        }

        // With empty text, tvSecond keeps its layout visibility; a null secondaryAction still
        // dismisses.
        if (builder.secondaryText.isNotEmpty()) {
            val tvSecond = view.findViewById<TextView>(R.id.tvSecond)!!
            tvSecond.text = builder.secondaryText
            tvSecond.setOnClickListener {
                overlay?.dismiss()
                builder.secondaryAction?.invoke()
            }
            tvSecond.visibility = View.VISIBLE
        }

        // A null title leaves tvTitle as the layout defines it.
        builder.title?.let {
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = it
        }

        view.findViewById<TextView>(R.id.tvHint)!!.text = builder.content

        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.dimen_8_16)
        val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.dimen_10_20)
        // backgroundColor must be a colour resource id, not a colour int, because it is resolved
        // here.
        val bgColor = ContextCompat.getColor(context, builder.backgroundColor)

        val newBuilder = TooltipView.TooltipViewBuilder(context).apply {
            anchorTo(builder.anchorView, builder.position)
            setFocusable(true)
            setContentView(view)
            setCancelable(builder.cancelable)
            setClickable(true)
            setStyle(TooltipView.TooltipStyle(paddingHorizontal, paddingVertical, bgColor))
            attachTo(builder.root)
        }
        overlay = newBuilder.build()?.apply {
            isClickable = true
        }
        // The overlay itself stays see-through; only the inflated content is drawn.
        overlay?.setBackgroundColor(Color.TRANSPARENT)
    }

    class GuideHintBuilder {
        lateinit var anchorView: View
        var position = 3
        var backgroundColor = R.color.white
        var cancelable = false

        lateinit var content: String

        var onPrimaryClick: () -> Unit = {}

        var layoutRes = R.layout.view_hint_guideline
        var secondaryText = ""
        var secondaryAction: (() -> Unit)? = null
        var title: String? = null

        lateinit var root: ViewGroup

        fun anchorTo(view: View, position: Int) = apply {
            anchorView = view
            this.position = position
        }

        fun setContent(content: String) = apply {
            this.content = content
        }

        fun setRoot(root: ViewGroup) = apply { this.root = root }

        /**
         * Each call makes a new GuideHint, so no overlay is shared between hints.
         */
        fun show() {
            GuideHint().show(this)
        }
    }
}
