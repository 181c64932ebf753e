package com.cymevio.renhe.model.match;

/**
 * A player in a match line-up. playerNumber is text, as it goes straight to TextView.setText.
 */
public class Player {
    public String playerNumber;
    public String playerName;
    public String playerAvater;
}
