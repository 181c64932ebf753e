/*
 * Keeps two lists: allFriends, the full loaded set, and dataSet, the rows on screen. updateDataSet
 * refills the first and filterDataSet rebuilds the second from it, so the keyword survives reloads
 * and the filter applies to new data. Row taps flip a Friend's selected flag and report a count
 * taken over allFriends, and provideSelectedUser reads the same flags, so hidden rows still count.
 * Both updateDataSet and filterDataSet end in notifyDataSetChanged.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.circle.Friend;
import com.cymevio.renhe.model.circle.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the current user follows, to pick whom to mention. A tap toggles a row's selection;
 * the selection lives on each Friend, so it survives filtering.
 */
public class AtAdapter extends RecyclerView.Adapter<AtAdapter.ViewHolder> {

    /**
     * All followed users, as last loaded.
     */
    private final List<Friend> allFriends = new ArrayList<>();
    /**
     * The rows shown: the followed users whose nickname contains the keyword.
     */
    private final List<Friend> dataSet = new ArrayList<>();
    private final SelectListener listener;
    /**
     * Starts empty, so data loaded before any filter shows every user.
     */
    private String keyword = "";

    public interface SelectListener {
        void onSelectedCountChanged(int count);
    }

    public AtAdapter(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the followed users; the current keyword is applied again.
     */
    public void updateDataSet(List<Friend> friends) {
        allFriends.clear();
        // A null list leaves the adapter empty. Entries that are null or have no user are dropped,
        // so later code can read friend.user without checks.
        if (friends != null) {
            for (Friend friend : friends) {
                if (friend != null && friend.user != null) {
                    allFriends.add(friend);
                }
            }
        }
        // Selection flags travel with the Friend objects themselves, so a reload keeps a selection
        // only if the new list carries the same objects or flags.
        filterDataSet(keyword);
    }

    /**
     * Shows only the users whose nickname contains the keyword; an empty keyword shows all.
     */
    public void filterDataSet(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        dataSet.clear();
        for (Friend friend : allFriends) {
            // The match is a case-sensitive substring test: keyword "an" matches "Jan" but not
            // "Anna", and a user with no nickname shows only when the keyword is empty.
            if (TextUtils.isEmpty(this.keyword)
                    || (friend.user.nickName != null && friend.user.nickName.contains(this.keyword))) {
                dataSet.add(friend);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The selected users, filtered out or not, in list order.
     */
    public List<User> provideSelectedUser() {
        List<User> users = new ArrayList<>();
        // Reads allFriends, not dataSet, so users selected and then hidden by the filter are still
        // returned.
        for (Friend friend : allFriends) {
            if (friend.selected) {
                users.add(friend.user);
            }
        }
        return users;
    }

    private int selectedCount() {
        int count = 0;
        for (Friend friend : allFriends) {
            if (friend.selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Friend friend = dataSet.get(position);
        ImageLoader.getInstance().load(friend.user.avatar).placeHolder(R.drawable.holder_logo)
                .transform(new CircleTransformation()).into(holder.ivAvatar);
        holder.tvName.setText(friend.user.nickName == null ? "" : friend.user.nickName);
        holder.cbSelect.setChecked(friend.selected);
        // The lambda captures this row's Friend; rebinding a recycled holder replaces the
        // listener, so a tap always toggles the user now shown.
        holder.itemView.setOnClickListener(v -> {
            friend.selected = !friend.selected;
            // The checkbox is updated directly rather than by rebinding the row.
            holder.cbSelect.setChecked(friend.selected);
            if (listener != null) {
                // Recounts all users on every tap: with three selected, tapping an unselected row
                // reports 4.
                listener.onSelectedCountChanged(selectedCount());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
