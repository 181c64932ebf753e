package com.cymevio.renhe.eventbus;

import android.view.View;

/**
 * Posted when a year card is tapped: position is its page index, view the card's page view.
 */
public class DataYearOnClickEvent {

    public final int position;
    public final View view;

    public DataYearOnClickEvent(int position, View view) {
        this.position = position;
        this.view = view;
    }
}
