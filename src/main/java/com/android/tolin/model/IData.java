/*
 * Lets every model type travel both as Parcelable and as Serializable.
 */
package com.android.tolin.model;

import android.os.Parcelable;

import java.io.Serializable;

public interface IData extends Parcelable, Serializable {

}
