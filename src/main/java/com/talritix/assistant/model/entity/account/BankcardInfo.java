/*
 * Describes a saved bank card. It can be parsed from JSON with Gson and also passed between
 * components as a Parcelable.
 */
package com.talritix.assistant.model.entity.account;

import android.os.Parcel;
import android.os.Parcelable;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class BankcardInfo implements Parcelable {

    @SerializedName("card_id")
    public String cardId;
    @SerializedName("card_num")
    public String cardNum;
    @SerializedName("open_bank")
    public String openBank;
    @SerializedName("card_category")
    public String cardCategory;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public BankcardInfo() {}

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. A new field must be
     * added to both in the same position, or values shift into the wrong fields.
     */
    protected BankcardInfo(Parcel in) {
        this.cardId = in.readString();
        this.cardNum = in.readString();
        this.openBank = in.readString();
        this.cardCategory = in.readString();
    }

    public static BankcardInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, BankcardInfo.class);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cardId);
        parcel.writeString(cardNum);
        parcel.writeString(openBank);
        parcel.writeString(cardCategory);
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds single instances and
     * arrays from a parcel.
     */
    public static final Creator<BankcardInfo> CREATOR = new Creator<BankcardInfo>() {
        @Override
        public BankcardInfo createFromParcel(Parcel parcel) {
            return new BankcardInfo(parcel);
        }

        @Override
        public BankcardInfo[] newArray(int i) {
            return new BankcardInfo[i];
        }
    };

}
