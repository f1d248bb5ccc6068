/*
 * Holds a filter's origin, path and type, with Gson names for JSON and Parcelable support for
 * passing it between Android components.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterEntity(
    @SerializedName("origin") val origin: String?,
    @SerializedName("path") var path: String?,
    @SerializedName("filterType") var filterType: FilterType?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them (origin, path, filterType);
     * changing one order without the other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as FilterType?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origin)
        parcel.writeString(path)
        // Written as a Serializable, so FilterType must implement Serializable.
        parcel.writeSerializable(filterType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterEntity> {
        override fun createFromParcel(parcel: Parcel): FilterEntity {
            return FilterEntity(parcel)
        }

        override fun newArray(size: Int): Array<FilterEntity?> {
            return arrayOfNulls(size)
        }
    }

}
