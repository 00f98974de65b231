/*
 * Builds the screen for creating a new scoring indicator, either an add-points or a deduct-points
 * one depending on the indType argument. onAttach reads the arguments, onViewCreated wires the
 * views and then fills the class and check-item labels, and user input gathers into newMark: the
 * name on save, the score from the number field or the score grid, and the icon from
 * IndicatorImgGridDF. Save sends these as a string map to the presenter while a loading dialog
 * shows. The presenter answers through resetUI or createNewIndSuccess; success refreshes the
 * parent activity and pops this fragment.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.CreateIndicatorFAction;
import cn.net.melrevik.app.deyu.adapter.ScopeAdapter;
import cn.net.melrevik.app.deyu.base.BaseEvalStudentFragment;
import cn.net.melrevik.app.deyu.dialog.IndicatorImgGridDF;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.presenter.CreateIndicatorFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.CreateIndicatorFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.deyu.view.AutoAdjustSizeEditText;
import cn.net.melrevik.app.deyu.view.NumTextWatcher;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.decoration.GeneralGridSpacesDecoration;
import com.android.tolin.frame.filter.EditNumInputFilter;
import com.android.tolin.frame.filter.OnInputLinstener;
import com.android.tolin.frame.filter.PatternStringInputFilter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.IndImageMo;
import com.android.tolin.model.MarkMo;
import com.android.tolin.model.PointerLabelMo;
import com.android.tolin.model.StudentMo;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.EvalVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ParcelCreator")
public class CreateIndicatorFragment extends BaseEvalStudentFragment implements TextWatcher, View.OnClickListener, CreateIndicatorFAction, IndicatorImgGridDF.OnSelectImageListener, AppToolBar.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**评分项图标*/
    private AppCompatImageView ivPhoto;
    /**编辑指标样式*/
    private AppCompatImageView ivEdit;

    /**指标焦点*/
    private TolinEditTextView etName;

    /**评分值项*/
    private RecyclerView rvScopeList;

    /**评分焦点*/
    private AutoAdjustSizeEditText etScope;
    /**评分值符号*/
    private TextView tvSigned;

    /**类名称*/
    private TextView tvClassName;
    /**评分类型*/
    private boolean indType=false;
    /**检查项*/
    private TextView tvCheckName;

    /**
     * Grid of preset scores; it is built from indType, so it must be created after onAttach has
     * read that flag.
     */
    private ScopeAdapter adapter;
    /**
     * Check item this indicator belongs to, passed in the arguments; it only fills tvCheckName and
     * stays null if the argument is missing.
     */
    private PointerLabelMo labelMo;

    /**
     * 新建指标mo
     */
    private MarkMo newMark=new MarkMo();
    /**
     * 选中选泽图标
     */
    private IndImageMo selectIndImageMo;

    /**
     * Created in initView with this fragment as its action callback.
     */
    private CreateIndicatorFragmentPresenter presenter;

    /**
     * Sent with the create request and handed back to the parent's refresh on success; null when
     * the argument is missing.
     */
    private String typeId;


    /**
     * Arguments are read here, before onViewCreated, because initView's sign, default icon, image
     * id and adapter all depend on indType. Without arguments indType keeps its false default.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取界面数据并赋予初始值
        Bundle args = getArguments();
        if (args != null) {
            indType=args.getBoolean("indType",false);
            typeId=args.getString("typeId");
            labelMo=args.getParcelable("labelMo");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog-selection object is created in initView and only read again in onClick, so
        // clearing it here ends its use with the fragment.
        selectIndImageMo=null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_indicator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView because it writes to tvClassName and tvCheckName, which are looked
        // up at the end of initView.
        initData();
    }

    private void initData() {
        EvalVo evalVo = getParentActivity().getEvalVo();
        //类名称
        List<StudentMo> studentMoList = evalVo.getStudentMoList();

        // The class name comes from the first student when a student list exists, otherwise from
        // the value object's own class name; if both are empty the label keeps its layout text.
        if (!ListUtils.isEmpty(studentMoList)) {
            tvClassName.setText(studentMoList.get(0).getClassName());
        }else if (!StringUtils.isEmpty(evalVo.getClassName())) {
            tvClassName.setText(evalVo.getClassName());
        }
        //检查项
        if (labelMo != null) {
            tvCheckName.setText("" + labelMo.getName());
        }
    }

    private void initView(View view) {

        //默认值为0
        newMark.setScore("0");

        presenter=new CreateIndicatorFragmentPresenterImpl(this);
        selectIndImageMo=new IndImageMo();
        //选中默认图标
        selectIndImageMo.setImgId(indType==false?"4":"0");
        AppToolBar toolBar= view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_fragment_create_indicator_title_text));
        toolBar.setRightText(getString(R.string.string_fragment_create_indicator_title_save_text2));
        toolBar.setItemsOnClickListener(this);

        ivPhoto= view.findViewById(R.id.ivPhoto);

        // Must follow the ivPhoto lookup, since it loads the default drawable straight into that
        // view.
        bindDefaultIcon();
        ivEdit= view.findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(this);

        etName= view.findViewById(R.id.etName);
        /** 过滤非法字符**/
        PatternStringInputFilter patternStringInputFilter=new PatternStringInputFilter();
        patternStringInputFilter.setOnInputLinstener(new OnInputLinstener() {
            @Override
            public void onOutMaxListener(Double max, Double curr) {

            }
            @Override
            public void onOutPointerLenghtListener(int max, int poingterlength) {

            }
            @Override
            public void onInputIllegalCharset(CharSequence charSequence) {
                Toast.makeText(getContext(),getString(R.string.string_toast_inputstring_llegal_hint),Toast.LENGTH_SHORT).show();
            }
        });
        // The pattern filter runs first, so illegal characters are rejected with a toast before
        // the 8-character length limit is checked.
        InputFilter[] filters=new InputFilter[2];
        filters[0]=patternStringInputFilter;
        filters[1]=new EditLengthInputFilter("指标名称必须小于8个字符~",8);
        etName.setFilters(filters);

        rvScopeList= view.findViewById(R.id.rvScopeList);

        tvSigned= view.findViewById(R.id.tvSigned);
        //默认不可编辑
        tvSigned.setEnabled(false);
        // Deduct indicators show "-" and add indicators "+". The sign is only enabled while the
        // score field holds text.
        tvSigned.setText(indType==false?"-":"+");

        etScope= view.findViewById(R.id.etScope);
        etScope.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(etScope.getText())) {
                    tvSigned.setEnabled(false);
                }else {
                    tvSigned.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etScope.setHint(getString(R.string.string_hint_fragment_create_indicator_etscope));
        // Only the illegal-character callback tells the user anything; the over-max and
        // decimal-length callbacks are empty, so those rejections happen silently.
        EditNumInputFilter editNumInputFilter=new EditNumInputFilter(999.99, 2, true);
        editNumInputFilter.setOnInputLinstener(new OnInputLinstener() {
            @Override
            public void onInputIllegalCharset(CharSequence charSequence) {
                Toast.makeText(getContext(),"只能输入数字和小数点",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOutMaxListener(Double current, Double limte) {

            }

            @Override
            public void onOutPointerLenghtListener(int current, int limte) {

            }
        });
        InputFilter[] scopeFilters=new InputFilter[1];
        scopeFilters[0]=editNumInputFilter;
        etScope.setFilters(scopeFilters);
        etScope.addTextChangedListener(new NumTextWatcher(etScope));
        // Three watchers share etScope: the anonymous one toggles the sign, NumTextWatcher, and
        // this fragment, whose onTextChanged keeps newMark's score and the grid selection in step.
        etScope.addTextChangedListener(this);

        // The preset scores are laid out seven per row, with 15dp gaps converted to pixels for the
        // device.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),7);
        rvScopeList.setLayoutManager(gridLayoutManager);

        adapter=new ScopeAdapter(indType);
        adapter.setOnItemClickListener(this);
        rvScopeList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        int space = ViewUtils.dip2px(getContext().getApplicationContext(), 15f);
        GeneralGridSpacesDecoration spacesDecoration=new GeneralGridSpacesDecoration(gridLayoutManager.getSpanCount(),space,true,true);
        rvScopeList.addItemDecoration(spacesDecoration);

        tvCheckName= view.findViewById(R.id.tvCheckName);
        tvClassName= view.findViewById(R.id.tvClassName);
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    @Override
    public void leftOnclick(View view) {
        try {
            getParentActivity().popupFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        // An empty name stops the save with a toast before any request or dialog starts.
        String indName = etName.getText().toString();
        if (StringUtils.isEmpty(indName)) {
            Toast.makeText(getContext(), "指标名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        newMark.setName(indName);

        Map<String,String> maps=new HashMap<>(0);
        maps.put("typeId",typeId);
        // evaluateType mirrors indType: "2" for deduct, "1" for add.
        maps.put("evaluateType",indType==false?"2":"1");
        maps.put("name",newMark.getName());
        // The icon key is sent only when the user picked an image with a non-empty URL, so the
        // server gets no icon for the default drawable.
        if (!StringUtils.isEmpty(newMark.getImg())){
            maps.put("icon",newMark.getImg());
        }
        // The score is "0" unless the user typed a value or tapped a grid item. For example,
        // typing 3.5 sends "3.5", but tapping a grid score afterwards sends that grid value.
        maps.put("score",newMark.getScore());
        // The dialog opened here is closed by resetUI; on success the fragment is popped instead.
        loadingDialog(false);

        presenter.putCreateNewInd(maps);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 只能输入数据
        try {

            // An empty field restores the adapter's default selection and resets the score to "0".
            // Any text clears the grid selection and becomes the score as typed, so a typed value
            // and a grid choice are never both selected.
            if (StringUtils.isEmpty(etScope.getText())) {
                //没有输入值情况下最少设置为加分或者减分
                adapter.resetDefaultSelect();
                newMark.setScore("0");
            }else {
                adapter.clearAllSelect();
                //设置值
                newMark.setScore(etScope.getText().toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEdit:
                IndicatorImgGridDF indicatorImgGridDF=new IndicatorImgGridDF();
                indicatorImgGridDF.setOnSelectImageListener(this);
                Bundle bundle=new Bundle();
                // The current selection is passed in so the dialog can open with it marked; the
                // new choice comes back through onSelectImageListener.
                bundle.putParcelable("selectIndImageMo",selectIndImageMo);
                indicatorImgGridDF.setArguments(bundle);

                indicatorImgGridDF.show(getChildFragmentManager(),indicatorImgGridDF.getTAG());
                break;
        }
    }

    /**
     * 选择图片回调
     * @param indImage indImage
     */
    @Override
    public void onSelectImageListener(IndImageMo indImage) {
        selectIndImageMo=indImage;
        // The URL is stored even when empty, but bindIcon then leaves the current picture in place
        // and rightOnclick omits the icon key.
        newMark.setImg(indImage.getUrl());
        bindIcon(indImage.getUrl());
    }

    /**
     * 设置网络图标
     * @param iconUrl ICON网址
     */
    private void bindIcon(String iconUrl) {
        if (StringUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageLoader.loadUrlCropped(getContext(),ivPhoto,iconUrl,R.drawable.selector_bg_fragment_create_indicator);
    }

    /**
     * 设置默认ICON
     */
    private void bindDefaultIcon(){
        Integer defImg=R.drawable.ind_default_by_icon;
        // Add indicators use the "by" drawable and deduct indicators the "py" drawable, matching
        // the sign chosen in initView.
        if (indType==false) {
            defImg=R.drawable.ind_default_py_icon;
        }
        ImageLoader.loadResourceCropped(getContext(),ivPhoto,defImg,R.drawable.selector_bg_fragment_create_indicator);
    }

    @Override
    public void onItemClickListener(Object item, Object view, int position) {
        // The adapter passes the tapped score as an Integer in the second argument; the cast fails
        // if anything else arrives there.
        Integer selectScore= (Integer) view;
        newMark.setScore(selectScore+"");
    }

    /**
     * 创建成功回调
     */
    @Override
    public void createNewIndSuccess() {
        // Tells the parent activity to reload for this type, then reuses the back-button path to
        // pop this fragment.
        getParentActivity().refreshATY("2",typeId);
        leftOnclick(null);
    }
}
