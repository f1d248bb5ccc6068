package com.zenmeza.common.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One item of the article feeds and the article detail. A Java class because Kotlin callers use
 * both forms of its flags: properties (article.isLiked = true) and methods (setVisible(true),
 * isPinned()). The flags isVisible, isExpanded, isNew, isShowDivider and countText are set by the
 * list screens; the rest comes from the server.
 */
public class Article extends JsonParcelable {
    public static final Creator<Article> CREATOR = new Creator<>(Article.class);

    /** The kind of content an article item opens; its JSON name is {@link #value}. */
    public enum ArticleKind {
        @SerializedName("common") Common("common"),
        @SerializedName("article") Article("article"),
        @SerializedName("video_article") VideoArticle("video_article"),
        @SerializedName("common_content") CommonContent("common_content"),
        @SerializedName("psychological_test") PsychologicalTest("psychological_test"),
        @SerializedName("vote") Vote("vote"),
        @SerializedName("questionnaire") Questionnaire("questionnaire"),
        @SerializedName("video") Video("video"),
        @SerializedName("tag") Tag("tag"),
        @SerializedName("rich_text") RichText("rich_text");

        private final String value;

        ArticleKind(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The kind's name as the comment page's title shows it. */
        public String getLabel() {
            return name();
        }
    }

    @SerializedName("id")
    private String id;
    @SerializedName("kind")
    private ArticleKind kind;
    @SerializedName("style_type")
    private int styleType;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("summary")
    private String summary;
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("images")
    private List<String> images;
    @SerializedName("thumbnails")
    private List<String> thumbnails;
    @SerializedName("cover_images")
    private List<String> coverImages;
    @SerializedName("cover_thumbnails")
    private List<String> coverThumbnails;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("video_width")
    private int videoWidth;
    @SerializedName("video_height")
    private int videoHeight;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    @SerializedName("share_image")
    private String shareImage;
    @SerializedName("author")
    private Author author;
    @SerializedName("publish_time")
    private String publishTime;
    @SerializedName("time")
    private String time;
    @SerializedName("keywords")
    private List<String> keywords;
    @SerializedName("source")
    private String source;
    @SerializedName("category")
    private String category;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("doc_id")
    private String docId;
    @SerializedName("content_id")
    private String contentId;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("zan_count")
    private int zanCount;
    @SerializedName("share_count")
    private int shareCount;
    @SerializedName("read_count")
    private int readCount;
    @SerializedName("is_liked")
    private boolean liked;
    @SerializedName("is_favourite")
    private boolean favourite;
    @SerializedName("is_read")
    private boolean read;
    @SerializedName("is_pinned")
    private boolean pinned;
    @SerializedName("is_leaf")
    private boolean leaf;
    @SerializedName("count_text")
    private String countText;
    @SerializedName("cursor_key")
    private String cursorKey;
    @SerializedName("forum_tag")
    private unnamed.PostTag forumTag;

    private boolean visible;
    private boolean expanded;
    private boolean isNew;
    private boolean showDivider = true;
    /** The forum post a Common or RichText article stands for (drawn as a forum row). */
    @SerializedName("post")
    private Post post;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /** The id under the name the article pages compare events by. */
    public String getArticleId() { return id; }
    public ArticleKind getKind() { return kind; }
    public void setKind(ArticleKind kind) { this.kind = kind; }
    public int getStyleType() { return styleType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public String getSummary() { return summary; }
    public String getUrl() { return url; }
    public String getImageUrl() { return imageUrl; }
    public String getCoverUrl() { return coverUrl; }
    public List<String> getImages() { return images; }
    public List<String> getThumbnails() { return thumbnails; }
    public List<String> getCoverImages() { return coverImages; }
    public List<String> getCoverThumbnails() { return coverThumbnails; }

    /** The images a card shows: the article's own images. */
    public List<String> getImageList() { return images; }

    /** What a card shows when the article has no image of its own: the cover images. */
    public List<String> getFallbackImageList() { return coverImages; }

    public boolean hasImage() {
        return images != null && !images.isEmpty();
    }

    public String getVideoUrl() { return videoUrl; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public String getShareUrl() { return shareUrl; }
    public String getShareTitle() { return shareTitle; }
    public String getShareContent() { return shareContent; }
    public String getShareImage() { return shareImage; }
    public Author getAuthor() { return author; }
    public String getPublishTime() { return publishTime; }
    public String getTime() { return time; }
    public List<String> getKeywords() { return keywords; }
    public String getSource() { return source; }
    public String getCategory() { return category; }
    public String getCategoryName() { return categoryName; }
    public String getDocId() { return docId; }
    public String getContentId() { return contentId; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getZanCount() { return zanCount; }
    public int getShareCount() { return shareCount; }
    public int getReadCount() { return readCount; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public boolean isFavourite() { return favourite; }
    public void setFavourite(boolean favourite) { this.favourite = favourite; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public boolean isPinned() { return pinned; }
    public void setPinned(boolean pinned) { this.pinned = pinned; }
    public boolean isLeaf() { return leaf; }
    public Post getPost() { return post; }
    public String getCountText() { return countText; }
    public void setCountText(String countText) { this.countText = countText; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public boolean isShowDivider() { return showDivider; }
    public void setShowDivider(boolean showDivider) { this.showDivider = showDivider; }
    /** The forum tag the title is prefixed with; null when the article has none. */
    public unnamed.PostTag getForumTag() { return forumTag; }
    /** The key of a read-history entry; the same article can stand in the history more than once. */
    public String getCursorKey() { return cursorKey; }
    /** The share link under the name the video page reads. */
    public String getShareLink() { return shareUrl; }
    /** The id of the content the comments belong to, as the comment page hands it to its adapter. */
    public String getContents() { return contentId; }
}
