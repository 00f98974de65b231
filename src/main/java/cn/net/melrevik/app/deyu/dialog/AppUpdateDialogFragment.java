/*
 * Shows app update information and starts the APK download when its button is tapped. The caller
 * passes an AppInfo through setAppInfo before the view is created. initView wires the button and
 * the close icon, hides the close icon, and fills the version and explanation texts from that
 * AppInfo. A tap on the button hands the download address to DownloadUtil and turns the button
 * into a disabled progress label.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.utils.DownloadUtil;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.model.AppInfo;

public class AppUpdateDialogFragment extends CoreDialogFragment implements View.OnClickListener {

    private AppInfo appInfo;

    /**
     * 重写经常操作的方法
     * */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_app_update_info,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        transparentBackground();
    }

    private void initView(View view) {
        TextView tvButton = view.findViewById(R.id.tvButton);
        TextView tvUpdateInfo = view.findViewById(R.id.tvUpdateInfo);
        TextView tvVersion = view.findViewById(R.id.tvVersion);
        ImageView ivCancel = view.findViewById(R.id.ivCancel);

        tvButton.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        // Hidden right after its listener is set, so the listener only matters if the icon is made
        // visible again.
        ivCancel.setVisibility(View.GONE);

        // Without an AppInfo the texts keep their layout defaults, but the button listener is
        // already set.
        if(appInfo==null){
            return;
        }

        // Holds the explanation text that goes into tvUpdateInfo; the concatenation shows a null
        // value as the word null.
        String downloadUrl = ""+appInfo.getExplain();

        tvVersion.setText(""+appInfo.getVersion());
        tvUpdateInfo.setText(downloadUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.appInfo=null;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /********************************************************
     * implements
     */

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tvButton:
                //一次性按钮
                TextView tvButton= (TextView) view;
                try{
                    // A tap before setAppInfo, or after onDestroy has cleared appInfo, does
                    // nothing.
                    if(appInfo==null) return;

                    DownloadUtil.downloadApk(appInfo.getDownloadAddr());
                    // The button is disabled only after downloadApk returns without throwing. If
                    // the call throws, the catch restores the enabled state and the original
                    // label, so the user can tap again.
                    tvButton.setEnabled(false);
                    tvButton.setText(R.string.string_dialog_fragment_app_updateing_bt);
                }catch (Exception e){
                    e.printStackTrace();
                    tvButton.setEnabled(true);
                    tvButton.setText(R.string.string_dialog_fragment_app_update_info_bt);
                }
                //end onclick
                break;
            case R.id.ivCancel:
                dismiss();
                break;
            default:break;
        }
    }
}
