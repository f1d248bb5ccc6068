package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.view.View;

import com.zenmeza.beautytouch.ui.user.UserPushSettingsModel;
import com.zenmeza.beautytouch.widget.CellView;
import com.zenmeza.period.BR;
import com.zenmeza.period.R;
import com.zenmeza.period.data.model.PushSettings;

/**
 * Binding of fragment_push_settings: the five push switches show the PushSettings of the bound
 * settings model, and each switch the user turns is written back into that object. The model's
 * LiveData is followed (local field 0) while a lifecycle owner is set, so every new value redraws
 * the switches.
 */
public class PushSettingsBindingBase extends LifecycleViewDataBinding {

    public final CellView cellReplyToMePush;
    public final CellView cellFollowMePush;
    public final CellView cellFollowedUserUpdatePush;
    public final CellView cellTopicInvitePush;
    public final CellView cellArticlePush;

    private UserPushSettingsModel mSettings;
    private boolean mDirty;

    public PushSettingsBindingBase(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private PushSettingsBindingBase(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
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
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.settings);
        requestRebind();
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
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        UserPushSettingsModel model = mSettings;
        updateLiveDataRegistration(0, model == null ? null : model.getPushSettings());
        PushSettings settings = getPushSettings();
        CellView.setCheckedState(cellReplyToMePush, settings != null && settings.getReplyToMe());
        CellView.setCheckedState(cellFollowMePush, settings != null && settings.getFollowMe());
        CellView.setCheckedState(cellFollowedUserUpdatePush, settings != null && settings.getFollowedUserUpdate());
        CellView.setCheckedState(cellTopicInvitePush, settings != null && settings.getTopicInvite());
        CellView.setCheckedState(cellArticlePush, settings != null && settings.getArticle());
    }
}
