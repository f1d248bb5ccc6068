/*
 * Small helpers for lists, Parcel booleans and fragment state.
 */
package unnamed

import android.os.Parcel

/**
 * Always returns a new list, empty when the receiver is null, so callers may modify it without
 * touching the source.
 */
fun <T> List<T>?.toArrayList(): ArrayList<T> {
    val list = arrayListOf<T>()
    if (this != null) {
        list.addAll(this)
    }
    return list
}

fun Parcel.readBoolean(): Boolean {
    // Any stored value other than 1 reads as false.
    return readInt() == 1
}

fun Parcel.writeBoolean(value: Boolean) {
    writeInt(if (value) 1 else 0)
}

fun BaseFragment.isFragmentActive() = !isRemoving && context != null

inline fun BaseFragment.runIfActive(crossinline callback: () -> Unit) {
    UiUtils.runSafely {
        if (isFragmentActive())
            callback()
    }
}

fun Boolean.toInt() = if (this) 1 else 0
