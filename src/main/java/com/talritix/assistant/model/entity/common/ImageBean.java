/*
 * Describes one image by type, path and name, and builds the server URL used to fetch it. The same
 * object also carries a background resource id and two private link ids. The bean is Parcelable
 * and Serializable so it can be passed between Android components. isAddIcon recognises a marker
 * entry whose three fields all equal "addIcon", and isEmpty recognises an entry with no
 * identifying data.
 */
package com.talritix.assistant.model.entity.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.JSONBuilder;

import java.io.Serializable;

public class ImageBean implements Parcelable, Serializable{

    public String type = "";

    public String path = "";

    public String name = "";

    /**
     * -1 means no background resource is set. The constructors other than the Parcel one leave it
     * at -1.
     */
    public int bgRid = -1; //-1 默认无底图.

    private String logId;

    private String orderLinkId;

    public ImageBean() {
    }

    public ImageBean(String type, String path, String name) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    /**
     * Only type, path and name go into the request. bgRid, logId and orderLinkId do not affect the
     * URL.
     */
    public String getImageUrl(){
        String req = new JSONBuilder()
                .putString("type",type)
                .putString("path",path)
                .putString("name",name)
                .build();

        // Uri.encode percent-encodes the request string so it can be passed as the single req
        // query parameter. The base URL is expected to end with a slash, because the path is
        // appended directly.
        String url = ApiClient.getInstance().getBaseUrl() + "api/Basic/Image/getImage?req="+ Uri.encode(req);

        return url;
    }



    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getBgRid(){
        return bgRid;
    }

    /**
     * True only when all three fields equal "addIcon". A null field gives false.
     */
    public boolean isAddIcon(){

        boolean isAddIcon = false;

        if (TextUtils.equals(type, "addIcon") && TextUtils.equals(path, "addIcon") && TextUtils.equals(name, "addIcon")){

            isAddIcon = true;
        }

        return isAddIcon;
    }

    /**
     * True only when all three fields are null or empty. A bean with just a name set counts as not
     * empty.
     */
    public boolean isEmpty(){

        boolean isEmpty = false;

        if (TextUtils.isEmpty(type)  && TextUtils.isEmpty(path) && TextUtils.isEmpty(name)) {

            isEmpty = true;
        }

        return isEmpty;
    }


    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getOrderLinkId() {
        return orderLinkId;
    }

    public void setOrderLinkId(String orderLinkId) {
        this.orderLinkId = orderLinkId;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", bgRid=" + bgRid +
                ", logId='" + logId + '\'' +
                ", orderLinkId='" + orderLinkId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order, which the Parcel constructor must read back in exactly
     * the same order and types. Adding a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.type);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeInt(this.bgRid);

        dest.writeString(this.logId);
        dest.writeString(this.orderLinkId);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A mismatch shifts every later value.
     */
    protected ImageBean(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
        this.name = in.readString();
        this.bgRid = in.readInt();
        this.logId = in.readString();
        this.orderLinkId = in.readString();
    }

    /**
     * Required by Android to rebuild ImageBean instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {

        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

}
