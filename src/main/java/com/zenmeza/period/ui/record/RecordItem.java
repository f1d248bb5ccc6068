/*
 * Immutable parameters for one picker record: the texts shown in the dialog plus the numeric
 * range, tick layout, decimal count and starting value, built through the nested builder and
 * passed as a Parcelable.
 */
package com.zenmeza.period.ui.record;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RecordItem implements Parcelable {
    public static RecordItem.Builder builder() {
        return new AutoValueHorizontalPickerParams.AutoValueBuilder();
    }

    public abstract int type();

    public abstract String title();

    public abstract String subtitle();

    public abstract String note();

    public abstract float minValue();

    public abstract float stepSize();

    /**
     * With minValue and stepSize, this sets the upper bound RecordPickerDialog clamps to: minValue
     * + stepSize × ticksPerStep × segmentCount.
     */
    public abstract int segmentCount();

    public abstract int ticksPerStep();

    public abstract int decimals();

    public abstract float defaultValue();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder setType(int type);

        public abstract Builder setTitle(String title);

        public abstract Builder setSubtitle(String subtitle);

        public abstract Builder setNote(String note);

        public abstract Builder setMinValue(float value);

        public abstract Builder setStepSize(float value);

        public abstract Builder setSegmentCount(int count);

        public abstract Builder setTicksPerStep(int count);

        public abstract Builder setDecimals(int count);

        /**
         * Setters chain; with AutoValue, build fails if any of the ten properties was never set,
         * and the string setters reject null.
         */
        public abstract Builder setDefaultValue(float defaultValue);

        /**
         * Creates an immutable instance of {@link RecordItem}.
         */
        public abstract RecordItem build();
    }
}
