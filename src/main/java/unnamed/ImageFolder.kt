package unnamed

/**
 * A folder of pictures in the image picker: its [name], its [path] (which tells folders apart) and
 * the [cover] picture; [localImages] holds the pictures found in it.
 */
class ImageFolder(val name: String, val path: String, val cover: ImageItem) {

    var localImages: MutableList<ImageItem> = mutableListOf()

    override fun equals(other: Any?): Boolean = other is ImageFolder && other.path == path

    override fun hashCode(): Int = path.hashCode()

    companion object {
        @JvmStatic
        fun of(name: String, path: String, cover: ImageItem) = ImageFolder(name, path, cover)
    }
}
