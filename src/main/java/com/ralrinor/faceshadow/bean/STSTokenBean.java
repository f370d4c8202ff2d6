/*
 * Carries four token strings (expiration, access key id, access key secret and security token) and
 * makes them Parcelable so they can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralrinor.faceshadow.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class STSTokenBean implements Parcelable {

    /**
     * expiration : <EXPIRATION>
     * accessKeyId : <ACCESS_KEY_ID>
     * accessKeySecret : <ACCESS_KEY_SECRET>
     * securityToken : <SECURITY_TOKEN>
     */

    public String expiration;
    /**
     * The expiration above is held as a string, and nothing here parses or compares it.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

    public STSTokenBean(String expiration, String accessKeyId, String accessKeySecret, String securityToken) {
        this.expiration = expiration;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, because Parcel
        // strings carry no names; swapping two lines would silently swap the values.
        dest.writeString(this.expiration);
        dest.writeString(this.accessKeyId);
        dest.writeString(this.accessKeySecret);
        dest.writeString(this.securityToken);
    }

    /**
     * Leaves all four fields null until the setters are called.
     */
    public STSTokenBean() {
    }

    public STSTokenBean(Parcel in) {
        this.expiration = in.readString();
        this.accessKeyId = in.readString();
        this.accessKeySecret = in.readString();
        this.securityToken = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling; newArray only
     * allocates an array with null slots.
     */
    public static final Parcelable.Creator<STSTokenBean> CREATOR = new Parcelable.Creator<STSTokenBean>() {
        @Override
        public STSTokenBean createFromParcel(Parcel source) {
            return new STSTokenBean(source);
        }

        @Override
        public STSTokenBean[] newArray(int size) {
            return new STSTokenBean[size];
        }
    };
}
