/*
 * Item decoration that reserves space above the first row of each header group and paints that
 * group's header there. The topmost visible row's header is pinned to the top and pushed up by the
 * next group's header. Header views come from the StickyHeaderAdapter; they are created and bound
 * once per header id, then cached. They are measured and laid out off-screen and drawn straight
 * onto the canvas, never attached to the RecyclerView.
 */
package com.calrato.autoline.contact.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 每组第一项上方画出分组头部，第一个可见项的头部吸顶
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        // Only the first row of a group gets a top inset equal to the header height, which leaves
        // the gap the header is drawn into.
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && showHeaderAbove(position)) {
            headerHeight = getHeader(parent, position).getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);
    }

    private boolean hasHeader(int position) {
        return mAdapter.getHeaderId(position) != StickyHeaderAdapter.NO_HEADER;
    }

    private boolean showHeaderAbove(int position) {
        // Compares against the previous adapter position, so groups are only correct when equal
        // ids are adjacent.
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    /**
     * 按头部 id 缓存头部 View，宽度变化时重新测量
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            // Bound with the first position seen for this id; later positions with the same id
            // reuse that view unchanged.
            mAdapter.onBindHeaderViewHolder(holder, position);
            mHeaderCache.put(key, holder);
        }
        View header = holder.itemView;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int width = (manager != null ? manager.getWidth() : parent.getWidth())
                - parent.getPaddingLeft() - parent.getPaddingRight();
        if (header.isLayoutRequested() || header.getWidth() != width) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Width is forced to the list's inner width; height uses the layout params when they
            // give a fixed size and is otherwise unbounded.
            header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            // The topmost child always draws its group's header, even mid-group, which produces
            // the pinned header.
            if (layoutPos == 0 || showHeaderAbove(position)) {
                View header = getHeader(parent, position);
                int top = (int) child.getY() - header.getHeight();
                if (layoutPos == 0) {
                    top = getStickyTop(parent, position, header.getHeight(), top);
                }
                canvas.save();
                canvas.translate(parent.getPaddingLeft(), top);
                header.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * 吸顶头部停在顶端，下一组的头部到来时把它往上推
     */
    private int getStickyTop(RecyclerView parent, int position, int headerHeight, int top) {
        // Worked case: header 40 px, no padding, top child at y = -100 gives -140, clamped to 0.
        // If the first child of another group sits at y = 30, its header starts at -10, so this
        // header is drawn at min(0, -50) = -50 and slides away as the next one arrives.
        top = Math.max(parent.getPaddingTop(), top);
        long currentId = mAdapter.getHeaderId(position);
        for (int i = 1; i < parent.getChildCount(); i++) {
            View next = parent.getChildAt(i);
            int nextPos = parent.getChildAdapterPosition(next);
            if (nextPos != RecyclerView.NO_POSITION && hasHeader(nextPos) && mAdapter.getHeaderId(nextPos) != currentId) {
                int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPos).getHeight();
                return Math.min(top, nextHeaderTop - headerHeight);
            }
        }
        return top;
    }
}
