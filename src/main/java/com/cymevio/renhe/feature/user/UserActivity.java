/*
 * Shows one user's profile: the user id and a flag for hiding the top section come from the
 * launching Intent, and the profile is fetched again on every resume and drawn by refreshUI. Each
 * render then asks the server for the signed-in user's focus list to set the follow label. doFocus
 * toggles following through the circle service and adjusts the loaded user's fansCount locally
 * before drawing again. The shared user field stays null until the first load succeeds. Every
 * request runs on the io scheduler, delivers on the main thread and is bound to the activity
 * lifecycle.
 */
package com.cymevio.renhe.feature.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.Friend;
import com.cymevio.renhe.model.user.User;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.OptionLayout;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：个人信息页
 */
public class UserActivity extends BaseActivity {
    /**
     * Intent key for the profile's user id; it is written only by the two start methods.
     */
    private static final String EXTRA_ID = "extra_id";
    /**
     * Intent key for the flag that hides the top section; onCreate reads it with a default of
     * false.
     */
    public static final String NEED_GONE = "need_gone";

    /**
     * Without NEED_GONE in the Intent, the top section stays visible.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, UserActivity.class);
        starter.putExtra(EXTRA_ID, id);
        context.startActivity(starter);
    }

    /**
     * 不显示用于显示用户动态的top
     */
    public static void start(Context context, String id, boolean needGone) {
        Intent starter = new Intent(context, UserActivity.class);
        starter.putExtra(EXTRA_ID, id);
        starter.putExtra(NEED_GONE, needGone);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.rl_top)
    View vTop;
    @BindView(R.id.v_trend)
    OptionLayout vTrend;
    @BindView(R.id.v_fans)
    OptionLayout vFans;
    @BindView(R.id.v_focus)
    OptionLayout vFocus;

    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_nick)
    TextView tvNickName;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.tv_focus_count)
    TextView tvFocusCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;

    @BindView(R.id.tv_focus_state)
    TextView tvFocusState;

    //用户id
    private String userId;
    //是否显示top
    private boolean needGone;
    /**
     * The last loaded profile; it is null until load succeeds and is changed in place by doFocus
     * and checkFocusState.
     */
    private User user;

    /**
     * TextUtils.equals also returns true when both ids are null, so a missing EXTRA_ID then counts
     * as the user's own profile.
     */
    private boolean isMe(){
        return TextUtils.equals(UserManager.getInstance().getId(), userId);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
        userId = getIntent().getStringExtra(EXTRA_ID);
        needGone = getIntent().getBooleanExtra(NEED_GONE, false);

        // On the user's own profile the follow button is hidden and the two entries are relabelled
        // as "my" fans and focus.
        if (isMe()) {
            tvFocusState.setVisibility(View.GONE);
            vFans.setText("我的粉丝");
            vFocus.setText("我的关注");
        }

        if (needGone) {
            toolbar.setTitleText("我的圈子");
            vTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up counts changed on pages opened from here.
        load();
    }

    /**
     * 去趋势页
     */
    @OnClick(R.id.v_trend)
    void toTrend() {
        TrendsActivity.start(this, userId);
    }

    /**
     * 去关注页
     */
    @OnClick(R.id.v_focus)
    void toFocus() {
        FocusActivity.start(this, userId);
    }

    /**
     * 去粉丝页
     */
    @OnClick(R.id.v_fans)
    void toFans() {
        FansActivity.start(this, userId);
    }

    /**
     * 关注|取消关注
     */
    @OnClick(R.id.tv_focus_state)
    void doFocus() {
        //用户信息尚未加载
        if (user == null) {
            // Taps before the first profile load are ignored, because the follow direction depends
            // on the loaded user.
            return;
        }
        //如果已关注，则取消关注
        //如果未关注，则关注
        Observable.just(user.hasFocused)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .flatMap(hasFocused -> {
                    Observable<Response> observable;
                    // The direction is fixed by hasFocused at tap time. unFocus takes the
                    // signed-in id and the target id, while doFocus takes the target id plus a
                    // body {"fansId": signed-in id}.
                    if (hasFocused) {
                        observable = RestClient.getInstance()
                                .getCircleService()
                                .unFocus(UserManager.getInstance().getId(), userId);
                    } else {
                        JsonObject param = new JsonObject();
                        param.addProperty("fansId", UserManager.getInstance().getId());
                        observable = RestClient.getInstance()
                                .getCircleService()
                                .doFocus(userId, param);
                    }
                    return observable;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a successful response flips the local state. For example, with
                    // hasFocused false and fansCount 10, success gives true, 11 and the label
                    // "已关注".
                    if (response.success) {
                        //取相反的关注状态
                        user.hasFocused = !user.hasFocused;
                        //提示用户并更新UI
                        if (user.hasFocused) {
                            //被关注数+1
                            user.fansCount += 1;
                        } else {
                            //被关注数-1
                            user.fansCount -= 1;
                        }
                        tvFocusState.setText(user.hasFocused ? "已关注" : "+关注");
                        toast(user.hasFocused ? "关注成功" : "取消关注成功");
                        // refreshUI draws the new count and also starts another checkFocusState
                        // request.
                        refreshUI();
                    } else {
                        // On failure the state stays as it was and the server's message is shown.
                        toast(response.message);
                    }
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }

    private void load() {
        //加载用户信息
        RestClient.getInstance()
                .getUserService()
                .userInfo(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The whole object is replaced, so local hasFocused and fansCount changes give
                    // way to the server's values.
                    user = response.tag;
                    refreshUI();
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }

    /**
     * Draws the loaded user into the views and does nothing while user is null.
     */
    private void refreshUI() {
        if (user != null) {
            tvNickName.setText(user.nickName);
            tvFansCount.setText(String.valueOf(user.fansCount));
            // focusCount and topicCount are strings and show "0" when null or empty; fansCount is
            // numeric and goes through String.valueOf.
            tvFocusCount.setText(TextUtils.isEmpty(user.focusCount) ? "0" : user.focusCount);
            vFans.setContent(String.valueOf(user.fansCount));
            vFocus.setContent(TextUtils.isEmpty(user.focusCount) ? "0" : user.focusCount);
            vTrend.setContent(TextUtils.isEmpty(user.topicCount) ? "0" : user.topicCount);
            //load portrait
            if (TextUtils.isEmpty(user.portrait)) {
                ImageLoader.getInstance()
                        .load(R.drawable.holder_portrait)
                        .fit()
                        .centerCrop()
                        .into(ivPortrait);
            } else {
                ImageLoader.getInstance()
                        .load(user.portrait)
                        .placeHolder(R.drawable.holder_portrait)
                        .transform(new CircleTransformation())
                        .fit()
                        .centerCrop()
                        .into(ivPortrait);
            }

            if (TextUtils.isEmpty(user.signature)) {
                tvSign.setText(R.string.default_sign);
            } else {
                tvSign.setText(user.signature);
            }

            // Empty or "0" gives the neutral icon, "1" the male icon and "2" the female icon; any
            // other value leaves the previous image in place.
            if (TextUtils.isEmpty(user.sex) || TextUtils.equals("0", user.sex)) {
                //未知
                ivGender.setImageResource(R.drawable.ic_profile_gender);
            }

            if (TextUtils.equals("1", user.sex)) {
                //男
                ivGender.setImageResource(R.drawable.ic_profile_male);
            }

            if (TextUtils.equals("2", user.sex)) {
                //女
                ivGender.setImageResource(R.drawable.ic_profile_female);
            }

            // Runs after every render, so each load or toggle issues one more request for the
            // focus list.
            checkFocusState();
        }
    }

    private void checkFocusState() {
        // Scans the signed-in user's focus list for userId; errors are only printed.
        RestClient.getInstance()
                .getCircleService()
                .getFocusList(UserManager.getInstance().getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success && response.tag != null) {
                        if (response.tag.size() > 0) {
                            for (Friend friend : response.tag) {
                                if (TextUtils.equals(userId, friend.userId)) {
                                    // A match only ever sets the flag to true; no match leaves
                                    // whatever value the loaded profile carried.
                                    user.hasFocused = true;
                                    break;
                                }
                            }
                            // The label is updated only when the list is non-empty, so an empty
                            // list leaves the label text as it was.
                            tvFocusState.setText(user.hasFocused ? "已关注" : "+关注");
                        }
                    }
                }, Throwable::printStackTrace);

    }

}
