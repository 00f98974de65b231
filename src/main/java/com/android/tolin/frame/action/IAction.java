package com.android.tolin.frame.action;

/**
 * Marker for the view side that a presenter talks to; it declares no methods.
 */
public interface IAction {
}
