package com.cymevio.renhe.eventbus;

/**
 * Posted after the user has been logged out. It carries no data.
 */
public class LogoutEvent {
}
