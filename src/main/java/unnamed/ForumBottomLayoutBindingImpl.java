/*
 * Binds the post row's like button directly, without dirty flags: setListener sets its visibility,
 * count and liked state at once, so invalidateAll and executeBindings have nothing to do and no
 * binding is ever pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.beautytouch.ui.widget.IconTextButton;
import com.zenmeza.common.data.model.Post;
import com.zenmeza.period.R;
import com.zenmeza.period.BR;

/** The binding of forum_bottom_layout (the post row's action row): its like button calls the row's actions (listener). */
public class ForumBottomLayoutBindingImpl extends ForumBottomLayoutBinding {

    public ForumBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        like = root.findViewById(R.id.forumItemLike);
        // The handler reads mListener when clicked, so a later setListener needs no new handler;
        // with no listener, or with isShowZan false, a click does nothing.
        like.setOnClickListener(v -> {
            if (mListener != null && mListener.isShowZan()) mListener.onZanClick(v, like);
        });
    }

    private final IconTextButton like;

    @Override
    public void setListener(ForumItemActions listener) {
        mListener = listener;
        Post post = listener == null ? null : listener.getPost();
        like.setVisibility(listener != null && listener.isShowZan() ? View.VISIBLE : View.GONE);
        // With no post, only the visibility changes, and the button keeps its previous count and
        // selection.
        if (post != null) {
            like.setCount(post.getLikeCount());
            like.setSelected(post.isLiked());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id but listener returns false and changes nothing.
        if (BR.listener != variableId) return false;
        setListener((ForumItemActions) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
