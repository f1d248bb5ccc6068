package unnamed

import com.google.gson.annotations.SerializedName

/** A post kind (cell post kind) to pick when writing a post: its id, icon and name. */
class ForumKind(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("name")
        var name: String? = null
)
