/*
 * Epoxy model that renders one row of an ACL match list: a header tag, both club names and logos,
 * and the score. setData supplies the match, a Context and the tag, and must run before bind,
 * because bind reads all three directly. bind picks colors from which side, if any, has
 * Global.RENHE_CLUB_ID: that side's name uses colorPrimary, and its score is drawn in #FC5F20
 * through an HTML span. DataHolder's views are filled in by the generated ViewBinding class.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.match.MatchData;

class ACLRankModel extends EpoxyModelWithHolder<ACLRankModel.DataHolder> {

    @Nullable
    private MatchData data;
    /**
     * Used only to resolve color resources in bind.
     */
    private Context context;
    /**
     * Shown unchanged as the row header text.
     */
    private String tag;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_acl_rank_item;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        super.bind(holder);
        holder.head.setText(tag);
        holder.home.setText(data.homeClubName);
        holder.guest.setText(data.guestClubName);
        // Both logos use the same placeholder drawable, shown while an image loads.
        ImageLoader.getInstance().load(data.homeClubLogo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivHome);
        ImageLoader.getInstance().load(data.guestClubLogo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivGuest);
        // The home side is tested first, so if both club ids matched, only the home side would be
        // highlighted.
        if (data.homeClubId == Global.RENHE_CLUB_ID) {
            holder.home.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.guest.setTextColor(context.getResources().getColor(R.color.white));
            // Example: homeScore 2, guestScore 1 gives "2" in #FC5F20 followed by " : 1" in white.
            String textInfo = "<font color=\"#FC5F20\">" + data.homeScore + "</font>" + "<font color=\"#ffffff\">" + String.format(" : %s", data.guestScore) + "</font>";
            holder.score.setText(Html.fromHtml(textInfo));
        } else if (data.guestClubId == Global.RENHE_CLUB_ID) {
            holder.home.setTextColor(context.getResources().getColor(R.color.white));
            holder.guest.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // Mirror of the home case: the same scores give "2 : " in white followed by "1" in
            // #FC5F20.
            String textInfo = "<font color=\"#ffffff\">" + String.format("%s : ", data.homeScore) + "</font>" + "<font color=\"#FC5F20\">" + data.guestScore + "</font>";
            holder.score.setText(Html.fromHtml(textInfo));
        } else {
            holder.home.setTextColor(context.getResources().getColor(R.color.white));
            holder.guest.setTextColor(context.getResources().getColor(R.color.white));
            // Only this branch sets the score TextView's own color, because the other two branches
            // color the text through HTML font spans.
            holder.score.setTextColor(context.getResources().getColor(R.color.white));
            holder.score.setText(String.format("%s : %s", data.homeScore, data.guestScore));
        }
    }

    /**
     * Returns this so it can be chained when the model is built and added to the controller.
     */
    public ACLRankModel setData(MatchData data, Context context, String tag) {
        this.data = data;
        this.context = context;
        this.tag = tag;
        return this;
    }


    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_data_head)
        TextView head;
        @BindView(R.id.tv_data_home)
        TextView home;
        @BindView(R.id.tv_data_guest)
        TextView guest;
        @BindView(R.id.iv_data_home)
        ImageView ivHome;
        @BindView(R.id.iv_data_guest)
        ImageView ivGuest;
        @BindView(R.id.tv_data_score)
        TextView score;
    }
}
