/*
 * User profile read from JSON by field name. Most fields are strings, while fansCount is an int
 * and hasFocused a boolean.
 */
package com.cymevio.renhe.model.user;

import com.google.gson.annotations.SerializedName;

public class User {
    public String id;
    public String portrait;
    public String phoneNumber;
    public String name;
    public String sex;
    public String nickName;
    /**
     * 用户身份
     */
    public String roleId;
    public String signature;
    public String birthday;
    public String provinceid;
    public String cityid;
    public String districtid;
    public String idnum;
    public String vipinfo;
    public String changeNickNameTimes;
    public String createdAt;
    public String topicCount;
    public boolean hasFocused;//所关注的用户是否已关注了自己
    public int fansCount;
    /**
     * Gson reads the JSON key attentionCount into focusCount, so the Java name and the wire name
     * differ.
     */
    @SerializedName("attentionCount")
    public String focusCount;
    public String extra;//扩展字段
}
