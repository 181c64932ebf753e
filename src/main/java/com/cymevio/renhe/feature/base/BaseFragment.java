/*
 * Inflates the subclass's layout and binds its @BindView fields. When the fragment is destroyed it
 * drops any EventBus registration. Toasts do nothing, and the translucent status bar helper does
 * nothing, once the fragment has no activity.
 */
package com.cymevio.renhe.feature.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.cymevio.renhe.util.DensityUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Inflates setLayoutResId() and binds its views, so subclasses use them from onViewCreated on.
 */
public abstract class BaseFragment extends RxFragment {

    protected abstract int setLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses register themselves for their events and never unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void toast(String message) {
        // A detached fragment has no activity, for example when a request returns after the user
        // has left, so the toast is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(@StringRes int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void enableTranslucentStatusBar(View toolbar) {
        // The flag exists only from KitKat on, so older devices skip this. Each call adds the
        // status bar height to the current top padding again, so two calls push the bar down
        // twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + DensityUtil.getStatusBarHeight(getActivity()),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }
}
