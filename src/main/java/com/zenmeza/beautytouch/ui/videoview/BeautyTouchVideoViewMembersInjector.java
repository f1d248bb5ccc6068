/*
 * Dagger members injector for BeautyTouchVideoView: a ForumApi provider and a RecommendApi
 * provider are stored once, and each injectMembers call sets forumApi, then recommendApi, from one
 * get() each. create only forwards its two arguments to the constructor, in the same order.
 */
package com.zenmeza.beautytouch.ui.videoview;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.beautytouch.data.RecommendApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets forumApi, recommendApi on the BeautyTouchVideoView.
 */
public final class BeautyTouchVideoViewMembersInjector implements MembersInjector<BeautyTouchVideoView> {
  private final Provider<ForumApi> forumApiProvider;

  private final Provider<RecommendApi> recommendApiProvider;

  public BeautyTouchVideoViewMembersInjector(
      Provider<ForumApi> forumApiProvider,
      Provider<RecommendApi> recommendApiProvider) {
    assert forumApiProvider != null;
    this.forumApiProvider = forumApiProvider;
    assert recommendApiProvider != null;
    this.recommendApiProvider = recommendApiProvider;
  }

  @Override
  public void injectMembers(BeautyTouchVideoView instance) {
    // A null view is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second injection into the same view asks both providers again and overwrites both fields.
    instance.forumApi = forumApiProvider.get();
    instance.recommendApi = recommendApiProvider.get();
  }

  public static MembersInjector<BeautyTouchVideoView> create(
      Provider<ForumApi> forumApiProvider,
      Provider<RecommendApi> recommendApiProvider) {
    return new BeautyTouchVideoViewMembersInjector(forumApiProvider, recommendApiProvider);
  }
}
