/*
 * Lists posters for a chosen season in a two-column grid, ten per page, and loads the next page
 * when the last item becomes fully visible. loadPoster asks for page 1 of currentYear, records
 * totalPage and replaces the list; loadMore appends later pages to that same list. Both flatten
 * the response's list of maps of poster lists into one flat list. Picking a year in
 * SelectYearDialog calls onYearSelected, which reloads from page 1. Tapping a poster reaches
 * onItemClick through the adapter and opens PosterDialog.
 */
package com.cymevio.renhe.feature.club.poster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.model.club.PosterList;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PosterActivity extends BaseActivity implements SelectYearDialog.SelectYearListener, OnItemClickListener<PosterList.Poster> {

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_year)
    TextView tvYear;

    /**
     * currentPage is the last page asked for. totalPage is set only from a page-1 response, so it
     * stays 0 until the first load returns.
     */
    private int currentPage;
    private int totalPage;
    /** True while a page asked by loadMore is on its way; further scrolls then ask for nothing. */
    private boolean loadingMore;
    private String currentYear = "2018";
    private List<PosterList.Poster> posterList = new ArrayList<>();

    private PosterAdapter adapter;
    private GridLayoutManager layoutManager;

    public static void start(Context context) {
        Intent starter = new Intent(context, PosterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_poster;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setIvAction0(R.drawable.ic_club_year, v ->
                SelectYearDialog.newInstance(currentYear)
                        .show(getSupportFragmentManager(), "Year"));
        // The label is the year plus a fixed suffix, set here and again whenever a year is picked.
        tvYear.setText(currentYear.concat("赛季"));

        layoutManager = new GridLayoutManager(this, 2);
        rvContent.setLayoutManager(layoutManager);
        adapter = new PosterAdapter(this);
        rvContent.setAdapter(adapter);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (posterList == null || posterList.size() == 0) return;
                // This fires on every scroll event while the last item is fully visible, so one
                // page can trigger many loadMore calls; the loadingMore flag absorbs the repeats.
                if (posterList.size() - 1 == layoutManager.findLastCompletelyVisibleItemPosition()) loadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        loadPoster();
    }

    @Override
    public void onYearSelected(String selectedYear) {
        currentYear = selectedYear;
        tvYear.setText(currentYear.concat("赛季"));
        loadPoster();
    }

    private void loadPoster() {
        // Page 1 resets the counter, and the result replaces the list instead of being appended,
        // so switching years drops the previous season's posters.
        currentPage = 1;
        // tag.list is a list of maps whose values are poster lists. The three flatMaps emit every
        // poster in map-iteration order, toList gathers them into one list, and any network or
        // mapping error ends in the toast.
        RestClient.getInstance().getClubService().getPosterList(currentYear, 1, "10")
                .doOnNext(posterListResponse -> totalPage = posterListResponse.tag.totalPageNumber)
                .map(response -> response.tag.list)
                .flatMap(Observable::fromIterable)
                .flatMap(maps -> Observable.fromIterable(maps.values()))
                .flatMap(Observable::fromIterable)
                .toList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posterList -> {
                            if (adapter != null) {
                                // The fresh list becomes the shared list that loadMore appends to,
                                // and the adapter holds the same reference.
                                this.posterList = posterList;
                                adapter.setDataSet(this.posterList);
                            }
                        },
                        throwable -> {
                            toast(R.string.error_message_network);
                        });
    }

    private void loadMore() {
        // Stops at the last page reported by the first load, and while a page is still coming.
        if (loadingMore || currentPage == totalPage) return;
        // With totalPage 3 and currentPage 1, the next two calls ask for pages 2 and 3, and after
        // that the guard above stops further requests.
        if (currentPage < totalPage) currentPage++;
        loadingMore = true;

        RestClient.getInstance().getClubService().getPosterList(currentYear, currentPage, "10")
                .map(response -> response.tag.list)
                .flatMap(Observable::fromIterable)
                .flatMap(maps -> Observable.fromIterable(maps.values()))
                .flatMap(Observable::fromIterable)
                .toList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> loadingMore = false)
                .subscribe(posterList -> {
                            if (adapter != null) {
                                // lastPosition is read before the append, so lastPosition + 1 is
                                // the first new poster. With 10 posters shown, it is 9, and the
                                // grid scrolls to index 10.
                                int lastPosition = this.posterList.size() - 1;
                                this.posterList.addAll(posterList);
                                adapter.setDataSet(this.posterList);
                                // An empty page leaves the scroll position where it was.
                                if(posterList.size() != 0) rvContent.scrollToPosition(lastPosition + 1);
                            }
                        },
                        throwable -> {
                            // The page is asked again on the next scroll to the end.
                            currentPage--;
                            toast(R.string.error_message_network);
                        });
    }


    @Override
    public void onItemClick(PosterList.Poster poster, View itemView) {
        PosterDialog.newInstance(poster).show(getSupportFragmentManager(), "poster");
    }
}
