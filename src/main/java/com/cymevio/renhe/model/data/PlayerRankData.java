package com.cymevio.renhe.model.data;

import com.google.gson.annotations.JsonAdapter;
import com.cymevio.renhe.util.NullIfEmptyStrAdapter;

import org.parceler.Parcel;

/**
 * Parceled through PlayerRankData$$Parcelable; a new field must be added to both write and read,
 * in the same position.
 */
@Parcel
public class PlayerRankData {
    /**
     * country : 法国
     * assistants : 3
     * preRanking : 0
     * clubLogo :
     * playerName : 阿扎尔
     * year : 2016
     * clubName : 俱乐部
     * birth : 1991-01-07
     * clubId : 4000032
     * endYear : 2017
     * clubFullName : Liverpool FC
     * clubEnglishName : Liverpool
     * playerEnglishName : Eden Hazard
     * nativePlace :
     * ranking : 1
     * id : 31021
     * clubEnglishFullName : Liverpool
     * goalsp : 4
     * playerId : 60307
     * goals : 1
     */

    public String country;
    /**
     * Counts such as assistants and goals are strings; parse before arithmetic.
     */
    public String assistants;
    public String preRanking;
    @JsonAdapter(NullIfEmptyStrAdapter.class)
    public String clubLogo;
    public String playerName;
    public String year;
    public String clubName;
    public String birth;
    public String clubId;
    public String endYear;
    public String clubFullName;
    public String clubEnglishName;
    public String playerEnglishName;
    public String nativePlace;
    public String ranking;
    public String id;
    public String clubEnglishFullName;
    public String goalsp;
    public String playerId;
    public String goals;
}
