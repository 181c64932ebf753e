/*
 * Hosts the news tab. It wires together a presenter that fetches news, carousel and ads, a
 * pull-to-refresh layout that reloads the first page, a paginator that asks for the next page, and
 * a controller that turns the results into list rows. The presenter answers through the NewsView
 * callbacks, which hand the data to the controller and switch from the loading spinner to the
 * list. The carousel is started in onStart and stopped in onPause.
 */
package com.cymevio.renhe.feature.news;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.news.schedule.ScheduleDialog;
import com.cymevio.renhe.model.news.NewsAd;
import com.cymevio.renhe.model.news.NewsListData;
import com.cymevio.renhe.model.news.Roll;
import com.cymevio.renhe.util.DensityUtil;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;
import com.cymevio.renhe.widget.recyclerview.RecyclerViewPaginator;
import com.cymevio.renhe.widget.recyclerview.SpaceItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NewsFragment extends BaseFragment implements NewsView {
    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    private RecyclerViewPaginator paginator;
    private NewsController controller;
    private NewsPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.toolbar)
    View toolbar;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new NewsPresenter(this);
        // The first page is requested as soon as the presenter exists. The list stays hidden
        // behind the progress bar until onSuccess or onFail calls showData.
        presenter.showNewsList();

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.showNewsList();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(26));

        // The paginator only requests more when the controller reports a next page; zero means the
        // last page is already loaded. The loading flag is set before the request and cleared
        // again in onLoadMore or onFail.
        paginator = new RecyclerViewPaginator(recyclerView, () -> {
            if (controller.getNextPageNumber() != 0) {
                controller.setLoadingMore(true);
                presenter.loadMoreNews(controller.getNextPageNumber());
            }
        });

        controller = new NewsController();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_main_news;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the toolbar gets extra top padding equal to the status bar height,
            // keeping its content below the status bar.
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() +
                    DensityUtil.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }

        // The date button shows only today's day of the month, for example 7, and opens the
        // schedule dialog when tapped.
        tvDate.setText(Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_MONTH) + "");
    }

    @OnClick(R.id.tv_date)
    void toSchedule() {
        ScheduleDialog.newInstance().show(getChildFragmentManager(), "Schedule");
    }

    @Override
    public void onSuccess(NewsListData newsListData, List<Roll> rollList, List<NewsAd> adList) {
        showData();
        ptrLayout.refreshComplete();
        controller.setData(ptrLayout, getContext(), newsListData, rollList, adList);
        // A full load sets the adapter again and requests a rebuild, so a refresh replaces every
        // row with the new first page.
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onFail() {
        showData();
        toast(R.string.error_message_network);
        ptrLayout.refreshComplete();
        // A failure also clears the load-more flag, so a failed page request does not leave it
        // set.
        controller.setLoadingMore(false);
    }

    @Override
    public void onLoadMore(NewsListData newsListData, List<Roll> rollList, List<NewsAd> adList) {
        // The data passed here already holds every loaded article, because the presenter merges
        // pages before calling back.
        controller.setData(ptrLayout, getContext(), newsListData, rollList, adList);
        controller.setLoadingMore(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        controller.stopRoll();
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.startRoll();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        paginator.stop();
        super.onDestroy();
    }

    void showData() {
        ptrLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
