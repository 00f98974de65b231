package com.android.tolin.model;

/**
 * /// Add label
 */
public class LabelAddMo extends EvalLabelMo {
}
