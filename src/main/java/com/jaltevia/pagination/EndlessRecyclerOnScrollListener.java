/*
 * Calls onLoadMore when a list backed by a LinearLayoutManager (GridLayoutManager included, since
 * it extends it) scrolls within five items of its end. It then stays quiet until the adapter's
 * item count grows past the last recorded total.
 */
package com.jaltevia.pagination;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int mPreviousTotal = 0;
    private boolean mLoading = true;

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        super.onScrolled(recycler, dx, dy);

        int visibleItemCount = recycler.getChildCount();
        int totalItemCount = recycler.getLayoutManager().getItemCount();
        int firstVisibleItem = ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition();

        if (mLoading) {
            // Loading clears only when the count exceeds the stored total, so a load that adds no
            // items keeps further onLoadMore calls blocked.
            if (totalItemCount > mPreviousTotal) {
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }
        // Ask for more once the user is within 5 items of the end of the list.
        if (!mLoading && totalItemCount - visibleItemCount <= firstVisibleItem + 5) {
            // With 40 items, 8 on screen and the first visible at position 28, 40 - 8 = 32 is
            // within 28 + 5 = 33, so a load fires.
            onLoadMore();
            mLoading = true;
        }
    }

    public abstract void onLoadMore();
}
