/*
 * Builds the spinner dialog in code with no layout resource. onCreateDialog returns a dialog with
 * no title and a transparent window, and onCreateView returns a FrameLayout holding one centred
 * indeterminate ProgressBar. It draws no background of its own, so only the bare spinner shows.
 */
package com.android.tolin.frame.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The base activity's loading spinner: an untitled, transparent dialog holding one indeterminate
 * ProgressBar.
 */
public class DefaultActivityLoadingFragmentDialog extends DialogFragment {

    /**
     * The public no-argument constructor lets the fragment manager re-create the dialog after a
     * configuration change or a process restart.
     */
    public DefaultActivityLoadingFragmentDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog gets its content, which window features need in order to
        // take effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
