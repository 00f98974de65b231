/*
 * Hosts an ImagePreviewFragment in rlPar after ARouter has filled the starting position and
 * deleteFlag from the launching Intent, and exposes both through getters. On destroy it overwrites
 * the entry stored under IMAGE_KEY in the application's value stack, so that entry does not
 * outlive this preview.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;

import cn.net.melrevik.app.deyu.dialog.ImagePreviewFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.base.BaseCoreApplication;

@Route(path = "/guests/img_preview_aty")
public class ImgPreviewActivity extends BaseCoreActivity {
    /**
     * Used both as the fragment tag and as the value-stack key that onDestroy overwrites.
     */
    public static final String IMAGE_KEY = "imgs";
    public static final String POSITION_KEY = "position";
    public static final String DELETE_UI_KEY = "deleteFlag";

    @Autowired(name = POSITION_KEY)
    public int position;

    @Autowired(name = DELETE_UI_KEY)
    public boolean deleteFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the fragment is added, so position and deleteFlag are set by the
        // time the fragment can read them.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_image_preview);
        initViews();
    }

    public int getPosition() {
        return position;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    @Override
    protected void initViews() {
        ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rlPar, imagePreviewFragment, IMAGE_KEY)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseCoreApplication.getApplication().getValueStack().put(IMAGE_KEY, "");
    }
}
