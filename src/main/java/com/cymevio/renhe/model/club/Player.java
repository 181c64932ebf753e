/*
 * Serializable player profile whose club data, statistics and image links are kept as strings.
 * Equality and hashing use playerId alone, and each new instance starts with hasFocused set to
 * true.
 */
package com.cymevio.renhe.model.club;

import java.io.Serializable;

public class Player implements Serializable {

    public String id;            //Id标识
    public String playerId;      //球员ID
    public String clubId;        //所属俱乐部ID
    public String playerName;    //球员名称
    /**
     * playerNumber is the only int field, while numeric statistics such as goals, shootTimes and
     * redTimes are stored as strings and need parsing before any arithmetic.
     */
    public int playerNumber;     //球衣号码
    public String year;          //年份
    public String serialNumber;  //排序号码
    public String playerEnglishName;   //球员英文名
    public String playerAvater;        //球员头像
    public String playerResume;        //球员履历
    public String playerYear;          //加入年龄
    public String clubName;            //俱乐部名字
    public String clubLogo;            //俱乐部LOGO
    public String clubHistoryId;       //历史俱乐部ID
    public String position;            //擅长位置
    public String goals;               //进球
    public String assistTimes;         //助攻
    public String shootTimes;          //射门
    public String onfield;             //本赛季出场
    public String onfieldLast;         //赛季总出场
    public String nativePlace;         //祖籍
    public String birth;               //出生日期
    public String height;              //身高
    public String weight;              //体重
    public String playerAvaterPC;      //球员头像 PC
    public String playerAvaterMini;    //球员头像 4:3
    public String playerAvaterHalf;    //球员头像 16:9
    public String country;             //国籍
    public String clubEnglishName;     //俱乐部英文名
    public String clubFullName;        //俱乐部全名
    public String clubEnglishFullName; //俱乐部英文全名
    public String redTimes;            //红牌
    public String yellowTimes;         //黄牌
    public String avatar;              //球员头像
    public String leagueType;          //联赛类型
    /**
     * Every Player built with new starts with hasFocused true, until some code sets it otherwise.
     */
    public boolean hasFocused = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Player player = (Player) o;

        // Two Players with the same playerId but different statistics are equal. A null playerId
        // throws NullPointerException here and in hashCode, so playerId must be set before a
        // Player goes into a set or becomes a map key.
        return playerId.equals(player.playerId);

    }

    @Override
    public int hashCode() {
        return playerId.hashCode();
    }
}
