/*
 * Epoxy model for one row of the coach list. It holds a Coach and an optional tap callback, both
 * set through chained setters. On each bind it loads the avatar, writes both names and hooks the
 * row's click so it reports the coach.
 */
package com.cymevio.renhe.feature.club.team;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.club.Coach;

/**
 * One coach row: avatar, name and English name. setData must be called before binding.
 */
class CoachModel extends EpoxyModelWithHolder<CoachModel.CoachHolder> {
  private Coach data;
  @Nullable
  private OnItemClickListener<Coach> onItemClickListener;

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_club_coach;
  }

  @Override
  protected CoachHolder createNewHolder() {
    return new CoachHolder();
  }

  @Override
  public void bind(CoachHolder holder) {
    super.bind(holder);

    // Requests coachAvater into the avatar view with the placeholder drawable, sized to fit the
    // view with a centre crop.
    ImageLoader.getInstance()
        .load(data.coachAvater)
        .placeHolder(R.drawable.holder_match_player)
        .fit().centerCrop()
        .into(holder.ivAvatar);
    holder.tvName.setText(data.coachName);
    holder.tvEnglishName.setText(data.coachEnglishName);

    // Reset on every bind, so a recycled view always reports this row's coach.
    holder.itemView.setOnClickListener(v -> {
      // With no listener set, taps on the row are ignored.
      if (onItemClickListener != null) {
        onItemClickListener.onItemClick(data, v);
      }
    });
  }

  /**
   * Returns this so calls chain, as in new
   * CoachModel().setData(coach).setItemClickListener(listener).
   */
  CoachModel setData(Coach data) {
    this.data = data;
    return this;
  }

  CoachModel setItemClickListener(@Nullable OnItemClickListener<Coach> listener) {
    this.onItemClickListener = listener;
    return this;
  }

  /**
   * ButterKnife fills these fields when NsgEpoxyHolder.bindView runs on the row view.
   */
  static class CoachHolder extends NsgEpoxyHolder {
    @BindView(R.id.itemView)
    View itemView;
    @BindView(R.id.iv_coach_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_coach_name)
    TextView tvName;
    @BindView(R.id.tv_coach_english_name)
    TextView tvEnglishName;
  }
}
