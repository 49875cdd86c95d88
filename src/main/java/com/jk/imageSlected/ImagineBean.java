/*
 * Carries one picked picture's path, name, size and time between screens as a Parcelable; with no
 * setters, the values are fixed at construction. writeToParcel and the Parcel constructor keep one
 * field order, and CREATOR rebuilds single beans and arrays from it.
 */
package com.jk.imageSlected;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选图结果里的一张图片
 */
public class ImagineBean implements Parcelable {
    private String filePath;
    private String name;
    private long size;
    private long time;

    public ImagineBean(String filePath, String name, long size, long time) {
        this.filePath = filePath;
        this.name = name;
        this.size = size;
        this.time = time;
    }

    /**
     * Reads in writeToParcel's order, two strings then two longs; swapping the name and filePath
     * reads would still parse but mix the fields.
     */
    protected ImagineBean(Parcel in) {
        filePath = in.readString();
        name = in.readString();
        size = in.readLong();
        time = in.readLong();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        // No content flags, since none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<ImagineBean> CREATOR = new Creator<ImagineBean>() {
        @Override
        public ImagineBean createFromParcel(Parcel in) {
            return new ImagineBean(in);
        }

        @Override
        public ImagineBean[] newArray(int size) {
            return new ImagineBean[size];
        }
    };
}
