/*
 * Bottom-sheet dialog that shares one web page through the share SDK's WEIXIN_FRIEND,
 * WEIXIN_FRIEND_ZONE and WEIBO_TIME_LINE targets. newInstance stores the page details in the
 * fragment arguments. onCreate turns them into a single ShareContentWebPage, shortening the
 * summary and deriving a missing title, and every share button reuses that object. The share type
 * only decides whether a header line and a title appear. Each share closes the dialog at once, and
 * the result comes back later through the share listener, which posts a message to the fragment's
 * Handler to show a toast.
 */
package com.cymevio.renhe.feature.club;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.share.ShareLoginSDK;
import com.liulishuo.share.SsoShareManager;
import com.liulishuo.share.content.ShareContent;
import com.liulishuo.share.content.ShareContentWebPage;
import com.cymevio.renhe.App;
import com.cymevio.renhe.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

public class ShareDialog extends RxDialogFragment {

    /**
     * These argument keys are shared by newInstance, onCreate and onViewCreated. The values live
     * in the fragment arguments, so they survive recreation.
     */
    private static final String ARGS_TITLE = "title";

    private static final String ARGS_SUMMARY = "summary";

    private static final String ARGS_ACTION_URL = "action_url";

    private static final String ARGS_THUMB_URL = "thumb_url";

    private static final String ARGS_SHARE_TYPE = "share_type";

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Built once in onCreate and read by all three share methods.
     */
    private ShareContent shareContent;

    /**
     * Arguments have to be supplied this way, because onCreate and onViewCreated call
     * getArguments() without a null check.
     */
    public static ShareDialog newInstance(ShareType shareType, String title, String summary, String actionUrl, String thumbUrl) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_SUMMARY, summary);
        args.putString(ARGS_ACTION_URL, actionUrl);
        args.putString(ARGS_THUMB_URL, thumbUrl);
        args.putSerializable(ARGS_SHARE_TYPE, shareType);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getArguments().getString(ARGS_TITLE, "");
        // getString with a default returns that default for a missing key or a null value, so
        // title and summary are never null in the checks below.
        String summary = getArguments().getString(ARGS_SUMMARY, " ");
        String actionUrl = getArguments().getString(ARGS_ACTION_URL);
        String thumbUrl = getArguments().getString(ARGS_THUMB_URL);

        // Summaries are capped at 50 characters: a 70-character summary keeps its first 50.
        if (summary.length() > 50) {
            summary = summary.substring(0, 50);
        }
        // Without a title, the beginning of the summary is used instead
        if (TextUtils.isEmpty(title)) {
            // A summary longer than 15 characters gives its first 16 as the title. A 40-character
            // summary gives 16 characters, one of exactly 16 gives all 16, and one of 15 or fewer
            // is used whole.
            if (summary.length() > 15) {
                title = summary.substring(0, 16);
            } else {
                title = summary;
            }
        }

        // The action URL and the thumb URL pass through unchanged and may be null.
        shareContent = new ShareContentWebPage(title, summary, actionUrl, thumbUrl);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, which is why it is called
        // here on the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_share, container, false);
        // Fills divider and tvTitle through ShareDialog_ViewBinding and wires the clicks of the
        // four buttons.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // NEWS shows the header with the layout's own title text. TOPIC shows it with the text set
        // below. SOCIAL leaves both views as the layout declares them.
        if (getArguments().getSerializable(ARGS_SHARE_TYPE) == ShareType.NEWS) {
            divider.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (getArguments().getSerializable(ARGS_SHARE_TYPE) == ShareType.TOPIC) {
            divider.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("分享这篇内容");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window gravity and size are applied in onStart, once the dialog exists, so the sheet
            // spans the full width at the bottom of the screen on a white background.
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_weixin)
    void shareToWeixinFriends() {
        // When the client app is not installed, only a toast is shown and the dialog stays open.
        if (!ShareLoginSDK.isWeiXinInstalled(getContext())) {
            Toast.makeText(getContext(), "设备上没有微信客户端，无法分享！", Toast.LENGTH_SHORT).show();
        } else {
            // The share SDK reports back through this listener, and each result is posted to the
            // Handler with a 500 ms delay instead of being shown directly.
            SsoShareManager.share(getActivity(), "WEIXIN_FRIEND", shareContent, new SsoShareManager.ShareStateListener() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Message message = handler.obtainMessage(0);
                    handler.sendMessageDelayed(message, 500);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 500);
                }

            });
            // The dialog closes right after the share starts, before the listener reports back.
            dismiss();
        }
    }

    @OnClick(R.id.tv_friend)
    void shareToWeixinTimeline() {
        if (!ShareLoginSDK.isWeiXinInstalled(getContext())) {
            Toast.makeText(getContext(), "设备上没有微信客户端，无法分享！", Toast.LENGTH_SHORT).show();
        } else {
            // Same flow as shareToWeixinFriends, but with the WEIXIN_FRIEND_ZONE target.
            SsoShareManager.share(getActivity(), "WEIXIN_FRIEND_ZONE", shareContent, new SsoShareManager.ShareStateListener() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Message message = handler.obtainMessage(0);
                    handler.sendMessageDelayed(message, 500);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 500);
                }

            });
            dismiss();
        }
    }

    @OnClick(R.id.tv_weibo)
    void shareToWeibo() {
        if (!ShareLoginSDK.isWeiBoInstalled(getContext())) {
            Toast.makeText(getContext(), "设备上没有微博客户端，无法分享！", Toast.LENGTH_SHORT).show();
        } else {
            // Same flow again, with the WEIBO_TIME_LINE target and a Weibo install check in place
            // of the WeChat one.
            SsoShareManager.share(getActivity(), "WEIBO_TIME_LINE", shareContent, new SsoShareManager.ShareStateListener() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Message message = handler.obtainMessage(0);
                    handler.sendMessageDelayed(message, 500);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 500);
                }

            });
            dismiss();
        }
    }

    // Shows the share result: what 0 = success, what 1 = failure
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The share listeners send only codes 0 and 1; any other what value falls through to
            // the default branch and shows nothing.
            switch (msg.what) {
                case 0:
                    // App.getInstance() supplies the toast context because the dialog has usually
                    // been dismissed by the time this runs.
                    Toast.makeText(App.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(App.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The share type is read only in onViewCreated, where SOCIAL has no branch of its own.
     */
    public enum ShareType {
        NEWS, SOCIAL, TOPIC
    }

}
