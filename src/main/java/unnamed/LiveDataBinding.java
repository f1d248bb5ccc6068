package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

/**
 * A binding whose expressions read LiveData: what data binding 1.3.1's ViewDataBinding lacks of
 * the later lifecycle API. {@link #updateLiveDataRegistration} follows the LiveData of a local
 * field while a lifecycle owner is set ({@link #setLifecycleOwner}); each new value goes to
 * onFieldChange (field id 0) and, when that marks the binding dirty, rebinds it.
 */
public abstract class LiveDataBinding extends ViewDataBinding {

    private final SparseArray<LiveDataListener> liveDataListeners = new SparseArray<>();
    private LifecycleOwner lifecycleOwner;

    protected LiveDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** The owner in whose lifecycle the LiveData of the expressions are observed; null stops it. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        for (int i = 0; i < liveDataListeners.size(); i++) {
            liveDataListeners.valueAt(i).observeWith(lifecycleOwner);
        }
    }

    /**
     * Makes local field {@code localFieldId} follow {@code liveData} in place of what it followed
     * before; null follows nothing. Returns false when it already followed that LiveData.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataListener listener = liveDataListeners.get(localFieldId);
        if (listener != null) {
            if (listener.liveData == liveData) {
                return false;
            }
            listener.observeWith(null);
            liveDataListeners.remove(localFieldId);
        }
        if (liveData != null) {
            listener = new LiveDataListener(localFieldId, liveData);
            liveDataListeners.put(localFieldId, listener);
            listener.observeWith(lifecycleOwner);
        }
        return true;
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> liveData;
        private boolean observing;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        @SuppressWarnings("unchecked")
        void observeWith(LifecycleOwner owner) {
            if (observing) {
                ((LiveData<Object>) liveData).removeObserver(this);
                observing = false;
            }
            if (owner != null) {
                ((LiveData<Object>) liveData).observe(owner, this);
                observing = true;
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
