/**
 * Stand-in for the lifecycle part of the newer ViewDataBinding (data binding 3.1 and later), which
 * the served data binding library 1.3.1 lacks: setLifecycleOwner, getLifecycleOwner and
 * updateLiveDataRegistration. A binding that calls them extends this class instead of
 * ViewDataBinding. A LiveData registered under a local field id is observed with the lifecycle
 * owner once one is set; each change goes to onFieldChange and, when that returns true, the
 * binding is rebound.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

public abstract class LifecycleViewDataBinding extends ViewDataBinding {
    private LifecycleOwner lifecycleOwner;
    private final SparseArray<LiveDataListener> liveDataListeners = new SparseArray<>();

    protected LifecycleViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** The owner whose lifecycle bounds the observation of this binding's LiveData; null stops it. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        for (int i = 0; i < liveDataListeners.size(); i++) {
            liveDataListeners.valueAt(i).setOwner(lifecycleOwner);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Observes liveData under localFieldId, in place of what was registered there before; null
     * only drops the old one. Returns false when liveData is already the one registered.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataListener listener = liveDataListeners.get(localFieldId);
        if (listener != null) {
            if (listener.liveData == liveData) {
                return false;
            }
            listener.setOwner(null);
            liveDataListeners.remove(localFieldId);
        }
        if (liveData == null) {
            return listener != null;
        }
        listener = new LiveDataListener(localFieldId, liveData);
        liveDataListeners.put(localFieldId, listener);
        listener.setOwner(lifecycleOwner);
        return true;
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> liveData;
        private LifecycleOwner owner;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void setOwner(LifecycleOwner newOwner) {
            if (owner != null) {
                liveData.removeObserver((Observer) this);
            }
            owner = newOwner;
            if (newOwner != null) {
                ((LiveData) liveData).observe(newOwner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            if (onFieldChange(localFieldId, liveData, 0)) {
                requestRebind();
            }
        }
    }
}
