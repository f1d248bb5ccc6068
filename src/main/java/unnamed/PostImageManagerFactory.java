/*
 * Dagger factory for PostImageManager. newInstance creates the object with its no-arg constructor,
 * and the MembersInjector supplied at construction fills its fields.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

/**
 * Each get() builds a fresh PostImageManager and injects its members. Nothing is cached.
 */
public final class PostImageManagerFactory implements Factory {
  private final MembersInjector<PostImageManager> membersInjector;

  /**
   * The raw Factory type makes get return Object, so callers get a PostImageManager only through a
   * cast.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  public PostImageManagerFactory(MembersInjector<PostImageManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public PostImageManager newInstance() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new PostImageManager());
  }

  public static Factory<PostImageManager> create(MembersInjector<PostImageManager> membersInjector) {
    return new PostImageManagerFactory(membersInjector);
  }
}
