/*
 * Shows a bottom-anchored dialog where the user picks a province, city and district on three
 * linked wheels, and reports the picks to the host activity. onViewCreated parses a JSON asset
 * into the province list. When that list has entries, it registers the dialog as change listener
 * on all three wheels and calls reloadProvince. Each reload method rebuilds one wheel's adapter,
 * resets it to item 0 and cascades to the next level down. onChanged routes a scroll to its level
 * and reloads only the levels beneath it. The next button passes the current triple to the
 * listener, if there is one, and dismisses.
 */
package com.cymevio.renhe.feature.user.edit;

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
     * City and district arrive as null when the level above them has no entries. Their wheels then
     * show only a blank placeholder.
     */
    public interface RegionSelectListener {
        void onRegionSelected(WheelModel.Province province, @Nullable WheelModel.City city, @Nullable WheelModel.District district);
    }

    @BindView(R.id.wv_province)
    WheelView wvProvince;

    @BindView(R.id.wv_city)
    WheelView wvCity;

    @BindView(R.id.wv_district)
    WheelView wvDistrict;

    /**
     * Mirror the item shown on each wheel. Every reload and every onChanged call rewrites them, so
     * doNext reads them directly.
     */
    private WheelModel.Province currentProvince;

    private WheelModel.City currentCity;

    private WheelModel.District currentDistrict;

    /**
     * Backing lists for the wheel adapters. cityList and districtList hold either the model's own
     * list or a fresh one-entry placeholder.
     */
    private List<WheelModel.City> cityList = new ArrayList<>();

    private List<WheelModel.Province> provinceList = new ArrayList<>();

    private List<WheelModel.District> districtList = new ArrayList<>();

    private RegionSelectListener listener;

    public static EditRegionDialog newInstance() {
        return new EditRegionDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener comes only from the host activity. If the activity does not implement the
        // interface, doNext just dismisses.
        if (activity instanceof RegionSelectListener) {
            listener = (RegionSelectListener) activity;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets content, which has not happened yet at
        // this point.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_region, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AssetManager assets = getActivity().getAssets();
        try (InputStream instream = assets.open("region_data.json")) {
            WheelModel model = new Gson().fromJson(new InputStreamReader(instream, "UTF-8"), WheelModel.class);
            // The parsed province list can be null if the JSON lacks it. The check below covers
            // that, and an IOException leaves the initial empty list.
            provinceList = model.root.province;
        } catch (IOException e) {
            // an unreadable asset leaves the wheels empty
        }
        // With no provinces, no listeners are added and nothing is loaded. onChanged then never
        // indexes an empty provinceList.
        if (provinceList != null && provinceList.size() != 0) {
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
            // Set here rather than in onCreateDialog, so the sheet spans the full width at the
            // bottom once the window is shown.
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listeners that onViewCreated added. Removal happens even when none were
        // added.
        wvProvince.removeChangingListener(this);
        wvCity.removeChangingListener(this);
        wvDistrict.removeChangingListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        if (this.listener != null) {
            listener.onRegionSelected(currentProvince, currentCity, currentDistrict);
        }
        dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel identity selects the level. A province change runs reloadCity and then
        // reloadDistrict, while a city change runs only reloadDistrict.
        if (wheel == wvProvince) {
            currentProvince = provinceList.get(newValue);
            reloadCity();
        } else if (wheel == wvCity) {
            // When the province has no cities, the wheel shows a placeholder. Its index is
            // ignored, so currentCity stays null.
            if (currentProvince.city != null && currentProvince.city.size() != 0) {
                currentCity = currentProvince.city.get(newValue);
                reloadDistrict();
            }
        } else if (wheel == wvDistrict) {
            // Guards the same way: a placeholder district wheel leaves currentDistrict null.
            if (currentProvince.city != null && currentProvince.city.size() != 0 && currentCity != null && currentCity.district != null && currentCity.district.size() != 0) {
                currentDistrict = currentCity.district.get(newValue);
            }
        }
    }


    private void reloadProvince() {
        wvProvince.setViewAdapter(new ListWheelAdapter<WheelModel.Province>(getActivity(), provinceList));
        wvProvince.setCurrentItem(0);
        // Reads item 0 back from the wheel, so currentProvince matches what is displayed.
        currentProvince = provinceList.get(wvProvince.getCurrentItem());
        reloadCity();
    }

    private void reloadCity() {
        boolean hasCity = currentProvince.city != null && currentProvince.city.size() != 0;
        if (!hasCity) {
            // a single blank entry keeps the wheel from being empty
            cityList = new ArrayList<>();
            // For example, a province whose city list is empty gets cityList holding one blank
            // City. The wheel shows one item and currentCity becomes null. reloadDistrict then
            // sees the null city and shows a blank district, with currentDistrict null.
            cityList.add(new WheelModel.City());
        } else {
            cityList = currentProvince.city;
        }
        wvCity.setViewAdapter(new ListWheelAdapter<WheelModel.City>(getActivity(), cityList));
        wvCity.setCurrentItem(0);
        // Uses hasCity rather than cityList, so the placeholder never becomes currentCity.
        currentCity = hasCity ? cityList.get(wvCity.getCurrentItem()) : null;
        reloadDistrict();
    }

    private void reloadDistrict() {
        // currentCity must be set before this runs, because the district list is taken from it.
        boolean hasDistrict = currentCity != null && currentCity.district != null && currentCity.district.size() != 0;
        if (!hasDistrict) {
            districtList = new ArrayList<>();
            districtList.add(new WheelModel.District());
        } else {
            districtList = currentCity.district;
        }
        wvDistrict.setViewAdapter(new ListWheelAdapter<WheelModel.District>(getActivity(), districtList));
        wvDistrict.setCurrentItem(0);
        currentDistrict = hasDistrict ? districtList.get(wvDistrict.getCurrentItem()) : null;
    }
}
