/*
 * Shows the news for one match in a pull-to-refresh list. newInstance packs the match into the
 * arguments, onCreate unpacks it, and its id drives a presenter request that onViewCreated starts
 * and that runs again on each pull or when the page becomes visible. The presenter answers through
 * the MatchDataView callbacks. A result switches the list to a two-column grid with spacing and
 * hands the items to the controller. An empty answer switches to a single column that shows the
 * empty-state row, and a failure only shows a toast. Each callback hides the progress bar and ends
 * the refresh animation.
 */
package com.cymevio.renhe.feature.match.news;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.cymevio.renhe.model.match.MatchNews;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.parceler.Parcels;

public class MatchNewsFragment extends BaseFragment implements MatchDataView {

    /**
     * Key under which newInstance stores the wrapped match and onCreate reads it back.
     */
    private static final String BUNDLE_MATCH = "bundle_match";
    private MatchData matchData;
    private MatchDataPresenter presenter;

    private MatchNewsController controller;
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    /**
     * Parceler wraps the match so it can go into the argument Bundle, which the fragment can read
     * again after it is re-created.
     */
    public static MatchNewsFragment newInstance(MatchData match) {
        MatchNewsFragment fragment = new MatchNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_MATCH, Parcels.wrap(match));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so this fragment has to be created through
        // newInstance.
        matchData = Parcels.unwrap(getArguments().getParcelable(BUNDLE_MATCH));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MatchDataPresenter(this);
        // Without a match, no request is made and no refresh handler or controller is set up.
        if (matchData != null) {
            presenter.getMatchNews(matchData.id);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull refresh also asks the host activity, which must be a
                    // MatchDataActivity, to reload.
                    presenter.getMatchNews(matchData.id);
                    ((MatchDataActivity) getActivity()).refreshData();
                }
            });
            // The same controller is reused for every answer; each callback gives it new data and
            // re-attaches its adapter.
            controller = new MatchNewsController();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view is bound, while ptrLayout is still null.
        // Once the view is bound, autoRefresh starts the refresh animation, and its start runs
        // onRefreshBegin, which reloads.
        if(isVisibleToUser && ptrLayout!=null){
            ptrLayout.autoRefresh(true,500);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_match_common;
    }

    @Override
    public void onShowMatchData(Response response) {
        showData();
        // The grid is set on the first result, and again after an empty or failed load left a
        // single column or none. Each addItemDecoration call stacks another decoration, so the
        // gaps are added once.
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 24, true));
            }
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        ptrLayout.refreshComplete();
        // response.tag is cast unchecked and must hold a List of MatchNews for this request.
        controller.setData((List<MatchNews>) response.tag, getContext());
        // The adapter is set on every result, so the same controller adapter is attached again
        // after onEmpty or after a layout manager change.
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onFail() {
        // A failed load keeps whatever list was shown before; only the refresh ends and a toast
        // appears.
        showData();
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onEmpty() {
        showData();
        // The empty-state row takes a single full-width column, which is why onShowMatchData
        // restores the grid later.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ptrLayout.refreshComplete();
        // A null list makes the controller build only the empty-state model.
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
     * Each result callback calls this first to swap the loading spinner for the list.
     */
    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Grid间隔
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Number of columns; it must match the GridLayoutManager's span count, here 2, for the
         * column math to line up.
         */
        private int spanCount;
        /**
         * Gap in pixels between items and, when includeEdge is set, along the outer edges as well.
         */
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // The left and right shares of neighbouring columns add up to spacing. With
                // spanCount 2 and spacing 24, column 0 gets left 24 and right 12, and column 1
                // gets left 12 and right 24. The middle gap is then 12 + 12 = 24, and each outer
                // edge is 24.
                outRect.left = spacing - spacing * column / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap, and every item gets a bottom gap, so rows
                // stay spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0. With spanCount 2 and spacing 24, column 0
                // gets left 0 and right 12, and column 1 gets left 12 and right 0.
                outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // In this branch the gap sits above every row except the first, instead of below
                // each item.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
