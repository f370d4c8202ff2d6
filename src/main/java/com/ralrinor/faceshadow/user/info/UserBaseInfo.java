/*
 * A Serializable profile record used as the data type of the profile-completion responses. Most
 * fields are public and read directly. A few fields have getter and setter pairs, and one helper
 * turns a Chinese sex label into the numeric code.
 */
package com.ralrinor.faceshadow.user.info;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfo implements Serializable {
    public String userId;
    public String token;
    public String birthdate;
    /**
     * 用户性别，0未知 1male男 2female女
     */
    public String sex;
    public String headImg;
    public String bgImg;
    public String nickName;
    public String mobile;
    public int age;
    public int autoPlay;
    public double lon;
    public double lat;
    public String province;
    public String city;
    public String area;
    public String address;
    public String liveplace;
    public String birthplace;
    public String realName;
    public int dynamicCount;
    public String createTime;
    public String updateTime;
    public String constellation;
    public String chineseZodiac;
    public String userLabel;
    public String school;
    public String profession;
    public int registerChannel;
    public int distanceType;
    public String deviceToken;
    public String userIp;
    public String lastLoginTime;
    // 用户状态
    public int userStatus;
    // 粉丝的数量
    public int fansCount;
    // 喜欢的数量
    public int likedCount;
    // 个性签名
    public String individualResume;
    /**
     * photo1 to photo9 are separate fields beside the photos list, and nothing here keeps the two
     * in sync.
     */
    public String photo1;
    public String photo2;
    public String photo3;
    public String photo4;
    public String photo5;
    public String photo6;
    public String photo7;
    public String photo8;
    public String photo9;
    // 声音提醒
    public int voiceRemind;
    // 震动提醒
    public int vibrationRemind;
    public List<String> photos;
    // 资料是否已完善
    public int isImprove;

    public String emotion;

    /**
     * Matches exactly: "男" gives "1", "女" gives "2", and anything else, including null or a label
     * with spaces, gives "0". Calling equals on the literal keeps a null argument from throwing.
     */
    public void setSexInChinese(String sexInChinese) {
        if ("男".equals(sexInChinese)) {
            this.sex = "1";
        } else if ("女".equals(sexInChinese)) {
            this.sex = "2";
        } else {
            this.sex = "0";
        }
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Stores the code as given, with no check against the 0, 1 and 2 values.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
