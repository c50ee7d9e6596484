package com.calrato.autoline;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowToast;

/** Reading and filling the real views of a screen, shared by the tests. */
final class Views {
    private Views() {}

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The bound view of the list's i-th row: the list is laid out, scrolled to the row and laid out again. */
    static View row(RecyclerView list, int i) {
        layOut(list);
        list.scrollToPosition(i);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new AssertionError("no row " + i);
        }
        return holder.itemView;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Drags the refresh layout up by 400 px, the gesture that loads the next page. */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 800, 0));
        for (int y = 780; y >= 400; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /**
     * A list showing its first page of pageSize rows, with one row more on the server: a load-more that
     * breaks (code 0), then one answered with code 1, must each end so that the next load-more brings
     * just the missing row; a refresh goes back to the first page in between.
     */
    static void loadsMorePastFailures(View layout, RecyclerView list, String url, int pageSize) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Backend.await(() -> adapter.getData().size() == pageSize);
        for (int code : new int[]{0, 1}) {
            int toasts = ShadowToast.shownToastCount();
            Backend.failing(url, code, () -> {
                scrollTo(list, pageSize - 1);
                pullUp(layout);
                Backend.await(() -> ShadowToast.shownToastCount() > toasts);
            });
            scrollTo(list, pageSize - 1);
            pullUp(layout);
            Backend.await(() -> adapter.getData().size() == pageSize + 1);
            scrollTo(list, 0);
            pullDown(layout);
            Backend.await(() -> adapter.getData().size() == pageSize);
        }
    }

    /** Scrolls the list to its last row and pulls it up for the next page; with a toast given, waits for it. */
    static void loadMore(RecyclerView list, String toast) {
        ShadowToast.reset();
        scrollTo(list, list.getAdapter().getItemCount() - 1);
        pullUp((View) list.getParent());
        if (toast != null) {
            Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
    }

    /** Drags the refresh layout down by 400 px, the gesture that refreshes it. */
    static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int y = 420; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y - 400, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 800, 0));
    }
}
