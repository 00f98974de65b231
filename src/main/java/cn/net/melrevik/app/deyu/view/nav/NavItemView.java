/*
 * Subclass of MutexChild that adds nothing of its own. Every constructor forwards its context,
 * attributes and style arguments straight to the same-shaped superclass constructor, so this type
 * can be used wherever MutexChild is.
 */
package cn.net.melrevik.app.deyu.view.nav;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.view.nav.MutexChild;

public class NavItemView extends MutexChild {
	public NavItemView(@NonNull Context context) {
		super(context);
	}

	public NavItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NavItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NavItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
