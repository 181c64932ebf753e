/*
 * Shows the signed-in user's profile (nickname, counts, signature, portrait, gender icon and an
 * unread-message badge) and routes taps to the edit, topic, focus, message and settings screens.
 * On resume it first paints the user held by UserManager, then refreshes from the server; becoming
 * visible in a pager triggers the same server refresh. The refresh fires three independent
 * requests: a token lookup that may log the user out, an id lookup that repaints the screen, and
 * an unread count that toggles the badge. The first two results are paired through userByToken,
 * userById and userSaved, so UserManager is written once, by whichever reply arrives last.
 */
package com.cymevio.renhe.feature.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.message.MessageActivity;
import com.cymevio.renhe.feature.profile.edit.EditActivity;
import com.cymevio.renhe.feature.profile.focus.FocusActivity;
import com.cymevio.renhe.feature.setting.SettingActivity;
import com.cymevio.renhe.feature.user.UserActivity;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.user.User;
import com.cymevio.renhe.network.RestClient;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileFragment extends BaseFragment {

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
    @BindView(R.id.iv_message)
    View ivMessage;

    /**
     * Latest user from the token lookup; it is only passed to setPhoneNum.
     */
    private User userByToken;
    /**
     * Latest user from the id lookup; this object is saved with updateUser.
     */
    private User userById;
    private boolean userSaved;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_main_profile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Painting the locally held user first gives the screen content before any reply arrives;
        // when signed out the views are left as they are and nothing is fetched.
        if (UserManager.getInstance().isLogin()) {
            refreshUI(UserManager.getInstance().getUser());
            updateUserFromServer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also refreshes each time the page becomes visible in a pager, on top of the refresh in
        // onResume: once attached, and signed in as there.
        if (isVisibleToUser && isAdded() && UserManager.getInstance().isLogin()) {
            updateUserFromServer();
        }
    }

    @OnClick(R.id.rl_portrait)
    void previewPortrait() {
        // Every entry except settings does nothing for a signed-out user.
        if (UserManager.getInstance().isLogin()) {
            PortraitDialog dialog = PortraitDialog.newInstance(UserManager.getInstance().getUser().portrait);
            dialog.show(getChildFragmentManager(), "Portrait");
        }
    }

    @OnClick(R.id.v_edit)
    void toEdit() {
        if (UserManager.getInstance().isLogin()) {
            EditActivity.start(getActivity());
        }
    }

    @OnClick(R.id.v_circle)
    void toTopic() {
        if (UserManager.getInstance().isLogin()) {
            UserActivity.start(getActivity(), UserManager.getInstance().getId(), true);
        }
    }

    @OnClick(R.id.v_focus)
    void toFocus() {
        if (UserManager.getInstance().isLogin()) {
            FocusActivity.start(getActivity());
        }
    }

    @OnClick(R.id.v_message)
    void toMessage() {
        if (UserManager.getInstance().isLogin()) {
            MessageActivity.start(getActivity());
        }
    }

    @OnClick(R.id.v_setting)
    void toSetting() {
        // Settings opens without a login check.
        SettingActivity.start(getActivity());
    }

    /**
     * Writes one user into the views. An empty focusCount shows "0". An empty portrait loads the
     * placeholder without the circle crop; a set one loads round, with the placeholder shown
     * meanwhile. Gender: empty or "0" gives the neutral icon, "1" male and "2" female, and any
     * other value such as "3" leaves the previous icon in place.
     */
    private void refreshUI(User user) {
        tvNickName.setText(user.nickName);
        tvFansCount.setText(String.valueOf(user.fansCount));
        tvFocusCount.setText(TextUtils.isEmpty(user.focusCount) ? "0" : user.focusCount);
        if (TextUtils.isEmpty(user.portrait)) {
            ImageLoader.getInstance().load(R.drawable.holder_portrait).fit().centerCrop().into(ivPortrait);
        } else {
            ImageLoader.getInstance().load(user.portrait).placeHolder(R.drawable.holder_portrait).transform(new CircleTransformation()).fit().centerCrop().into(ivPortrait);
        }
        if (TextUtils.isEmpty(user.signature)) {
            tvSign.setText(R.string.default_sign);
        } else {
            tvSign.setText(user.signature);
        }
        if (TextUtils.isEmpty(user.sex) || TextUtils.equals("0", user.sex)) {
            ivGender.setImageResource(R.drawable.ic_profile_gender);
        }
        if (TextUtils.equals("1", user.sex)) {
            ivGender.setImageResource(R.drawable.ic_profile_male);
        }
        if (TextUtils.equals("2", user.sex)) {
            ivGender.setImageResource(R.drawable.ic_profile_female);
        }
    }


    /**
     * Starts three requests at once, each on the io scheduler with results on the main thread and
     * dropped when the fragment's lifecycle ends, so replies can come in any order. Failures are
     * only printed.
     */
    private void updateUserFromServer() {
        RestClient.getInstance().getUserService().userInfoByToken(UserManager.getInstance().getToken())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Error code 1001 ends the session: the server's message is shown, the user is
                    // signed out locally, and nothing from that reply is kept.
                    if (response != null && response.errCode == 1001) {// 用户状态异常
                        toast(response.message);
                        UserManager.getInstance().logout();
                    } else if (response != null && response.success && response.tag != null) {// 获取到了用户信息
                        userByToken = response.tag;
                        // Whichever of the two user responses arrives second stores the user and
                        // phone number in UserManager. userSaved is never reset, so this happens at
                        // most once per fragment instance.
                        if (userById != null && userSaved == false) {
                            UserManager.getInstance().updateUser(userById);
                            UserManager.getInstance().setPhoneNum(userByToken);
                            userSaved = true;
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });

        RestClient.getInstance().getUserService().userInfo(UserManager.getInstance().getId())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only this reply repaints the screen; the token reply never touches the
                    // views.
                    if (response != null && response.success && response.tag != null) {
                        refreshUI(response.tag);
                        userById = response.tag;
                        if (userByToken != null && userSaved == false) {
                            UserManager.getInstance().updateUser(userById);
                            UserManager.getInstance().setPhoneNum(userByToken);
                            userSaved = true;
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });

        RestClient.getInstance().getCircleService().unreadCount(UserManager.getInstance().getId())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // ivMessage is checked because the view may already be unbound when the
                    // response arrives. A zero unread count hides the badge; a reply without a
                    // count leaves it as it is.
                    if (ivMessage != null && response.tag != null) {
                        ivMessage.setVisibility(response.tag.unreadCount == 0 ? View.GONE : View.VISIBLE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });

        // Applies the stored push preference to the push agent on every refresh, passing no
        // callback.
        if (UserManager.getInstance().pushEnabled) {
            PushAgent.getInstance(getContext()).enable(null);
        } else {
            PushAgent.getInstance(getContext()).disable(null);
        }
    }
}
