/*
 * Lets the user report a topic or one of its replies with a chosen reason. start packs the entity
 * and a flag into the intent; initData reads them back, creates the presenter with the matching
 * ids and fills a header with the author's avatar, name, content and badge. The radio group sets
 * the reason, with rb5 revealing a free-text area. Submitting validates the input, shows the
 * inherited progress dialog and hands the reason to the presenter, whose callbacks close that
 * dialog and on success finish the screen.
 */
package com.cymevio.renhe.feature.topics.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.emoji.EmojiTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.topics.floor.FloorViewModel;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.model.topic.floor.FloorContent;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.Tools;
import com.cymevio.renhe.widget.TopBar;

import java.util.List;

public class ReportActivity extends BaseActivity implements ReportView,
        RadioGroup.OnCheckedChangeListener {
    private static final String TOPIC = "topic";
    private static final String FLOOR = "floor";
    private static final String FLAG = "flag";
    /**
     * initData returns early for any value other than these two, leaving the header unfilled.
     */
    public static final int TOPIC_FLAG = 1;
    public static final int FLOOR_FLAG = 2;

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.textNum)
    TextView textNum;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.infoItem)
    LinearLayout infoItem;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.certify)
    ImageView certify;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.emoji)
    EmojiTextView emoji;
    private ReportPresenter presenter;
    /**
     * Null until rb5 is chosen, so reportReason.equals(other) stays false before that.
     */
    private String other;
    private TopicDetail topicDetail;
    private FloorContent floorContent;
    private String reportReason;
    private int flag;

    /**
     * The flag decides which extra initData reads, so it must match the overload: TOPIC_FLAG here,
     * FLOOR_FLAG with a FloorContent.
     */
    public static void start(Context context, TopicDetail topic, int flag) {
        Intent starter = new Intent(context, ReportActivity.class);
        starter.putExtra(TOPIC, topic);
        starter.putExtra(FLAG, flag);
        context.startActivity(starter);
    }

    public static void start(Context context, FloorContent floor, int flag) {
        Intent starter = new Intent(context, ReportActivity.class);
        starter.putExtra(FLOOR, floor);
        starter.putExtra(FLAG, flag);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_delate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
        initData();
        radioGroup.setOnCheckedChangeListener(this);
        content.addTextChangedListener(new EditChangedListener(25, textNum));
    }

    private void initData() {
        // Defaults to 0 when the extra is absent, which takes the early return below.
        flag = getIntent().getIntExtra(FLAG, 0);
        String topicId = "";
        String replyId = "";
        if (flag == TOPIC_FLAG) {
            topicDetail = (TopicDetail) getIntent().getSerializableExtra(TOPIC);
            topicId = String.valueOf(topicDetail.topicId);
        } else if (flag == FLOOR_FLAG) {
            floorContent = (FloorContent) getIntent().getSerializableExtra(FLOOR);
            topicId = String.valueOf(floorContent.topicId);
            replyId = String.valueOf(floorContent.replyId);
        } else {
            return;
        }
        // replyId stays empty for topic reports; only reportFloor sends it.
        presenter = new ReportPresenter(this, topicId, replyId);
        if (topicDetail != null) {
            ImageLoader.getInstance().load(topicDetail.user.avatar)
                    .placeHolder(R.drawable.holder_logo)
                    .transform(new CircleTransformation())
                    .into(avatar);
            name.setText(topicDetail.user.nickName);
            emoji.setEmojiText(topicDetail.content);
            List<TopicDetail.UserBean.TagListBean> tagList = topicDetail.user.tagList;
            // The first tag with the admin or players id picks the badge; tags with other ids are
            // skipped, and with neither the badge is not loaded.
            if (CollectionsUtil.size(tagList) != 0) {
                for (TopicDetail.UserBean.TagListBean tagListBean : tagList) {
                    if (tagListBean.id == FloorViewModel.ADMIN) {
                        ImageLoader.getInstance().load(R.drawable.ic_topic_gov).into(certify);
                        break;
                    } else if (tagListBean.id == FloorViewModel.PLAYERS) {
                        ImageLoader.getInstance().load(R.drawable.ic_topic_verified).into(certify);
                        break;
                    }
                }
            }
        }
        if (floorContent != null) {
            ImageLoader.getInstance().load(floorContent.user.avatar)
                    .placeHolder(R.drawable.holder_logo)
                    .transform(new CircleTransformation())
                    .into(avatar);
            name.setText(floorContent.user.nickName);
            emoji.setEmojiText(floorContent.content);
            List<FloorContent.UserBean.TagListBean> tagList = floorContent.user.tagList;
            // Returning here and in the loop ends initData, which matches the topic branch's break
            // since this is the last block.
            if (CollectionsUtil.size(tagList) == 0) {
                return;
            } else {
                for (FloorContent.UserBean.TagListBean tagListBean : tagList) {
                    if (tagListBean.id == FloorViewModel.ADMIN) {
                        ImageLoader.getInstance().load(R.drawable.ic_topic_gov).into(certify);
                        return;
                    } else if (tagListBean.id == FloorViewModel.PLAYERS) {
                        ImageLoader.getInstance().load(R.drawable.ic_topic_verified).into(certify);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                // Only rb5 shows the free-text area; each other choice hides it and uses that
                // button's label as the reason.
                infoItem.setVisibility(View.GONE);
                reportReason = rb1.getText().toString();
                break;
            case R.id.rb2:
                infoItem.setVisibility(View.GONE);
                reportReason = rb2.getText().toString();
                break;
            case R.id.rb3:
                infoItem.setVisibility(View.GONE);
                reportReason = rb3.getText().toString();
                break;
            case R.id.rb4:
                infoItem.setVisibility(View.GONE);
                reportReason = rb4.getText().toString();
                break;
            case R.id.rb5:
                infoItem.setVisibility(View.VISIBLE);
                reportReason = rb5.getText().toString();
                other = rb5.getText().toString();
                break;
        }
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // While Tools.noInternet reports true, the tap does nothing.
        if (!Tools.noInternet(this)) {
            String contentFromEdit = content.getText().toString().trim();
            // Checks run in order: a reason must be chosen, then with rb5 the trimmed text must be
            // non-empty. Example: rb5 with only spaces trims to an empty string and is refused.
            if (reportReason == null) {
                toast("举报类型不能为空");
            } else if (reportReason.equals(other) && contentFromEdit.equals("")) {
                toast("举报信息不能为空");
            } else {
                // Stays up until onSuccess or onFail dismisses it.
                dialog.show();
                if (flag == TOPIC_FLAG) {
                    // With rb5 the typed text is sent instead of its label; choosing rb2, for
                    // example, sends rb2's label.
                    if (reportReason.equals(other)) {
                        presenter.reportTopic(contentFromEdit);
                    } else {
                        presenter.reportTopic(reportReason);
                    }
                } else if (flag == FLOOR_FLAG) {
                    if (reportReason.equals(other)) {
                        presenter.reportFloor(contentFromEdit);
                    } else {
                        presenter.reportFloor(reportReason);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Response response) {
        // When success is false the screen stays open and a different message is shown.
        if (response.success) {
            toast("举报成功,我们将会尽快核实");
            finish();
        } else {
            toast("举报信息已提交, 请不要重复举报");
        }
        dialog.dismiss();
    }

    @Override
    public void onFail() {
        // The presenter has already logged the error; the screen stays open so the user can
        // resubmit.
        dialog.dismiss();
    }

    /**
     * Updates a remaining-characters label as the text changes; it does not stop further input.
     */
    static class EditChangedListener implements TextWatcher {
        private int countNum;
        private TextView view;

        EditChangedListener(int countNum, TextView view) {
            this.countNum = countNum;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Example with countNum 25: 10 characters show 15 remaining, and 26 switch to the
            // over-limit text.
            if (countNum >= charSequence.length()) {
                view.setText(String.valueOf("剩余" + (countNum - charSequence.length()) + "字"));
            } else {
                view.setText("不能再输入");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
