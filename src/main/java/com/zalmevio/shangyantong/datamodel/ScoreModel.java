/*
 * Holds a title with an integer score and lets Android flatten it into a Parcel, then rebuild it
 * through CREATOR and the protected constructor.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scored aspect of a rating, e.g. service, with its star count.
 */
public class ScoreModel implements Parcelable {
    public String title;
    public int score;

    public ScoreModel() {
    }

    /**
     * Reads a string and then an int, matching writeToParcel in both order and type, since a
     * Parcel is read back strictly by position.
     */
    protected ScoreModel(Parcel in) {
        title = in.readString();
        score = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(score);
    }

    public static final Creator<ScoreModel> CREATOR = new Creator<ScoreModel>() {
        @Override
        public ScoreModel createFromParcel(Parcel in) {
            return new ScoreModel(in);
        }

        @Override
        public ScoreModel[] newArray(int size) {
            return new ScoreModel[size];
        }
    };
}
