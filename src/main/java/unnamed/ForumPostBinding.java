package unnamed;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.forum.ForumPostItemViewModel;

/**
 * Abstract binding for a forum post layout. It exposes each view as a public final field, and
 * subclasses implement the variable setters.
 */
public abstract class ForumPostBinding extends android.databinding.ViewDataBinding  {

    /**
     * Layout variables, stored by subclasses through setPresenter and setListener.
     */
    protected ForumPostItemViewModel mPresenter;
    protected ForumItemActions mListener;
    public final com.zenmeza.beautytouch.widget.FollowView followView;
    /**
     * Binding of the included bottom layout, not a view.
     */
    public final ForumBottomLayoutBinding includedBinding;
    public final android.widget.FrameLayout frameContainer;
    public final android.widget.ImageView moreIcon;
    public final com.zenmeza.beautytouch.ui.forum.ForumImagesLayout imagesLayout;
    public final android.widget.ImageView likeIcon;
    public final android.widget.ImageView commentIcon;
    public final com.facebook.drawee.view.SimpleDraweeView photoView;
    public final android.widget.ImageView shareIcon;
    public final android.widget.ImageView favoriteIcon;
    public final android.widget.LinearLayout actionBar;
    public final android.widget.FrameLayout videoContainer;
    public final android.view.View divider;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView likeCountText;
    public final android.widget.TextView commentCountText;
    public final android.widget.TextView shareCountText;
    public final android.widget.TextView tagText;

    protected ForumPostBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , com.zenmeza.beautytouch.widget.FollowView followView
        , ForumBottomLayoutBinding includedBinding
        , android.widget.FrameLayout frameContainer
        , android.widget.ImageView moreIcon
        , com.zenmeza.beautytouch.ui.forum.ForumImagesLayout imagesLayout
        , android.widget.ImageView likeIcon
        , android.widget.ImageView commentIcon
        , com.facebook.drawee.view.SimpleDraweeView photoView
        , android.widget.ImageView shareIcon
        , android.widget.ImageView favoriteIcon
        , android.widget.LinearLayout actionBar
        , android.widget.FrameLayout videoContainer
        , android.view.View divider
        , android.widget.TextView nameText
        , android.widget.TextView timeText
        , android.widget.TextView contentText
        , android.widget.TextView likeCountText
        , android.widget.TextView commentCountText
        , android.widget.TextView shareCountText
        , android.widget.TextView tagText
    ) {
        // localFieldCount is the number of observed fields the base class tracks for this layout.
        super(bindingComponent, root, localFieldCount);
        this.followView = followView;
        this.includedBinding = includedBinding;
        // Ties the included binding to this one, so its pending bindings run along with this
        // binding's.
        setContainedBinding(this.includedBinding);
        this.frameContainer = frameContainer;
        this.moreIcon = moreIcon;
        this.imagesLayout = imagesLayout;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.photoView = photoView;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.actionBar = actionBar;
        this.videoContainer = videoContainer;
        this.divider = divider;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.tagText = tagText;
    }

    /**
     * Setters for the layout variables held in mPresenter and mListener.
     */
    public abstract void setPresenter(ForumPostItemViewModel presenter);

    public abstract void setListener(ForumItemActions listener);

    private android.arch.lifecycle.LifecycleOwner mLifecycleOwner;

    private final android.util.SparseArray<LiveDataListener> mLiveDataListeners = new android.util.SparseArray<>();

    /**
     * The owner in whose lifecycle the view model's LiveData values are observed; without one they
     * are only read when the binding runs.
     */
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLiveDataListeners.size(); i++) {
            mLiveDataListeners.valueAt(i).observe(lifecycleOwner);
        }
    }

    /**
     * Observes liveData as local field localFieldId (null drops the one observed there): a change
     * goes to onFieldChange and rebinds. Returns whether the observed value changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, android.arch.lifecycle.LiveData<?> liveData) {
        LiveDataListener old = mLiveDataListeners.get(localFieldId);
        if (old != null) {
            if (old.liveData == liveData) {
                return false;
            }
            old.stop();
            mLiveDataListeners.remove(localFieldId);
        }
        if (liveData == null) {
            return old != null;
        }
        LiveDataListener listener = new LiveDataListener(localFieldId, liveData);
        mLiveDataListeners.put(localFieldId, listener);
        listener.observe(mLifecycleOwner);
        return true;
    }

    private final class LiveDataListener implements android.arch.lifecycle.Observer<Object> {
        final int localFieldId;
        @SuppressWarnings("rawtypes")
        final android.arch.lifecycle.LiveData liveData;

        LiveDataListener(int localFieldId, android.arch.lifecycle.LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        @SuppressWarnings("unchecked")
        void observe(android.arch.lifecycle.LifecycleOwner owner) {
            liveData.removeObserver(this);
            if (owner != null) {
                liveData.observe(owner, this);
            }
        }

        @SuppressWarnings("unchecked")
        void stop() {
            liveData.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            if (onFieldChange(localFieldId, liveData, 0)) {
                requestRebind();
            }
        }
    }


}
