/*
 * Shows the lineup of one match in a pull-to-refresh list. The match arrives through the fragment
 * arguments. Once the view exists, the fragment asks MatchDataPresenter for the lineup by match
 * id, and asks again on each pull. The presenter answers through onShowMatchData, onFail or
 * onEmpty. Each of these hides the progress bar and ends the refresh, and the success and empty
 * paths hand the data to MatchLineupController. A pull also tells the host activity to refresh, so
 * the fragment must be hosted by MatchDataActivity.
 */
package com.cymevio.renhe.feature.match.lineup;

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
import com.cymevio.renhe.model.match.MatchLineupData;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.parceler.Parcels;

public class MatchLineupFragment extends BaseFragment implements MatchDataView {
    private static final String BUNDLE_MATCH = "bundle_match";
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    private MatchDataPresenter presenter;
    private MatchData matchData;
    private MatchLineupController controller;

    /**
     * The match is wrapped with Parceler so that it can travel in the arguments Bundle. onCreate
     * reads it back under the same key.
     */
    public static MatchLineupFragment newInstance(MatchData match) {
        MatchLineupFragment fragment = new MatchLineupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MATCH, Parcels.wrap(match));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was created with a null match, matchData stays null and onViewCreated
        // starts no load.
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
        if (matchData != null) {
            // The first load starts as soon as the view is ready, before any pull.
            presenter.getMatchLineup(matchData.id);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The host activity is cast here, so a pull throws ClassCastException if the
                    // fragment sits in another activity.
                    presenter.getMatchLineup(matchData.id);
                    ((MatchDataActivity) getActivity()).refreshData();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            controller = new MatchLineupController();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is bound, while ptrLayout is still null,
        // so the auto refresh is only started once the layout exists.
        if (isVisibleToUser && ptrLayout != null) {
            ptrLayout.autoRefresh(true, 500);
        }
    }

    @Override
    public void onShowMatchData(Response response) {
        showData();
        ptrLayout.refreshComplete();
        // The lineup rides in the response's tag, and the cast fails if the tag holds another
        // type.
        controller.setData((MatchLineupData) response.tag);
        // The adapter is attached on each result, and the build request then fills it from the new
        // data.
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
        // Null data makes the controller build only its empty-state row.
        controller.setData(null);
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
     * Swaps the loading spinner for the list, whatever the outcome of the request.
     */
    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
