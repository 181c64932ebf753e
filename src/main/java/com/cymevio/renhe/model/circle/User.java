/*
 * Holds profile fields and a tag list. isAdmin and isVerified read only the first tag's id, while
 * isAdminOfCircle passes the decision to the UserManager singleton.
 */
package com.cymevio.renhe.model.circle;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.util.NullIfEmptyStrAdapter;

import java.util.Iterator;
import java.util.List;

public class User {

    public String userId;

    public String nickName;

    public String signature;

    @JsonAdapter(NullIfEmptyStrAdapter.class)
    public String avatar;

    public List<Topic.Tag> tagList;

    public int fansCount;

    public boolean isAdmin() {
        // A null or empty tagList returns false before any iterator is made.
        if (tagList == null || tagList.size() == 0) {
            return false;
        }

        // only the first tag is checked
        Iterator<Topic.Tag> iterator = tagList.iterator();
        // For tags with ids 10 and then 22, this returns false while isVerified returns true; a
        // null first id matches neither method.
        return iterator.hasNext() && TextUtils.equals("22", iterator.next().id);
    }

    public boolean isVerified() {
        if (tagList == null || tagList.size() == 0) {
            return false;
        }

        // only the first tag is checked
        Iterator<Topic.Tag> iterator = tagList.iterator();
        return iterator.hasNext() && TextUtils.equals("10", iterator.next().id);
    }

    public boolean isAdminOfCircle() {
        // Looks up this.userId through UserManager.getInstance() on every call, and nothing is
        // cached in this object.
        return UserManager.getInstance().isAdminOfCircle(this.userId);
    }

}
