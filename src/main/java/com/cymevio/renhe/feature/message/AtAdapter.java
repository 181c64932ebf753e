package com.cymevio.renhe.feature.message;

import com.cymevio.renhe.model.circle.ReplyMsg;

/**
 * Topics, replies and comments that mention the current user, shown like the replies: the messages followed by
 * one tail row that shows a spinner while the next page loads.
 */
public class AtAdapter extends ReplyAdapter {

    public interface AtMsgClickListener {

        /**
         * The reply button of a row.
         */
        void onReplyClicked(ReplyMsg msg);

        /**
         * The rest of a row.
         */
        void onItemClicked(ReplyMsg msg);
    }

    public AtAdapter(AtMsgClickListener listener) {
        super(new ReplyClickListener() {
            @Override
            public void onReplyClicked(ReplyMsg msg) {
                listener.onReplyClicked(msg);
            }

            @Override
            public void onItemClicked(ReplyMsg msg) {
                listener.onItemClicked(msg);
            }
        });
    }
}
