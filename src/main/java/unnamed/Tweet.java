package unnamed;

import java.util.List;

/**
 * Tweet parsed from JSON by key name. Two instances are equal when their ids match, whatever the
 * other fields hold.
 */
public class Tweet {

    @JsonField("coordinates")
    public final Coordinates coordinates;
    @JsonField("created_at")
    public final String createdAt;
    @JsonField("current_user_retweet")
    public final Object currentUserRetweet;
    @JsonField("entities")
    public final Entities entities;
    @JsonField("extended_entities")
    public final Entities extendedEntities;
    /**
     * Boxed, so unlike retweetCount it can hold null.
     */
    @JsonField("favorite_count")
    public final Integer favoriteCount;
    @JsonField("favorited")
    public final boolean favorited;
    @JsonField("filter_level")
    public final String filterLevel;
    @JsonField("id")
    public final long tweetId;
    @JsonField("id_str")
    public final String tweetIdStr;
    @JsonField("in_reply_to_screen_name")
    public final String inReplyToScreenName;
    @JsonField("in_reply_to_status_id")
    public final long inReplyToStatusId;
    @JsonField("in_reply_to_status_id_str")
    public final String inReplyToStatusIdStr;
    @JsonField("in_reply_to_user_id")
    public final long inReplyToUserId;
    @JsonField("in_reply_to_user_id_str")
    public final String inReplyToUserIdStr;
    @JsonField("lang")
    public final String lang;
    @JsonField("place")
    public final Place place;
    @JsonField("possibly_sensitive")
    public final boolean possiblySensitive;
    @JsonField("scopes")
    public final Object scopes;
    @JsonField("quoted_status_id")
    public final long quotedStatusId;
    @JsonField("quoted_status_id_str")
    public final String quotedStatusIdStr;
    @JsonField("quoted_status")
    public final Tweet quotedStatus;
    @JsonField("retweet_count")
    public final int retweetCount;
    @JsonField("retweeted")
    public final boolean retweeted;
    @JsonField("retweeted_status")
    public final Tweet retweetedStatus;
    @JsonField("source")
    public final String source;
    /**
     * Filled from "text", or from "full_text" when the payload uses that key instead.
     */
    @JsonField(value = "text", alternate = "full_text")
    public final String text;
    @JsonField("display_text_range")
    public final List<Integer> displayTextRange;
    @JsonField("truncated")
    public final boolean truncated;
    @JsonField("user")
    public final User user;
    @JsonField("withheld_copyright")
    public final boolean withheldCopyright;
    @JsonField("withheld_in_countries")
    public final List<String> withheldInCountries;
    @JsonField("withheld_scope")
    public final String withheldScope;
    @JsonField("card")
    public final Card card;

    /**
     * Defaults: ids are 0 with id strings "0", and both entity sets are Entities.EMPTY rather than
     * null.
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
        // A null entity set becomes the shared EMPTY instance, so neither entity field is ever
        // null after construction.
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
        this.displayTextRange = Lists.copyOf(displayTextRange);
        this.truncated = truncated;
        this.user = user;
        this.withheldCopyright = withheldCopyright;
        this.withheldInCountries = Lists.copyOf(withheldInCountries);
        this.withheldScope = withheldScope;
        this.card = card;
    }

    /**
     * Same value as tweetId.
     */
    public long getId() {
        return tweetId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null){
            return false;
        }
        if(!(obj instanceof Tweet)) {
            return false;
        } else {
            final Tweet tweet = (Tweet) obj;
            // Only the id is compared. A copy with newer counts or text counts as the same tweet
            // in sets and maps.
            return tweetId == tweet.tweetId;
        }
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id. For example, ids 1 and 4294967297 (2^32 + 1) both
        // hash to 1. Equal tweets still share a hash because equality uses the same id.
        return (int) tweetId;
    }
}
