/*
 * Holds the settings for a horizontal value picker as an immutable value. It has a title and
 * subtitle that may not be null, an optional note, and numeric fields for the start value, segment
 * and tick counts, step size, decimals, default value and type. The nested builder collects the
 * same properties one setter at a time and checks in build that each required one was set. It then
 * returns the parcelable subclass, since this class is abstract. Equality and hashing cover all
 * ten properties, so two items built from the same inputs compare equal and hash alike.
 */
package com.zenmeza.period.ui.record;

abstract class AutoValueHorizontalPickerParams extends RecordItem {

    private final String title;
    private final String subtitle;
    private final String note;
    private final float minValue;
    private final int segmentCount;
    private final int ticksPerStep;
    private final float stepSize;
    private final int decimals;
    private final float defaultValue;
    private final int type;

    /**
     * Rejects a null title or subtitle when the object is built, so equals and hashCode can call
     * methods on them without a null check; the note may stay null and gets a null-aware check in
     * both.
     */
    AutoValueHorizontalPickerParams(String title, String subtitle, String note, float minValue, int segmentCount, int ticksPerStep, float stepSize, int decimals, float defaultValue, int type) {
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (subtitle == null) {
            throw new NullPointerException("Null unit");
        }
        this.subtitle = subtitle;
        this.note = note;
        this.minValue = minValue;
        this.segmentCount = segmentCount;
        this.ticksPerStep = ticksPerStep;
        this.stepSize = stepSize;
        this.decimals = decimals;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String subtitle() {
        return subtitle;
    }

    @Override
    public String note() {
        return note;
    }

    @Override
    public float minValue() {
        return minValue;
    }

    @Override
    public int segmentCount() {
        return segmentCount;
    }

    @Override
    public int ticksPerStep() {
        return ticksPerStep;
    }

    @Override
    public float stepSize() {
        return stepSize;
    }

    @Override
    public int decimals() {
        return decimals;
    }

    @Override
    public float defaultValue() {
        return defaultValue;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String toString() {
        return "HorizontalPickerParams{title=" + title + ", unit=" + subtitle + ", hint=" + note + ", startValue=" + minValue
                + ", stepCount=" + segmentCount + ", stepSize=" + ticksPerStep + ", perStepValue=" + stepSize + ", stepItemWidth=" + decimals
                + ", defaultValue=" + defaultValue + ", pickerType=" + type + "}";
    }

    /**
     * Accepts any RecordItem, not just this class, and compares through the accessors, so another
     * RecordItem implementation holding the same values compares equal. Floats are compared by
     * their bit patterns via floatToIntBits, so NaN equals NaN while 0.0f and -0.0f differ, which
     * keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RecordItem) {
            RecordItem that = (RecordItem) o;
            return title.equals(that.title())
                    && subtitle.equals(that.subtitle())
                    && (note == null ? that.note() == null : note.equals(that.note()))
                    && Float.floatToIntBits(minValue) == Float.floatToIntBits(that.minValue())
                    && segmentCount == that.segmentCount()
                    && ticksPerStep == that.ticksPerStep()
                    && Float.floatToIntBits(stepSize) == Float.floatToIntBits(that.stepSize())
                    && decimals == that.decimals()
                    && Float.floatToIntBits(defaultValue) == Float.floatToIntBits(that.defaultValue())
                    && type == that.type();
        }
        return false;
    }

    /**
     * Folds the fields in the same order as equals: the running value is multiplied by 1000003 and
     * the field's hash is XORed in, starting from 1. Int overflow in the multiplication just
     * wraps, as Java defines. A null note contributes 0, and floats contribute their
     * floatToIntBits value for the same reason as in equals. Changing the field order changes
     * every hash.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= subtitle.hashCode();
        h *= 1000003;
        h ^= (note == null) ? 0 : note.hashCode();
        h *= 1000003;
        h ^= Float.floatToIntBits(minValue);
        h *= 1000003;
        h ^= segmentCount;
        h *= 1000003;
        h ^= ticksPerStep;
        h *= 1000003;
        h ^= Float.floatToIntBits(stepSize);
        h *= 1000003;
        h ^= decimals;
        h *= 1000003;
        h ^= Float.floatToIntBits(defaultValue);
        h *= 1000003;
        h ^= type;
        return h;
    }

    /**
     * Boxed fields stay null until set, so build can tell an unset property from a zero. Note is
     * optional: an item built without setNote has a null note.
     */
    static final class AutoValueBuilder extends RecordItem.Builder {
        private String title;
        private String subtitle;
        private String note;
        private Float minValue;
        private Integer segmentCount;
        private Integer ticksPerStep;
        private Float stepSize;
        private Integer decimals;
        private Float defaultValue;
        private Integer type;

        @Override
        public RecordItem.Builder setTitle(String title) {
            // Checking here makes a null title fail at the setter call, where the caller is easy
            // to find, rather than later in build.
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }

        @Override
        public RecordItem.Builder setSubtitle(String subtitle) {
            if (subtitle == null) {
                throw new NullPointerException("Null unit");
            }
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public RecordItem.Builder setNote(String note) {
            // Unlike the item's constructor, the builder refuses a null note; to leave the note
            // empty, skip this setter, since build does not require it.
            if (note == null) {
                throw new NullPointerException("Null hint");
            }
            this.note = note;
            return this;
        }

        @Override
        public RecordItem.Builder setMinValue(float minValue) {
            this.minValue = minValue;
            return this;
        }

        @Override
        public RecordItem.Builder setSegmentCount(int segmentCount) {
            this.segmentCount = segmentCount;
            return this;
        }

        @Override
        public RecordItem.Builder setTicksPerStep(int ticksPerStep) {
            this.ticksPerStep = ticksPerStep;
            return this;
        }

        @Override
        public RecordItem.Builder setStepSize(float stepSize) {
            this.stepSize = stepSize;
            return this;
        }

        @Override
        public RecordItem.Builder setType(int type) {
            // The callers pass the tick width here and the picker type to setDecimals; the picker
            // reads decimals() as the width and type() as the type.
            this.decimals = type;
            return this;
        }

        @Override
        public RecordItem.Builder setDefaultValue(float defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        @Override
        public RecordItem.Builder setDecimals(int decimals) {
            this.type = decimals;
            return this;
        }

        @Override
        public RecordItem build() {
            // Collects the name of every unset required property into one message instead of
            // failing on the first one. For example, with title and defaultValue both unset the
            // exception reads "Missing required properties: title defaultValue".
            String missing = "";
            if (title == null) {
                missing += " title";
            }
            if (subtitle == null) {
                missing += " unit";
            }
            if (minValue == null) {
                missing += " startValue";
            }
            if (segmentCount == null) {
                missing += " stepCount";
            }
            if (ticksPerStep == null) {
                missing += " stepSize";
            }
            if (stepSize == null) {
                missing += " perStepValue";
            }
            if (decimals == null) {
                missing += " stepItemWidth";
            }
            if (defaultValue == null) {
                missing += " defaultValue";
            }
            if (type == null) {
                missing += " pickerType";
            }
            // An empty string here means every checked field was set; the note is never checked,
            // so an unset note still passes.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing the Float and Integer fields here cannot throw, because each one was
            // checked for null above.
            return new ParcelableHorizontalPickerParams(title, subtitle, note, minValue, segmentCount, ticksPerStep, stepSize, decimals, defaultValue, type);
        }
    }
}
