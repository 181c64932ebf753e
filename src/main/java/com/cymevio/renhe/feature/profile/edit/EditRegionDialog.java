/*
 * Bottom dialog for picking a province, city and district on three linked wheels, filled from the
 * region_data.json asset through Gson. reloadProvince, reloadCity and reloadDistrict form a
 * cascade: each fills one wheel, selects its first item, records it as the current choice and
 * reloads the next level down. onChanged restarts that cascade from whichever wheel the user
 * moved. doNext hands the three current choices to the hosting activity if it implements
 * RegionSelectListener, then dismisses.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cymevio.renhe.R;
import com.cymevio.renhe.model.user.WheelModel;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ListWheelAdapter;

public class EditRegionDialog extends RxDialogFragment implements OnWheelChangedListener {
    /**
     * The lists shown on the wheels. cityList and districtList are replaced on every reload,
     * either by the model's own list or by a one-item placeholder.
     */
    private List<WheelModel.City> cityList = new ArrayList<>();
    private List<WheelModel.Province> provinceList = new ArrayList<>();
    private List<WheelModel.District> districtList = new ArrayList<>();

    private RegionSelectListener listener;

    @BindView(R.id.wv_province) WheelView wvProvince;
    @BindView(R.id.wv_city) WheelView wvCity;
    @BindView(R.id.wv_district) WheelView wvDistrict;

    /**
     * The current choice at each level. City and district are null when the level above has
     * nothing beneath it.
     */
    private WheelModel.Province currentProvince;
    private WheelModel.City currentCity;
    private WheelModel.District currentDistrict;

    public static EditRegionDialog newInstance() {
        return new EditRegionDialog();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener comes only from the host activity; without one, doNext just dismisses.
        if (activity instanceof RegionSelectListener) {
            listener = (RegionSelectListener) activity;
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_region, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AssetManager assetManager = getActivity().getAssets();
        WheelModel wheelModel;
        // A read failure is swallowed and leaves provinceList empty or null, which the check below
        // handles. The asset is closed either way.
        try (InputStream stream = assetManager.open("region_data.json")) {
            // Decodes the asset as UTF-8 into WheelModel; the provinces sit under root.province.
            wheelModel = new Gson().fromJson(new InputStreamReader(stream, "UTF-8"), WheelModel.class);
            provinceList = wheelModel.root.province;
        } catch (IOException ignored) {
        }

        // With no provinces, the wheels get no adapters or listeners and every current field stays
        // null.
        if (provinceList == null || provinceList.size() == 0) {
            // 这种出错情况不太可能出现，但处理一下
        } else {
            // Listeners are attached before reloadProvince. The first load sets each current field
            // directly.
            wvCity.addChangingListener(this);
            wvProvince.addChangingListener(this);
            wvDistrict.addChangingListener(this);
            reloadProvince();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onDestroyView() {
        wvProvince.removeChangingListener(this);
        wvCity.removeChangingListener(this);
        wvDistrict.removeChangingListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        if (listener != null) {
            listener.onRegionSelected(currentProvince, currentCity, currentDistrict);
        }
        dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wvProvince) {
            // newValue is the wheel index, which lines up with provinceList because that list is
            // the adapter's data.
            currentProvince = provinceList.get(newValue);
            reloadCity();
        } else if (wheel == wvCity) {
            // A province without cities has only the placeholder on the city wheel, so the move is
            // ignored and currentCity stays null.
            if (currentProvince.city == null || currentProvince.city.size() == 0) {
                // 这种出错情况不太可能出现，但处理一下
            } else {
                currentCity = currentProvince.city.get(newValue);
                reloadDistrict();
            }
        } else if (wheel == wvDistrict) {
            // The same guard one level down: a district move is kept only when a real city with
            // districts is selected.
            if (currentProvince.city == null || currentProvince.city.size() == 0
                || currentCity == null
                || currentCity.district == null || currentCity.district.size() == 0) {
                // 这种出错情况不太可能出现，但处理一下
            } else {
                currentDistrict = currentCity.district.get(newValue);
            }
        }
    }

    private void reloadProvince() {
        wvProvince.setViewAdapter(new ListWheelAdapter<>(getActivity(), provinceList));
        wvProvince.setCurrentItem(0);
        // Starts at the first province; reloadCity then shows provinceList.get(0)'s cities.
        currentProvince = provinceList.get(wvProvince.getCurrentItem());
        reloadCity();
    }

    private void reloadCity() {
        boolean hasCity = true;
        if (currentProvince.city == null || currentProvince.city.size() == 0) {
            hasCity = false;
        }

        if (!hasCity) {
            // A fresh list holding one empty City keeps the wheel non-empty without touching the
            // model's own lists.
            cityList = new ArrayList<>();
            cityList.add(new WheelModel.City());
        } else {
            // Uses the province's own list without copying it.
            cityList = currentProvince.city;
        }
        wvCity.setViewAdapter(new ListWheelAdapter<>(getActivity(), cityList));
        wvCity.setCurrentItem(0);
        // The placeholder is never reported: currentCity becomes null when the province has no
        // cities.
        currentCity = hasCity ? cityList.get(wvCity.getCurrentItem()) : null;
        reloadDistrict();
    }

    private void reloadDistrict() {
        boolean haveDistrict = true;
        if (currentCity == null || currentCity.district == null || currentCity.district.size() == 0) {
            haveDistrict = false;
        }

        if (!haveDistrict) {
            // The same one-item placeholder is used when there is no city or the city has no
            // districts.
            districtList = new ArrayList<>();
            districtList.add(new WheelModel.District());
        } else {
            districtList = currentCity.district;
        }
        wvDistrict.setViewAdapter(new ListWheelAdapter<>(getActivity(), districtList));
        wvDistrict.setCurrentItem(0);
        // currentDistrict is null whenever only the placeholder is shown.
        currentDistrict = haveDistrict ? districtList.get(wvDistrict.getCurrentItem()) : null;
    }

    /**
     * Callback the host activity implements. City and district can be null, as the signature
     * marks.
     */
    public interface RegionSelectListener {
        void onRegionSelected(WheelModel.Province province, @Nullable WheelModel.City city, @Nullable WheelModel.District district);
    }
}
