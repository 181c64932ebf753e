package com.cymevio.renhe.model.match;

import java.util.List;

/**
 * Past meetings of the two clubs, with the own club's wins, draws and losses among them.
 */
public class MatchHistoryListData {
    public int win;
    public int draw;
    public int lost;
    public List<MatchData> matchDataList;
}
