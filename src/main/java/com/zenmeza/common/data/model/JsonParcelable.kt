package com.zenmeza.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcelable through the model's own JSON form: the object is written as its Gson JSON string and
 * read back with the same field names, so a model passed in a Bundle keeps every field it has.
 */
abstract class JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gson.toJson(this))
    }

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = gson.fromJson(source.readString(), type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }

    companion object {
        private val gson = Gson()
    }
}
