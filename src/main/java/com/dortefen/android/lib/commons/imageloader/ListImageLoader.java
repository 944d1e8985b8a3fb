/*
 * Keeps up to 20 ImageBlocks keyed by list position, each tying one row's URL, view, listener and
 * decoded bitmap together. loadImage only binds a row to a block and never starts a download
 * itself. Downloads start when onScroll reports a new visible range: changeDisplayPosition stores
 * it and continueLoading walks it, starting blocks until REQUEST_HIGH (3) loads are in flight.
 * Each finished load comes back through mHandler, lowers the pending count and calls
 * continueLoading again, so the visible rows drain three at a time. None of this state is
 * synchronized; completions update it on the thread that built the loader.
 */
package com.dortefen.android.lib.commons.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dortefen.android.lib.commons.ThreadPoolManager;

public class ListImageLoader {
	
	private static final String TAG = "ListImageLoader";

	final private int MAX_CASH_COUNT = 20;

	final private int REQUEST_HIGH = 3;

	private Handler mHandler = new Handler();

	/**
	 * Sparse map from list position to its block; getEmptyBlock evicts from it once it holds 20.
	 */
	private SparseArray<ImageBlock> mBitmapBuffer = new SparseArray<ImageBlock>();

	/**
	 * Visible range as last reported by onScroll; -1 means no range is known, and
	 * checkDownLoadInPosition then stops at once.
	 */
	private int mStartPos = -1;

	private int mEndPos = -1;

	/**
	 * Raised in startloadingImage when a download is queued, lowered in loadImageDone.
	 */
	private int mPendingRequest;

	/**
	 * Set false by clearCache(); while false, scrolling and completions start nothing until
	 * reloadingImage.
	 */
	private boolean mIsloadImage = true;

