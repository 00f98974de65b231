package com.android.tolin.sqlite.base;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Marker for the database entities: each is a Parcelable (passed in intents) and Serializable
 * (AuthorInterceptor passes a Role with Postcard.withSerializable).
 */
public interface IDo extends Parcelable, Serializable {
}
