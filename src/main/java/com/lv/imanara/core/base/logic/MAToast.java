/*
 * Holds either a Snackbar or a Toast, chosen when it is created, and shows whichever it holds.
 * makeText picks in this order: an explicit view, then the snackbar parent of an MAActivity
 * context, then a Toast as the fallback. LENGTH_SHORT maps to the platform's short duration, and
 * any other value maps to the long one.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a message as a Snackbar when a parent view is available, otherwise as a Toast.
 */
public class MAToast {

	/**
	 * Show the view for a short period of time.
	 */
	public static final int LENGTH_SHORT = 1;
	/**
	 * Show the view for a long period of time.
	 */
	public static final int LENGTH_LONG = 2;

	/**
	 * Exactly one of these two fields is non-null; the private constructors set them.
	 */
	private final Snackbar mSnackbar;
	private final Toast mToast;

	private MAToast(Snackbar snackbar) {
		mSnackbar = snackbar;
		mToast = null;
	}

	private MAToast(Toast toast) {
		mSnackbar = null;
		mToast = toast;
	}

	/**
	 * @throws RuntimeException if the context is null
	 */
	public static MAToast makeText(Context context, CharSequence toastContent, int duration) {
		return makeText(context, toastContent, duration, null);
	}

	public static MAToast makeText(Context context, CharSequence toastContent, int duration,
								   View view) {
		// An explicit view takes priority even when the context is null, so the null check below
		// is skipped in that case.
		if (view != null) {
			// Any duration other than LENGTH_SHORT, such as 0 or 5, gives the long length.
			if (LENGTH_SHORT == duration)
				return new MAToast(Snackbar.make(view, toastContent, Snackbar.LENGTH_SHORT));
			else
				return new MAToast(Snackbar.make(view, toastContent, Snackbar.LENGTH_LONG));
		}

		if (context == null) {
			throw new RuntimeException();
		}

		if (context instanceof MAActivity && ((MAActivity) context).getSnackBarParent() != null) {
			if (LENGTH_SHORT == duration)
				return new MAToast(Snackbar.make(((MAActivity) context).getSnackBarParent(),
						toastContent, Snackbar.LENGTH_SHORT));
			else
				return new MAToast(Snackbar.make(((MAActivity) context).getSnackBarParent(),
						toastContent, Snackbar.LENGTH_LONG));
		} else {
			if (LENGTH_SHORT == duration)
				return new MAToast(Toast.makeText(context, toastContent, Toast.LENGTH_SHORT));
			else
				return new MAToast(Toast.makeText(context, toastContent, Toast.LENGTH_LONG));
		}
	}

	public MAToast toMultipleLineSnackbar() {
		if (mSnackbar != null) {
			TextView tv = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
			// Lifts the line limit and the ellipsis, but show() then caps the text at four lines.
			tv.setMaxLines(Integer.MAX_VALUE);
			tv.setEllipsize(null);
		}
		return this;
	}

	public void show() {
		if (mSnackbar != null) {
			TextView tv = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
			// Every show sets the maximum to four lines, so even a multi-line snackbar displays at
			// most four.
			if (tv != null) tv.setMaxLines(4);
			mSnackbar.show();
		} else if (mToast != null) {
			mToast.show();
		}
	}
}