	public ListImageLoader(Context context, AbsListView absListView){
		if(absListView != null){
			// Setting this listener replaces any scroll listener the list already had. Only
			// onScroll drives loading; the state changes are just logged.
			absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						Log.d(TAG, "onScrollStateChanged SCROLL_STATE_IDLE");
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						Log.d(TAG, "onScrollStateChanged SCROLL_STATE_FLING");
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						Log.d(TAG, "onScrollStateChanged SCROLL_STATE_TOUCH_SCROLL");
						break;
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					int startPos = absListView.getFirstVisiblePosition();
					int endPos = absListView.getLastVisiblePosition();
					changeDisplayPosition(startPos, endPos);
				}
			});
		}
	}

	/**
	 * For the same URL, the block keeps its bitmap and only clears isCompleted, so the next pass
	 * hands the cached bitmap over without downloading. A different URL drops the old bitmap.
	 * Nothing loads until continueLoading next runs. Example: pos 5 holds a loaded "a";
	 * loadImage("a", v, 5) resets isCompleted, and startloadingImage later delivers the cached
	 * bitmap straight to v.
	 */
	public void loadImage(String resourceid, ImageView view, int pos,ImageLoadingListener imageLoadingListener) {
		if (TextUtils.isEmpty(resourceid) || view == null)
			return;
		ImageBlock imageBlock = mBitmapBuffer.get(pos);
		if (imageBlock == null) {
			imageBlock = getEmptyBlock();
			imageBlock.position = pos;
			mBitmapBuffer.put(pos, imageBlock);
		} 
		resourceid.equals(imageBlock.imageUrl);
		if(!resourceid.equals(imageBlock.imageUrl)){
			imageBlock.invalidate();
		}else{
			imageBlock.isCompleted = false;
		}
		imageBlock.imageUrl =  resourceid;
        imageBlock.imageView = view;
        imageBlock.imageLoadingListener = imageLoadingListener;
 		// The tag lets loadImageDone tell whether this view was bound to another URL while the
 		// download ran.
 		view.setTag(resourceid);
        if(imageLoadingListener!=null)       
        	imageLoadingListener.onLoadingStarted(resourceid, view);
		Log.d(TAG, "loadImage pos = " + pos);
	}
	
	private void changeDisplayPosition(int startPos, int endPos){
		if (mIsloadImage) {
			// onScroll fires repeatedly for the same rows; only a non-empty range that differs
			// from the stored one restarts the walk.
			if (endPos >= 0 && endPos >= startPos
					&& ((startPos != mStartPos) || (endPos != mEndPos))) {
				Log.d(TAG, "changeDisplayPosition start=" + startPos
						+ "|end=" + endPos);
				mStartPos = startPos;
				mEndPos = endPos;
				continueLoading();
			}
		}
	}

	public void reloadingImage() {
		mIsloadImage = true;
		int size = mBitmapBuffer.size();
		for (int i = 0; i < size; i++) {
			ImageBlock block = mBitmapBuffer.valueAt(i);
			block.recycle();
		}
		mBitmapBuffer.clear();
		mPendingRequest = 0;
		// The range is reset too, so the onScroll after the adapter's refresh loads the new blocks
		// even when it reports the same rows.
		mStartPos = -1;
		mEndPos = -1;
		continueLoading();
	}

	/**
	 * Loads already running still end in loadImageDone, find no block at their position and
	 * recycle their bitmap.
	 */
	public void clearCache(boolean isContinueLoadImage) {
		mIsloadImage = isContinueLoadImage;
		int size = mBitmapBuffer.size();
		for (int i = 0; i < size; i++) {
			ImageBlock block = mBitmapBuffer.valueAt(i);
			block.recycle();
		}
		mBitmapBuffer.clear();
		mPendingRequest = 0;
		mStartPos = -1;
		mEndPos = -1;
	}
	
	public void clearCache() {
		clearCache(false);
	}

	private void continueLoading() {
		if (mIsloadImage && (mPendingRequest <= REQUEST_HIGH)) {
			// Walks top to bottom, so the first visible rows get the free slots first.
			for (int pos = mStartPos; pos <= mEndPos; pos++) {
				boolean request_max = checkDownLoadInPosition(pos);
				if (request_max) {
					break;
				}
			}
		}

	}

	/**
	 * Returns true to stop the walk: when the range is unset (-1), or once the slots are full.
	 * Example: with 2 pending, starting the block at mStartPos makes 3 and stops the walk.
	 */
	private boolean checkDownLoadInPosition(int pos) {
		// Check position and pending request limit
		if (pos < 0 || mPendingRequest >= REQUEST_HIGH) {
			return true;
		} else {
			ImageBlock image = mBitmapBuffer.get(pos);
			if (image != null) {
				image.startloadingImage();
				if (mPendingRequest >= REQUEST_HIGH) {
					return true;
				}
			}
		}
		return false;
	}

	private ImageBlock getEmptyBlock() {
		// Grows up to MAX_CASH_COUNT (20) blocks; after that an existing block is evicted and
		// reused, unless every block is loading or visible.
		if (mBitmapBuffer.size() < MAX_CASH_COUNT) {
			return new ImageBlock();
		} else {

			// Picks the block outside the visible range that lies farthest from it; blocks without
			// a bitmap get 20 added so they go first. Example: range 10–15, a block at 2 with a
			// bitmap scores 8, a block at 20 without one scores 5+20=25, so 20 is evicted.
			int key = -1;
			int distance = -1;
			int size = mBitmapBuffer.size();
			for (int i = 0; i < size; i++) {
				int position = mBitmapBuffer.keyAt(i);
				if(!mBitmapBuffer.get(position).isRequestLoading){
					if (position < mStartPos) {
						int d = mStartPos - position;
						if(mBitmapBuffer.get(position).ImageBitmap == null){
							d += MAX_CASH_COUNT;
						}
						if (d > distance) {
							distance = d;
							key = position;
						}
					} else if (position > mEndPos) {
						int d = position - mEndPos;
						if(mBitmapBuffer.get(position).ImageBitmap == null){
							d += MAX_CASH_COUNT;
						}
						if (d > distance) {
							key = position;
							distance = d;
						}
					}
				}
			}

			// If every block is loading or visible, key stays -1 and a new block is added.
			if (key == -1) {
				return new ImageBlock();
			}
			// The evicted block still carries its old URL and bitmap; loadImage compares that URL
			// and drops the bitmap when it differs.
			ImageBlock block = mBitmapBuffer.get(key);
			mBitmapBuffer.remove(key);
			return block;
		}
	}

	public interface ImageLoadingListener {
		void onLoadingStarted(String imageUri, ImageView view);

		void onLoadingFailed(String imageUri, ImageView view, String failReason);

		void onLoadingComplete(String imageUri, ImageView view,
				Bitmap loadedImage);
	}

	/**
	 * isRequestLoading means a download is in flight; isCompleted means the bitmap was delivered
	 * and the block stays idle until loadImage resets it.
	 */
	private class ImageBlock {
		private String imageUrl;
		private Bitmap ImageBitmap;
		private boolean isRequestLoading = false;
		private ImageView imageView;
		private boolean isCompleted = false;
		private int position;
        private ImageLoadingListener imageLoadingListener;
		
		/**
		 * A listener, when present, gets the bitmap instead of the view. Downloads are capped at
		 * 307200 pixels, and their result is posted back to mHandler.
		 */
		public void startloadingImage() {
			if (!isRequestLoading && !isCompleted) {
				if(ImageBitmap != null){
					if(imageLoadingListener!=null){
                		imageLoadingListener.onLoadingComplete(imageUrl,imageView,ImageBitmap);
                	}else{
                		imageView.setImageBitmap(ImageBitmap);                	
                	}
				}else{
					ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
						@Override
						public void run() {
							final Bitmap bitmap = SyncImageLoader.loadImageResource(imageUrl,false, -1,
									307200);
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									loadImageDone(bitmap);
								}
							});
						}
					});
					// The result is posted to mHandler, so when this runs on that handler's
					// thread, loadImageDone cannot run before these flags are set.
					isRequestLoading = true;
					mPendingRequest++;
				}
				
			}
		}

		private void loadImageDone(Bitmap bitmap) {

			// The identity check finds blocks that were evicted and reused for another position,
			// or removed by clearing, while the download ran.
			ImageBlock imageBlock = mBitmapBuffer.get(position);
			if (imageBlock != null && imageBlock == this){
				String taggedUrl = imageView.getTag().toString();
				if(taggedUrl!=null && taggedUrl.equals(imageUrl)){
					ImageBitmap = bitmap;
					// An off-screen result is still stored, but isCompleted keeps it from being
					// shown until loadImage binds the row again.
					if ((imageBlock.position >= mStartPos && imageBlock.position <= mEndPos)) {
						if(imageLoadingListener!=null){
	                		imageLoadingListener.onLoadingComplete(imageUrl,imageView,bitmap);
	                	}else{
	                		imageView.setImageBitmap(bitmap);
	                	}
					}	
				}else if(bitmap != null){
					bitmap.recycle();
				}	
				isRequestLoading = false;
				isCompleted = true;
				mPendingRequest--;
				continueLoading();
			} else {
				if (bitmap != null)
					bitmap.recycle();
				mPendingRequest--;
				continueLoading();
			}
		}

		/**
		 * Unlike invalidate, this keeps the loading flags, so a block that already finished is not
		 * started again.
		 */
		public void recycle() {
			if (ImageBitmap != null) {
				releaseView();
				ImageBitmap.recycle();
				ImageBitmap = null;
			}
		}

		public void invalidate() {
			isRequestLoading = false;
			isCompleted = false;
			if (ImageBitmap != null) {
				releaseView();
				ImageBitmap.recycle();
				ImageBitmap = null;
			}
		}

		/** A row still showing the bitmap lets go of it first, or its next draw would fail. */
		private void releaseView() {
			if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) imageView.getDrawable()).getBitmap() == ImageBitmap) {
				imageView.setImageDrawable(null);
			}
		}
	}
}
