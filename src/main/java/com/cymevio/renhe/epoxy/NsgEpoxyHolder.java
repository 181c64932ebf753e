package com.cymevio.renhe.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;

import butterknife.ButterKnife;

/**
 * Holder whose @BindView fields are filled by ButterKnife from the row view.
 */
public abstract class NsgEpoxyHolder extends EpoxyHolder {

    @Override
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
