/*
 * Builds the loading spinner entirely in code. onCreateDialog strips the title and makes the
 * window transparent, and onCreateView supplies a padded, rounded translucent box with a centred
 * indeterminate ProgressBar. Outside taps follow isCancelable() as it stands when the dialog is
 * created, so a later setCancelable does not change that.
 */
package com.android.tolin.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
 * Loading spinner of BaseCoreActivity/BaseCoreFragment: a small dark rounded box with an
 * indeterminate ProgressBar on a transparent, untitled dialog. setCancelable decides whether Back
 * and outside touches close it.
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog gets its content, which the
        // DialogFragment supplies after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(isCancelable());
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window only the rounded box shows, instead of the default dialog
            // frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Converts dp to px: at density 2.0 the 16 dp padding becomes 32 px and the 8 dp corner
        // radius becomes 16 px.
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        FrameLayout root = new FrameLayout(inflater.getContext());
        GradientDrawable background = new GradientDrawable();
        // ARGB 0x99000000 is black at alpha 0x99, which is 153 of 255 or about 60%.
        background.setColor(0x99000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
