package unnamed

import com.google.gson.annotations.SerializedName

/** One entry of the forum's cell/tag map, shown by its text in the forum kind list. */
class CellForumTag(
        @SerializedName("text")
        var text: String? = null
)
