/*
 * Empty subclass of MarkMo that adds no fields or behaviour; lint's Parcel-creator check is
 * suppressed for it.
 */
package cn.net.melrevik.app.deyu.bean;

import android.annotation.SuppressLint;

import com.android.tolin.model.MarkMo;

@SuppressLint(value = "ParcelCreator")
public class AddMarkMo extends MarkMo {
}
