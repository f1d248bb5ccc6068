/*
 * Binds a followable topic row. A Post supplies the avatar image, name, author nickname and
 * follower count; an Author and the Post together set the follow button; a listener receives taps
 * on the avatar and info text. Each setter stores its value, sets one dirty bit (0x1 topic, 0x2
 * listener, 0x4 user profile; 0x8 is full invalidation) and requests a rebind. executeBindings
 * takes and clears the bits under the lock and refreshes only the views tied to them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zenmeza.beautytouch.R;
import com.zenmeza.period.BR;
import android.databinding.adapters.TextViewBindingAdapter;

public class FollowItemBindingImpl extends FollowItemBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the gl_end view id to slot 6 of the bindings array, which is the slot the constructor
     * passes to the superclass as a LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.gl_end, 6);
    }

    public FollowItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a seven-slot array (indices 0 to 6) from the view tree, and the
        // private constructor then casts each slot into a typed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FollowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zenmeza.beautytouch.widget.FollowView) bindings[4]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.followView.setTag(null);
        this.avatar.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.infoText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // invalidate target
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing leaves only the invalidation bit, which every mask in
            // executeBindings (0xd, 0x8, 0x9) contains, so every view refreshes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.topic == variableId) {
            setTopic((com.zenmeza.common.data.model.Post) variable);
        } else if (BR.listener == variableId) {
            setListener((com.zenmeza.beautytouch.ui.forum.ForumDetailAdapter.OnItemClickListener) variable);
        } else if (BR.userProfile == variableId) {
            setUserProfile((com.zenmeza.common.data.model.Author) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTopic(com.zenmeza.common.data.model.Post Post) {
        this.topic = Post;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topic);
        super.requestRebind();
    }

    public void setListener(com.zenmeza.beautytouch.ui.forum.ForumDetailAdapter.OnItemClickListener Listener) {
        this.forumItem = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    public void setUserProfile(com.zenmeza.common.data.model.Author UserProfile) {
        this.userModel = UserProfile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenmeza.common.data.model.Post topic = this.topic;
        com.zenmeza.beautytouch.ui.forum.ForumDetailAdapter.OnItemClickListener Listener = this.forumItem;
        com.zenmeza.common.data.model.Author userProfile = this.userModel;

        com.zenmeza.common.data.model.Author topicUser = null;
        java.lang.String topicUserImageUrl = null;
        java.lang.String topicUserNickName = null;
        java.lang.String topicName = null;
        java.lang.String topicFollowerCount = null;
        // The second test is the narrower one: 0x9 means the topic changed or everything was
        // invalidated. A user-profile-only change (0x4) passes the first test but fails this one,
        // so the Post fields are not reread.
        if ((dirtyFlags & 0xdL) != 0 && (dirtyFlags & 0x9L) != 0) {

            // With a null topic, or a topic whose user is null, the strings stay null and are
            // bound as null text and a null image URL.
            if (topic != null) {
                // read topic.user
                topicUser = topic.getUser();
                // read topic.followerCount
                topicFollowerCount = topic.getFollowerCount();
                // read topic.name
                topicName = topic.getName();
            }
            if (topicUser != null) {
                // read topic.user.imageUrl
                topicUserImageUrl = topicUser.getImageUrl();
                // read topic.user.nickName
                topicUserNickName = topicUser.getNickName();
            }
        }

        // The follow state depends on both the topic and the user profile, so it reruns on 0x1,
        // 0x4 or 0x8. For example, setUserProfile alone gives 0x4 & 0xd = 0x4, which updates only
        // the follow button.
        if ((dirtyFlags & 0xdL) != 0) {
            com.zenmeza.beautytouch.ui.forumhot.ForumHotBindings.setFollowState(this.followView, userProfile, topic);
        }
        // Listeners attach only on full invalidation. A listener-only change (0x2) touches no
        // view, since clicks read the current listener when they happen.
        if ((dirtyFlags & 0x8L) != 0) {
            this.avatar.setOnClickListener(mCallback1);
            this.infoText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewExtensions.loadFrescoImage(this.avatar, topicUserImageUrl, 34);
            TextViewBindingAdapter.setText(this.nameText, topicName);
            TextViewBindingAdapter.setText(this.infoText, topicUserNickName);
            com.zenmeza.beautytouch.ui.forumhot.ForumHotBindings.setFollowerCount(this.statusText, topicFollowerCount);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewerforumItemJavaLangObjectNull = false;
        com.zenmeza.beautytouch.ui.forum.ForumDetailAdapter.OnItemClickListener viewerforumItem = null;
        com.zenmeza.common.data.model.Post viewertopic = null;
        viewerforumItem = this.forumItem;
        viewertopic = this.topic;

        // Source 1 is the avatar and source 2 the info text. Both report the same topic click with
        // the tapped view, and nothing happens while no listener is set.
        switch(sourceId) {
            case 2: {
                viewerforumItemJavaLangObjectNull = (viewerforumItem) != (null);
                if (viewerforumItemJavaLangObjectNull) {
                    viewerforumItem.onTopicClick(callbackArg_0, viewertopic);
                }
                break;
            }
            case 1: {
                viewerforumItemJavaLangObjectNull = (viewerforumItem) != (null);
                if (viewerforumItemJavaLangObjectNull) {
                    viewerforumItem.onTopicClick(callbackArg_0, viewertopic);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
