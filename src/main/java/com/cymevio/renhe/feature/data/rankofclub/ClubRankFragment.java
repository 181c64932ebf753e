/*
 * Shows a club ranking table for one league type and year in a pull-to-refresh list. onCreate
 * reads the starting league and year from the arguments set by newInstance, and onViewCreated
 * makes the presenter and starts the first fetch. The presenter answers through the DataView
 * callbacks, which hide the progress bar, end any refresh and hand the rows to a
 * ClubRankController. A year change from the event bus may switch the league type and then
 * re-fetches after a delay.
 */
package com.cymevio.renhe.feature.data.rankofclub;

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
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.data.ClubRankData;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubRankFragment extends BaseFragment implements DataView {
    private static final String BUNDLE_TYPE = "bundle_type";
    private static final String BUNDLE_YEAR = "bundle_year";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;

    private DataPresenter presenter;
    private ClubRankController controller;
    private int leagueType;
    private int year;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values default to 0 when the argument is absent; getArguments is dereferenced
        // directly, so the fragment is meant to be made through newInstance.
        year = getArguments().getInt(BUNDLE_YEAR, 0);
        leagueType = getArguments().getInt(BUNDLE_TYPE, 0);
        EventBus.getDefault().register(this);
    }

    public static ClubRankFragment newInstance(int type, int year) {
        ClubRankFragment fragment = new ClubRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, type);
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
        presenter.getClubRank(leagueType, year);

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.getClubRank(leagueType, year);
            }
        });

        // Only onEmpty uses this controller; onShowData builds a fresh one for each result.
        controller = new ClubRankController();
    }

    @Override
    public void onShowData(Response data) {
        showData();
        ptrLayout.refreshComplete();
        // Each result gets a new controller and adapter, and data.tag is cast to the list of
        // ClubRankData the rows are built from.
        controller = new ClubRankController();
        controller.setData((List<ClubRankData>) data.tag, getContext(), leagueType);
        controller.requestModelBuild();
        recyclerView.setAdapter(controller.getAdapter());
    }

    @Override
    public void onFail() {
        // A failure keeps whatever list is already shown and only ends the loading and refresh
        // states.
        showData();
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onEmpty() {
        showData();
        ptrLayout.refreshComplete();
        // Passing null makes the controller build its single empty-state item.
        controller.setData(null, getContext(), leagueType);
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
        // Repeated events for the year already shown are ignored.
        if (year != event.year) {
            year = event.year;
            // The league type follows the year: LEAGUE_CL before 2016 becomes LEAGUE_CSL,
            // LEAGUE_CSL in 2016 or 2017 becomes LEAGUE_CL, and LEAGUE_CL in 2018 becomes
            // LEAGUE_CSL; e.g. LEAGUE_CSL with 2017 turns to LEAGUE_CL, while LEAGUE_CSL with 2019
            // stays as it is.
            if (leagueType == Global.LEAGUE_CL && (year < 2016)) {
                leagueType = Global.LEAGUE_CSL;
            } else if (leagueType == Global.LEAGUE_CSL && (year > 2015 && year < 2018)) {
                leagueType = Global.LEAGUE_CL;
            } else if ((leagueType == Global.LEAGUE_CL) && (year == 2018)){
                leagueType = Global.LEAGUE_CSL;
            }

            // The spinner shows over the current list, and the fetch runs one second later through
            // a handler on the main thread; its result arrives through onShowData, onEmpty or
            // onFail.
            progressBar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(() -> presenter.getClubRank(leagueType, year), 1000);

        }
    }
}
