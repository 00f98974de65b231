/*
 * Declares a distinct type that takes all its state and behavior from MessageMo.
 */
package com.android.tolin.model;

public class ClassBoradMo extends MessageMo {
}
