/*
 * Shows a bottom-sheet style action menu for a topic or one of its replies, choosing which rows
 * appear from the current user and an admin list. Callers chain newInstance with setData,
 * setListener and optionally showOrigin before showing it, since onViewCreated reads those fields
 * to set row visibility. Taps on a row go through ButterKnife-bound handlers that notify the
 * ActionListener and then dismiss. The origin row is separate: it calls its own click listener and
 * leaves the dialog open.
 */
package com.cymevio.renhe.feature.topics.report;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.model.topic.floor.FloorContent;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.List;

public class ReplyActionDialog extends RxDialogFragment {
    @BindView(R.id.ll_top)
    View layoutTop;
    @BindView(R.id.ll_reply)
    View layoutReply;
    @BindView(R.id.ll_delate)
    View layoutReport;
    @BindView(R.id.ll_delete)
    View layoutDelete;
    @BindView(R.id.ll_origin)
    View layoutOrigin;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Only one of topic and floorContent is expected to be set; if both are, onViewCreated uses
     * topic.
     */
    private TopicDetail topic;
    private FloorContent floorContent;
    /**
     * Null or empty means nobody is treated as an admin in setRowVisibility.
     */
    private List<TopicAdminUser> adminList;
    private ActionListener listener;
    /**
     * toOrigin checks this flag as well as originListener, so the row does nothing while it is
     * false.
     */
    private boolean shouldShowOriginOption;
    private View.OnClickListener originListener;

    public static ReplyActionDialog newInstance() {
        return new ReplyActionDialog();
    }

    public ReplyActionDialog showOrigin(boolean shouldShowOriginOption, View.OnClickListener listener) {
        this.shouldShowOriginOption = shouldShowOriginOption;
        // A false flag leaves any earlier listener stored, but toOrigin won't call it while the
        // flag stays false.
        if (this.shouldShowOriginOption) {
            this.originListener = listener;
        }
        return this;
    }

    /**
     * Each setter returns this so it can be chained after newInstance.
     */
    public ReplyActionDialog setData(TopicDetail topic, List<TopicAdminUser> adminList) {
        this.topic = topic;
        this.adminList = adminList;
        return this;
    }

    public ReplyActionDialog setData(FloorContent floorContent, List<TopicAdminUser> adminList) {
        this.floorContent = floorContent;
        this.adminList = adminList;
        return this;
    }

    public ReplyActionDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the bound rows are non-null here.
        layoutOrigin.setVisibility(shouldShowOriginOption ? View.VISIBLE : View.GONE);

        String userId = UserManager.getInstance().getId();
        // With neither topic nor floorContent set, the rows keep the visibility the layout gives
        // them.
        if (topic != null) {
            setRowVisibility(userId, topic);
        } else if (floorContent != null) {
            setRowVisibility(userId, floorContent);
        }
    }

    private void setRowVisibility(String userId, TopicDetail topic) {
        boolean isMe = TextUtils.equals(userId, topic.authorId);
        // contains depends on how TopicAdminUser defines equality; the size check only shortcuts
        // an empty list.
        boolean isAdmin = adminList != null && adminList.size() != 0 && adminList.contains(new TopicAdminUser(userId));
        // layoutDelete and layoutReport are always opposites: authors and admins get the first,
        // everyone else gets the second.
        layoutDelete.setVisibility(isMe | isAdmin ? View.VISIBLE : View.GONE);
        // Pinning is admin-only. Example: an author who is not an admin sees delete, with no pin
        // and no report row.
        layoutTop.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        layoutReport.setVisibility(isMe | isAdmin ? View.GONE : View.VISIBLE);
        // The label switches on isTop == 1 between two texts, and is only updated when the pin row
        // is shown.
        if (layoutTop.getVisibility() == View.VISIBLE) {
            tvTop.setText(topic.isTop == 1 ? "取消置顶" : "置顶");
        }
    }

    /**
     * Reply variant: same delete/report rule, no pin row handling, and the reply row is always
     * made visible.
     */
    private void setRowVisibility(String userId, FloorContent floorContent) {
        boolean isMe = TextUtils.equals(userId, floorContent.authorId);
        boolean isAdmin = adminList != null && adminList.size() != 0 && adminList.contains(new TopicAdminUser(userId));
        layoutDelete.setVisibility(isMe | isAdmin ? View.VISIBLE : View.GONE);
        layoutReport.setVisibility(isMe | isAdmin ? View.GONE : View.VISIBLE);
        layoutReply.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the fragment's view becomes the dialog
        // content, which DialogFragment does after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_action, container, false);
        // Binds the @BindView fields and the @OnClick handlers below to the inflated rows.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Docks the window at the bottom, full width, with height wrapping the visible rows
            // and a white background.
            dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.ll_origin)
    void toOrigin() {
        if (shouldShowOriginOption && originListener != null){
            // Null is passed as the clicked view, so the listener must not rely on its argument.
            originListener.onClick(null);
        }
    }

    @OnClick(R.id.tv_top)
    void makeTop() {
        // With no listener set, the tap only closes the menu.
        if (listener != null) {
            listener.makeTop();
        }
        dismiss();
    }

    @OnClick(R.id.tv_delate)
    void makeReport() {
        if (listener != null) {
            listener.makeReport();
        }
        dismiss();
    }

    @OnClick(R.id.tv_delete)
    void makeDelete() {
        if (listener != null) {
            listener.makeDelete();
        }
        dismiss();
    }

    @OnClick(R.id.tv_reply)
    void makeReply() {
        if (listener != null) {
            listener.makeReply();
        }
        dismiss();
    }

    /**
     * Receives one call for the tapped row, made just before the dialog dismisses.
     */
    public interface ActionListener {
        void makeTop();

        void makeReport();

        void makeDelete();

        void makeReply();
    }
}
