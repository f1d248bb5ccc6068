/*
 * Supplies ForumPostQueueManager to the graph by pairing a no-argument construction with the
 * stored MembersInjector.
 */
package com.zenmeza.beautytouch.ui.forum.sync;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ForumPostQueueManager and injects its members.
 */
public final class ForumPostQueueManagerProviderFactory implements Factory<ForumPostQueueManager> {
  private final MembersInjector<ForumPostQueueManager> membersInjector;

  public ForumPostQueueManagerProviderFactory(MembersInjector<ForumPostQueueManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ForumPostQueueManager get() {
    // MembersInjectors.injectMembers runs the injector on the new manager and returns that same
    // object, so a caller never receives one whose fields are unset; if the injector throws, the
    // exception propagates instead.
    return MembersInjectors.injectMembers(membersInjector, new ForumPostQueueManager());
  }

  public static Factory<ForumPostQueueManager> create(MembersInjector<ForumPostQueueManager> membersInjector) {
    return new ForumPostQueueManagerProviderFactory(membersInjector);
  }
}
