/*
 * An input bar that switches between the soft keyboard and an emoji panel, asks the host to pick
 * photos and collects @-mentioned users. Results reach the host only through the optional
 * EmojiListener. Mentions take two steps: selectUser opens AtActivity and registers on the default
 * EventBus, then onEvent receives the picked users, builds the shown text and the id tag, and
 * unregisters. The id list lasts across picks, while the shown text is rebuilt for each event.
 */
package com.cymevio.renhe.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.emoji.EmojiLayout;
import com.cymevio.emoji.EmojiParser;
import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.AtUsersEvent;
import com.cymevio.renhe.feature.topics.create.AtActivity;
import com.cymevio.renhe.model.circle.User;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostInputLayout extends RelativeLayout {
    @BindView(R.id.input_content)
    EditText etContent;
    @BindView(R.id.input_emoji_layout)
    EmojiLayout emojiLayout;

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

    private InputMethodManager inputMethodManager;

    private EmojiListener emojiListener;

    /**
     * The last joined id tag; it stays unchanged when there are no ids, so it is null until the
     * first id is added.
     */
    private String mUserAtTag;
    private List<User> mAtUserList = new ArrayList<>();

    public interface EmojiListener {
        void softKeyboardVisible(boolean isVisible);

        void onEmojiClick(EmojiParser.EmojiItem item);

        void showKeyboard();

        void startSelectPhoto();

        void onUserSelect(String contentToShow, String userAtTag);

    }

    public PostInputLayout(Context context) {
        this(context, null);
    }

    /**
     * Ids from every pick so far, without repeats; the tag is built from these.
     */
    private List<String> mAtUserIDList = new ArrayList<>();

    public PostInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_input, this);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        etContent.setVisibility(GONE);
        emojiLayout.setOnEmojiItemClickListener(item -> {
            if (emojiListener != null) {
                emojiListener.onEmojiClick(item);
            }
        });
    }

    /**
     * When the keyboard opens, the emoji panel closes first so it does not stay open beneath the
     * keyboard; the listener then gets the new state.
     */
    public void setKeyboardVisibilityEventListener(Activity activity) {
        KeyboardVisibilityEvent.setEventListener(activity, isOpen -> {
            if (isOpen) {
                hideEmojiLayout();
            }
            if (emojiListener != null) {
                emojiListener.softKeyboardVisible(isOpen);
            }
        });
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @OnClick(R.id.input_at)
    void selectUser() {
        AtActivity.start(getContext());
        // The guard matters because EventBus rejects registering the same subscriber twice, which
        // would happen on a second tap before a pick arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.input_done)
    void sendContent() {
        // Only hides the keyboard, the panel and the bar; the typed content is not read here.
        hideKeyboard();
        hideEmojiLayout();
        setVisibility(GONE);
    }

    @OnClick(R.id.input_image)
    void toggleImageLayout() {
        hideKeyboard();
        hideEmojiLayout();
        if (emojiListener != null) {
            emojiListener.startSelectPhoto();
        }
    }

    @OnClick(R.id.input_emoji)
    void toggleEmojiLayout() {
        hideKeyboard();
        // If the panel was open, it closes and the host is asked to show the keyboard, falling
        // back to this bar's showKeyboard; otherwise the panel opens.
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
     * Does not raise the soft keyboard; it only makes this bar visible.
     */
    public void showKeyboard() {
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setNextText(String text) {
        tvDone.setText(text);
    }

    private String contentToShow;

    @Subscribe
    public void onEvent(AtUsersEvent atUsersEvent) {
        // Example: picking users with nick names A and B and ids 1 and 2 gives contentToShow "@A
        // @B " with a trailing space and the tag "1,2". Picking A again later gives "@A ", but the
        // tag stays "1,2". Null users are skipped. When the event or its list is null,
        // contentToShow keeps its previous value.
        if (atUsersEvent != null) {
            if (atUsersEvent.atUserList != null) {
                mAtUserList = atUsersEvent.atUserList;
                contentToShow = "";
                for (User user : mAtUserList) {
                    if (user != null) {
                        String atUserStr = "@" + user.nickName + " ";
                        // A user picked again is tagged once.
                        if (!mAtUserIDList.contains(user.userId)) {
                            mAtUserIDList.add(user.userId);
                        }
                        contentToShow = contentToShow.concat(atUserStr);
                    }
                }
            }
        }
        // Unregisters after the first delivery, so one selectUser tap yields at most one
        // onUserSelect call.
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
        // Drops the subscription if the bar leaves the window before a pick arrives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Joins the ids with commas and then removes the trailing comma: ids 7 and 9 build "7,9," and
     * return "7,9". With no ids, nothing is rebuilt and the previous tag, or null, is returned.
     */
    private String getUserAtTag() {
        StringBuilder sb = new StringBuilder();
        if (mAtUserIDList.size() > 0) {
            for (String str : mAtUserIDList) {
                sb.append(str).append(",");
            }
            if (sb.length() > 1) {
                mUserAtTag = sb.deleteCharAt(sb.length() - 1).toString();
            }
        }
        return mUserAtTag;
    }

    public void updatePhotoCount(int count) {
        // A count of zero hides the badge but keeps its space; the text is still set to "0".
        tvImage.setVisibility(count == 0 ? INVISIBLE : VISIBLE);
        tvImage.setText(String.valueOf(count));
    }

}
