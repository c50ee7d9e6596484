package com.calrato.autoline.contact.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    public long getHeaderId(int position);

    /**
     * Header id meaning a position has no header, so real header ids must not be -1.
     */
    public static final long NO_HEADER = -1L;

    /**
     * Called to create a header view holder.
     */
    public T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Called to bind the header data to a formerly created header view holder.
     */
    public void onBindHeaderViewHolder(T viewholder, int position);
}
