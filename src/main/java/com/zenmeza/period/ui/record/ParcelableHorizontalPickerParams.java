/*
 * Adds Android Parcel support to the picker settings so they can travel inside a Bundle or Intent.
 * writeToParcel writes the ten properties in a fixed sequence, and the CREATOR reads them back in
 * that same sequence to rebuild an equal object. The optional note is preceded by an int flag, 1
 * when absent and 0 when present, so a null note survives the round trip.
 */
package com.zenmeza.period.ui.record;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableHorizontalPickerParams extends AutoValueHorizontalPickerParams {

    ParcelableHorizontalPickerParams(String title, String unit, String note, float minValue, int segmentCount, int ticksPerStep, float stepSize, int decimals, float defaultValue, int type) {
        super(title, unit, note, minValue, segmentCount, ticksPerStep, stepSize, decimals, defaultValue, type);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ParcelableHorizontalPickerParams> CREATOR = new Parcelable.Creator<ParcelableHorizontalPickerParams>() {
        @Override
        public ParcelableHorizontalPickerParams createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public ParcelableHorizontalPickerParams[] newArray(int size) {
            return newTypedArray(size);
        }

        public ParcelableHorizontalPickerParams readFromParcel(Parcel source) {
            String title = source.readString();
            String subtitle = source.readString();
            String hint = null;
            if (source.readInt() == 0) {
                hint = source.readString();
            }
            // Java evaluates constructor arguments left to right, so these reads consume the
            // parcel in the same order writeToParcel wrote minValue through type; reordering
            // either side would hand values to the wrong fields.
            return new ParcelableHorizontalPickerParams(title, subtitle, hint, source.readFloat(), source.readInt(), source.readInt(), source.readFloat(), source.readInt(), source.readFloat(), source.readInt());
        }

        public ParcelableHorizontalPickerParams[] newTypedArray(int size) {
            return new ParcelableHorizontalPickerParams[size];
        }
    };

    @SuppressWarnings("ConstantConditions")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title());
        dest.writeString(subtitle());
        // The flag goes before the string, and the reader checks it before reading, so reader and
        // writer stay aligned whether or not a note follows.
        if (note() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(note());
        }
        dest.writeFloat(minValue());
        dest.writeInt(segmentCount());
        dest.writeInt(ticksPerStep());
        dest.writeFloat(stepSize());
        dest.writeInt(decimals());
        dest.writeFloat(defaultValue());
        dest.writeInt(type());
    }
}
