/*
 * ButterKnife Unbinder for UserActivity. The constructor looks up each required view by id in the
 * source view, stores it in the activity's fields and attaches debouncing click listeners that
 * call toTrend, toFans, toFocus and doFocus. The four clickable views are also kept in this
 * object's fields so that unbind can detach their listeners. unbind clears every reference and
 * works only once.
 */
package com.cymevio.renhe.feature.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.OptionLayout;
import com.cymevio.renhe.widget.TopBar;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * The four clicked views, held only so that unbind can remove their listeners.
   */
  private View view2131296897;
  private View view2131296883;
  private View view2131296884;
  private View view2131296779;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is cast and stored.
    View view;
    // The required lookups fail with an error naming the given field when the id is absent from
    // the layout, instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.vTop = Utils.findRequiredView(source, R.id.rl_top, "field 'vTop'");
    view = Utils.findRequiredView(source, R.id.v_trend, "field 'vTrend' and method 'toTrend'");
    target.vTrend = Utils.castView(view, R.id.v_trend, "field 'vTrend'", OptionLayout.class);
    view2131296897 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTrend();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_fans, "field 'vFans' and method 'toFans'");
    target.vFans = Utils.castView(view, R.id.v_fans, "field 'vFans'", OptionLayout.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_focus, "field 'vFocus' and method 'toFocus'");
    target.vFocus = Utils.castView(view, R.id.v_focus, "field 'vFocus'", OptionLayout.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFocus();
      }
    });
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNickName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus_state, "field 'tvFocusState' and method 'doFocus'");
    target.tvFocusState = Utils.castView(view, R.id.tv_focus_state, "field 'tvFocusState'", TextView.class);
    view2131296779 = view;
    // The follow button's clicks go through the same debouncing, so a double tap does not send two
    // toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFocus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A null target marks an already cleared binding, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that it no longer references the views.
    target.toolbar = null;
    target.vTop = null;
    target.vTrend = null;
    target.vFans = null;
    target.vFocus = null;
    target.ivPortrait = null;
    target.ivGender = null;
    target.tvNickName = null;
    target.tvSign = null;
    target.tvFocusCount = null;
    target.tvFansCount = null;
    target.tvFocusState = null;

    // Removes each listener, because those listeners hold the activity, and then drops the view.
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
  }
}
