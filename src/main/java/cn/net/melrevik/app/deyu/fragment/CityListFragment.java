/*
 * Lists one level of a province, city and area picker inside ExprAddressDialogFragment. The
 * arguments bundle supplies the level index under "position" and the entries under "dataList". A
 * tap converts the chosen entry into a new CityVo whose tag holds the next level's children. That
 * CityVo is passed, with the stored level index, to the parent dialog.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.adapter.CitysAdapter;
import cn.net.melrevik.app.deyu.dialog.ExprAddressDialogFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.Area;
import com.android.tolin.model.Cities;
import com.android.tolin.model.City;
import com.android.tolin.model.Province;
import com.android.tolin.vo.CityVo;

import java.util.ArrayList;

/**
 * 描    述：城市列表
 */
@SuppressLint("ParcelCreator")
public class CityListFragment extends BaseCoreFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private CitysAdapter citysAdapter;
    /**
     * Level index read from the arguments; it is -1 until initData runs and is shadowed by the
     * click callback's own position parameter.
     */
    private int position = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData fills citysAdapter.
        initView(view);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // getArguments must be non-null here; a fragment created without arguments fails at this
        // line with a NullPointerException.
        position = bundle.getInt("position");
        ArrayList<CityVo> cityVos = bundle.getParcelableArrayList("dataList");
        // The entries are copied into a new ArrayList, so the adapter does not hold the bundle's
        // list object.
        citysAdapter.setDatas(new ArrayList<>(cityVos));
        citysAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        RecyclerView reCitys = view.findViewById(R.id.rlRecys);
        reCitys.setLayoutManager(new LinearLayoutManager(getContext()));
        citysAdapter = new CitysAdapter();
        reCitys.setAdapter(citysAdapter);
        citysAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickListener(Object itemData, Object item, int position) {
        Fragment fragment = getParentFragment();
        // Clicks do nothing unless the parent fragment is the address dialog.
        if (fragment instanceof ExprAddressDialogFragment) {
            ExprAddressDialogFragment exprAddressDialogFragment = (ExprAddressDialogFragment) fragment;
            CityVo data = (CityVo) item;
            Object obj = data.getTag();
            CityVo newItem = new CityVo();
            // A Province tag becomes its cities list, a City tag becomes its areas list, and an
            // Area gets a null tag, marking the last level. Any other tag yields a CityVo with no
            // title.
            if (obj instanceof Province) {
                Province province = (Province) obj;
                Cities cities = province.getCities();
                newItem.setTitle(province.getSsqname());
                newItem.setTag(cities.getCity());
            } else if (obj instanceof City) {
                City city = (City) obj;
                newItem.setTitle(city.getSsqname());
                newItem.setTag(city.getAreas().getArea());
            } else if (obj instanceof Area) {
                newItem.setTitle(((Area) obj).getSsqname());
                newItem.setTag(null);
            }
            // Passes this.position, the level index from the arguments, not the tapped row's
            // position.
            exprAddressDialogFragment.onItemClickListener(itemData, newItem, this.position);
        }
    }

}
