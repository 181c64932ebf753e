/*
 * Binds AtActivity's views for ButterKnife. The top bar, keyword field, list, pull-to-refresh
 * layout and empty label are stored on the activity, and the done view is both stored and wired to
 * editDone. Only the done view gets a listener, so it is the only view this binding keeps for
 * unbind to detach. Any id missing from the layout, or bound to a view of another type, makes the
 * constructor throw.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class AtActivity_ViewBinding implements Unbinder {
  private AtActivity target;
  private View viewTvDone;

  @UiThread
  public AtActivity_ViewBinding(AtActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtActivity_ViewBinding(final AtActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topBar'", TopBar.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up once and used twice: it is cast into the tvDone field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'editDone'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    viewTvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDone();
      }
    });
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching released views.
    this.target = null;

    target.topBar = null;
    target.etKeyword = null;
    target.recyclerView = null;
    target.tvDone = null;
    target.ptrLayout = null;
    target.tvEmpty = null;

    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
  }
}
