package unnamed

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.JsonParcelable

/** A topic kind of the forum topic list; key is the cell_post_kind_id its posts are listed by. */
class TopicKind(
        @SerializedName("key")
        var key: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(TopicKind::class.java)
    }
}
