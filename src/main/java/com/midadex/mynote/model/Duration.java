/*
 * Holds an hours-and-minutes length that can be sent in a Parcel and turned into milliseconds.
 * seconds is always 0 from the public constructor but still travels through the Parcel.
 */
package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Duration implements Parcelable {
    private int hours;
    private int minutes;
    private int seconds;

    public Duration(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
        seconds = 0;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Only the hours term is multiplied as a long. For example, 1 hour 30 minutes gives 3,600,000
     * + 1,800,000 = 5,400,000.
     */
    public long toMillis() {
        return hours * 60L * 60 * 1000
                + minutes * 60 * 1000
                + seconds * 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hours);
        dest.writeInt(this.minutes);
        dest.writeInt(this.seconds);
    }

    /**
     * Reads the three ints in the same order writeToParcel writes them.
     */
    protected Duration(Parcel in) {
        this.hours = in.readInt();
        this.minutes = in.readInt();
        this.seconds = in.readInt();
    }

    public static final Parcelable.Creator<Duration> CREATOR = new Parcelable.Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel source) {
            return new Duration(source);
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };
}
