/*
 * Holds the Friend entries shown by FansActivity and labels each row's follow button from two
 * flags, isFans and hasFocused. Two update methods, one for the viewer's own fans page and one for
 * another user's, set those flags. They match each entry's fansId against the extra lists, then
 * replace the data set and redraw. A tap on a row's button runs toggleFocusState, which sends a
 * follow or an unfollow; on success it flips the flag and changes the fan count on the entry in
 * place. The viewer's own row hides the button label.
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

class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the first update arrives.
     */
    private List<Friend> dataSet = new ArrayList<>();

    //别人的粉丝页面调用
    void updateOthersDataSet(List<Friend> dataSet, List<Friend> myFocusList, List<Friend> myFansList) {
        // If any of the three lists is null, the call does nothing and the rows shown before stay.
        if (dataSet != null && myFansList != null && myFocusList != null) {
            for (Friend friend : dataSet) {
                // hasFocused is set when the entry's fansId equals a userId in the viewer's follow
                // list. Both loops only set flags to true and never clear them.
                for (Friend f : myFocusList) {
                    if (TextUtils.equals(friend.fansId, f.userId)) {
                        friend.hasFocused = true;
                        break;
                    }
                }

                // isFans is set when the same fansId appears as a fansId in the viewer's own fans
                // list.
                for (Friend f : myFansList) {
                    if (TextUtils.equals(friend.fansId, f.fansId)) {
                        friend.isFans = true;
                        break;
                    }
                }
            }
            this.dataSet = dataSet;
            notifyDataSetChanged();
        }
    }

    //我的粉丝页面调用
    void updateDataSet(List<Friend> fansSet, List<Friend> focusSet) {
        // A null list leaves the old rows in place, as in updateOthersDataSet.
        if (fansSet != null && focusSet != null) {
            for(Friend friend : fansSet){
                // When isFriend is 1, both flags are set without scanning focusSet. Any other
                // entry is still a fan, and hasFocused comes from a fansId to userId match in
                // focusSet.
                if(friend.isFriend == 1){ //已经互关
                    friend.isFans = true;
                    friend.hasFocused = true;
                }else{
                    friend.isFans = true;
                    for(Friend f : focusSet){
                        if(TextUtils.equals(friend.fansId, f.userId)){
                            friend.hasFocused = true;
                            break;
                        }
                    }
                }
            }
            this.dataSet = fansSet;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Friend friend = dataSet.get(position);
        if (friend != null) {
            // The four checks cover every pair of the two flags, and each uses non-short-circuit
            // &, so exactly one label is set. For example, isFans false with hasFocused true gives
            // 已关注.
            if(friend.isFans & friend.hasFocused){  //互相关注
                holder.tvFocusToggle.setText("互为关注");
            }
            if(friend.isFans & !friend.hasFocused){  //是粉丝，但还不是自己的关注
                holder.tvFocusToggle.setText("+关注");
            }

            if(!friend.isFans & friend.hasFocused){
                holder.tvFocusToggle.setText("已关注");
            }

            if(!friend.isFans & !friend.hasFocused){
                holder.tvFocusToggle.setText("+关注");
            }

            // When the entry has no fans user, the name, count, badge, avatar and listeners keep
            // the values of the row's earlier item.
            User user = friend.fans;
            if (user != null) {
                holder.tvFansCount.setText("粉丝: " + user.fansCount);
                holder.tvName.setText(user.nickName);

                if (user.isAdmin()) {
                    holder.ivAuthorTag.setVisibility(View.VISIBLE);
                    holder.ivAuthorTag.setImageResource(R.drawable.ic_topic_gov);
                } else if (user.isVerified()) {
                    holder.ivAuthorTag.setVisibility(View.VISIBLE);
                    holder.ivAuthorTag.setImageResource(R.drawable.ic_topic_verified);
                } else {
                    // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
                    holder.ivAuthorTag.setVisibility(View.INVISIBLE);
                }

                ImageLoader.getInstance().load(user.avatar)
                        .transform(new CircleTransformation())
                        .placeHolder(R.drawable.holder_logo)
                        .into(holder.ivAvatar);

                // The viewer's own row gets no follow label, since following oneself makes no
                // sense here.
                if (TextUtils.equals(user.userId, UserManager.getInstance().getId())) {
                    holder.tvFocusToggle.setVisibility(View.GONE);
                } else {
                    holder.tvFocusToggle.setVisibility(View.VISIBLE);
                    // The position is read when the tap happens, not at bind time, so it still
                    // points at the right entry after items are inserted or moved.
                    holder.rlFocusToggle.setOnClickListener(v -> toggleFocusState(v, holder.getAdapterPosition()));

                }

                holder.itemView.setOnClickListener(v -> UserActivity.start(v.getContext(), user.userId));
            }
        }
    }

    /**
     * When already followed, this unfollows by (viewer id, fansId). Otherwise it follows fansId
     * and sends the viewer's id as "fansId" in the body. The flag flips only when the server
     * reports success, and fansCount moves one step the same way, e.g. 5 becomes 6 after a follow.
     * A tap while the list is being laid out again (no position yet) is ignored.
     */
    private void toggleFocusState(View v, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        Friend friend = dataSet.get(position);
        if (friend != null) {
            // The request is chosen from the hasFocused value at the moment of the tap.
            Observable.just(friend.hasFocused)
                    .subscribeOn(Schedulers.io())
                    .flatMap(hasFocused -> {
                        Observable<Response> observable;
                        if (hasFocused) {   //已经关注，取消关注是fansId
                            observable = RestClient.getInstance().getCircleService().unFocus(UserManager.getInstance().getId(), friend.fansId);
                        } else {   //关注时以当前用户作为fansId
                            JsonObject param = new JsonObject();
                            param.addProperty("fansId", UserManager.getInstance().getId());
                            observable = RestClient.getInstance().getCircleService().doFocus(friend.fansId, param);
                        }
                        return observable;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.success) {
                            friend.hasFocused = !friend.hasFocused;
                            if(friend.hasFocused){  //变成已关注了需要+1
                                friend.fans.fansCount++;
                            }else{
                                friend.fans.fansCount--;
                            }

                            Toast.makeText(v.getContext(), friend.hasFocused ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();

                            // Only this row is redrawn, to update the label; the fan count changes
                            // on the entry but is shown when the row binds again.
                            notifyItemChanged(position);
                        } else {
                            // On failure, the server's message is shown and the flag and count are
                            // left unchanged.
                            Toast.makeText(v.getContext(), response.message, Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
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
         * The row is inflated without being attached to the parent, because RecyclerView adds it
         * itself. ButterKnife then fills the fields through the generated binding.
         */
        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_fans, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
