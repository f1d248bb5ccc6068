/*
 * Binds a forum post row layout to a ForumPostItemViewModel presenter and a ForumItemActions
 * listener, and drives a nested bottom-bar binding. Setters and LiveData change callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the instance lock, reads the presenter's LiveData values and derives visibility and
 * enabled states. It then writes only the outputs whose input bits were dirty. Intermediate
 * decisions such as own post, liked or comment enabled are recorded as extra high bits in the
 * local copy so later steps can test them. Seven small click-listener classes are created once,
 * cached, and pointed at the current presenter on each presenter rebind.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeza.beautytouch.ui.forum.ForumImagesLayout;
import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.forum.ForumPostItemViewModel;
import com.zenmeza.beautytouch.widget.FollowView;
import com.zenmeza.common.data.model.Author;
import com.zenmeza.common.data.model.ForumReply;
import com.zenmeza.common.data.model.Post;

import java.util.List;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Fills the view fields declared on ForumPostBinding from the scanned binding array, and keeps
 * this row's dirty bits and cached click listeners.
 */
public class ForumPostBindingImpl extends ForumPostBinding {

    /**
     * Describes the single included layout; it is shared by all instances and read by mapBindings
     * when the views are scanned.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for the 21 binding slots; the include entry places the forum_bottom_layout binding
        // under slot 0 (the root ConstraintLayout) and stores it in slot 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"forum_bottom_layout"}, new int[]{20}, new int[]{R.layout.forum_bottom_layout});
        // Null, so mapBindings fills the slots only from binding tags and the include, not from
        // plain view ids.
        sViewsWithIds = null;
    }

    /**
     * Each listener is created lazily in executeBindings and reused across rebinds; it is
     * re-pointed at the current presenter rather than replaced.
     */
    private ImageClickListener mImageListener;
    private ShareClickListener mShareListener;
    private LikeClickListener mLikeListener;
    private ReplyClickListener mReplyListener;
    private CommentClickListener mCommentListener;
    private MoreClickListener mMoreListener;
    private AvatarClickListener mAvatarListener;
    // bits 0-6: observed fields, 0x80: listener, 0x100: presenter, 0x200: invalidate all
    private long mDirtyFlags = -1L;
    /**
     * The root view, slot 0 of the bindings array; it receives the item-level click listener
     * directly rather than through the throttled helper.
     */
    private final ConstraintLayout mRoot;

