/*
 * Shows the statistics of one match as a single-column pull-to-refresh list. The match comes in
 * through newInstance's arguments and is read in onCreate. onViewCreated starts the first stat
 * request, creates the controller, and installs a refresh handler that reloads both these stats
 * and the host activity. A result from the presenter goes to the controller, and an empty answer
 * shows the empty-state row. A failure leaves the list as it was and shows a toast.
 */
package com.cymevio.renhe.feature.match.stat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.match.MatchDataActivity;
import com.cymevio.renhe.feature.match.MatchDataPresenter;
import com.cymevio.renhe.feature.match.MatchDataView;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.model.match.MatchStat;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.parceler.Parcels;

/**
 * 数据统计
 */

public class MatchStatFragment extends BaseFragment implements MatchDataView {

    /**
     * Key shared by newInstance and onCreate for the wrapped match.
     */
    private static final String BUNDLE_MATCH = "bundle_match";
    private MatchData matchData;
    private MatchDataPresenter presenter;

    private MatchStatController controller;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    public static MatchStatFragment newInstance(MatchData match) {
        MatchStatFragment fragment = new MatchStatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MATCH, Parcels.wrap(match));
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_match_common;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so create this fragment through newInstance.
        matchData = Parcels.unwrap(getArguments().getParcelable(BUNDLE_MATCH));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MatchDataPresenter(this);
        // With no match, nothing is requested and no controller is created.
        if (matchData != null) {
            presenter.getMatchStat(matchData.id);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Each pull reloads the stats and also asks the host activity, which must be a
                    // MatchDataActivity, to refresh.
                    presenter.getMatchStat(matchData.id);
                    ((MatchDataActivity) getActivity()).refreshData();
                }
            });
            // The layout stays linear for both the data and the empty state, so it is set once
            // here.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            controller = new MatchStatController();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts an automatic refresh, but only once the view is bound; before
        // that ptrLayout is still null.
        if(isVisibleToUser && ptrLayout!=null){
            ptrLayout.autoRefresh(true,500);
        }
    }

    @Override
    public void onShowMatchData(Response response) {
        showData();
        ptrLayout.refreshComplete();
        // response.tag must hold the stats list, and setData reads its first two entries.
        controller.setData((List<MatchStat>) response.tag, getContext());
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onFail() {
        showData();
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onEmpty() {
        showData();
        ptrLayout.refreshComplete();
        // Passing null makes the controller build only the empty-state row.
        controller.setData(null, getContext());
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The presenter is made with the view, in onViewCreated, so it goes with it.
        presenter.destroy();
        super.onDestroyView();
    }
}
