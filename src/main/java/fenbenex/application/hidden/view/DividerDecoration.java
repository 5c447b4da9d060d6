/*
 * Draws a divider after each RecyclerView item. getItemOffsets reserves size pixels below each
 * item when vertical, or to its right when horizontal, and onDraw paints exactly that gap in the
 * paint's colour. Both methods read the same vertical flag and size, which the constructor fixes.
 */
package fenbenex.application.hidden.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line of the given size (px) and colour after each item; orientation 1 is vertical. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private final int size;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation, int size, int color) {
        this.vertical = orientation == RecyclerView.VERTICAL;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, size 2 in vertical mode gives the rect (0, 0, 0, 2): two pixels under every
        // item, the last one included.
        outRect.set(0, 0, vertical ? 0 : size, vertical ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The rect starts at the child's bottom edge, so it fills the space that
            // getItemOffsets reserved and does not overlap the item.
            if (vertical) c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + size, paint);
            else c.drawRect(v.getRight(), v.getTop(), v.getRight() + size, v.getBottom(), paint);
        }
    }
}
