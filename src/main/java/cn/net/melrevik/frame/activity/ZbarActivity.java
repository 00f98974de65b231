/*
 * Hosts a camera preview used to scan QR codes: onCreate keeps the screen on, inflates
 * activity_zbar_main and puts a new PreviewFragment into the rlMainPar container.
 */
package cn.net.melrevik.frame.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.base.BaseActivity;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.plugin.zbar.PreviewFragment;

/**
 * 摄像头，用于扫描二维码
 */
public class ZbarActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the window carries it
        // from the moment it is set up.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar_main);


        PreviewFragment previewFragment = new PreviewFragment();
        // replace swaps out any fragment already in the container, so a recreated activity does
        // not stack a second preview.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlMainPar, previewFragment).commit();
    }
}
