package unnamed

import android.os.Parcel
import android.os.Parcelable

data class FilterEntity(
    @bkv(ʻ = "origin") val origin: String?,
    @bkv(ʻ = "path") var path: String?,
    @bkv(ʻ = "filterType") var filterType: FilterType?
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them, so the two must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as FilterType?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origin)
        parcel.writeString(path)
        parcel.writeSerializable(filterType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Parcelable to find it when recreating instances.
     */
    companion object CREATOR : Parcelable.Creator<FilterEntity> {
        override fun createFromParcel(parcel: Parcel): FilterEntity {
            return FilterEntity(parcel)
        }

        override fun newArray(size: Int): Array<FilterEntity?> {
            return arrayOfNulls(size)
        }
    }

}
