/*
 * Provides a compound input bar: a text field that renders emoji, an emoji panel, a horizontal
 * strip of picked attachments, an @-mention button and a send button, all inflated from one layout
 * and bound by ButterKnife. The emoji panel, the attachment strip and the soft keyboard are kept
 * apart: each toggle hides the others, and a keyboard-open event hides both panels. Mentions span
 * two calls: selectUser opens AtActivity and subscribes to EventBus, then onEvent inserts
 * "@nickname " text, records the ids and unsubscribes. On send, the trimmed text, the adapter's
 * attachments and a comma-separated id tag from getUserAtTag go to the InputLayoutListener.
 */
package com.cymevio.renhe.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.emoji.CenteredEmojiSpan;
import com.cymevio.emoji.EmojiEditText;
import com.cymevio.emoji.EmojiLayout;
import com.cymevio.emoji.EmojiParser;
import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.AtUsersEvent;
import com.cymevio.renhe.feature.topics.create.AtActivity;
import com.cymevio.renhe.feature.topics.create.PostAdapter;
import com.cymevio.renhe.model.circle.Attachment;
import com.cymevio.renhe.model.circle.User;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputLayout extends RelativeLayout {

    @BindView(R.id.input_content)
    EmojiEditText etContent;
    @BindView(R.id.input_emoji_layout)
    EmojiLayout emojiLayout;
    @BindView(R.id.input_rv)
    RecyclerView rvImage;
    @BindView(R.id.rl_input_image)
    View vImage;
    @BindView(R.id.tv_input_image)
    TextView tvImage;
    @BindView(R.id.input_emoji)
    ImageView ivEmoji;
    @BindView(R.id.input_image)
    ImageView ivImage;
    @BindView(R.id.input_at)
    ImageView ivAt;
    @BindView(R.id.input_done)
    TextView tvDone;

    private InputLayoutListener listener;
    /**
     * Null means the view inserts emoji and reopens the keyboard itself.
     */
    private EmojiListener emojiListener;
    private PostAdapter.AttachmentClickListener attachmentClickListener;
    private String contentToShow;
    private String mUserAtTag;
    private List<User> mAtUserList = new ArrayList<>();
    /**
     * Holds ids in pick order without duplicates; it is the source of the tag and is pruned by
     * getUserAtTag when a mention's text is gone.
     */
    private List<String> mAtUserIDList = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private PostAdapter adapter;

    public InputLayout(Context context) {
        this(context, null, 0);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be inflated before ButterKnife.bind, which throws if any bound id is missing
        // from the layout.
        inflate(getContext(), R.layout.layout_input, this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        emojiLayout.setOnEmojiItemClickListener((emojiItem) -> {
            if (emojiListener != null) {
                emojiListener.onEmojiClick(emojiItem);
            } else {
                // Without a host listener the view inserts the emoji itself and refuses once the
                // text already holds 10 emoji spans.
                CenteredEmojiSpan[] emojiSpans = etContent.getText().getSpans(0, etContent.length(), CenteredEmojiSpan.class);
                if (emojiSpans.length >= 10) {
                    Toast.makeText(context, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                } else {
                    etContent.requestFocus();
                    int selectionStart = etContent.getSelectionStart();
                    String content = etContent.getText().toString();
                    // The whole text is reset through setEmojiText so the inserted description is
                    // drawn as an emoji. The cursor then moves past it: cursor 3 and a 5-character
                    // description leave it at 8.
                    etContent.setEmojiText(content.substring(0, selectionStart) + emojiItem.emojiDescription + content.substring(selectionStart));
                    etContent.setSelection(selectionStart + emojiItem.emojiDescription.length());
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvImage.setLayoutManager(layoutManager);
        // attachmentClickListener is still null at this point; setAttachmentClickListener passes
        // the real one to the adapter later.
        adapter = new PostAdapter(layoutManager, false, attachmentClickListener);
        rvImage.setAdapter(adapter);
    }

    /**
     * Needs the hosting Activity; whenever the soft keyboard opens, both panels close so they
     * don't stack under it.
     */
    public void setKeyboardVisibilityEventListener(Activity activity) {
        KeyboardVisibilityEvent.setEventListener(activity, isOpen -> {
            if (isOpen) {
                hideImageLayout();
                hideEmojiLayout();
            }
        });
    }

    public void setEditTextHint(String hint) {
        etContent.setHint(hint);
    }

    public void clearInputText() {
        etContent.setEmojiText("");
    }


    public void setEmojiListener(EmojiListener listener) {
        emojiListener = listener;
    }

    public void setInputLayoutListener(InputLayoutListener l) {
        listener = l;
    }

    public void setAttachmentClickListener(PostAdapter.AttachmentClickListener l) {
        attachmentClickListener = l;
        adapter.setActionListener(attachmentClickListener);
    }

    @OnClick(R.id.input_at)
    void selectUser() {
        AtActivity.start(getContext());
        // Registration is skipped when already registered, so repeated taps before a result
        // arrives don't register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Hides the whole bar before sending. The listener receives the text and tag computed before
     * clearInputText runs, while attachments and mention state stay until clear().
     */
    @OnClick(R.id.input_done)
    void sendContent() {
        hideKeyboard();
        hideImageLayout();
        hideEmojiLayout();
        setVisibility(GONE);
        if (listener != null) {
            listener.onSend(etContent.getText().toString().trim(), adapter.provideAttachments(), getUserAtTag());
        }
        clearInputText();
    }

    @OnClick(R.id.input_image)
    void toggleImageLayout() {
        hideKeyboard();
        hideEmojiLayout();
        if (rvImage.getVisibility() == VISIBLE) {
            hideImageLayout();
        } else {
            showImageLayout();
        }
    }

    private void showImageLayout() {
        rvImage.setVisibility(VISIBLE);
    }

    public void hideImageLayout() {
        rvImage.setVisibility(GONE);
    }

    /**
     * Closing the emoji panel reopens the keyboard, through the host listener when one is set; the
     * button shows a keyboard icon while the panel is open.
     */
    @OnClick(R.id.input_emoji)
    void toggleEmojiLayout() {
        hideKeyboard();
        hideImageLayout();
        if (emojiLayout.getVisibility() == VISIBLE) {
            hideEmojiLayout();
            if (emojiListener != null) {
                emojiListener.showKeyboard();
            } else {
                showKeyboard();
            }
        } else {
            showEmojiLayout();
        }
    }

    private void showEmojiLayout() {
        emojiLayout.setVisibility(VISIBLE);
        ivEmoji.setImageResource(R.drawable.ic_input_keyboard);
    }

    public void hideEmojiLayout() {
        emojiLayout.setVisibility(GONE);
        ivEmoji.setImageResource(R.drawable.ic_input_emoji);
    }

    /**
     * Also makes the bar visible again, since sendContent sets it to GONE.
     */
    public void showKeyboard() {
        setVisibility(VISIBLE);
        etContent.requestFocus();
        inputMethodManager.showSoftInput(etContent, 0);
    }

    /**
     * Hides the soft input for the window this view is attached to.
     */
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setImageVisible(boolean visible) {
        vImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContentVisible(boolean visible) {
        etContent.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAtVisible(boolean visible) {
        ivAt.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNextText(String text) {
        tvDone.setText(text);
    }

    @Subscribe
    public void onEvent(AtUsersEvent atUsersEvent) {
        if (atUsersEvent != null && atUsersEvent.atUserList != null) {
            // Earlier picks stay, so getUserAtTag can drop the ids of mentions taken out of the
            // text.
            mAtUserList.addAll(atUsersEvent.atUserList);
            contentToShow = "";
            for (User user : atUsersEvent.atUserList) {
                if (user != null) {
                    String atUserStr = "@" + user.nickName + " ";
                    if (!mAtUserIDList.contains(user.userId)) {
                        mAtUserIDList.add(user.userId);
                    }
                    contentToShow = contentToShow.concat(atUserStr);
                }
            }
            int index = etContent.getSelectionStart();
            Editable edit = etContent.getEditableText();
            // A cursor at or past the end, or no cursor at all (-1), means appending, which
            // matches inserting at the end.
            if (index < 0 || index >= edit.length()) {
                edit.append(contentToShow);
            } else {
                edit.insert(index, contentToShow);
            }
            // Re-setting the full text re-renders the emoji spans; the cursor then goes to the
            // end.
            etContent.setEmojiText(edit.toString());
            etContent.setSelection(etContent.getText().toString().length());
        }
        // Unsubscribes after every event, even an empty one, so each selectUser tap handles at
        // most one result.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (emojiListener != null) {
            emojiListener.onUserSelect(contentToShow, getUserAtTag());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private String getUserAtTag() {
        String etText = etContent.getText().toString();
        if (mAtUserList != null) {
            for (User user : mAtUserList) {
                if (user != null) {
                    String s = "@" + user.nickName + " ";
                    if (!etText.contains(s)) {
                        mAtUserIDList.remove(user.userId);
                    }
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // No mention left in the text means no tag, not the one built for an earlier text.
        mUserAtTag = null;
        if (mAtUserIDList.size() > 0) {
            for (String s : mAtUserIDList) {
                stringBuilder.append(s).append(",");
            }
            if (stringBuilder.length() > 1) {
                mUserAtTag = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
            }
        }
        return mUserAtTag;
    }

    /**
     * Adds the photos to the adapter's list; the count badge turns INVISIBLE at zero, which keeps
     * its space in the layout.
     */
    public void setSelectedPhotos(List<Attachment> photos) {
        if (adapter != null) {
            adapter.insertAttachments(photos);
            int photoCount = adapter.provideCount();
            tvImage.setVisibility(photoCount == 0 ? INVISIBLE : VISIBLE);
            tvImage.setText(String.valueOf(photoCount));
        }
    }

    public void removePhoto(Attachment attachment) {
        if (adapter != null) {
            adapter.removeAttachment(attachment);
            int photoCount = adapter.provideCount();
            tvImage.setVisibility(photoCount == 0 ? INVISIBLE : VISIBLE);
            tvImage.setText(String.valueOf(photoCount));
        }
    }

    /**
     * Full reset for a new draft: clears the text, the attachments and all mention state.
     */
    public void clear() {
        clearInputText();
        adapter.removeAll();

        contentToShow = "";
        mUserAtTag = "";
        mAtUserIDList.clear();
        mAtUserList.clear();
    }

    /**
     * Callbacks that let a host replace the view's own emoji insertion, keyboard showing and
     * mention handling.
     */
    public interface EmojiListener {

        void onEmojiClick(EmojiParser.EmojiItem emojiItem);

        void showKeyboard();

        void onUserSelect(String result, String userAtTag);
    }

    /**
     * content is trimmed; atUserID is the comma-separated id tag, or null when no mention remains
     * in the text.
     */
    public interface InputLayoutListener {
        void onSend(String content, List<Attachment> attachments, String atUserID);
    }
}
