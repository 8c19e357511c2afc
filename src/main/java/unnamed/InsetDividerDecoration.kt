/*
 * Draws a divider between RecyclerView rows, indented by the inset on both sides. getItemOffsets
 * reserves the divider's intrinsic height above every row except adapter position 0. onDraw paints
 * the drawable into that gap, just below each laid-out child's bottom margin.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InsetDividerDecoration(private val divider: Drawable, private val inset: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft + inset
        val dividerRight = parent.width - parent.paddingRight - inset
        // With 5 children, 4 dividers are drawn; with 1 or 0 children the count is 0 or -1 and the
        // loop is empty.
        val dividerCount = parent.childCount - 1
        for (i in 0 until dividerCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
        }
    }
}
