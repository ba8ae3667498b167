/*
 * A ListView that tells its parent not to intercept touches each time it checks for interception.
 * It then takes the gesture itself when the base ListView would, or when its gesture detector sees
 * a scroll that is at least as vertical as it is horizontal.
 */
package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class HorizontalScrollListView extends ListView {
	
	private final String TAG = "HorizontalScrollListView";

	private GestureDetector mGestureDetector;

	public HorizontalScrollListView(Context context) {
		super(context);

		mGestureDetector = new GestureDetector(new YScrollDetector());
	}

	public HorizontalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mGestureDetector = new GestureDetector(new YScrollDetector());
		// Only this attribute-based constructor turns off the fading edge; the other two leave the
		// default.
		setFadingEdgeLength(0);
	}

	public HorizontalScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mGestureDetector = new GestureDetector(new YScrollDetector());
	}

	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
		 // This runs on every intercept check, so ancestors are asked again for each event and
		 // cannot take the stream over while this list sees it.
		 getParent().requestDisallowInterceptTouchEvent(true);
	  switch (ev.getAction()) {
	   case MotionEvent.ACTION_DOWN:
	    break;
	  }
	  // The || short-circuits: the detector is fed an event only when the base ListView does not
	  // intercept it.
	  return super.onInterceptTouchEvent(ev) || mGestureDetector.onTouchEvent(ev);
	
	 }

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Both distances must be nonzero: dx=3, dy=5 gives true, while dx=0, dy=5 gives false
			// even though the move is purely vertical.
			if (distanceY != 0 && distanceX != 0) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					return true;
				}
			}
			return false;
		}
	}
	
	 OnTouchListener mGestureListener;
}
