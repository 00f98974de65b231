/*
 * Base fragment for StuEvalAty screens, reading the shared evaluation object held by that
 * activity. refreshData pushes a refresh down the child fragment tree, and
 * formatStudentIdsOrGroupIds packs the chosen groups, students and evaluation type into a string
 * map.
 */
package cn.net.melrevik.app.deyu.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.activity.StuEvalAty;
import cn.net.melrevik.app.deyu.utils.EvalUtil;

import com.android.tolin.core.base.BaseCoreFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生评价 基础fragment
 */
public abstract class BaseEvalStudentFragment extends BaseCoreFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public StuEvalAty getParentActivity() {
        return (StuEvalAty) super.getParentActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 通知子fragment刷新数据
     */
    public void refreshData(Object... args) {
        // Each child of this type gets the same arguments, and unless it overrides refreshData
        // without calling super it walks its own children too, so nested fragments refresh; an
        // exception from one child is printed and the loop continues.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            try {
                if (fragment instanceof BaseEvalStudentFragment) {
                    ((BaseEvalStudentFragment) fragment).refreshData(args);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 组装学生id 或者组id
     * 返回map key=groupIds, key=studentIds, key=stuOrGroType
     */
    public Map<String, String> formatStudentIdsOrGroupIds() {
        Map<String, String> studentIdsMap = new HashMap<>(0);

        StringBuffer groupIdBuffer = new StringBuffer();
        StringBuffer studentIdsBuffer = new StringBuffer();
        String groupIds = EvalUtil.parserGroupIds(getParentActivity().getEvalVo().getGroupMoList());
        String studentIds = EvalUtil.parserStudentIds(getParentActivity().getEvalVo().getStudentMoList());
        studentIdsMap.put("groupIds", groupIds);
        studentIdsMap.put("studentIds", studentIds);
        // "2" marks a group evaluation and "1" a student one; both id keys are put whichever type
        // applies.
        studentIdsMap.put("stuOrGroType", getParentActivity().getEvalVo().isGroupEvalFlag() ? "2" : "1");

        return studentIdsMap;
    }


    /**
     * 呈现学生名字
     */
    public String presenStuNameForTitle() {
        return getParentActivity().getEvalVo().getTitle();
    }


}
