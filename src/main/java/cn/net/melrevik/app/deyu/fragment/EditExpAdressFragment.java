/*
 * Lets the user edit a delivery address made of a name, a phone, a province/city/area choice and a
 * street line, then hands the result to a presenter to save. On view creation the fields are
 * filled from the parent activity's current address. That address's detail string holds the region
 * names, a '*' and then the street text. On each resume the region part is matched against the
 * picker's province tree to rebuild cityList, which fills the region label and preloads the picker
 * dialog. saveCityAddress replaces that list, and saveSuccess and resetUI are the callbacks
 * through which a save ends.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.EditExpAdressFAction;
import cn.net.melrevik.app.deyu.activity.ShoppingActivity;
import cn.net.melrevik.app.deyu.base.BaseShoppingFragment;
import cn.net.melrevik.app.deyu.dialog.ExprAddressDialogFragment;
import cn.net.melrevik.app.deyu.presenter.EditExpAdressFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.EditExpAdressFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.filter.OnInputLinstener;
import com.android.tolin.frame.filter.PatternStringInputFilter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.PatternUtil;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.Area;
import com.android.tolin.model.City;
import com.android.tolin.model.Province;
import com.android.tolin.model.UserExpreAddressMo;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.CityVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ParcelCreator")
public class EditExpAdressFragment extends BaseShoppingFragment<ShoppingActivity> implements TextWatcher,
        View.OnClickListener, EditExpAdressFAction, AppToolBar.OnClickListener {

    private TolinEditTextView etAddress;
    private TextView tvCityName;

    private EditExpAdressFPresenter presenter;
    /**
     * Chosen region chain in order province, city, area; each entry's title is the matched name
     * and its tag is the list that name was found in. Cleared and nulled in onDestroy;
     * saveCityAddress is the only other place that assigns it.
     */
    private List<CityVo> cityList = new ArrayList<>(0);

    private TolinEditTextView etName;

    private TolinEditTextView etPhone;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_exp_adress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
        initData();
    }

    /**
     * The detail string is split at the first '*' only, so "A B C* 12 Road" gives addrs[1] " 12
     * Road", keeping the space written by rightOnclick. Name and phone are set before the split,
     * so they stay filled even if the street step throws into the catch.
     */
    private void initData() {
        UserExpreAddressMo expreAddress = getParentActivity().getExpreAddressMo();
        if (expreAddress == null) return;
        try {
            String address = expreAddress.getDetailAddr();
            etName.setText(expreAddress.getReceiveUser() + "");
            etPhone.setText(expreAddress.getPhone() + "");
            String[] addrs = address.split("\\*", 2);
            etAddress.setText(addrs[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cityList != null) {
            cityList.clear();
        }
        cityList = null;
    }

    /**
     * Rebuilding is attempted on every resume, but handlerCitys does nothing once cityList has
     * entries, so a picker choice is not replaced by the saved address.
     */
    @Override
    public void onResume() {
        super.onResume();
        handlerCitys();
        updateCitysUI();
    }

    /**
     * Takes the part before '*' as space-separated names and walks the tree one level at a time.
     * The first name that matches a province selects it, later names are tried against that
     * province's cities, and once a city is chosen every remaining name is tried against its
     * areas. Each match appends one entry, and a name that matches nothing at its level is
     * skipped. E.g. "A B C* x" with A a province, B its city and C an area of B appends three
     * entries in that order.
     */
    private void handlerCitys() {
        UserExpreAddressMo expreAddress = getParentActivity().getExpreAddressMo();
        if (expreAddress != null && ListUtils.isEmpty(cityList)) {
            String address = expreAddress.getDetailAddr();
            String[] strs = address.split("\\*", 2);
            String addr = strs[0];
            String[] citys = addr.split(" ");
            List<Province> ps = ExprAddressDialogFragment.inflateData(getContext()).getProvinces().getProvince();
            Province selectedPro = null;
            City selectedCity = null;
            for (int i = 0; i < citys.length; i++) {
                String city = citys[i];
                if (selectedPro == null) {
                    for (Province p : ps) {
                        if (city.equals(p.getSsqname())) {
                            selectedPro = p;
                            createCityVo(ps, p.getSsqname());
                            break;
                        }
                    }
                    // The continue stops a name tried as a province from also being tried as a
                    // city, even when no province matched.
                    continue;
                }

                if (selectedCity == null) {
                    List<City> clist = selectedPro.getCities().getCity();
                    for (City c : clist) {
                        if (city.equals(c.getSsqname())) {
                            selectedCity = c;
                            createCityVo(clist, c.getSsqname());
                            break;
                        }
                    }
                    continue;
                }
                // Reached only after both province and city are set, so each further name can add
                // another area entry.
                List<Area> alist = selectedCity.getAreas().getArea();
                for (Area a : alist) {
                    String aname = a.getSsqname();
                    if (city.equals(aname)) {
                        createCityVo(alist, aname);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The tag is the whole sibling list (all provinces, the province's cities, or the city's
     * areas), not the matched item itself.
     */
    private void createCityVo(List tlist, String titile) {
        CityVo vo = new CityVo();
        vo.setTitle(titile);
        vo.setTag(tlist);
        cityList.add(vo);
    }

    /**
     * One filter instance guards both the name and street fields. Its illegal-charset callback
     * shows a toast, while the max-value and decimal-length callbacks do nothing.
     */
    private void initView(View rootView) {
        presenter = new EditExpAdressFPresenterImpl(this);
        AppToolBar toolBar = rootView.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_fragment_edit_exp_address_toolbar_title));
        toolBar.setRightText(getString(R.string.string_fragment_toolbar_right_save));
        toolBar.setItemsOnClickListener(this);
        etName = rootView.findViewById(R.id.etName);
        PatternStringInputFilter pfilter = new PatternStringInputFilter();
        pfilter.setOnInputLinstener(new OnInputLinstener() {
            @Override
            public void onOutMaxListener(Double value, Double maxValue) {

            }

            @Override
            public void onOutPointerLenghtListener(int plength, int maxPlength) {

            }

            @Override
            public void onInputIllegalCharset(CharSequence charSequence) {
                Toast.makeText(getContext(), getString(R.string.string_toast_inputstring_llegal_hint), Toast.LENGTH_SHORT).show();
            }
        });
        InputFilter[] filters = new InputFilter[]{pfilter};
        etName.setFilters(filters);
        etPhone = rootView.findViewById(R.id.etPhone);
        etAddress = rootView.findViewById(R.id.etAddress);
        InputFilter[] addrFilters = new InputFilter[]{pfilter};
        etAddress.setFilters(addrFilters);
        tvCityName = rootView.findViewById(R.id.tvCityName);
        rootView.findViewById(R.id.rlCitys).setOnClickListener(this);
        // Only the street field is watched, so that onTextChanged can switch its alignment.
        etAddress.addTextChangedListener(this);
    }

    @Override
    public void leftOnclick(View v) {
        getParentActivity().goBack();
    }

    @Override
    public void centerOnclick(View v) {

    }

    /**
     * Checks, in order, that the name is present, the phone is present, the phone format is valid,
     * the region label is set and the street is present, stopping with a toast at the first
     * failure. The detail string is the label, '*', a space, then the street. The label from
     * updateCitysUI already ends in a space, so "A B C " and "12 Road" give "A B C * 12 Road",
     * which handlerCitys and initData split back at the '*'.
     */
    @Override
    public void rightOnclick(View v) {
        String name = etName.getText().toString();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(getContext(), getString(R.string.string_name_not_null_text), Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = etPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), getString(R.string.string_phone_not_null_text), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PatternUtil.phoneMobileMatche(phone)) {
            Toast.makeText(getContext(), getString(R.string.string_phone_format_error_text), Toast.LENGTH_SHORT).show();
            return;
        }

        String city = tvCityName.getText().toString();
        if (StringUtils.isEmpty(city)) {
            Toast.makeText(getContext(), getString(R.string.string_citys_not_null_text), Toast.LENGTH_SHORT).show();
            return;
        }

        String addr = etAddress.getText().toString();
        if (StringUtils.isEmpty(addr)) {
            Toast.makeText(getContext(), getString(R.string.string_citys_info_not_null_text), Toast.LENGTH_SHORT).show();
            return;
        }
        UserExpreAddressMo expreAddr = new UserExpreAddressMo();
        expreAddr.setDetailAddr(city + "* " + addr);
        expreAddr.setPhone(phone);
        expreAddr.setReceiveUser(name);
        // The loading dialog shown here is dismissed in resetUI.
        getParentActivity().loadingDialog(false);
        presenter.putExpressAddress(expreAddr);
    }

    /**
     * Opens the region picker preloaded with the current cityList.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlCitys) {
            ExprAddressDialogFragment dialog = new ExprAddressDialogFragment();
            dialog.setSelectList(cityList);
            dialog.show(getChildFragmentManager(), "aa");
        }
    }

    @Override
    public void saveCityAddress(List<CityVo> cityVos) {
        // Copying the incoming list keeps later changes to the caller's list out of cityList.
        cityList = new ArrayList<>(cityVos);
        updateCitysUI();
    }

    /**
     * Joins the titles, putting a space after each one. An empty list leaves the label text as it
     * was.
     */
    @Override
    public void updateCitysUI() {
        try {
            if (!ListUtils.isEmpty(cityList)) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < cityList.size(); i++) {
                    buffer.append(cityList.get(i).getTitle() + " ");
                }
                String city = buffer.toString();
                tvCityName.setText(city);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void saveSuccess(UserExpreAddressMo addrMo) {
        // Stores the saved address on the parent activity, where initData and handlerCitys read
        // it, before going back.
        getParentActivity().setExpreAddressMo(addrMo);
        getParentActivity().goBack();
    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

    /**
     * Right-aligns the street field while it is empty and left-aligns it once it holds text. The
     * comparison skips setGravity when the alignment is already right.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String addr = etAddress.getText().toString();
        int gravity = etAddress.getGravity();
        if (StringUtils.isEmpty(addr)) {
            if (gravity != (Gravity.CENTER_VERTICAL | Gravity.RIGHT))
                etAddress.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            if (gravity != (Gravity.CENTER_VERTICAL | Gravity.LEFT))
                etAddress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
