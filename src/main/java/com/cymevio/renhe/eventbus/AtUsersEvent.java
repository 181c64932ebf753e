package com.cymevio.renhe.eventbus;

import com.cymevio.renhe.model.circle.User;

import java.util.List;

/**
 * Posted when the @-user picker closes, carrying the users picked there.
 */
public class AtUsersEvent {

    public final List<User> atUserList;

    public AtUsersEvent(List<User> atUserList) {
        this.atUserList = atUserList;
    }
}
