/*
 * Appends three dots to a TextView and makes them hop one after another. appendJumpingDots gives
 * each dot its own DotSpan. build starts a ValueAnimator that loops forever, stores its value in
 * the shared mPhase and invalidates the view. Each span reads mPhase while the text is drawn and
 * lifts its dot.
 */
package com.privilia.app.cxutils.view;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Three dots after a TextView's text that jump one after another:
 * JumpingBeans.with(textView).appendJumpingDots().build(). The animation stops when the view is
 * detached.
 */
public class JumpingBeans {

	private final TextView mTextView;
	/**
	 * The animator's listener writes this field and every DotSpan reads it during drawing.
	 */
	private float mPhase;

	private JumpingBeans(TextView textView) {
		mTextView = textView;
	}

	public static JumpingBeans with(TextView textView) {
		return new JumpingBeans(textView);
	}

	public JumpingBeans appendJumpingDots() {
		SpannableStringBuilder text = new SpannableStringBuilder(mTextView.getText()).append("...");
		// This is the index of the first appended dot. For "Loading" (7 chars) the text grows to
		// 10 chars, start is 7, and the spans cover 7, 8 and 9.
		int start = text.length() - 3;
		for (int i = 0; i < 3; i++) {
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at a dot's edges from taking on that dot's
			// span.
			text.setSpan(new DotSpan(i), start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		mTextView.setText(text);
		return this;
	}

	public JumpingBeans build() {
		// mPhase runs 0..4: dot i is in the air while mPhase is between i and i + 1
		final ValueAnimator animator = ValueAnimator.ofFloat(0, 4).setDuration(1300);
		// Of each 1300 ms cycle, each dot gets a quarter, and in the last quarter (phase 3 to 4)
		// all three dots rest.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhase = (Float) animation.getAnimatedValue();
				// The text itself is unchanged, so only a redraw is needed for the spans to read
				// the new phase.
				mTextView.invalidate();
			}
		});
		mTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				animator.cancel();
			}
		});
		animator.start();
		return this;
	}

	private class DotSpan extends MetricAffectingSpan {

		private final int mIndex;

		DotSpan(int index) {
			mIndex = index;
		}

		@Override
		public void updateDrawState(TextPaint tp) {
			float t = mPhase - mIndex;
			if (t > 0 && t < 1) {
				// The lift follows half a sine wave: zero at both ends and a third of the text
				// size at t = 0.5, e.g. 12 px for 36 px text. Subtracting from baselineShift moves
				// the glyph up.
				tp.baselineShift -= (int) (Math.sin(t * Math.PI) * tp.getTextSize() / 3);
			}
		}

		@Override
		public void updateMeasureState(TextPaint tp) {
		}
	}
}
