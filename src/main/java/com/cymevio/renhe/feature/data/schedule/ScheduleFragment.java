/*
 * Shows one season's match schedule for a league type in a pull-to-refresh list, with a floating
 * header bar that follows the first visible match. The type and year come from fragment arguments.
 * DataPresenter loads data when the view is created, on pull-to-refresh, and one second after a
 * DataYearChangeEvent that carries a different year. Results return through the DataView
 * callbacks, which rebuild a ScheduleController and attach its adapter. A scroll listener moves,
 * retitles and hides the header bar from the layout manager's positions, using the list kept in
 * data.
 */
package com.cymevio.renhe.feature.data.schedule;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.DataYearChangeEvent;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.data.DataPresenter;
import com.cymevio.renhe.feature.data.DataView;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleFragment extends BaseFragment implements DataView {
    private static final String BUNDLE_TYPE = "bundle_type";
    private static final String BUNDLE_YEAR = "bundle_year";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pb)
    ProgressBar progressBar;

    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;

    @BindView(R.id.tv_data_round)
    TextView mSuspensionBar;
    /**
     * Header bar height in pixels, read on each scroll state change and 0 until the first one.
     */
    private int mSuspensionHeight;
    /**
     * Adapter position of the first visible item, whose round text the header bar shows.
     */
    private int mCurrentPosition = 0;

    private DataPresenter presenter;
    private ScheduleController controller;
    private int type;
    private int year;

    private LinearLayoutManager linearLayoutManager;
    private List<MatchData> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment needs the arguments that
        // newInstance sets; a missing key falls back to 0.
        year = getArguments().getInt(BUNDLE_YEAR, 0);
        type = getArguments().getInt(BUNDLE_TYPE, 0);
        // Registers this object so onDataChangeEvent receives DataYearChangeEvent posts.
        EventBus.getDefault().register(this);
    }

    public static ScheduleFragment newInstance(int type, int year) {
        ScheduleFragment fragment = new ScheduleFragment();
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

        // A new view takes a new layout manager: one manager serves a single list.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load starts before the refresh handler and controller exist; its result
        // arrives through onShowData, onEmpty or onFail.
        presenter.getScheduleData(type, year);


        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The bar is hidden during a refresh; onShowData shows it again when the new list
                // is non-empty.
                mSuspensionBar.setVisibility(View.GONE);
                presenter.getScheduleData(type, year);
            }
        });
        // This controller serves onEmpty if that callback runs before any onShowData.
        controller = new ScheduleController();
    }

    @Override
    public void onShowData(Response data) {

        showData();

        ptrLayout.refreshComplete();

        controller = new ScheduleController();
        // The tag must hold a non-null List<MatchData>, otherwise the cast or size() throws.
        this.data = (List<MatchData>) data.tag;
        if (this.data.size() != 0) {
            mSuspensionBar.setVisibility(View.VISIBLE);
        }
        controller.setData((List<MatchData>) data.tag, getContext());
        controller.requestModelBuild();

        // Each result gets a fresh controller, and its adapter replaces the old one.
        recyclerView.setAdapter(controller.getAdapter());
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The item after the current one is the one that pushes the bar out of view as it
                // scrolls up.
                View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                if (view != null) {
                    // With a 40-pixel bar and the next item's top at 25, the bar moves to y = -15,
                    // so it slides up in step with the incoming row.
                    if (view.getTop() <= mSuspensionHeight) {
                        mSuspensionBar.setY(-(mSuspensionHeight - view.getTop()));
                    } else {
                        mSuspensionBar.setY(0);
                    }
                }
                // When a new item becomes the first visible one, the bar snaps back to y 0 and
                // takes that item's text.
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    updateSuspensionBar();
                }

                // canScrollVertically(-1) is false only at the very top of the list, where the
                // first row shows its own round line, so the bar is hidden there.
                if (!recyclerView.canScrollVertically(-1)) {
                    mSuspensionBar.setVisibility(View.GONE);
                } else {
                    mSuspensionBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sets the bar text for the current position right away, without waiting for a scroll.
        updateSuspensionBar();
    }

    private void updateSuspensionBar() {


        // The bound check covers a list that is shorter after a reload. kickAt needs at least 10
        // characters for the substring.
        if (data != null && mCurrentPosition < data.size()) {
            mSuspensionBar
                    .setText(String.format("%s %s %s", data.get(mCurrentPosition).roundName, data.get(mCurrentPosition).kickAt.substring(0, 10), data.get(mCurrentPosition).weekday));
        }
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
        // A null list makes the controller build only the empty-state model.
        controller.setData(null, getContext());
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
        if (year != event.year) {
            year = event.year;
            // League remap by year: CL before 2016 becomes CSL, CSL in 2016 or 2017 becomes CL,
            // and CL in 2018 becomes CSL. For example, type CL with year 2015 reloads as CSL.
            if (type == Global.LEAGUE_CL && year < 2016) {
                type = Global.LEAGUE_CSL;
            } else if (type == Global.LEAGUE_CSL && year > 2015 && year < 2018) {
                type = Global.LEAGUE_CL;
            } else if (type == Global.LEAGUE_CL && year == 2018) {
                type = Global.LEAGUE_CSL;
            }


            progressBar.setVisibility(View.VISIBLE);
            // This subscriber runs in MAIN mode, so a Handler built here posts to the main thread;
            // the reload runs after 1000 ms with the new year.
            Handler handler = new Handler();
            handler.postDelayed(() -> presenter.getScheduleData(type, event.year), 1000);
        }
    }
}
