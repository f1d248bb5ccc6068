package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenmeza.common.data.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user kept in the user preferences, as the interceptors and screens read it. */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("period_default", Context.MODE_PRIVATE);
    }

    private UserHelper newHelper() {
        UserHelper helper = new UserHelper();
        helper.application = RuntimeEnvironment.getApplication();
        helper.sharedPreferences = preferences;
        helper.gson = new Gson();
        return helper;
    }

    @Test
    public void noUserIsNeitherCreatedNorSignedIn() {
        UserHelper helper = newHelper();
        assertNull(helper.getUserInfo());
        assertFalse(helper.isUserCreated());
        assertFalse(helper.isLoggedIn());
        assertNull(helper.getUserId());
        assertEquals(28, helper.getCycleLength());
    }

    @Test
    public void anonymousUserIsCreatedButNotSignedIn() {
        UserHelper helper = newHelper();
        UserInfo user = new UserInfo();
        user.setToken("t1");
        user.setGuid("g1");
        helper.setUserInfo(user);

        assertTrue(helper.isUserCreated());
        assertFalse(helper.isLoggedIn());
        assertEquals("g1", helper.getAppUid());
        assertEquals("g1", helper.getPrimaryId());
    }

    @Test
    public void savedUserIsReadBackByANewHelper() {
        UserInfo user = new UserInfo();
        user.setId("42");
        user.setToken("t2");
        user.setGuid("g2");
        user.setWomanWish("pregnant");
        user.setMensesInterval(30);
        user.setMensesDuration(6);
        newHelper().saveUserInfo(user);

        UserHelper helper = newHelper();
        assertTrue(helper.isLoggedIn());
        assertEquals("42", helper.getUserId());
        assertEquals("42", helper.getPrimaryId());
        assertEquals("pregnant", helper.getStatus());
        assertEquals(30, helper.getCycleLength());
        assertEquals(6, helper.getPeriodDuration());
        assertEquals(6, helper.getMensesDuration());
        assertSame(helper, UserHelper.getInstance());
    }

    @Test
    public void nullForgetsTheUser() {
        UserHelper helper = newHelper();
        UserInfo user = new UserInfo();
        user.setToken("t3");
        helper.setUserInfo(user);
        helper.setUserInfo(null);

        assertNull(newHelper().getUserInfo());
        assertFalse(preferences.contains("user_info"));
    }
}
