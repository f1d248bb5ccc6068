/*
 * Builds MessageHelper instances: no instance is cached here, and the members injector given at
 * construction fills the fields of each new object before it is returned.
 */
package com.zenmeza.beautytouch.ui.user;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new MessageHelper and injects its members.
 */
public final class MessageHelperFactory implements Factory<MessageHelper> {
  private final MembersInjector<MessageHelper> membersInjector;

  public MessageHelperFactory(MembersInjector<MessageHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageHelper get() {
    // MembersInjectors.injectMembers runs the injector on the object and returns that same object.
    return MembersInjectors.injectMembers(membersInjector, new MessageHelper());
  }

  public static Factory<MessageHelper> create(MembersInjector<MessageHelper> membersInjector) {
    return new MessageHelperFactory(membersInjector);
  }
}
