/*
 * Links TopicsFragment's view fields to the inflated layout and routes toolbar taps to toTop
 * through a debouncing listener; unbind clears both and works only once per binding.
 */
package com.cymevio.renhe.feature.topics.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

public class TopicsFragment_ViewBinding implements Unbinder {
    private TopicsFragment target;

    /**
     * Keeps the toolbar view so unbind can still remove its click listener after the fragment's
     * toolbar field is nulled.
     */
    private View view2131296712;

    @UiThread
    public TopicsFragment_ViewBinding(final TopicsFragment target, View source) {
        this.target = target;

        View view;
        // The toolbar is looked up once and serves both the field and the click binding;
        // findRequiredView throws, naming both, if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'toTop'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", TopBar.class);
        view2131296712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTop();
            }
        });
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicsFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ptrLayout = null;
        target.recyclerView = null;

        view2131296712.setOnClickListener(null);
        view2131296712 = null;
    }
}
