/*
 * Holds one queued post together with its upload state. localUUID is a random id set at creation
 * and is used to find the task in the queue. imageCount stays -1 until it is set. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them.
 */
package com.zenmeza.beautytouch.ui.forum.sync

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import com.zenmeza.common.data.model.Post
import java.util.UUID

@Keep
data class ForumPostTask(
    val post: Post?,
    var localUUID: String = UUID.randomUUID().toString(),
    var requestErrorCount: Int = 0,
    var success: Boolean = false,
    var uploading: Boolean = false,
    var imageCount: Int = -1
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readParcelable<Post>(Post::class.java.classLoader),
        p.readString(),
        p.readInt(),
        p.readByte() != 0.toByte(),
        p.readByte() != 0.toByte(),
        p.readInt()
    )

    /**
     * The trailing Unit makes the run block return Unit, as writeToParcel requires.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeParcelable(post, flags)
        writeString(localUUID)
        writeInt(requestErrorCount)
        // Booleans are written as one byte, 1 or 0, and any non-zero byte reads back as true.
        writeByte(if (success) 1 else 0)
        writeByte(if (uploading) 1 else 0)
        writeInt(imageCount)
        Unit
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForumPostTask> {
            override fun newArray(size: Int): Array<ForumPostTask?> = arrayOfNulls(size)

            override fun createFromParcel(p: Parcel): ForumPostTask = ForumPostTask(p)
        }
    }
}
