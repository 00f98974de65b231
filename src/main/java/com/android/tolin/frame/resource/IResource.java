/*
 * A resource held in a field that ClassReferenceReleaseResource destroys and then nulls when the
 * owner is released.
 */
package com.android.tolin.frame.resource;

public interface IResource {
    void onDestroy();
}
