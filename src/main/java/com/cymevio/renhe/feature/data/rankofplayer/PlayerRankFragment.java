/*
 * Shows one player ranking page inside a pull-to-refresh list. The page's league, year and rank
 * kind come from the fragment arguments, and DataPresenter loads the ranking. The presenter
 * reports back through onShowData, onEmpty or onFail; each of these hides the progress bar and
 * ends any running refresh. A year-change event on the EventBus reloads the page after a
 * one-second delay. That event may also switch the league for certain years.
 */
package com.cymevio.renhe.feature.data.rankofplayer;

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
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerRankFragment extends BaseFragment implements DataView {

    private static final String BUNDLE_TYPE = "bundle_type";
    private static final String BUNDLE_YEAR = "bundle_year";
    private static final String BUNDLE_RANK_TYPE = "bundle_rank_type";

    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    private int year;
    private int leagueType;
    private int rankType;

    private DataPresenter presenter;
    private PlayerRankController controller;

    /**
     * Use this factory so that onCreate finds all three values in the arguments bundle.
     */
    public static PlayerRankFragment newInstance(int leagueType, int year, int rankType) {
        PlayerRankFragment fragment = new PlayerRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, leagueType);
        bundle.putInt(BUNDLE_YEAR, year);
        bundle.putInt(BUNDLE_RANK_TYPE, rankType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument falls back to 0.
        year = getArguments().getInt(BUNDLE_YEAR, 0);
        leagueType = getArguments().getInt(BUNDLE_TYPE, 0);
        rankType = getArguments().getInt(BUNDLE_RANK_TYPE, 0);
        // Registration here lets onDataChangeEvent receive year changes even before the view
        // exists.
        EventBus.getDefault().register(this);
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
        // The first load starts as soon as the view is ready, and it uses the values read in
        // onCreate.
        presenter.getPlayerRank(leagueType, year, rankType);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh repeats the same query. It picks up any year or league that an
                // event has changed since.
                presenter.getPlayerRank(leagueType, year, rankType);
            }
        });
        // A controller is created here so that onEmpty has one to use even if no data ever
        // arrived.
        controller = new PlayerRankController();
    }

    @Override
    public void onShowData(Response data) {
        showData();
        ptrLayout.refreshComplete();
        // Each successful load gets a fresh controller and adapter in place of the old ones.
        controller = new PlayerRankController();
        // The raw cast expects the presenter to put a list of PlayerRankData in the response tag.
        controller.setData((List) data.tag, getContext(), rankType);
        controller.requestModelBuild();
        recyclerView.setAdapter(controller.getAdapter());
    }

    @Override
    public void onFail() {
        showData();
        // The list already shown is kept. Only a message is shown and the refresh is stopped.
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onEmpty() {
        showData();
        ptrLayout.refreshComplete();
        // Passing null makes the controller build only the empty-state row.
        controller.setData(null, getContext(), rankType);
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
        // Events carrying the year already shown are ignored.
        if (year != event.year) {
            year = event.year;
            // The league is adjusted to the new year. For example, CSL with 2017 becomes CL, CL
            // with 2015 becomes CSL, and CL with 2018 becomes CSL. Any other combination keeps the
            // current league.
            if (leagueType == Global.LEAGUE_CL && year < 2016)
                leagueType = Global.LEAGUE_CSL;
            else if (leagueType == Global.LEAGUE_CSL && year > 2015 && year < 2018)
                leagueType = Global.LEAGUE_CL;
            else if (leagueType == Global.LEAGUE_CL && year == 2018)
                leagueType = Global.LEAGUE_CSL;
            progressBar.setVisibility(View.VISIBLE);
            // The subscriber runs on the main thread, so this Handler posts the delayed load back
            // to the main looper.
            Handler handler = new Handler();
            handler.postDelayed(() -> presenter.getPlayerRank(leagueType, year, rankType),
                    1000L);
        }
    }
}
