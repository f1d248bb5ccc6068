package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.zenmeza.beautytouch.ui.forum.ForumItemActions;
import com.zenmeza.period.BR;

/** The binding of forum_bottom_layout (the post row's action row): it holds the row's actions; no view of it reads them. */
public class ForumBottomLayoutBindingImpl extends ForumBottomLayoutBinding {

    public ForumBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setListener(ForumItemActions listener) {
        mListener = listener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
