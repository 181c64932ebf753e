/*
 * Shows the event list of one match. newInstance parcels the match into the arguments, onCreate
 * restores it, and MatchDataPresenter fetches events by its id. The presenter answers through the
 * MatchDataView callbacks. Each callback swaps the spinner for the list and ends any
 * pull-to-refresh; on a result or an empty answer it also hands the data to MatchEventController
 * and rebuilds the RecyclerView. Pulling down fetches again and asks the hosting activity to
 * refresh too.
 */
package com.cymevio.renhe.feature.match.event;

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
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.parceler.Parcels;

public class MatchEventFragment extends BaseFragment implements
        MatchDataView {

    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String BUNDLE_MATCH = "bundle_match";
    private MatchDataPresenter presenter;
    private MatchData matchData;
    private MatchEventController controller;

    /**
     * Parceler wraps the match so it can travel in the fragment arguments; onCreate unwraps it
     * with the same key.
     */
    public static MatchEventFragment newInstance(MatchData match) {
        MatchEventFragment fragment = new MatchEventFragment();
        Bundle bundle = new Bundle();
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
        return R.layout.fragment_match_event;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MatchDataPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no match, nothing is fetched, and neither a refresh handler nor a controller is set
        // up.
        if (matchData != null) {
            presenter.getMatchEvent(matchData.id);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A refresh fetches the events again and has the host reload as well. The cast
                    // requires this fragment to sit inside MatchDataActivity.
                    presenter.getMatchEvent(matchData.id);
                    ((MatchDataActivity) getActivity()).refreshData();
                }
            });
            controller = new MatchEventController();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The ptrLayout check skips hints that arrive before the views are bound. When the page
        // becomes visible it starts a refresh, passing 500 as the duration.
        if (isVisibleToUser && ptrLayout != null) {
            ptrLayout.autoRefresh(true, 500);
        }
    }

    @Override
    public void onShowMatchData(Response response) {
        showData();
        ptrLayout.refreshComplete();
        // response.tag is expected to hold a list of MatchEvent. It is set before the build is
        // requested because the build reads it.
        controller.setData((List) response.tag, getContext());
        // The controller's adapter is attached on the first response rather than in onViewCreated.
        // requestModelBuild then runs buildModelsImpl with the list just set.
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
        // Passing null makes the controller show its single empty-data row.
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

    /**
     * Hides the loading spinner and shows the refreshable list; every presenter callback calls
     * this first.
     */
    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
