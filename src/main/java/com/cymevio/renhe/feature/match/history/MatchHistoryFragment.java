/*
 * Shows the match history for one match inside the match data screen, with pull-to-refresh. The
 * match travels in the fragment arguments from newInstance to onCreate. The view is set up in
 * onViewCreated, which creates the presenter, starts a load and makes the controller. The
 * presenter answers through onShowMatchData, onEmpty or onFail, and each answer ends the refresh
 * and swaps the progress bar for the list.
 */
package com.cymevio.renhe.feature.match.history;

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
import com.cymevio.renhe.model.match.MatchHistoryListData;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.parceler.Parcels;

public class MatchHistoryFragment extends BaseFragment implements MatchDataView {
    private static final String BUNDLE_MATCH = "bundle_match";
    @BindView(R.id.ptrLayout) NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.pb) ProgressBar progressBar;
    private MatchDataPresenter presenter;
    private MatchHistoryController controller;

    private MatchData matchData;

    public static MatchHistoryFragment newInstance(MatchData match) {
        MatchHistoryFragment fragment = new MatchHistoryFragment();
        Bundle bundle = new Bundle();
        // Parceler wraps the match so it can sit in the Bundle; onCreate unwraps it with the same
        // key.
        bundle.putParcelable(BUNDLE_MATCH, Parcels.wrap(match));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchData = Parcels.unwrap(getArguments().getParcelable(BUNDLE_MATCH));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_match_common;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MatchDataPresenter(this);
        // Without a match nothing loads and the controller stays null, so the presenter callbacks
        // must not arrive in that case.
        if (matchData != null) {
            presenter.getMatchHistory(matchData.id);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    presenter.getMatchHistory(matchData.id);
                    ((MatchDataActivity)getActivity()).refreshData();
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            controller = new MatchHistoryController();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so the null check skips refreshing until
        // ptrLayout is bound; once visible it refreshes after a 500 ms delay.
        if (isVisibleToUser && ptrLayout != null) {
            ptrLayout.autoRefresh(true, 500);
        }
    }

    @Override
    public void onShowMatchData(Response response) {
        showData();
        ptrLayout.refreshComplete();
        // The presenter's response carries the list in its tag, cast here to MatchHistoryListData;
        // the adapter is reattached on each result.
        controller.setData((MatchHistoryListData) response.tag, getContext());
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onFail() {
        // On failure the list keeps whatever it showed before; only the spinner is hidden and the
        // refresh ended.
        showData();
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onEmpty() {
        showData();
        ptrLayout.refreshComplete();
        // Passing null makes the controller build its empty-state row instead of the head and
        // match rows.
        controller.setData(null, getContext());
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onDestroyView() {
        // The presenter is made with the view, in onViewCreated, so it goes with it.
        presenter.destroy();
        super.onDestroyView();
    }

    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
