/*
 * Gson model for the entity lists attached to a tweet: urls, user mentions, media, hashtags and
 * symbols, each read from its JSON key.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.models.ModelUtils;

public class Entities  {
    @SerializedName("urls")
    public final List<Object> urls;
    @SerializedName("user_mentions")
    public final List<Object> userMentions;
    @SerializedName("media")
    public final List<Object> media;
    @SerializedName("hashtags")
    public final List<Object> hashtags;
    @SerializedName("symbols")
    public final List<Object> symbols;

    /**
     * Shared fallback used by Tweet when its entities are null, so all five lists are empty.
     */
    static final Entities EMPTY = new Entities(null, null, null, null, null);

    /**
     * Gson can create the object through this no-arg constructor and then set the fields from
     * JSON. Keys missing from the JSON keep the empty lists set here.
     */
    private Entities() {
        this(null, null, null, null, null);
    }

    public Entities(final List<Object> urls, final List<Object> userMentions,
                    final List<Object> media, final List<Object> hashtags, final List<Object> symbols) {
        // ModelUtils.getSafeList turns a null argument into an empty list, so none of these fields
        // is null after construction.
        this.urls = ModelUtils.getSafeList(urls);
        this.userMentions = ModelUtils.getSafeList(userMentions);
        this.media = ModelUtils.getSafeList(media);
        this.hashtags = ModelUtils.getSafeList(hashtags);
        this.symbols = ModelUtils.getSafeList(symbols);
    }
}
