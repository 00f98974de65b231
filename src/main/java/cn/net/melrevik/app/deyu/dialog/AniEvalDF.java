/*
 * Plays a short evaluation animation in a dialog and then closes the screen that showed it. The
 * caller sets the animation type before the view is created, and onViewCreated loads the matching
 * drawable. It also posts a task that runs 2100 ms later: the task dismisses the dialog, finishes
 * an earlier activity named by the parent StuEvalAty's evaluation data, and finishes the host
 * activity. onDestroy passes this fragment to HandlerHelper.release, the same key the delayed task
 * was posted under.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.activity.StuEvalAty;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.glide.loader.ImageLoader;

public class AniEvalDF extends CoreDialogFragment {

    /**
     * Read once in initViews: 2 selects the minus animation, and any other value, including the
     * default 0, selects the add animation.
     */
    private int animType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HandlerHelper.release(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        transparentBackground();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_ani_eval,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs on the main handler after 2100 ms, keyed by this fragment.
        HandlerHelper.mainHandlerPostDelayed(this, new BaseRunnable() {
            @Override
            public void run() {
                dismiss();
                // Only a StuEvalAty parent can name another activity to close; with any other
                // parent only the host activity is finished.
                if(getParentActivity()instanceof StuEvalAty){
                    Integer finshAtyHashCode=((StuEvalAty)getParentActivity()).getEvalVo().getFinshAtyHashCode();
                    if(finshAtyHashCode!=null){
                        //关闭原有的Aty
                        ActivitysLifecycleManager.finishActivity(finshAtyHashCode);
                    }
                }
                //关闭当前的Aty
                getActivity().finish();
            }
        },2100L);


    }

    private void initViews(View view) {
        // Starts with the add animation, so only the value 2 needs its own case.
        int drawble = R.drawable.anim_gif_eval_add;
        switch (animType){
            case 2:
                drawble = R.drawable.anim_gif_eval_minus;
                break;
            default:
                break;
        }
        ImageView ivAnim = view.findViewById(R.id.ivAnim);
        ImageLoader.loadResource(getContext(),ivAnim,
                drawble,drawble);
    }

    /**
     * Call before the view is created, because initViews reads animType only once.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
    }
}
