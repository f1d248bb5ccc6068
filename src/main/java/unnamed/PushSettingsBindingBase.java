package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zenmeza.beautytouch.ui.user.UserPushSettingsModel;
import com.zenmeza.beautytouch.widget.CellView;
import com.zenmeza.period.BR;
import com.zenmeza.period.R;
import com.zenmeza.period.data.model.PushSettings;

/**
 * Binding of fragment_push_settings: the five push switches show the PushSettings of the bound
 * settings model, and each switch the user turns is written back into that object. The model's
 * LiveData is observed with the lifecycle owner, so every new value redraws the switches.
 */
public class PushSettingsBindingBase extends ViewDataBinding {

    public final CellView cellReplyToMePush;
    public final CellView cellFollowMePush;
    public final CellView cellFollowedUserUpdatePush;
    public final CellView cellTopicInvitePush;
    public final CellView cellArticlePush;

    private UserPushSettingsModel mSettings;
    private LifecycleOwner mLifecycleOwner;
    private LiveData<PushSettings> mObserved;
    private boolean mDirty;

    private final Observer<PushSettings> mObserver = new Observer<PushSettings>() {
        @Override
        public void onChanged(PushSettings value) {
            synchronized (PushSettingsBindingBase.this) {
                mDirty = true;
            }
            requestRebind();
        }
    };

    public PushSettingsBindingBase(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private PushSettingsBindingBase(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        cellReplyToMePush = setUp((CellView) bindings[1], R.string.push_setting_reply_to_me);
        cellFollowMePush = setUp((CellView) bindings[2], R.string.push_setting_follow_me);
        cellFollowedUserUpdatePush = setUp((CellView) bindings[3], R.string.push_setting_followed_user_update);
        cellTopicInvitePush = setUp((CellView) bindings[4], R.string.push_setting_topic_invite);
        cellArticlePush = setUp((CellView) bindings[5], R.string.push_setting_article);
        CellView.setCheckedChangeListener(cellReplyToMePush, new InverseBindingListener() {
            @Override
            public void onChange() {
                PushSettings settings = getPushSettings();
                if (settings != null) {
                    settings.setReplyToMe(CellView.isChecked(cellReplyToMePush));
                }
            }
        });
        CellView.setCheckedChangeListener(cellFollowMePush, new InverseBindingListener() {
            @Override
            public void onChange() {
                PushSettings settings = getPushSettings();
                if (settings != null) {
                    settings.setFollowMe(CellView.isChecked(cellFollowMePush));
                }
            }
        });
        CellView.setCheckedChangeListener(cellFollowedUserUpdatePush, new InverseBindingListener() {
            @Override
            public void onChange() {
                PushSettings settings = getPushSettings();
                if (settings != null) {
                    settings.setFollowedUserUpdate(CellView.isChecked(cellFollowedUserUpdatePush));
                }
            }
        });
        CellView.setCheckedChangeListener(cellTopicInvitePush, new InverseBindingListener() {
            @Override
            public void onChange() {
                PushSettings settings = getPushSettings();
                if (settings != null) {
                    settings.setTopicInvite(CellView.isChecked(cellTopicInvitePush));
                }
            }
        });
        CellView.setCheckedChangeListener(cellArticlePush, new InverseBindingListener() {
            @Override
            public void onChange() {
                PushSettings settings = getPushSettings();
                if (settings != null) {
                    settings.setArticle(CellView.isChecked(cellArticlePush));
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    private static CellView setUp(CellView cell, int titleId) {
        cell.setTag(null);
        cell.setCellTitle(cell.getResources().getString(titleId));
        cell.setSwitchVisible(View.VISIBLE);
        return cell;
    }

    /** The PushSettings shown, or null without a settings model or value. */
    private PushSettings getPushSettings() {
        UserPushSettingsModel settings = mSettings;
        return settings == null ? null : settings.getPushSettings().getValue();
    }

    public UserPushSettingsModel getSettings() {
        return mSettings;
    }

    public void setSettings(UserPushSettingsModel settings) {
        mSettings = settings;
        observe();
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.settings);
        requestRebind();
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** The owner whose lifecycle the settings' LiveData is observed in. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        observe();
    }

    private void observe() {
        if (mObserved != null) {
            mObserved.removeObserver(mObserver);
            mObserved = null;
        }
        if (mSettings != null && mLifecycleOwner != null) {
            mObserved = mSettings.getPushSettings();
            mObserved.observe(mLifecycleOwner, mObserver);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.settings == variableId) {
            setSettings((UserPushSettingsModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        PushSettings settings = getPushSettings();
        CellView.setCheckedState(cellReplyToMePush, settings != null && settings.getReplyToMe());
        CellView.setCheckedState(cellFollowMePush, settings != null && settings.getFollowMe());
        CellView.setCheckedState(cellFollowedUserUpdatePush, settings != null && settings.getFollowedUserUpdate());
        CellView.setCheckedState(cellTopicInvitePush, settings != null && settings.getTopicInvite());
        CellView.setCheckedState(cellArticlePush, settings != null && settings.getArticle());
    }
}
