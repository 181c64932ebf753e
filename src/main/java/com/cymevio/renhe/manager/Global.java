/*
 * Holds app-wide constants: server and H5 base addresses, the page URLs built from them, and
 * integer codes for match states, leagues, news types, stat layout, ranking lists and knockout
 * rounds. It also holds three mutable year fields. Each group is plain values with no behaviour.
 */
package com.cymevio.renhe.manager;

public class Global {

    /**
     * Base for every URL_ page constant below, so changing it moves all of them.
     */
    public static final String H5_BASE_URL = "https://h5.app.example/";
    public static final String SERVER_URL = "https://api.app.example/";
    public static final String SHARE_URL = "https://api.app.example/group/share/club/topic/";

    /**
     * Same id as RENHE_CLUB_ID and SECTION_ID, but as a String.
     */
    public static final String MAIN_CLUB_ID = "15";

    /**
     * Match state codes run from 1 to 4.
     */
    public static final int MATCH_TYPE_OVER = 1;
    public static final int MATCH_TYPE_IN_PLAY = 2;
    public static final int MATCH_TYPE_NOT_STARTED = 3;
    public static final int MATCH_TYPE_DELAY = 4;

    /**
     * League codes are not contiguous; 3, 6, 7 and 9 have no constant here.
     */
    public static final int LEAGUE_CSL = 1; //中超联赛
    public static final int LEAGUE_CL = 2;
    public static final int LEAGUE_ACL = 4;
    public static final int LEAGUE_CFA = 5; //足协杯
    public static final int LEAGUE_ACL_Q = 8;
    public static final int LEAGUE_ACL_K = 10;

    public static final int SECTION_ID = 15;//默认板块

    public static final int RENHE_CLUB_ID = 15;
    /**
     * News type codes skip 2 and 6.
     */
    public static final int NEWS_TYPE_NOTICE = 1;
    public static final int NEWS_TYPE_GAME = 3;
    public static final int NEWS_TYPE_TEAM = 4;
    public static final int NEWS_TYPE_VIDEO = 5;
    public static final int NEWS_TYPE_GIF = 7;

    /**
     * Codes telling on which side the home team's figures are shown.
     */
    public static final int MATCH_STAT_HOME_LEFT = 1;//主队数据在左
    public static final int MATCH_STAT_HOME_RIGHT = 2;//主队在右
    public static final int MATCH_STAT_HOME_DEFAULT = 3;//默认显示或隐藏此条数据

    public static final int DATA_RANK_SHOOT = 1;//射手榜
    public static final int DATA_RANK_ASSIST = 2;//助攻榜

    /**
     * Knockout round codes rise from 1 toward the final at 4.
     */
    public static final int ROUND_EIGHTH = 1;//十六强/八强赛
    public static final int ROUND_QUARTER = 2;//8进4/1/4决赛
    public static final int ROUND_SEMIFINAL = 3;//半决赛
    public static final int ROUND_FINAL = 4;//决赛

    /**
     * The home-side stat type in String form, unlike the integer codes above.
     */
    public static final String MATCH_STAT_TYPE_HOME = "1";//主队

    //详情
    public static final String URL_INTRO = H5_BASE_URL + "teammessage.html";
    public static final String URL_COACH = H5_BASE_URL + "coachmessage.html";
    public static final String URL_CLOTHES = H5_BASE_URL + "teamuniform.html";
    public static final String URL_ICON = H5_BASE_URL + "teamlogo.html";
    public static final String URL_HISTORY = H5_BASE_URL + "teamhistory.html";

    public static final String URL_RULE = H5_BASE_URL + "rule.html";
    public static final String URL_HONOR = H5_BASE_URL + "teamhonor.html";
    public static final String URL_HOME = H5_BASE_URL + "teamhome.html";

    public static final String URL_AGREEMENT = H5_BASE_URL + "logindeal.html";
    public static final String URL_ABOUT = H5_BASE_URL + "aboutus.html";
    public static final String URL_PLAYER = H5_BASE_URL + "player.html";

    /**
     * These year fields are not final, so any code can reassign them at runtime.
     */
    public static int data_from_year = 2007;
    public static int data_current_year = 2018;
    public static int data_history_year = 2018;
}
