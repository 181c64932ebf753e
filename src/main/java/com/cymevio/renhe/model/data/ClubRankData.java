package com.cymevio.renhe.model.data;

import com.google.gson.annotations.JsonAdapter;
import com.cymevio.renhe.util.NullIfEmptyStrAdapter;

import org.parceler.Parcel;

@Parcel
public class ClubRankData {
    /**
     * en_full_name : Liverpool
     * color : #990000
     * year : 2015
     * displayOrder : 1
     * goalsD : 14
     * goalsA : 12
     * endYear : 2016
     * points : 49
     * rankingStatus : 0
     * ties : 7
     * leagueId : 17
     * loses : 6
     * en_name : Liverpool
     * leagueSubId : 0
     * id : 2353
     * goals : 27
     * wins : 11
     * preRanking : 0
     * clubId : 4000032
     * court : AWAY
     * grouping : TOTAL
     * full_name : Liverpool FC
     * round : 28
     * name : 利物浦
     * ranking : R05
     */

    public String en_full_name;
    /**
     * Every value, even counts like points and wins, is a String; parse before doing arithmetic.
     */
    public String color;
    public String year;
    public String displayOrder;
    public String goalsD;
    public String goalsA;
    public String endYear;
    public String points;
    public String rankingStatus;
    public String ties;
    public String leagueId;
    public String loses;
    @JsonAdapter(NullIfEmptyStrAdapter.class)
    public String logo;
    public String en_name;
    public String leagueSubId;
    public String id;
    public String goals;
    public String wins;
    public String preRanking;
    public String clubId;
    public String court;
    public String grouping;
    public String full_name;
    public String round;
    public String name;
    /**
     * ranking holds text like R05, not a plain number.
     */
    public String ranking;
}
