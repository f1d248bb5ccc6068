package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenmeza.common.data.model.UserInfo;

import javax.inject.Inject;

/**
 * The app's user: the {@link UserInfo} the server gave at sign-in or anonymous creation, with the
 * period settings kept on it, stored as JSON in the user preferences. A user exists on the server
 * once it has a token; it is signed in once it also has an account id.
 */
public class UserHelper {

    private static final String KEY_USER_INFO = "user_info";

    /** Cycle length and period duration used while no user has its own. */
    private static final int DEFAULT_CYCLE_LENGTH = 28;
    private static final int DEFAULT_PERIOD_DURATION = 7;

    private static UserHelper instance;

    @Inject
    Application application;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Gson gson;

    private UserInfo userInfo;
    private boolean loaded;

    @Inject
    public UserHelper() {
        instance = this;
    }

    /** The app's single UserHelper, the one the app component made. */
    public static UserHelper getInstance() {
        return instance;
    }

    /** The stored user, or null when there is none. */
    public synchronized UserInfo getUserInfo() {
        if (!loaded) {
            String json = sharedPreferences.getString(KEY_USER_INFO, null);
            if (json != null) {
                try {
                    userInfo = gson.fromJson(json, UserInfo.class);
                } catch (RuntimeException e) {
                    userInfo = null;
                }
            }
            loaded = true;
        }
        return userInfo;
    }

    /** Stores [user] in place of the current user; null forgets the user. */
    public synchronized void setUserInfo(UserInfo user) {
        userInfo = user;
        loaded = true;
        if (user == null) {
            sharedPreferences.edit().remove(KEY_USER_INFO).apply();
        } else {
            sharedPreferences.edit().putString(KEY_USER_INFO, gson.toJson(user)).apply();
        }
    }

    /** Same as {@link #setUserInfo}. */
    public void saveUserInfo(UserInfo user) {
        setUserInfo(user);
    }

    /** Same as {@link #setUserInfo}. */
    public void saveUser(UserInfo user) {
        setUserInfo(user);
    }

    /** Same as {@link #getUserInfo}. */
    public UserInfo getUser() {
        return getUserInfo();
    }

    /** Same as {@link #setUserInfo}. */
    public void setUser(UserInfo user) {
        setUserInfo(user);
    }

    /** Same as {@link #getUserInfo}. */
    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    /** Same as {@link #getUserInfo}. */
    public UserInfo currentUser() {
        return getUserInfo();
    }

    /** The account id of the signed-in user, or null. */
    public String getUserId() {
        UserInfo user = getUserInfo();
        return user == null || TextUtils.isEmpty(user.getId()) ? null : user.getId();
    }

    /** Same as {@link #getUserId}. */
    public String getCurrentUserId() {
        return getUserId();
    }

    /** The guid the server gave this installation's user, or null. */
    public String getAppUid() {
        UserInfo user = getUserInfo();
        return user == null || TextUtils.isEmpty(user.getGuid()) ? null : user.getGuid();
    }

    /** The account id when signed in, else the guid. */
    public String getPrimaryId() {
        String userId = getUserId();
        return userId != null ? userId : getAppUid();
    }

    /** Whether the server made a user for this installation (it gave a token). */
    public boolean isUserCreated() {
        UserInfo user = getUserInfo();
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    /** Whether a user is signed in to an account. */
    public boolean isLoggedIn() {
        return isUserCreated() && getUserId() != null;
    }

    /** What the user tracks ("menses", "pregnant", ...), or null. */
    public String getStatus() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getWomanWish();
    }

    /** What the user tracks as the reminders read it ("pregnant" while pregnant): {@link #getStatus}. */
    public String getPregnancyState() {
        return getStatus();
    }

    /**
     * The user's period profile (pregnancy state, cycle length) the reminders read: this helper,
     * which reads it from the stored user.
     */
    public UserHelper getProfile() {
        return this;
    }

    /** The user's cycle length in days. */
    public int getCycleLength() {
        UserInfo user = getUserInfo();
        return user == null || user.getMensesInterval() <= 0
                ? DEFAULT_CYCLE_LENGTH : user.getMensesInterval();
    }

    /** The user's period duration in days. */
    public int getPeriodDuration() {
        UserInfo user = getUserInfo();
        return user == null || user.getMensesDuration() <= 0
                ? DEFAULT_PERIOD_DURATION : user.getMensesDuration();
    }

    /** Same as {@link #getPeriodDuration}. */
    public int getMensesDuration() {
        return getPeriodDuration();
    }
}
