/*
 * Binds FeedbackActivity's views for ButterKnife: it fills the toolbar, feedback field and tip
 * fields, and forwards text changes in the feedback field, taps on the view with id 2131296844 and
 * touches on the container to the activity. Each view it listens on is kept here so unbind can
 * detach exactly those listeners. The activity's content must be set before binding, and unbind
 * may run only once.
 */
package com.cymevio.renhe.feature.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;
  private View viewEtFeedback;
  private View view2131296844;
  private View viewContainer;
  private TextWatcher viewEtFeedbackTextWatcher;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'etFeedback' and method 'onTextChanged'");
    target.etFeedback = Utils.castView(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    viewEtFeedback = view;
    // Kept in a field because removeTextChangedListener needs this same instance; only
    // onTextChanged is forwarded, and the other two callbacks do nothing.
    viewEtFeedbackTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtFeedbackTextWatcher);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, 2131296844, "method 'doNext'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'touchToHideKeyboard'");
    viewContainer = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns the activity's result, so true consumes the touch and false lets it go on to the
        // container.
        return target.touchToHideKeyboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etFeedback = null;
    target.tvTip = null;

    ((TextView) viewEtFeedback).removeTextChangedListener(viewEtFeedbackTextWatcher);
    viewEtFeedbackTextWatcher = null;
    viewEtFeedback = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    viewContainer.setOnTouchListener(null);
    viewContainer = null;
  }
}
