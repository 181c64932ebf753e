/*
 * An Epoxy row for one player that shows the number, name and avatar, plus a bottom divider.
 * setData takes the player and whether this is the last row of its section, and bind writes both
 * into the holder's views. The controller sets the flag so that only a section's final row hides
 * its divider.
 */
package com.cymevio.renhe.feature.match.lineup;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.match.Player;

class MatchLineupModel extends EpoxyModelWithHolder<MatchLineupModel.MatchLineupHolder> {
    @Nullable
    private Player player;
    /**
     * Set to true by the controller only for the final player of a section.
     */
    private boolean isLast;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_lineup_item;
    }

    @Override
    protected MatchLineupHolder createNewHolder() {
        return new MatchLineupHolder();
    }

    @Override
    public void bind(MatchLineupHolder holder) {
        super.bind(holder);
        // bind reads the player's fields directly, so setData must have been given a non-null
        // player first.
        holder.number.setText(player.playerNumber);
        holder.name.setText(player.playerName);
        ImageLoader.getInstance().load(player.playerAvater).fit().placeHolder(R.drawable.holder_match_player).into(holder.avatar);

        // Both branches set the visibility because holders are recycled. A holder last used for a
        // final row would otherwise keep its divider hidden.
        if (isLast) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so that the controller can chain id and addTo in one expression.
     */
    public MatchLineupModel setData(Player player, boolean isLast) {
        this.player = player;
        this.isLast = isLast;
        return this;
    }

    /**
     * The fields are filled by the generated ViewBinding.
     */
    static class MatchLineupHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_match_lineup_number)
        TextView number;
        @BindView(R.id.tv_match_lineup_name)
        TextView name;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.iv_match_lineup_player)
        ImageView avatar;
    }
}
