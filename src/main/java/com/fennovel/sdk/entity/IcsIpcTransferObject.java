/*
 * Carries a set of identity fields and a nested entry of twenty strings between processes as an
 * Android Parcel. writeToParcel and the protected Parcel constructor must handle the fields in the
 * same order: source, fromjimi, from, pin, customer_type, then body. Each CREATOR field hands
 * unparceling to a separate creator class, which calls those protected constructors. clone gives a
 * copy whose body is a separate object, so changing the copy's entry leaves the original's entry
 * untouched.
 */
package com.fennovel.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传输数据对象
 */
public class IcsIpcTransferObject implements Parcelable, Cloneable {
    private static final String TAG = "IcsIpcTransferObject";

    public String from;
    public String pin;
    public int customer_type;
    public UnifiedEntry body;
    public int fromjimi;
    public String source;

    /**
     * super.clone copies every field shallowly, then body is replaced by its own clone so the two
     * objects do not share one UnifiedEntry; a null body stays null in the copy.
     */
    @Override
    public Object clone() {

        IcsIpcTransferObject copied = null;
        try {
            copied = (IcsIpcTransferObject) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        if (body != null) {
            copied.body = (UnifiedEntry) body.clone();
        }

        return copied;
    }

    @Override
    public String toString() {
        return "IcsIpcTransferObject{" +
                "from='" + from + '\'' +
                ", pin='" + pin + '\'' +
                ", customer_type='" + customer_type + '\'' +
                ", body=" + body +
                '}';
    }

    /**
     * Holds twenty string fields, parceled one after another in declaration order with no count or
     * version marker, so the reader depends entirely on matching that order.
     */
    public static class UnifiedEntry implements Parcelable, Cloneable {
        public String content;
        public String entry;
        public String groupId;
        public String skillId;
        public String venderId;
        public String orderId;
        public String orderValue;
        public String orderTime;
        public String orderUrl;
        public String pid;
        public String purl;
        public String pname;
        public String pprice;
        public String repairId;
        public String pStoreName;
        public String appId;
        public String sessionType;
        public String avatar;
        public String venderName;
        public String venderLabel;
        /**
         * A shallow copy is enough here because every field is a String, which is immutable;
         * implementing Cloneable keeps Object.clone from throwing.
         */
        @Override
        public Object clone() {

            Object obj = null;
            try {
                obj = super.clone();
            } catch (CloneNotSupportedException e) {
            }
            return obj;
        }

        @Override
        public String toString() {
            return "UnifiedEntry{" +
                    "content='" + content + '\'' +
                    ", entry='" + entry + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", skillId='" + skillId + '\'' +
                    ", venderId='" + venderId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", orderValue='" + orderValue + '\'' +
                    ", orderTime='" + orderTime + '\'' +
                    ", orderUrl='" + orderUrl + '\'' +
                    ", pid='" + pid + '\'' +
                    ", purl='" + purl + '\'' +
                    ", pname='" + pname + '\'' +
                    ", pprice='" + pprice + '\'' +
                    ", repairId='" + repairId + '\'' +
                    ", pStoreName='" + pStoreName + '\'' +
                    ", appId='" + appId + '\'' +
                    ", sessionType='" + sessionType + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", venderName='" + venderName + '\'' +
                    ", venderLabel='" + venderLabel + '\'' +
                    '}';
        }

        /**
         * Android finds this public static field by name when it rebuilds a UnifiedEntry, so it
         * must keep this name and modifiers.
         */
        public static final Creator<UnifiedEntry> CREATOR = new UnifiedEntryCreator();
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * writeString accepts null and readString gives null back, so unset fields round-trip as
         * null rather than as empty strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.entry);
            dest.writeString(this.groupId);
            dest.writeString(this.skillId);
            dest.writeString(this.venderId);
            dest.writeString(this.orderId);
            dest.writeString(this.orderValue);
            dest.writeString(this.orderTime);
            dest.writeString(this.orderUrl);
            dest.writeString(this.pid);
            dest.writeString(this.purl);
            dest.writeString(this.pname);
            dest.writeString(this.pprice);
            dest.writeString(this.repairId);
            dest.writeString(this.pStoreName);
            dest.writeString(this.appId);
            dest.writeString(this.sessionType);
            dest.writeString(this.avatar);
            dest.writeString(this.venderName);
            dest.writeString(this.venderLabel);
        }

        public UnifiedEntry() {
        }

        /**
         * Reads in exactly the write order; a new field must be added at the same position here
         * and in writeToParcel, or every later field shifts by one.
         */
        protected UnifiedEntry(Parcel in) {
            this.content = in.readString();
            this.entry = in.readString();
            this.groupId = in.readString();
            this.skillId = in.readString();
            this.venderId = in.readString();
            this.orderId = in.readString();
            this.orderValue = in.readString();
            this.orderTime = in.readString();
            this.orderUrl = in.readString();
            this.pid = in.readString();
            this.purl = in.readString();
            this.pname = in.readString();
            this.pprice = in.readString();
            this.repairId = in.readString();
            this.pStoreName = in.readString();
            this.appId = in.readString();
            this.sessionType = in.readString();
            this.avatar = in.readString();
            this.venderName = in.readString();
            this.venderLabel = in.readString();
        }
    }

    /**
     * Read by name during unparceling, like the nested class's CREATOR.
     */
    public static final Creator<IcsIpcTransferObject> CREATOR = new IcsIpcTransferObjectCreator();
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * source and fromjimi come first, ahead of the other fields; writeParcelable records the
     * body's class name before its fields, or a null marker when body is null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeInt(fromjimi);
        dest.writeString(this.from);
        dest.writeString(this.pin);
        dest.writeInt(this.customer_type);
        dest.writeParcelable(this.body, flags);
    }

    public IcsIpcTransferObject() {
    }

    /**
     * UnifiedEntry's class loader lets readParcelable resolve the class name written for body; a
     * null body comes back as null.
     */
    protected IcsIpcTransferObject(Parcel in) {
        this.source=in.readString();
        fromjimi=in.readInt();
        this.from = in.readString();
        this.pin = in.readString();
        this.customer_type = in.readInt();
        this.body = in.readParcelable(UnifiedEntry.class.getClassLoader());
    }

}
