package com.cymevio.renhe.feature.user.focus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of followed players. The button on a row unfollows or follows the player again; a row stays
 * in the list after an unfollow so it can be followed back. A tap on the row opens the player.
 */
public class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.ViewHolder> {

    private List<Player> dataSet = new ArrayList<>();
    private final FocusPlayerListener listener;

    public FocusAdapter(FocusPlayerListener listener) {
        this.listener = listener;
    }

    public void updateDataSet(List<Player> dataSet) {
        this.dataSet = dataSet == null ? new ArrayList<>() : dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Player player = dataSet.get(position);
        ImageLoader.getInstance().load(player.playerAvater)
                .placeHolder(R.drawable.holder_match_player)
                .transform(new CircleTransformation())
                .fit().centerCrop()
                .into(holder.ivAvatar);
        holder.tvName.setText(player.playerName);
        holder.tvInfo.setText(player.playerNumber + "号  " + (player.position == null ? "" : player.position));
        holder.tvFocus.setText(player.hasFocused ? "已关注" : "+关注");
        // The position is read at tap time, so it follows later item moves.
        holder.rlFocus.setOnClickListener(v -> toggleFocus(v, holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onPlayerClicked(player);
        });
    }

    /**
     * Sends unfollow for a followed player and follow otherwise. The flag flips, and the listener
     * hears of it, only when the server reports success.
     */
    private void toggleFocus(View v, int position) {
        if (position < 0 || position >= dataSet.size()) return;
        Player player = dataSet.get(position);
        String userId = UserManager.getInstance().getId();
        (player.hasFocused
                ? RestClient.getInstance().getClubService().unFocus(userId, player.playerId)
                : RestClient.getInstance().getClubService().focus(userId, player.playerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        player.hasFocused = !player.hasFocused;
                        Toast.makeText(v.getContext(), player.hasFocused ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
                        notifyItemChanged(position);
                        if (listener != null) listener.onPlayerFocused(player.hasFocused);
                    } else {
                        Toast.makeText(v.getContext(), response.message, Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> Toast.makeText(v.getContext(), R.string.error_message_network, Toast.LENGTH_SHORT).show());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface FocusPlayerListener {
        /**
         * increase is true after a follow and false after an unfollow.
         */
        void onPlayerFocused(boolean increase);

        void onPlayerClicked(Player player);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvInfo;
        @BindView(R.id.rl_focus)
        View rlFocus;
        @BindView(R.id.tv_focus)
        TextView tvFocus;

        ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus_player, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
