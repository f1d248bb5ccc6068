/*
 * Resolves the app's data binding layouts for the binding library. It turns a layout resource id
 * plus an inflated root view into the matching binding object, turns a root view's tag back into a
 * layout id, and turns a BR variable id into its name. The tag map and the id branches in
 * getDataBinder must list the same layouts, because a layout found by tag is then bound by id. The
 * only shared state is the static tag map, which is filled once when the class initializes and
 * only read after that.
 */
package android.databinding;

import android.view.View;

import com.zenmeza.period.BR;
import com.zenmeza.period.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Normally generated per app by the data binding annotation processor (1.x layout); the
 * com.android.databinding:library 1.3.1 AAR calls it (ViewDataBinding's static initializer reads
 * TARGET_MIN_SDK, DataBindingUtil.bind/inflate ask it for a layout's binding). Hand-written: it
 * knows the app's binding layouts (their root view carries the tag "layout/<name>_0") and the
 * *Binding class of each.
 */
class DataBinderMapper {
    /**
     * Because the value comes from a method call, other classes read this field at run time
     * instead of having 16 inlined into their own bytecode when they are compiled.
     */
    static final int TARGET_MIN_SDK = Integer.parseInt("16"); // not a compile-time constant, like the generated one

    /**
     * Each key has the form layout/<name>_0, the same string that checkTag builds, so any tag that
     * passes checkTag is also found in this map.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // To add a binding layout, add its key here and add a branch in getDataBinder. If a layout
        // is missing here, getLayoutId returns 0 for its tag.
        LAYOUT_IDS.put("layout/item_list_0", R.layout.item_list);
        LAYOUT_IDS.put("layout/list_item_forum_kind_0", R.layout.list_item_forum_kind);
        LAYOUT_IDS.put("layout/fragment_push_settings_0", R.layout.fragment_push_settings);
        LAYOUT_IDS.put("layout/item_abstract_article_list_0", R.layout.item_abstract_article_list);
        LAYOUT_IDS.put("layout/item_abstract_article_time_0", R.layout.item_abstract_article_time);
        LAYOUT_IDS.put("layout/item_abstract_article_tag_0", R.layout.item_abstract_article_tag);
        LAYOUT_IDS.put("layout/item_abstract_article_summary_0", R.layout.item_abstract_article_summary);
        LAYOUT_IDS.put("layout/item_abstract_article_video_0", R.layout.item_abstract_article_video);
        LAYOUT_IDS.put("layout/layout_article_read_label_0", R.layout.layout_article_read_label);
        LAYOUT_IDS.put("layout/layout_article_time_count_0", R.layout.layout_article_time_count);
        LAYOUT_IDS.put("layout/base_image_item_0", R.layout.base_image_item);
        LAYOUT_IDS.put("layout/layout_forum_item_view_0", R.layout.layout_forum_item_view);
        LAYOUT_IDS.put("layout/forum_bottom_layout_0", R.layout.forum_bottom_layout);
    }

    public DataBinderMapper() {
    }

    /**
     * Tests layoutId against each known layout in turn, checks that the root view carries that
     * layout's tag, and then builds that layout's binding class. For example, R.layout.item_list
     * with a root tagged layout/item_list_0 gives an ItemListBindingImpl, while the same id with
     * an untagged root throws IllegalArgumentException.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.item_list) {
            checkTag(view, "item_list");
            return new unnamed.ItemListBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.list_item_forum_kind) {
            checkTag(view, "list_item_forum_kind");
            return new unnamed.ArticleCountBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_push_settings) {
            checkTag(view, "fragment_push_settings");
            return new unnamed.PushSettingsBindingBase(bindingComponent, view);
        }
        if (layoutId == R.layout.item_abstract_article_list) {
            checkTag(view, "item_abstract_article_list");
            return new unnamed.ArticleReadBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_abstract_article_time) {
            checkTag(view, "item_abstract_article_time");
            return new unnamed.ArticleCardBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_abstract_article_tag) {
            checkTag(view, "item_abstract_article_tag");
            return new unnamed.ArticleListItemBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_abstract_article_summary) {
            checkTag(view, "item_abstract_article_summary");
            return new unnamed.ArticleReadBarBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_abstract_article_video) {
            checkTag(view, "item_abstract_article_video");
            return new unnamed.ArticleTimeBarBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_article_read_label) {
            checkTag(view, "layout_article_read_label");
            return new unnamed.ArticleActionBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_article_time_count) {
            checkTag(view, "layout_article_time_count");
            return new unnamed.ArticleItemBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.base_image_item) {
            checkTag(view, "base_image_item");
            return new unnamed.ImageItemBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_forum_item_view) {
            checkTag(view, "layout_forum_item_view");
            return new unnamed.ForumPostBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.forum_bottom_layout) {
            checkTag(view, "forum_bottom_layout");
            return new unnamed.ForumBottomLayoutBindingImpl(bindingComponent, view);
        }
        // An id outside the thirteen layouts above gives null rather than an exception.
        return null;
    }

    /**
     * Calling equals on the built string, not on the tag, means a view with no tag fails with a
     * message ending in null instead of a NullPointerException.
     */
    private static void checkTag(View view, String layoutName) {
        Object tag = view.getTag();
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }

    /**
     * Returns null for every input, whatever the views array or layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // no binding layout of the app has a <merge> root
        return null;
    }

    /**
     * A result of 0 means the tag names no binding layout. A null tag, an unknown tag, or a tag
     * missing the _0 suffix (layout/base_image_item instead of layout/base_image_item_0) each give
     * 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = LAYOUT_IDS.get(tag);
        // The null check comes before unboxing, so a tag that is absent from the map does not
        // throw a NullPointerException.
        return id == null ? 0 : id;
    }

    /**
     * These case labels compile only while every BR id is a compile-time constant and no two of
     * them are equal. Any id not listed gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all: return "_all";
            case BR.presenter: return "presenter";
            case BR.forumViewModel: return "forumViewModel";
            case BR.viewModel: return "viewModel";
            case BR.visible: return "visible";
            case BR.showArrow: return "showArrow";
            case BR.article: return "article";
            case BR.articleHandler: return "articleHandler";
            case BR.pageIndex: return "pageIndex";
            case BR.item: return "item";
            case BR.topic: return "topic";
            case BR.pageCount: return "pageCount";
            case BR.loading: return "loading";
            case BR.forumHandler: return "forumHandler";
            case BR.showBadge: return "showBadge";
            case BR.listener: return "listener";
            case BR.model: return "model";
            case BR.forum: return "forum";
            case BR.userProfile: return "userProfile";
            case BR.settings: return "settings";
            default: return null;
        }
    }
}
