/*
 * Shows the rank data for one year. The data is requested from DataPresenter when the view is
 * created, on pull-to-refresh and when a year-change event arrives. The presenter answers through
 * onShowData, onEmpty or onFail. Each success builds a new ACLRankController from the ACLInfo
 * lists and attaches its adapter. onEmpty instead reuses the current controller with null lists,
 * so it shows the empty row.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.DataYearChangeEvent;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.data.DataPresenter;
import com.cymevio.renhe.feature.data.DataView;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ACLRankFragment extends BaseFragment implements DataView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    private ACLRankController controller;
    private DataPresenter presenter;

    private static final String BUNDLE_YEAR = "bundle_year";

    private int year;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be made through newInstance. A
        // missing year reads as 0.
        year = getArguments().getInt(BUNDLE_YEAR, 0);
        // Registered so that year-change events reach onDataChangeEvent.
        EventBus.getDefault().register(this);
    }

    public static ACLRankFragment newInstance(int year) {
        ACLRankFragment fragment = new ACLRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_YEAR, year);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_data_list_common;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new DataPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // onEmpty calls setData on controller, so controller must be non-null by the time the
        // presenter answers; it is created at the end of this method.
        presenter.getACLRank(year);

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh uses the current year, which onDataChangeEvent may have changed.
                presenter.getACLRank(year);
            }
        });

        controller = new ACLRankController();
    }

    @Override
    public void onShowData(Response data) {
        showData();
        ptrLayout.refreshComplete();
        // A fresh controller for each result also restarts the model id counter.
        controller = new ACLRankController();
        // The presenter must pass a DataPresenter.ACLInfo here, or the cast throws
        // ClassCastException.
        controller.setData(((DataPresenter.ACLInfo) data).qa, ((DataPresenter.ACLInfo) data).group
                , ((DataPresenter.ACLInfo) data).ko, getContext());
        controller.requestModelBuild();
        recyclerView.setAdapter(controller.getAdapter());
    }

    @Override
    public void onFail() {
        // On failure the last list stays on screen; only the spinner and the refresh indicator are
        // cleared.
        showData();
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onEmpty() {
        showData();
        ptrLayout.refreshComplete();
        // Lists that are all null make buildModelsImpl show only the empty model.
        controller.setData(null, null, null, getContext());
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeEvent(DataYearChangeEvent event) {
        // Events for the year already shown are ignored, so no duplicate request is made.
        if (year != event.year) {
            year = event.year;
            progressBar.setVisibility(View.VISIBLE);
            // The Handler is created on the main thread (ThreadMode.MAIN), so the request runs
            // there 1000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(() -> presenter.getACLRank(year), 1000);
        }
    }
}
