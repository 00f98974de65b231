/*
 * Subclass of MutexGroup that adds no behaviour of its own. Each constructor passes its arguments
 * unchanged to the matching superclass constructor, so inflation and style handling stay in
 * MutexGroup.
 */
package cn.net.melrevik.app.deyu.view.nav;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.tolin.view.nav.MutexGroup;

public class NavGroup extends MutexGroup {
	public NavGroup(Context context) {
		super(context);
	}

	public NavGroup(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NavGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NavGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
