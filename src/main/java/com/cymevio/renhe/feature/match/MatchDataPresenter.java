/*
 * Fetches match-related data from the match service via RestClient and routes each reply to a
 * MatchDataView. All six methods follow one pattern: the request is composed with the presenter's
 * lifecycle transformer, a successful reply goes to onShowMatchData, an unsuccessful one goes to
 * onEmpty, and any error is logged and sent to onFail. Because every method shares the single
 * onShowMatchData callback, the view must tell the payload apart itself; MatchDataActivity, for
 * instance, casts the tag to MatchData.
 */
package com.cymevio.renhe.feature.match;

import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.Logger;

public class MatchDataPresenter extends MvpPresenter<MatchDataView> {

    public MatchDataPresenter(MatchDataView view) {
        super(view);
    }

    public void getMatchData(int matchId) {
        RestClient.getInstance()
                .getMatchService()
                .getMatchDataById(matchId)
                .compose(this.bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        getView().onShowMatchData(response);
                    } else {
                        // A reply that arrives but reports failure is treated as empty, not as an
                        // error.
                        getView().onEmpty();
                    }
                }, throwable -> {
                    // Any error from the stream is logged as a warning before the view hears about
                    // it.
                    Logger.w(throwable);
                    getView().onFail();
                });

    }

    public void getMatchHistory(int matchId) {
        RestClient.getInstance()
                .getMatchService()
                .getMatchHistoryDataById(matchId)
                .compose(this.bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        getView().onShowMatchData(response);
                    } else {
                        getView().onEmpty();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

    public void getMatchLineup(int matchId) {
        RestClient.getInstance()
                .getMatchService()
                .getMatchLineupById(matchId)
                .compose(this.bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        getView().onShowMatchData(response);
                    } else {
                        getView().onEmpty();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

    public void getMatchStat(int matchId) {
        RestClient.getInstance()
                .getMatchService()
                .getMatchStatById(matchId)
                .compose(this.bindToLifecycle())
                .subscribe(response -> {
                    // Unlike the data, history and lineup calls, the stat, news and event calls
                    // also treat a successful reply whose tag list has no elements as empty.
                    if (response.success && response.tag.size() != 0) {
                        getView().onShowMatchData(response);
                    } else {
                        getView().onEmpty();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

    public void getMatchNews(int matchId) {
        RestClient.getInstance()
                .getMatchService()
                .getMatchNewsById(matchId)
                .compose(this.bindToLifecycle())
                .subscribe(response -> {
                    // Same empty-list rule as getMatchStat.
                    if (response.success && response.tag.size() != 0) {
                        getView().onShowMatchData(response);
                    } else {
                        getView().onEmpty();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });

    }

    public void getMatchEvent(int matchId) {
        RestClient.getInstance()
                .getMatchService()
                .getMatchEventById(matchId)
                .compose(this.bindToLifecycle())
                .subscribe(response -> {
                    // Same empty-list rule as getMatchStat.
                    if (response.success && response.tag.size() != 0) {
                        getView().onShowMatchData(response);
                    } else {
                        getView().onEmpty();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }
}
