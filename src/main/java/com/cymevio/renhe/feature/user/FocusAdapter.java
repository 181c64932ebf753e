/*
 * Backs the follow list with Friend rows, each holding two flags, hasFocused and isFans, which the
 * two update methods set before the list is shown. onBindViewHolder turns the pair of flags into
 * the button label and fills the name, fan count, badge and avatar from the nested User. It hides
 * the button on the logged-in user's own row. A tap on the button goes to toggleFocusState, which
 * sends a follow or unfollow request off the main thread. On success it flips hasFocused, moves
 * the fan count by one and redraws only that row. The lists passed in are kept as given and their
 * Friend objects are changed in place.
 */
package com.cymevio.renhe.feature.user;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.circle.Friend;
import com.cymevio.renhe.model.circle.User;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before the first update; each update replaces the whole
     * list rather than merging into it.
     */
    private List<Friend> dataSet = new ArrayList<>();

    /**
     * hasFocused is set when the logged-in user follows the entry, matched on userId in
     * myFocusList. isFans is set when the entry follows the logged-in user, matched on fansId in
     * myFansList. A null list leaves the previous rows in place; an empty dataSet clears them.
     * Cost is rows × (focus + fans) comparisons.
     */
    void updateOthersDataSet(List<Friend> dataSet, List<Friend> myFocusList, List<Friend> myFansList) {
        if (dataSet != null && myFansList != null && myFocusList != null) {
            for (Friend friend : dataSet) {
                for (Friend f : myFocusList) {
                    // Example: an entry with userId "a" is marked as soon as an element of
                    // myFocusList has userId "a", and the loop stops at that first match. Flags
                    // are only ever set to true here, never cleared.
                    if (TextUtils.equals(friend.userId, f.userId)) {
                        friend.hasFocused = true;
                        break;
                    }
                }
                for (Friend f : myFansList) {
                    if (TextUtils.equals(friend.userId, f.fansId)) {
                        friend.isFans = true;
                        break;
                    }
                }
            }
            this.dataSet = dataSet;
            notifyDataSetChanged();
        }
    }

    /**
     * On the logged-in user's own list every entry is followed. isFriend == 1 additionally marks
     * it as following back. Null input keeps the old rows; an empty list clears them.
     */
    void updateDataSet(List<Friend> dataSet) {
        if (dataSet != null) {
            for (Friend friend : dataSet) {
                if (friend.isFriend == 1) {
                    friend.hasFocused = true;
                    friend.isFans = true;
                } else {
                    friend.hasFocused = true;
                    friend.isFans = false;
                }
            }
            this.dataSet = dataSet;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because there is one row type; inflating and binding happen in the
        // ViewHolder constructor.
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Friend friend = dataSet.get(position);
        if (friend != null) {
            // The four checks cover each combination of the two flags once, so exactly one label
            // is set. Example: isFans true with hasFocused false gives "+关注", the same label as
            // both flags false.
            if (friend.isFans & friend.hasFocused) {
                holder.tvFocusToggle.setText("互为关注");
            }
            if (friend.isFans & !friend.hasFocused) {
                holder.tvFocusToggle.setText("+关注");
            }
            if (!friend.isFans & friend.hasFocused) {
                holder.tvFocusToggle.setText("已关注");
            }
            if (!friend.isFans & !friend.hasFocused) {
                holder.tvFocusToggle.setText("+关注");
            }
            User user = friend.user;
            if (user != null) {
                holder.tvFansCount.setText("粉丝: " + user.fansCount);
                holder.tvName.setText(user.nickName);
                // The admin badge takes priority over the verified one. Visibility is set on every
                // bind because holders are recycled, and INVISIBLE keeps the badge's space in the
                // layout.
                if (user.isAdmin()) {
                    holder.ivAuthorTag.setVisibility(View.VISIBLE);
                    holder.ivAuthorTag.setImageResource(R.drawable.ic_topic_gov);
                } else if (user.isVerified()) {
                    holder.ivAuthorTag.setVisibility(View.VISIBLE);
                    holder.ivAuthorTag.setImageResource(R.drawable.ic_topic_verified);
                } else {
                    holder.ivAuthorTag.setVisibility(View.INVISIBLE);
                }
                ImageLoader.getInstance().load(user.avatar)
                        .transform(new CircleTransformation())
                        .placeHolder(R.drawable.holder_logo)
                        .into(holder.ivAvatar);
                // The label is set back to VISIBLE on other rows because a recycled holder may
                // have been the hidden own row before.
                if (TextUtils.equals(user.userId, UserManager.getInstance().getId())) {
                    holder.tvFocusToggle.setVisibility(View.GONE);
                } else {
                    holder.tvFocusToggle.setVisibility(View.VISIBLE);
                    // The position is read when the tap happens, not at bind time, so it follows
                    // later inserts and moves; it can be NO_POSITION.
                    holder.rlFocusToggle.setOnClickListener(v -> toggleFocusState(v, holder.getAdapterPosition()));
                }
                holder.itemView.setOnClickListener(v -> UserActivity.start(v.getContext(), user.userId));
            }
        }
    }

    /**
     * Calls unFocus when the row is currently followed. Otherwise calls doFocus with the logged-in
     * id as fansId. A tap while the list is being laid out again (no position yet) is ignored.
     */
    private void toggleFocusState(View v, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        Friend friend = dataSet.get(position);
        if (friend != null) {
            // The flag is captured at tap time, and subscribeOn(io) makes the chosen request start
            // on an io thread.
            Observable.just(friend.hasFocused)
                    .subscribeOn(Schedulers.io())
                    .flatMap(hasFocused -> {
                        Observable<Response> observable;
                        if (hasFocused) {
                            // cancelFocus
                            observable = RestClient.getInstance().getCircleService()
                                    .unFocus(UserManager.getInstance().getId(), friend.userId);
                        } else {
                            // focus
                            JsonObject param = new JsonObject();
                            // The logged-in id goes in the body as fansId, while the followed
                            // user's id is the first argument.
                            param.addProperty("fansId", UserManager.getInstance().getId());
                            observable = RestClient.getInstance().getCircleService()
                                    .doFocus(friend.userId, param);
                        }
                        return observable;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.success) {
                            // The flag flips only after the server confirms. Example: fansCount 10
                            // becomes 11 after a follow succeeds and goes back to 10 after the
                            // unfollow.
                            friend.hasFocused = !friend.hasFocused;
                            if (friend.hasFocused) {
                                friend.user.fansCount += 1;
                            } else {
                                friend.user.fansCount -= 1;
                            }
                            Toast.makeText(v.getContext(), friend.hasFocused ? "关注成功" : "取消关注成功",
                                    Toast.LENGTH_SHORT).show();
                            // Redraws only the tapped row, which runs onBindViewHolder again to
                            // change the label and the count.
                            notifyItemChanged(position);
                        } else {
                            Toast.makeText(v.getContext(), response.message, Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        // On a failed request the flag and the count stay as they were.
                        Toast.makeText(v.getContext(), R.string.error_message_network, Toast.LENGTH_SHORT).show();
                    });
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_author_avatar)
        ImageView ivAvatar;
        @BindView(R.id.rl_focus)
        View rlFocusToggle;
        @BindView(R.id.tv_focus)
        TextView tvFocusToggle;
        @BindView(R.id.tv_author_name)
        TextView tvName;
        @BindView(R.id.tv_fans)
        TextView tvFansCount;
        @BindView(R.id.iv_author_tag)
        ImageView ivAuthorTag;

        /**
         * Inflates with attachToRoot false so that RecyclerView attaches the row itself, then
         * binds the annotated fields.
         */
        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_fans, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
