/*
 * Builds the statistics table for a match. setData takes a two-entry list, works out which entry
 * holds the home club, and splits each entry into ten per-stat strings in the same order as
 * statNames. buildModelsImpl then emits one row model per stat name that pairs the two sides'
 * values and flags only the first row. When the list is null, it emits one empty-state model
 * instead.
 */
package com.cymevio.renhe.feature.match.stat;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.match.MatchStat;

import java.util.List;

/**
 * MatchStatController
 */

class MatchStatController extends NsgEpoxyController {

    private List<MatchStat> data;
    /**
     * Labels for the ten rows; initStatData fills its array by the same indexes, so the order and
     * count here must match it.
     */
    private String[] statNames = {"总射门次数","射正球门","控球率","比赛净时间(分钟)","角球",
    "任意球","越位","犯规","黄牌","红牌",};
    private int homePosition;
    private String[] homeStats;
    private String[] guestStats;
    private Context context;

    @Override
    protected void buildModelsImpl() {
        if(data != null){
            for (int i = 0; i < statNames.length; i++) {
                // Only the first row is flagged, which makes it show its divider.
                if(i==0){
                    new MatchStatModel()
                            .setData(homeStats[i], guestStats[i], homePosition, statNames[i],true,context)
                            .id(i)
                            .addTo(this);
                }else {
                    new MatchStatModel()
                            .setData(homeStats[i], guestStats[i], homePosition, statNames[i],false,context)
                            .id(i)
                            .addTo(this);
                }
            }
        }else {
            new DataEmptyModel()
                    .id(0)
                    .addTo(this);
        }

    }
    void setData(List<MatchStat> data, Context context) {
        this.data = data;
        if(data != null){
            // The list must have at least two entries: index 0 fills the home column and index 1
            // the guest column.
            MatchStat statHome = data.get(0);
            MatchStat statGuest = data.get(1);
            // homePosition is MATCH_STAT_HOME_LEFT when the home entry has clubType
            // MATCH_STAT_TYPE_HOME, MATCH_STAT_HOME_RIGHT when only the guest entry does, and
            // MATCH_STAT_HOME_DEFAULT otherwise. The row model picks bar drawables from it.
            if(Global.MATCH_STAT_TYPE_HOME.equals(statHome.clubType)){
                homePosition = Global.MATCH_STAT_HOME_LEFT ;
            }else {
                if(Global.MATCH_STAT_TYPE_HOME.equals(statGuest.clubType)){
                    homePosition = Global.MATCH_STAT_HOME_RIGHT ;
                }else {
                    homePosition =Global.MATCH_STAT_HOME_DEFAULT;
                }
            }
            homeStats = initStatData(statHome);
            guestStats = initStatData(statGuest);
        }

        // The context is stored even for a null list, because rows use it to load the bar
        // drawables.
        this.context = context;
    }

    String[] initStatData(MatchStat matchStat){
        // The array length follows statNames, so all ten slots are filled. A field here may be
        // null, and the row model then shows it as 0.
        String[] strings = new String[statNames.length];
        strings[0] = matchStat.toShoot;
        strings[1] = matchStat.inTarget;
        strings[2] = matchStat.possession;
        strings[3] = matchStat.realMatchAt;
        strings[4] = matchStat.corner;
        strings[5] = matchStat.freeKick;
        strings[6] = matchStat.offside;
        strings[7] = matchStat.fouls;
        strings[8] = matchStat.yellowCards;
        strings[9] = matchStat.redCards;
        return strings;
    }
}
