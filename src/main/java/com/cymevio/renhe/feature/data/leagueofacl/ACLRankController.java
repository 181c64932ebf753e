/*
 * Turns qualifying, group and knockout match data into the rows of one list. setData stores the
 * three lists, sorts the knockout matches into four round buckets and puts a total row in front of
 * any two-legged round; buildModelsImpl then adds heading and row models from the final down to
 * the qualifiers. setData must run before each build, because the build reads the buckets it
 * fills. The id counter is shared by every path that adds a model.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.feature.match.DataOffsetModel;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.data.ClubRankData;
import com.cymevio.renhe.model.match.MatchData;

import java.util.ArrayList;
import java.util.List;

class ACLRankController extends NsgEpoxyController {
    // 资格赛
    List<MatchData> qaData, koData;

    private Context context;

    private List<ClubRankData> groupData;

    /**
     * Running id for every model added. It is never reset, so no two models from one controller
     * share an id, even across rebuilds.
     */
    private int id = 0;

    /**
     * Knockout matches per round, refilled by setData. For the last three buckets, addAggregate
     * may insert a made-up total at index 0.
     */
    List<MatchData> finals = new ArrayList<>(), semiFinals = new ArrayList<>(),
            quarter = new ArrayList<>(), eighth = new ArrayList<>();

    @Override
    protected void buildModelsImpl() {
        // A null list stands for no data (the fragment's onEmpty passes all nulls), so only the
        // empty placeholder is shown.
        if (qaData == null || koData == null || groupData == null) {
            new DataEmptyModel().id(id ++).addTo(this);
            return;
        }

        if (finals.size() != 0) {
            new ACLRankHeadModel().setData("决赛").id(id ++).addTo(this);
            // Only the first final is shown and it has no total row, since setData never
            // aggregates this bucket.
            new ACLRankModel().setData(finals.get(0), context, "主/客").id(id ++).addTo(this);
        }

        if (semiFinals.size() != 0) {
            addKo("半决赛", semiFinals);
        }


        if (quarter.size() != 0) {
            addKo("四分之一决赛", quarter);
        }

        if (eighth.size() != 0) {
            addKo("八分之一决赛", eighth);
        }

        if (groupData.size() != 0) {
            // The heading takes the grouping of the first row only.
            new ACLRankGroupHeadModel().setData(String.format("小组赛 %s组", groupData.get(0).grouping)).id(id ++).addTo(this);
            for (int i = 0; i < groupData.size(); i++) {
                new ACLRankGroupModel().setData(groupData.get(i), context).id(id ++).addTo(this);
            }
        }

        if (qaData.size() != 0) {
            new ACLRankHeadModel().setData("资格赛").id(id ++).addTo(this);
            for (int i = 0; i < qaData.size(); i++) {
                // Qualifying rows get an empty label.
                new ACLRankModel().setData(qaData.get(i), context, "").id(id ++).addTo(this);
            }
        }

        // Added last, after every section, whenever all three lists are non-null.
        new DataOffsetModel().id(id ++).addTo(this);
    }

    void setData(List<MatchData> qaData, List<ClubRankData> groupData, List<MatchData> knockoutData, Context context) {
        this.koData = knockoutData;
        this.qaData = qaData;
        this.groupData = groupData;
        this.context = context;
        // Returning here skips the clearing below, so the buckets keep their old contents.
        // buildModelsImpl never reads them in this case because it checks the same three lists
        // first.
        if (qaData == null || koData == null || groupData == null) {
            return;
        }
        // Cleared so that calling setData again on the same controller does not stack old matches
        // or old total rows.
        finals.clear();
        semiFinals.clear();
        quarter.clear();
        eighth.clear();
        for (int i = 0; i < knockoutData.size(); i++) {
            if (knockoutData.get(i).round == Global.ROUND_FINAL) {
                finals.add(knockoutData.get(i));
            }

            if (knockoutData.get(i).round == Global.ROUND_SEMIFINAL) {
                semiFinals.add(knockoutData.get(i));
            }

            if (knockoutData.get(i).round == Global.ROUND_QUARTER) {
                quarter.add(knockoutData.get(i));
            }

            if (knockoutData.get(i).round == Global.ROUND_EIGHTH) {
                eighth.add(knockoutData.get(i));
            }
        }

        // The final is left out, so it never gets a total row.
        addAggregate(semiFinals);
        addAggregate(quarter);
        addAggregate(eighth);
    }

    /**
     * Only a round of exactly two legs gets a total. A new MatchData puts the RENHE_CLUB_ID club
     * on the home side, takes names and logos from the first leg, and sums each side's goals.
     * Example: the club wins 2-1 at home in the first leg; in the second leg it plays away and the
     * score is home 1, guest 3. That gives home 2+3=5 and guest 1+1=2. If the club is on neither
     * side of a leg, that leg adds 0 to both totals; for the first leg, names and logos also stay
     * unset.
     */
    void addAggregate(List<MatchData> ko) {
        if (ko.size() == 2) {
            int home1 = 0, guest1 = 0, home2 = 0, guest2 = 0;
            MatchData data = new MatchData();
            data.homeClubId = Global.RENHE_CLUB_ID;
            if (ko.get(0).homeClubId == Global.RENHE_CLUB_ID) {
                data.homeClubName = ko.get(0).homeClubName;
                data.guestClubName = ko.get(0).guestClubName;
                data.homeClubLogo = ko.get(0).homeClubLogo;
                data.guestClubLogo = ko.get(0).guestClubLogo;
                home1 = ko.get(0).homeScore;
                guest1 = ko.get(0).guestScore;
            } else if (ko.get(0).guestClubId == Global.RENHE_CLUB_ID) {
                data.homeClubName = ko.get(0).guestClubName;
                data.guestClubName = ko.get(0).homeClubName;
                data.homeClubLogo = ko.get(0).guestClubLogo;
                data.guestClubLogo = ko.get(0).homeClubLogo;
                home1 = ko.get(0).guestScore;
                guest1 = ko.get(0).homeScore;
            }

            if (ko.get(1).homeClubId == Global.RENHE_CLUB_ID) {
                home2 = ko.get(1).homeScore;
                guest2 = ko.get(1).guestScore;
            } else if (ko.get(1).guestClubId == Global.RENHE_CLUB_ID) {
                home2 = ko.get(1).guestScore;
                guest2 = ko.get(1).homeScore;
            }
            data.homeScore = home1 + home2;
            data.guestScore = guest1 + guest2;
            // Inserting at index 0 makes the size 3, which is what addKo checks before labelling
            // the first row as the total.
            ko.add(0, data);
        }
    }


    /**
     * data must hold at least one match, since the else branch reads index 0; callers only pass
     * non-empty buckets.
     */
    void addKo(String name, List<MatchData> data) {
        new ACLRankHeadModel().setData(name).id(id ++).addTo(this);
        // Size 3 means addAggregate put an aggregate row first, labelled as the total. Otherwise only
        // the first match is shown.
        if (data.size() == 3) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    new ACLRankModel().setData(data.get(i), context, "总分").id(id ++).addTo(this);
                } else {
                    new ACLRankModel().setData(data.get(i), context, "主/客").id(id ++).addTo(this);
                }
            }
        } else {
            new ACLRankModel().setData(data.get(0), context, "主/客").id(id++).addTo(this);
        }
    }
}
