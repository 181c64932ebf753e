/*
 * Loads schedules, club rankings, player rankings and Asian competition tables for DataView. Each
 * method asks DataService through RestClient for a competition and year, binds the request to the
 * view's lifecycle, and reports exactly one outcome: onShowData for a successful non-empty result,
 * onEmpty otherwise, or onFail after logging a thrown error. getPlayerRank picks the endpoint from
 * the rank type. getACLRank merges three requests into one ACLInfo.
 */
package com.cymevio.renhe.feature.data;

import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.data.ClubRankData;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.network.apiservice.DataService;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.Logger;

import io.reactivex.Observable;

import java.util.List;

public class DataPresenter extends MvpPresenter<DataView> {
    public DataPresenter(DataView view) {
        super(view);
    }

    public void getScheduleData(int type, int year) {
        RestClient.getInstance().getDataService().getSchedule(type, year)
                .compose(bindToLifecycle())
                .subscribe(response -> {

                            // A response with success false goes to onEmpty, not onFail; only
                            // errors raised by the request reach onFail. A null tag counts as size
                            // 0.
                            if (response.success && CollectionsUtil.size(response.tag) != 0) {
                                getView().onShowData(response);
                            } else {
                                getView().onEmpty();
                            }
                        },
                        throwable -> {
                            Logger.w(throwable);
                            getView().onFail();
                        });
    }

    public void getClubRank(int type, int year) {
        RestClient.getInstance().getDataService().getLeagueRank(type, year)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                            if (response.success && CollectionsUtil.size(response.tag) != 0) {
                                getView().onShowData(response);
                            } else {
                                getView().onEmpty();
                            }
                        },
                        throwable -> {
                            Logger.w(throwable);
                            getView().onFail();
                        });
    }

    public void getPlayerRank(int leagueType, int year, int type) {
        // A type other than the two handled constants sends no request and calls no view method,
        // so the view keeps whatever state it had.
        switch (type) {
            case Global.DATA_RANK_SHOOT:
                RestClient.getInstance().getDataService().getShootRank(leagueType, year)
                        .compose(bindToLifecycle())
                        .subscribe(response -> {
                                    if (response.success && CollectionsUtil.size(response.tag) != 0) {
                                        getView().onShowData(response);
                                    } else {
                                        getView().onEmpty();
                                    }
                                },
                                throwable -> {
                                    Logger.w(throwable);
                                    getView().onFail();
                                });
                break;
            case Global.DATA_RANK_ASSIST:
                RestClient.getInstance().getDataService().getAssistRank(leagueType, year)
                        .compose(bindToLifecycle())
                        .subscribe(response -> {
                                    if (response.success && CollectionsUtil.size(response.tag) != 0) {
                                        getView().onShowData(response);
                                    } else {
                                        getView().onEmpty();
                                    }
                                },
                                throwable -> {
                                    Logger.w(throwable);
                                    getView().onFail();
                                });
                break;
        }
    }

    public void getACLRank(int year) {
        DataService dataService = RestClient.getInstance().getDataService();
        // zip emits once, after all three requests answer: qualifying and knockout stages come
        // from getLeagueACLRank and the group table from getLeagueRank. If any one of them fails,
        // the whole result goes to onFail.
        Observable.zip(dataService.getLeagueACLRank(Global.LEAGUE_ACL_Q, year),
                dataService.getLeagueRank(Global.LEAGUE_ACL, year),
                dataService.getLeagueACLRank(Global.LEAGUE_ACL_K, year),
                (qa, group, ko) -> new ACLInfo(qa.tag, group.tag, ko.tag))
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // Empty only when all three lists are null, or all three are empty (a null list
                    // counts as empty). One non-empty list is enough to show data.
                    if ((response.qa == null && response.group == null && response.ko == null)
                            || (CollectionsUtil.size(response.qa) == 0 && CollectionsUtil.size(response.group) == 0
                            && CollectionsUtil.size(response.ko) == 0)) {
                        getView().onEmpty();
                    } else {
                        getView().onShowData(response);
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

    /**
     * Extends Response so it can be passed to onShowData(Response); its private constructor means
     * it is only built by the zip combiner above.
     */
    public class ACLInfo extends Response {
        public List<MatchData> qa;
        public List<ClubRankData> group;
        public List<MatchData> ko;

        private ACLInfo(List<MatchData> qa, List<ClubRankData> group, List<MatchData> ko) {
            this.qa = qa;
            this.group = group;
            this.ko = ko;
        }
    }
}
