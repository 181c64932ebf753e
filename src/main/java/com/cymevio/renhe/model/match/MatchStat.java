package com.cymevio.renhe.model.match;

/**
 * One side's match statistics; clubType "1" is the home side. Values are numbers as text;
 * realMatchAt may be "mm:ss".
 */
public class MatchStat {
    public String clubType;
    public String toShoot;
    public String inTarget;
    public String possession;
    public String realMatchAt;
    public String corner;
    public String freeKick;
    public String offside;
    public String fouls;
    public String yellowCards;
    public String redCards;
}
