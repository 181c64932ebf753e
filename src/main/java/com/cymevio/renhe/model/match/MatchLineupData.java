package com.cymevio.renhe.model.match;

import java.util.List;

public class MatchLineupData {
    /**
     * Picture of the starting line-up.
     */
    public String lineUrl;
    public List<Player> substitutes;
    public List<Player> injury;
}
