/*
 * One page of messages with a total count and next-page info. Only the nested Message implements
 * Serializable, so a single Message can be Java-serialized but the page object cannot.
 */
package com.cymevio.renhe.model.user;

import java.io.Serializable;
import java.util.List;

public class MessageList {

    public int totalItemNumber;
    public boolean hasNext;
    public int next;
    public List<Message> list;

    public static class Message implements Serializable {
        public int isDelete;
        public int isAppH5;
        public int isAll;
        public String content;
        public int receiveNum;
        public String type;
        public String id;
        public String action;
        public int isRead;
        public int openNum;
        public String fromUserId;
        /**
         * createdAt and updatedAt are long numbers here, not the strings the other models use.
         */
        public long createdAt;
        public long updatedAt;
    }
}
