package com.cymevio.renhe.model.match;

import org.parceler.Parcel;

/**
 * One match. Passed between screens with Parcels.wrap, through the committed
 * MatchData$$Parcelable; a field added here must be added there too.
 */
@Parcel
public class MatchData {
    public int id;
    /**
     * 1 over, 2 in play, 3 not started, 4 delayed (see Global).
     */
    public int matchStatus;
    /**
     * Kick-off as "yyyy-MM-dd HH:mm:ss".
     */
    public String kickAt;
    public String weekday;
    public String typeName;
    public String roundName;
    /**
     * Knockout stage of the ACL: 4 final, 3 semi-final, 2 quarter-final, 1 last 16.
     */
    public int round;
    public String stadium;
    public int homeClubId;
    public String homeClubName;
    public String homeClubLogo;
    public int homeScore;
    public int guestClubId;
    public String guestClubName;
    public String guestClubLogo;
    public int guestScore;
    /**
     * The own club's result in a past meeting: "胜", "平" or "负".
     */
    public String result;

    public MatchData() {
    }
}
