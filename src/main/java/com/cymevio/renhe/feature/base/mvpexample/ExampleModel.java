/*
 * Epoxy row model that shows a text label beside a circular avatar and passes item clicks to an
 * optional listener. The controller sets the text and the listener through the chained setters.
 * Epoxy then creates an ExampleHolder and calls bind to fill its views.
 */
package com.cymevio.renhe.feature.base.mvpexample;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;

class ExampleModel extends EpoxyModelWithHolder<ExampleModel.ExampleHolder> {

    /**
     * One transformation instance is kept per model and reused on every bind.
     */
    private CircleTransformation circleTransformation = new CircleTransformation();
    private String text;
    @Nullable
    private OnItemClickListener<String> onItemClickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_example;
    }

    @Override
    protected ExampleHolder createNewHolder() {
        return new ExampleHolder();
    }

    @Override
    public void bind(ExampleHolder holder) {
        super.bind(holder);

        // Every row loads the same fixed avatar URL; only the text differs from row to row.
        String url = "http://images.example/sample-avatar";
        ImageLoader.getInstance().load(url)
                .transform(circleTransformation)
                .fit()
                .into(holder.avatar);

        holder.textView.setText(text);

        // The listener is read when the click happens, and a null listener turns the click into a
        // no-op; the value passed along is the model's text.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(text, v);
            }
        });
    }

    public ExampleModel text(String text) {
        this.text = text;
        return this;
    }

    ExampleModel itemClickListener(OnItemClickListener<String> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * These fields are assigned by ExampleModel$ExampleHolder_ViewBinding from the ids named in
     * each annotation.
     */
    static class ExampleHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        View itemView;
        @BindView(R.id.ivAvatar)
        ImageView avatar;
        @BindView(R.id.text)
        TextView textView;
    }

}
