package unnamed;

import com.facebook.CallbackManager;

/**
 * A screen that keeps a Facebook {@link CallbackManager} and passes its activity results to it, so
 * Facebook sign-in and sharing started from it get their answers.
 */
public interface CallbackManagerOwner {
    CallbackManager getCallbackManager();
}
