package com.beltavik.costum.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that asks for the next page when the user scrolls to its last row. The
 * OnLoadMoreListener is called once; it is not called again until the caller reports the load
 * finished with onLoadMoreComplete and the adapter has announced a change of its rows (the
 * reply may arrive after onLoadMoreComplete). A load that brings no new rows ends the paging.
 */
public class Beltavik_LoadMoreListView extends ListView {

	/**
	 * Called when the list reaches its last row and more rows may be loaded.
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private ListAdapter mAdapter;
	/** A load was asked for and onLoadMoreComplete has not come yet. */
	private boolean mIsLoadingMore;
	/** A load was asked for and the adapter has not changed since. */
	private boolean mWaitingForRows;
	/** Two completions in a row reported the same count: nothing more to load. */
	private boolean mNoMore;
	private int mLastCount = -1;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mWaitingForRows = false;
		}

		@Override
		public void onInvalidated() {
			mWaitingForRows = false;
		}
	};

	public Beltavik_LoadMoreListView(Context context) {
		super(context);
		init();
	}

	public Beltavik_LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Beltavik_LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				maybeLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mWaitingForRows = false;
		super.setAdapter(adapter);
	}

	/**
	 * Sets the listener and starts paging afresh.
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
		mIsLoadingMore = false;
		mWaitingForRows = false;
		mNoMore = false;
		mLastCount = -1;
	}

	/**
	 * Reports that the load asked for has finished (or that there was nothing to load).
	 *
	 * @param count how many rows the caller has received so far, its paging offset. When it is
	 *            the same as at the previous completion, the last load brought nothing and the
	 *            list stops asking until setOnLoadMoreListener is called again.
	 */
	public void onLoadMoreComplete(int count) {
		mIsLoadingMore = false;
		if (count == mLastCount) {
			mNoMore = true;
		}
		mLastCount = count;
	}

	private void maybeLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnLoadMoreListener == null || mIsLoadingMore || mWaitingForRows || mNoMore) {
			return;
		}
		// Only a scroll by the user asks for more; a layout of a list that fits does not.
		if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		if (visibleItemCount == 0 || totalItemCount == 0
				|| firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		mIsLoadingMore = true;
		mWaitingForRows = true;
		mOnLoadMoreListener.onLoadMore();
	}
}
