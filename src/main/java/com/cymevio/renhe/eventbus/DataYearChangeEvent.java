package com.cymevio.renhe.eventbus;

/**
 * Posted when the data tab switches to another season; year is the season, e.g. 2018.
 */
public class DataYearChangeEvent {

    public final int year;

    public DataYearChangeEvent(int year) {
        this.year = year;
    }
}
