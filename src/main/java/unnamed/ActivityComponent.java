/*
 * Dependency graph for the login screens, built from Dagger's runtime helpers. Builder collects an
 * AppComponent and an ActivityHolder, build() checks both, and the private constructor runs
 * initialize, which wires one provider per dependency. Only injectLoginDelegateActivity sets
 * fields: a LoginHelper made fresh per call, a SocialLoginManager shared by the component and
 * given the holder's activity, and the UserHelper from the AppComponent. The other three inject
 * methods change nothing.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.zenmeza.beautytouch.ui.login.LoginDelegateActivity;
import com.zenmeza.beautytouch.ui.user.UserActivity;
import com.zenmeza.common.ui.login.LoginActivity;
import com.zenmeza.common.ui.login.LoginHelper;
import com.zenmeza.period.ui.home.FaceBookRebindActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Activity-level component for the login screens: the activity comes from the ActivityHolder,
 * UserHelper from the AppComponent. Each build() makes its own SocialLoginManager for its
 * activity.
 */
public final class ActivityComponent implements ActivityInjector {
  private Provider<FragmentActivity> activityProvider;
  private MembersInjector<SocialLoginManager> socialLoginManagerMembersInjector;
  private Provider<SocialLoginManager> socialLoginManagerProvider;
  private Provider<LoginHelper> loginHelperProvider;
  private Provider<UserHelper> userHelperProvider;
  private MembersInjector<LoginDelegateActivity> loginDelegateActivityMembersInjector;

  private ActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers refer to each other through fields read when get() runs, not when they are
   * created, so the assignments here only have to finish before the first inject call, which
   * running them in the constructor ensures.
   */
  private void initialize(final Builder builder) {
    final ActivityHolder activityHolder = builder.activityHolder;
    // The holder is asked for its activity at each get(), not at build time; as the
    // SocialLoginManager below is cached, in practice it is asked once per component.
    this.activityProvider = new Provider<FragmentActivity>() {
      @Override
      public FragmentActivity get() {
        return activityHolder.getActivity();
      }
    };
    this.socialLoginManagerMembersInjector = new MembersInjector<SocialLoginManager>() {
      @Override
      public void injectMembers(SocialLoginManager instance) {
        if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
      }
    };
    // DoubleCheck keeps the first instance, so two LoginDelegateActivity injections on one
    // component share one manager, whose activity is whichever the holder returned the first time.
    this.socialLoginManagerProvider = DoubleCheck.provider(new Provider<SocialLoginManager>() {
      @Override
      public SocialLoginManager get() {
        return MembersInjectors.injectMembers(socialLoginManagerMembersInjector,
            new SocialLoginManager());
      }
    });
    // A new LoginHelper on every get, so each injected activity gets its own.
    this.loginHelperProvider = new Provider<LoginHelper>() {
      @Override
      public LoginHelper get() {
        return new LoginHelper();
      }
    };
    final AppComponent appComponent = builder.appComponent;
    this.userHelperProvider = new Provider<UserHelper>() {
      @Override
      public UserHelper get() {
        // getDisplayHelper is called anew on each get; a null from it throws NullPointerException
        // with this message during injection.
        return Preconditions.checkNotNull(appComponent.getDisplayHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.loginDelegateActivityMembersInjector = new MembersInjector<LoginDelegateActivity>() {
      @Override
      public void injectMembers(LoginDelegateActivity instance) {
        if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in this order, so if the UserHelper lookup throws, loginHelper and
        // authFactory are already set on the activity.
        instance.loginHelper = loginHelperProvider.get();
        instance.authFactory = socialLoginManagerProvider.get();
        instance.userHelper = userHelperProvider.get();
      }
    };
  }

  @Override
  public void injectLoginDelegateActivity(LoginDelegateActivity activity) {
    loginDelegateActivityMembersInjector.injectMembers(activity);
  }

  /**
   * No-op: no injector is wired for these activities, so nothing is set.
   */
  @Override
  public void injectLoginActivity(LoginActivity loginActivity) {
    MembersInjectors.<LoginActivity>noOp().injectMembers(loginActivity);
  }

  @Override
  public void injectUserActivity(UserActivity activity) {
    MembersInjectors.<UserActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectFaceBookRebindActivity(FaceBookRebindActivity activity) {
    MembersInjectors.<FaceBookRebindActivity>noOp().injectMembers(activity);
  }

  /**
   * Both setters must be called before build().
   */
  public static final class Builder {
    private AppComponent appComponent;
    private ActivityHolder activityHolder;

    private Builder() {
    }

    public ActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activityHolder == null) {
        throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException at once, so a null argument fails here rather
      // than in build(); calling a setter again replaces the earlier value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activityHolder(ActivityHolder activityHolder) {
      this.activityHolder = Preconditions.checkNotNull(activityHolder);
      return this;
    }
  }
}
