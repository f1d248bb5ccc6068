package com.zenmeza.period;

/**
 * Variable ids of the app's data binding layouts, normally generated with the binding classes.
 * Each variable name has one id; the *Binding classes and their callers use these.
 */
public class BR {
    public static final int _all = 0;
    public static final int presenter = 1;
    public static final int forumViewModel = 2;
    public static final int viewModel = 3;
    public static final int visible = 4;
    public static final int showArrow = 5;
    public static final int article = 6;
    public static final int articleHandler = 7;
    public static final int pageIndex = 8;
    public static final int item = 9;
    public static final int topic = 10;
    public static final int pageCount = 11;
    public static final int loading = 12;
    public static final int forumHandler = 13;
    public static final int showBadge = 14;
    public static final int listener = 15;
    public static final int model = 16;
    public static final int forum = 17;
    public static final int userProfile = 18;
    public static final int settings = 19;
}
