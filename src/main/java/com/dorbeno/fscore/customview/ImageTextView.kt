/*
 * Compound view that inflates an image-and-text layout into itself and applies the ImageTextView
 * styleable attributes from XML to those two children. The text property writes straight into the
 * inflated text view, so it depends on init having inflated the layout first.
 */
package com.dorbeno.fscore.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import com.dorbeno.fscore.R

class ImageTextView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var image: ImageView

    /**
     * Setting this replaces the text view's content, but reading it returns only what was set
     * through this property and not the XML text.
     */
    var text: String? = null
        set(value) {
            field = value
            findViewById<TextView>(com.dorbeno.app.R.id.text_text_view).text = field
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_image_with_text, this)

        image = findViewById(com.dorbeno.app.R.id.image_image_view)

        context.theme.obtainStyledAttributes(
            attrs,
            com.dorbeno.app.R.styleable.ImageTextView,
            0, 0
        ).apply {
            try {
                // Styleable indices: 0 text color, 1 text, 2 image height, 3 image background, 4 image width
                val imageWidth = getDimensionPixelSize(4, 0)
                val imageHeight = getDimensionPixelSize(2, 0)

                image.apply {

                    // A size is applied only when both dimensions are positive; for example, a
                    // width of 40px with no height keeps the layout's own size.
                    if (imageWidth > 0 && imageHeight > 0) {
                        layoutParams = TableRow.LayoutParams(imageWidth, imageHeight, 0f)
                    }
                    // A missing background attribute resolves to 0, which clears any background.
                    setBackgroundResource(getResourceId(3, 0))
                }

                findViewById<TextView>(com.dorbeno.app.R.id.text_text_view).apply {
                    text = getString(1)
                    // Without the colour attribute the text keeps the layout's own colour.
                    getColorStateList(0)?.let { setTextColor(it) }
                }
            } finally {
                // Recycling in finally releases the typed array even if reading an attribute
                // throws.
                recycle()
            }
        }
        gravity = Gravity.CENTER
    }
}
