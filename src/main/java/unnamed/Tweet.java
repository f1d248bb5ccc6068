/*
 * Immutable Gson model of a tweet as the Twitter API returns it in JSON. Each field is bound to
 * its JSON key by @SerializedName. Quoted and retweeted tweets nest as further Tweet objects, and
 * entities come from the Entities model. The constructor replaces null entities and lists with
 * empty values. Equality and hashing depend only on the numeric id.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.models.ModelUtils;
import com.twitter.sdk.android.core.models.Card;
import com.twitter.sdk.android.core.models.Coordinates;
import com.twitter.sdk.android.core.models.Place;

public class Tweet {

    @SerializedName("coordinates")
    public final Coordinates coordinates;
    @SerializedName("created_at")
    public final String createdAt;
    @SerializedName("current_user_retweet")
    public final Object currentUserRetweet;
    @SerializedName("entities")
    public final Entities entities;
    @SerializedName("extended_entities")
    public final Entities extendedEntities;
    /**
     * This is a boxed Integer and may be null, unlike retweetCount, which is an int and defaults
     * to 0.
     */
    @SerializedName("favorite_count")
    public final Integer favoriteCount;
    @SerializedName("favorited")
    public final boolean favorited;
    @SerializedName("filter_level")
    public final String filterLevel;
    /**
     * The numeric id and its string form in id_str are stored separately and are never checked
     * against each other.
     */
    @SerializedName("id")
    public final long tweetId;
    @SerializedName("id_str")
    public final String tweetIdStr;
    @SerializedName("in_reply_to_screen_name")
    public final String inReplyToScreenName;
    @SerializedName("in_reply_to_status_id")
    public final long inReplyToStatusId;
    @SerializedName("in_reply_to_status_id_str")
    public final String inReplyToStatusIdStr;
    @SerializedName("in_reply_to_user_id")
    public final long inReplyToUserId;
    @SerializedName("in_reply_to_user_id_str")
    public final String inReplyToUserIdStr;
    @SerializedName("lang")
    public final String lang;
    @SerializedName("place")
    public final Place place;
    @SerializedName("possibly_sensitive")
    public final boolean possiblySensitive;
    @SerializedName("scopes")
    public final Object scopes;
    @SerializedName("quoted_status_id")
    public final long quotedStatusId;
    @SerializedName("quoted_status_id_str")
    public final String quotedStatusIdStr;
    /**
     * quotedStatus and retweetedStatus are read recursively as full Tweet objects, and either may
     * be null.
     */
    @SerializedName("quoted_status")
    public final Tweet quotedStatus;
    @SerializedName("retweet_count")
    public final int retweetCount;
    @SerializedName("retweeted")
    public final boolean retweeted;
    @SerializedName("retweeted_status")
    public final Tweet retweetedStatus;
    @SerializedName("source")
    public final String source;
    /**
     * Gson fills this from "text" or, if that key is missing, from "full_text", so both response
     * formats land in the same field.
     */
    @SerializedName(value = "text", alternate = "full_text")
    public final String text;
    /**
     * Never null: a missing range becomes an empty list in the constructor.
     */
    @SerializedName("display_text_range")
    public final List<Integer> displayTextRange;
    @SerializedName("truncated")
    public final boolean truncated;
    @SerializedName("user")
    public final User user;
    @SerializedName("withheld_copyright")
    public final boolean withheldCopyright;
    @SerializedName("withheld_in_countries")
    public final List<String> withheldInCountries;
    @SerializedName("withheld_scope")
    public final String withheldScope;
    @SerializedName("card")
    public final Card card;

    /**
     * Gson can use this no-arg constructor, and keys absent from the JSON then keep these
     * defaults: empty Entities, numeric ids of 0L, string ids of "0", and null for the other
     * objects. The 34 arguments must line up in order with the public constructor's parameters.
     */
    private Tweet() {
        this(null, null, null, Entities.EMPTY, Entities.EMPTY,
                0, false, null, 0L, "0", null, 0L, "0",
                0L, "0", null, null, false, null, 0L, "0",
                null, 0, false, null, null, null, null, false,
                null, false, null, null, null);
    }

    public Tweet(final Coordinates coordinates, final String createdAt, final Object currentUserRetweet,
                 final Entities entities, final Entities extendedEntities, final Integer favoriteCount,
                 final boolean favorited, final String filterLevel, final long tweetId, final String tweetIdStr,
                 final String inReplyToScreenName, final long inReplyToStatusId, final String inReplyToStatusIdStr,
                 final long inReplyToUserId, final String inReplyToUserIdStr, final String lang,
                 final Place place, final boolean possiblySensitive, final Object scopes,
                 final long quotedStatusId, final String quotedStatusIdStr, final Tweet quotedStatus,
                 final int retweetCount, final boolean retweeted, final Tweet retweetedStatus,
                 final String source, final String text, final List<Integer> displayTextRange, final boolean truncated,
                 final User user, final boolean withheldCopyright, final List<String> withheldInCountries,
                 final String withheldScope, final Card card) {
        this.coordinates = coordinates;
        this.createdAt = createdAt;
        this.currentUserRetweet = currentUserRetweet;
        // Both entity fields fall back to the shared Entities.EMPTY, so callers can read
        // entities.urls without a null check.
        this.entities = entities == null ? Entities.EMPTY : entities;
        this.extendedEntities = extendedEntities == null ? Entities.EMPTY : extendedEntities;
        this.favoriteCount = favoriteCount;
        this.favorited = favorited;
        this.filterLevel = filterLevel;
        this.tweetId = tweetId;
        this.tweetIdStr = tweetIdStr;
        this.inReplyToScreenName = inReplyToScreenName;
        this.inReplyToStatusId = inReplyToStatusId;
        this.inReplyToStatusIdStr = inReplyToStatusIdStr;
        this.inReplyToUserId = inReplyToUserId;
        this.inReplyToUserIdStr = inReplyToUserIdStr;
        this.lang = lang;
        this.place = place;
        this.possiblySensitive = possiblySensitive;
        this.scopes = scopes;
        this.quotedStatusId = quotedStatusId;
        this.quotedStatusIdStr = quotedStatusIdStr;
        this.quotedStatus = quotedStatus;
        this.retweetCount = retweetCount;
        this.retweeted = retweeted;
        this.retweetedStatus = retweetedStatus;
        this.source = source;
        this.text = text;
        // displayTextRange and withheldInCountries go through ModelUtils.getSafeList, so a null
        // argument becomes an empty list.
        this.displayTextRange = ModelUtils.getSafeList(displayTextRange);
        this.truncated = truncated;
        this.user = user;
        this.withheldCopyright = withheldCopyright;
        this.withheldInCountries = ModelUtils.getSafeList(withheldInCountries);
        this.withheldScope = withheldScope;
        this.card = card;
    }

    /**
     * Returns the numeric id, not id_str.
     */
    public long getId() {
        return tweetId;
    }

    /**
     * Two tweets are equal when their numeric ids match, even if every other field differs.
     * Subclasses also pass the instanceof check.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null){
            return false;
        }
        if(!(obj instanceof Tweet)) {
            return false;
        } else {
            final Tweet tweet = (Tweet) obj;
            return tweetId == tweet.tweetId;
        }
    }

    /**
     * The long id is cut down to its low 32 bits. Example: an id of 4294967297 (2^32 + 1) hashes
     * to 1. Equal ids still give equal hashes, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) tweetId;
    }
}
