/*
 * Four int counters, reply, At, notice and unreadCount, with no logic.
 */
package com.cymevio.renhe.model.circle;

public class MsgCount {
    public int reply;
    public int At;
    public int notice;
    public int unreadCount;
}
