package com.cymevio.renhe.model.club;

import java.io.Serializable;

/**
 * Serializable, so every field type must stay serializable. Years and dates are strings as
 * received.
 */
public class Coach implements Serializable {

    public String id;//Id标识(数据库里的对应字段是id
    public String coachId; //教练ID
    public String typeName;// 类型：S-当前 F-历史
    public String clubId;// 所属俱乐部ID
    public String coachName;// 教练名称
    public String year;// 年份
    /**
     * typeName and type carry the same S or F comment, so go by the value.
     */
    public String type;// 类型：S-当前 F-历史
    public String coachEnglishName;// 教练英文名
    public String coachAvater;// 教练头像
    public String coachResume;// 教练履历(图片 中间的文字)
    public String coachYear;//  加入年龄
    public String clubName;// 俱乐部名字
    public String clubFullName;// 俱乐部全名
    public String clubEnglishName;// 俱乐部英文名
    public String clubEnglishFullName;// 俱乐部英文全名
    public String clubLogo;// 俱乐部LOGO
    public String clubHistoryId;// 历史俱乐部ID
    public String honors;// 荣誉
    public String nativePlace;// 祖籍
    public String birth;// 出生资料
    public String country;// 国籍
    public String coachAvaterPC;// 教练头像 PC
    public String coachAvaterMini;// 教练头像 4：3
    public String coachAvaterHalf;// 教练头像 16：1
    public String endYear;// 结束年龄
}