    /**
     * mapBindings walks the inflated view tree once and returns the 21-element array that the
     * private constructor unpacks by slot index.
     */
    public ForumPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ForumPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the base class how many observed local fields exist, matching ids 0 through
        // 6 as dispatched by onFieldChange and used with updateLiveDataRegistration.
        super(bindingComponent, root, 7
                , (FollowView) bindings[10]
                , (ForumBottomLayoutBinding) bindings[20]
                , (FrameLayout) bindings[18]
                , (ImageView) bindings[14]
                , (ForumImagesLayout) bindings[17]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (SimpleDraweeView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[15]
                , (View) bindings[1]
                , (TextView) bindings[16]
                , (TextView) bindings[19]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
        );
        // Clearing the tags that mapBindings relied on stops these views from later being taken as
        // unbound layout roots; every view taken from the array gets the same treatment.
        this.followView.setTag(null);
        this.frameContainer.setTag(null);
        this.moreIcon.setTag(null);
        this.imagesLayout.setTag(null);
        this.likeIcon.setTag(null);
        this.commentIcon.setTag(null);
        this.photoView.setTag(null);
        this.shareIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.actionBar.setTag(null);
        this.videoContainer.setTag(null);
        this.divider.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        this.likeCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.shareCountText.setTag(null);
        this.tagText.setTag(null);
        View rootView = root;
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(rootView);
        // Starts with everything dirty so the first executeBindings pass writes every view, even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x200 is part of every mask that tests the raw input
            // bits, so this single bit selects every input section of executeBindings.
            mDirtyFlags = 0x200L;
        }
        // The included bottom-bar binding keeps its own dirty state, so it has to be invalidated
        // separately.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the invalidate-all bit, means executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, because executeBindings flushes it
        // through executeBindingsOn at the end of each pass.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the listener and presenter variables belong to this layout; any other id is left
        // unapplied and reported with false.
        if (BR.listener == variableId) {
            setListener((ForumItemActions) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((ForumPostItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(ForumItemActions Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x80 only reaches the included binding's listener (mask 0x280); it never enters
            // the presenter section, whose mask 0x37b excludes it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ForumPostItemViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 0x100 is in every presenter-dependent mask, so a new presenter re-reads all of
            // its LiveData, re-registers the observers and rewires every click listener.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding observes its LiveData with the same lifecycle as this
        // one.
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateLiveDataRegistration calls in executeBindings: 0 loading, 1 liked,
        // 3 followed, 4 post, 5 comment enabled, 6 like enabled, with 2 routed to the
        // included-binding handler. Unknown ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLiked((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeInclude((ForumBottomLayoutBinding) object, fieldId);
            case 3:
                return onChangeFollowed((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeUser((MutableLiveData<Post>) object, fieldId);
            case 5:
                return onChangeCommentEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeLikeEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> Loading, int fieldId) {
        // Field id 0 stands for a whole-value change, which is what a LiveData update reports; any
        // other property id is ignored and returns false. Each handler below follows the same rule
        // and sets only its own low bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeLiked(MutableLiveData<Boolean> Liked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeInclude(ForumBottomLayoutBinding Include, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeFollowed(MutableLiveData<Boolean> Followed, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Field 4 is registered with the presenter's post LiveData, so bit 0x10 drives every
     * post-derived text and image and the own-post decision.
     */
    private boolean onChangeUser(MutableLiveData<Post> User, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeCommentEnabled(MutableLiveData<Boolean> CommentEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeLikeEnabled(MutableLiveData<Boolean> LikeEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Copied into locals so the whole pass works with one presenter and one listener.
        ForumItemActions listener = this.mListener;
        ForumPostItemViewModel presenter = this.mPresenter;
        AvatarClickListener avatarClickListener;
        ImageClickListener imageClickListener;
        LikeClickListener likeClickListener;
        MoreClickListener moreClickListener;
        boolean liked;
        PostTag topic;
        boolean imagesEmpty;
        MutableLiveData<Post> postData;
        boolean ownPost;
        boolean commentEnabled;
        ReplyClickListener replyClickListener;
        Post post;
        int maxLines;
        Author author;
        List<ForumReply> images;
        String title;
        String avatarUrl;
        String label;
        Boolean followed;
        String createTime;
        String authorName;
        CommentClickListener commentClickListener;
        String favoriteLabel;
        String followLabel;
        ShareClickListener shareClickListener;
        String topicName;
        Boolean likedValue;
        // 0x37b covers presenter, invalidate-all and every observed field except the include (0x4)
        // and the listener (0x80). When none of these is dirty, the final else resets every
        // derived local to null, false or 0, and the presenter-driven view writes below are
        // skipped.
        if ((dirtyFlags & 0x37bL) != 0) {
            // Listeners and presenter labels are rebuilt only on a presenter change or full
            // invalidation. A null presenter leaves every listener null, labels null and maxLines
            // 0.
            if ((dirtyFlags & 0x300L) != 0 && presenter != null) {
                AvatarClickListener avatarListener;
                if (this.mAvatarListener == null) {
                    avatarListener = new AvatarClickListener();
                    this.mAvatarListener = avatarListener;
                } else {
                    avatarListener = this.mAvatarListener;
                }
                // setValue returns the cached object itself (or null for a null presenter), so
                // repeated rebinds hand the views the same listener instance.
                avatarClickListener = avatarListener.setValue(presenter);
                followLabel = presenter.getFollowLabel();
                favoriteLabel = presenter.getFavoriteLabel();
                ImageClickListener imageListener;
                if (this.mImageListener == null) {
                    imageListener = new ImageClickListener();
                    this.mImageListener = imageListener;
                } else {
                    imageListener = this.mImageListener;
                }
                imageClickListener = imageListener.setValue(presenter);
                LikeClickListener likeListener;
                if (this.mLikeListener == null) {
                    likeListener = new LikeClickListener();
                    this.mLikeListener = likeListener;
                } else {
                    likeListener = this.mLikeListener;
                }
                likeClickListener = likeListener.setValue(presenter);
                ShareClickListener shareListener;
                if (this.mShareListener == null) {
                    shareListener = new ShareClickListener();
                    this.mShareListener = shareListener;
                } else {
                    shareListener = this.mShareListener;
                }
                shareClickListener = shareListener.setValue(presenter);
                CommentClickListener commentListener;
                if (this.mCommentListener == null) {
                    commentListener = new CommentClickListener();
                    this.mCommentListener = commentListener;
                } else {
                    commentListener = this.mCommentListener;
                }
                commentClickListener = commentListener.setValue(presenter);
                ReplyClickListener replyListener;
                if (this.mReplyListener == null) {
                    replyListener = new ReplyClickListener();
                    this.mReplyListener = replyListener;
                } else {
                    replyListener = this.mReplyListener;
                }
                replyClickListener = replyListener.setValue(presenter);
                maxLines = presenter.getMaxLines();
                author = presenter.getAuthor();
                MoreClickListener moreListener;
                if (this.mMoreListener == null) {
                    moreListener = new MoreClickListener();
                    this.mMoreListener = moreListener;
                } else {
                    moreListener = this.mMoreListener;
                }
                moreClickListener = moreListener.setValue(presenter);
            } else {
                commentClickListener = null;
                replyClickListener = null;
                avatarClickListener = null;
                imageClickListener = null;
                moreClickListener = null;
                likeClickListener = null;
                shareClickListener = null;
                followLabel = null;
                favoriteLabel = null;
                author = null;
                maxLines = 0;
            }
            // 0x352: liked is needed by the liked-only outputs, by the post-related share and tag
            // state (0x10) and by the like-enabled chain (0x40).
            if ((dirtyFlags & 0x352L) != 0) {
                MutableLiveData<Boolean> likedData;
                if (presenter != null) {
                    likedData = presenter.getLiked();
                } else {
                    likedData = null;
                }
                // Registers field 1 on the current liked LiveData, or drops the registration when
                // it is null, so later emissions arrive in onChangeLiked.
                updateLiveDataRegistration(1, likedData);
                if (likedData != null) {
                    likedValue = likedData.getValue();
                } else {
                    likedValue = null;
                }
                // safeUnbox turns a null value into false, so a missing LiveData reads as not
                // liked.
                liked = ViewDataBinding.safeUnbox(likedValue);
                // Records the branch as 0x2000 (liked) or 0x1000 so the like-enabled lookup below
                // runs only when liked is true.
                if ((dirtyFlags & 0x342L) != 0) {
                    if (liked) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // For post-related outputs, liked sets 0x20000 and 0x80000, not liked sets 0x10000
                // and 0x40000; the latter pair unlocks the own-post and closed-post checks further
                // down. Example: liked false with the post dirty (0x10) sets 0x50000, which enters
                // the 0x850000 branch.
                if ((dirtyFlags & 0x312L) != 0) {
                    if (liked) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                likedValue = null;
                liked = false;
            }
            // Followed stays a nullable Boolean and is passed straight to the like icon's
            // visibility.
            if ((dirtyFlags & 0x308L) != 0) {
                MutableLiveData<Boolean> followedData;
                if (presenter != null) {
                    followedData = presenter.getFollowed();
                } else {
                    followedData = null;
                }
                updateLiveDataRegistration(3, followedData);
                if (followedData != null) {
                    followed = followedData.getValue();
                } else {
                    followed = null;
                }
            } else {
                followed = null;
            }
            // 0x311: both a post change and a loading change re-read the post, because whether
            // loading is read at all depends on isOwnPost.
            long postFlags = dirtyFlags & 0x311L;
            if (postFlags != 0) {
                if (presenter != null) {
                    postData = presenter.getPost();
                } else {
                    postData = null;
                }
                // Field 4 observes the post LiveData; if its value is null, every post-derived
                // text is null and the flags below default to false.
                updateLiveDataRegistration(4, postData);
                if (postData != null) {
                    post = postData.getValue();
                } else {
                    post = null;
                }
                // Texts and images need only a post change (0x310); a loading-only change skips
                // them and keeps just ownPost.
                if ((dirtyFlags & 0x310L) != 0) {
                    Author postAuthor;
                    String rawCreateTime;
                    if (post != null) {
                        images = post.getImages();
                        title = post.getTitle();
                        topic = post.getTopic();
                        rawCreateTime = post.getCreateTime();
                        postAuthor = post.getAuthor();
                        label = post.getLabel();
                    } else {
                        rawCreateTime = null;
                        images = null;
                        title = null;
                        topic = null;
                        postAuthor = null;
                        label = null;
                    }
                    // A null image list yields false, the same result as a non-empty list.
                    imagesEmpty = images != null ? images.isEmpty() : false;
                    if (topic != null) {
                        topicName = topic.getName();
                    } else {
                        topicName = null;
                    }
                    createTime = TimeFormatter.Companion.nullToEmpty(rawCreateTime);
                    if (postAuthor != null) {
                        authorName = postAuthor.getName();
                        avatarUrl = postAuthor.getAvatar();
                    } else {
                        authorName = null;
                        avatarUrl = null;
                    }
                } else {
                    createTime = null;
                    authorName = null;
                    images = null;
                    title = null;
                    topic = null;
                    avatarUrl = null;
                    label = null;
                    topicName = null;
                    imagesEmpty = false;
                }
                // ownPost selects 0x800 (own) or 0x400. Only the 0x800 path later reads the
                // loading LiveData, so loading is observed only for posts where isOwnPost is true.
                if (post != null) {
                    ownPost = post.isOwnPost();
                } else {
                    ownPost = false;
                }
                if (postFlags != 0) {
                    if (ownPost) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                createTime = null;
                authorName = null;
                post = null;
                images = null;
                title = null;
                topic = null;
                avatarUrl = null;
                label = null;
                topicName = null;
                postData = null;
                imagesEmpty = false;
                ownPost = false;
            }
            // 0x330: comment-enabled or post changes; the result is recorded as 0x800000 or
            // 0x400000 so the topic lookup below runs only when comments are enabled.
            long commentFlags = dirtyFlags & 0x330L;
            if (commentFlags != 0) {
                MutableLiveData<Boolean> commentEnabledData;
                if (presenter != null) {
                    commentEnabledData = presenter.getCommentEnabled();
                } else {
                    commentEnabledData = null;
                }
                updateLiveDataRegistration(5, commentEnabledData);
                // A missing LiveData or a null value both unbox to false.
                commentEnabled = ViewDataBinding.safeUnbox(commentEnabledData != null ? commentEnabledData.getValue() : null);
                if (commentFlags != 0) {
                    if (commentEnabled) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                commentEnabled = false;
            }
        } else {
            // Reached when only the listener or the include changed: every derived local takes its
            // empty value and no LiveData registration is touched.
            replyClickListener = null;
            followLabel = null;
            favoriteLabel = null;
            author = null;
            avatarClickListener = null;
            commentClickListener = null;
            imageClickListener = null;
            moreClickListener = null;
            likeClickListener = null;
            shareClickListener = null;
            topic = null;
            topicName = null;
            postData = null;
            post = null;
            images = null;
            avatarUrl = null;
            title = null;
            authorName = null;
            createTime = null;
            label = null;
            followed = null;
            likedValue = null;
            commentEnabled = false;
            maxLines = 0;
            liked = false;
            imagesEmpty = false;
            ownPost = false;
        }
        boolean topicVisible;
        boolean labelEnabled;
        Boolean likeEnabledValue;
        int likeEnabledIsNull;
        // Second stage, driven by the branch bits set above: 0x800000 (comment enabled), 0x50000
        // (not liked with post dirty) or 0x2000 (liked).
        if ((dirtyFlags & 0x852000L) != 0) {
            if ((dirtyFlags & 0x850000L) != 0) {
                // The post is fetched again and field 4 re-registered because this stage can run
                // when the first stage skipped the post section. Example: a comment-enabled change
                // alone (0x20) misses 0x311, sets 0x800000 when enabled, and the topic name is
                // read here. With a null presenter the earlier postData is reused.
                MutableLiveData<Post> currentPostData = presenter != null ? presenter.getPost() : postData;
                updateLiveDataRegistration(4, currentPostData);
                if (currentPostData != null) {
                    post = currentPostData.getValue();
                }
                if ((0x800000L & dirtyFlags) != 0) {
                    if (post != null) {
                        topic = post.getTopic();
                    }
                    if (topic != null) {
                        topicName = topic.getName();
                    }
                    // The topic frame is shown only for a non-empty topic name; a null name counts
                    // as length 0.
                    if ((topicName != null ? topicName.length() : 0) > 0) {
                        topicVisible = true;
                    } else {
                        topicVisible = false;
                    }
                } else {
                    topicVisible = false;
                }
                // When not liked and the post is dirty, ownPost is re-read from the post and the
                // 0x800/0x400 choice is applied again.
                if ((0x10000L & dirtyFlags) != 0) {
                    if (post != null) {
                        ownPost = post.isOwnPost();
                    }
                    if ((dirtyFlags & 0x311L) != 0) {
                        if (ownPost) {
                            dirtyFlags |= 0x800L;
                        } else {
                            dirtyFlags |= 0x400L;
                        }
                    }
                }
                // For a not-liked post the tag stays enabled only while the post is not closed; a
                // null post counts as not closed.
                if ((0x40000L & dirtyFlags) != 0 && (post != null ? !post.isClosed() : true)) {
                    labelEnabled = true;
                } else {
                    labelEnabled = false;
                }
            } else {
                topicVisible = false;
                labelEnabled = false;
            }
            // Like-enabled is read only when liked is true (0x2000). A null value is marked
            // 0x200000 and keeps the comment icon hidden; a non-null value sets 0x100000 and is
            // used as is.
            long likeEnabledFlags = dirtyFlags & 0x2000L;
            if (likeEnabledFlags != 0) {
                MutableLiveData<Boolean> likeEnabledData;
                if (presenter != null) {
                    likeEnabledData = presenter.getLikeEnabled();
                } else {
                    likeEnabledData = null;
                }
                updateLiveDataRegistration(6, likeEnabledData);
                if (likeEnabledData != null) {
                    likeEnabledValue = likeEnabledData.getValue();
                } else {
                    likeEnabledValue = null;
                }
                if (likeEnabledValue == null) {
                    likeEnabledIsNull = 1;
                } else {
                    likeEnabledIsNull = 0;
                }
                if (likeEnabledFlags != 0) {
                    if (likeEnabledIsNull != 0) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                likeEnabledValue = null;
                likeEnabledIsNull = 0;
            }
        } else {
            likeEnabledValue = null;
            likeEnabledIsNull = 0;
            topicVisible = false;
            labelEnabled = false;
        }
        boolean shareIconEnabled;
        // Share icon is enabled when liked or when the post is own. Liked also forces the tag
        // enabled, overriding the closed-post result. Example: liked false and own post true gives
        // an enabled share icon, with the tag enabled only if the post is not closed.
        if ((dirtyFlags & 0x312L) != 0) {
            shareIconEnabled = liked ? true : ownPost;
            if (liked) {
                labelEnabled = true;
            }
        } else {
            shareIconEnabled = false;
            labelEnabled = false;
        }
        // Topic visibility also needs comments enabled in this pass; otherwise it is forced false
        // even when a topic name was found.
        if ((dirtyFlags & 0x330L) == 0 || !commentEnabled) {
            topicVisible = false;
        }
        Boolean loadingValue;
        // Loading is consulted only for own posts (0x800); for any other post loadingValue stays
        // null.
        if ((dirtyFlags & 0x800L) != 0) {
            MutableLiveData<Boolean> loadingData;
            if (presenter != null) {
                loadingData = presenter.getLoading();
            } else {
                loadingData = null;
            }
            updateLiveDataRegistration(0, loadingData);
            if (loadingData != null) {
                loadingValue = loadingData.getValue();
            } else {
                loadingValue = null;
            }
        } else {
            loadingValue = null;
        }
        // Comment icon is shown only when liked and like-enabled is non-null and true; the null
        // check guards the unboxing.
        boolean commentIconVisible = (dirtyFlags & 0x2000L) != 0 && likeEnabledIsNull == 0 ? likeEnabledValue.booleanValue() : false;
        long ownPostFlags = dirtyFlags & 0x311L;
        boolean ownPostLoading;
        Boolean ownPostLoadingValue;
        if (ownPostFlags != 0) {
            // Boxed result: true only for an own post that is loading, false otherwise. 0x8000 or
            // 0x4000 records it for the more-icon test below.
            ownPostLoadingValue = ownPost ? ViewDataBinding.safeUnbox(loadingValue) : false;
            ownPostLoading = ViewDataBinding.safeUnbox(ownPostLoadingValue);
            if (ownPostFlags != 0) {
                if (ownPostLoading) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            ownPostLoadingValue = null;
            ownPostLoading = false;
        }
        long likedFlags = dirtyFlags & 0x342L;
        // Cleared again unless the liked inputs were dirty and liked is true.
        if (likedFlags == 0 || !liked) {
            commentIconVisible = false;
        }
        // More icon needs an own, loading post that is not reported; a null post counts as not
        // reported.
        boolean moreIconVisible = (dirtyFlags & 0x8000L) != 0 && (post != null ? !post.isReported() : true);
        long visibilityFlags = dirtyFlags & 0x311L;
        if (visibilityFlags == 0 || !ownPostLoading) {
            moreIconVisible = false;
        }
        // Click handlers, follow binding and presenter labels are written only on a presenter
        // change or full invalidation, so LiveData emissions alone never rewire the listeners.
        if ((dirtyFlags & 0x300L) != 0) {
            FollowView.bindUser(this.followView, author);
            ViewExtensions.setThrottledClickListener(this.moreIcon, moreClickListener);
            ViewExtensions.setThrottledClickListener(this.likeIcon, moreClickListener);
            ViewExtensions.setThrottledClickListener(this.commentIcon, avatarClickListener);
            ViewExtensions.setThrottledClickListener(this.photoView, commentClickListener);
            ViewExtensions.setThrottledClickListener(this.videoContainer, likeClickListener);
            this.mRoot.setOnClickListener(likeClickListener);
            this.nameText.setMaxLines(maxLines);
            ViewExtensions.setThrottledClickListener(this.timeText, replyClickListener);
            TextViewBindingAdapter.setText(this.contentText, favoriteLabel);
            ViewExtensions.setThrottledClickListener(this.likeCountText, commentClickListener);
            ViewExtensions.setThrottledClickListener(this.tagText, imageClickListener);
            TextViewBindingAdapter.setText(this.commentCountText, followLabel);
            ViewExtensions.setThrottledClickListener(this.commentCountText, shareClickListener);
        }
        // A listener change (0x80) or full invalidation forwards the action listener to the
        // included bottom bar.
        if ((dirtyFlags & 0x280L) != 0) {
            this.includedBinding.setListener(listener);
        }
        // Same dirty mask as the comment-enabled section, so the topic frame is written only when
        // its inputs could have changed.
        if ((dirtyFlags & 0x330L) != 0) {
            ViewExtensions.setVisibleIf(this.frameContainer, Boolean.valueOf(topicVisible));
        }
        // These four views share the own-post-loading result: three take the boxed value directly,
        // and moreIcon also requires the post not to be reported.
        if (visibilityFlags != 0) {
            ViewExtensions.setVisibleIf(this.moreIcon, Boolean.valueOf(moreIconVisible));
            ViewExtensions.setVisibleIf(this.favoriteIcon, ownPostLoadingValue);
            ViewExtensions.setVisibleIf(this.contentText, ownPostLoadingValue);
            ViewExtensions.setVisibleIf(this.commentCountText, ownPostLoadingValue);
        }
        // Post content outputs; with a null post each text is set to null and the image layout
        // receives a null list.
        if ((dirtyFlags & 0x310L) != 0) {
            ForumImagesLayout.updateImages(this.imagesLayout, images);
            ViewExtensions.setEnabledState(this.imagesLayout, imagesEmpty);
            ViewExtensions.loadFrescoImage(this.photoView, avatarUrl, 34);
            TextViewBindingAdapter.setText(this.nameText, title);
            TextViewBindingAdapter.setText(this.timeText, topicName);
            TextViewBindingAdapter.setText(this.likeCountText, authorName);
            TextViewBindingAdapter.setText(this.shareCountText, createTime);
            TextViewBindingAdapter.setText(this.tagText, label);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ViewExtensions.setVisibleIf(this.likeIcon, followed);
        }
        if (likedFlags != 0) {
            ViewExtensions.setVisibleIf(this.commentIcon, Boolean.valueOf(commentIconVisible));
        }
        // The nullable liked value drives both the action bar's visibility and the divider's
        // enabled state.
        if ((dirtyFlags & 0x302L) != 0) {
            ViewExtensions.setVisibleIf(this.actionBar, likedValue);
            ViewExtensions.setEnabledState(this.divider, likedValue);
        }
        if ((dirtyFlags & 0x312L) != 0) {
            ViewExtensions.setEnabledState(this.shareIcon, shareIconEnabled);
            ViewExtensions.setEnabledState(this.tagText, labelEnabled);
        }
        // Runs the nested binding's pending work in the same pass, after this layout's own views
        // are written.
        executeBindingsOn(this.includedBinding);
    }

    /**
     * Each listener class below keeps the presenter passed to setValue and forwards clicks to one
     * presenter method. setValue returns null for a null presenter, so the binding hands the view
     * null instead of a listener holding no presenter.
     */
    public static class MoreClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public MoreClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        /**
         * Reached only through a view that received this instance, which happens only after
         * setValue got a non-null presenter.
         */
        @Override
        public void onClick(View arg0) {
            mViewModel.onReportClick(arg0);
        }
    }

    public static class ReplyClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public ReplyClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onContentClick(arg0);
        }
    }

    public static class CommentClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public CommentClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onUserClick(arg0);
        }
    }

    public static class ShareClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public ShareClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onShareClick(arg0);
        }
    }

    public static class LikeClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public LikeClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onItemClick(arg0);
        }
    }

    public static class ImageClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public ImageClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onTopicClick(arg0);
        }
    }

    public static class AvatarClickListener implements View.OnClickListener {
        private ForumPostItemViewModel mViewModel;

        public AvatarClickListener setValue(ForumPostItemViewModel value) {
            mViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            mViewModel.onDeleteClick(arg0);
        }
    }
}
