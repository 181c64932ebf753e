/*
 * Shows who praised a circle as one line of text. The line holds the nicknames of the first one,
 * two or three users in itemModel.praiseUser, joined by a separator, followed by the total count.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.feature.topics.topic.CircleDetailViewModel;
import com.cymevio.renhe.model.topic.TopicPraiseUser;

import java.util.List;

public class CirclePraiseUserViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.name)
    TextView name;

    CirclePraiseUserViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel, int position, OnItemClickListener<CircleDetailViewModel> onItemClickListener) {

        List<TopicPraiseUser> praiseUser = itemModel.praiseUser;
        // At most three names are shown, but the count is the full size: with five users it reads
        // 5. An empty list sets no text, so the view keeps whatever it held before.
        if (praiseUser.size() == 1) {
            name.setText(praiseUser.get(0).nickName + "共1人赞过");
        } else if (praiseUser.size() == 2) {
            name.setText(praiseUser.get(0).nickName + "、" + praiseUser.get(1).nickName + "共2人赞过");
        } else if (praiseUser.size() >= 3) {
            name.setText(praiseUser.get(0).nickName + "、" + praiseUser.get(1).nickName + "、" + praiseUser.get(2).nickName + "共" + praiseUser.size() + "人赞过");
        }
    }

}
