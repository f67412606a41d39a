/*
 * onScrollChanged shifts the header passed to setParallaxView by half of each new scroll position.
 */
package com.melvonia.Parallex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header sits above its content and scrolls at half the content's rate.
 */
public class ParallaxScrollView extends ScrollView {

	View mParallaxView;

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Puts the header first in the scroll view's one child, above the content.
	 */
	public void setParallaxView(View view) {
		// Needs the scroll view's one child to be in place already and to be a ViewGroup.
		mParallaxView = view;
		((ViewGroup) getChildAt(0)).addView(view, 0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Example: at t = 200 the content has moved up 200 and the header is shifted down 100, so
		// the header sits 100 higher.
		if (mParallaxView != null) {
			// Moving the header down by half the scroll leaves it moving at half the rate.
			mParallaxView.setTranslationY(t / 2f);
		}
	}
}
