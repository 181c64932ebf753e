package com.cymevio.renhe.eventbus;

/**
 * Asks the main screen to hide (gone true) or show (gone false) its bottom tab bar.
 */
public class GoneBottomTabEvent {

    public final boolean gone;

    public GoneBottomTabEvent(boolean gone) {
        this.gone = gone;
    }
}
