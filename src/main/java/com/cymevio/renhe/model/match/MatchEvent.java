package com.cymevio.renhe.model.match;

/**
 * One event of a match. eventType "0" is the kick-off row, "6" the final whistle, "9" an event
 * naming two players; the others (goals, cards, substitutions...) get an icon each. clubType "1"
 * is the home side.
 */
public class MatchEvent {
    public String eventType;
    public String clubType;
    /**
     * The minute, as text.
     */
    public String eventPoint;
    public String playerName;
    public String playerSecondaryName;
}
