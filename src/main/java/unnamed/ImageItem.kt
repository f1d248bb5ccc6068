package unnamed

import org.threeten.bp.LocalDate

/**
 * A picture on the device offered by the image picker: its file [path], its media store [id] (-1
 * for a photo just taken or one passed in by path) and the [date] it was last changed.
 */
class ImageItem(val path: String, val id: Long, val date: LocalDate) {

    /** Whether the file is a GIF, which the picker marks. */
    val isGif: Boolean
        get() = path.endsWith(".gif", ignoreCase = true)

    override fun equals(other: Any?): Boolean = other is ImageItem && other.path == path

    override fun hashCode(): Int = path.hashCode()

    companion object {
        @JvmStatic
        fun of(path: String, id: Long, date: LocalDate) = ImageItem(path, id, date)
    }
}
