package androidx.recyclerview;

public final class R {

  private R() { }

  public static final class attr {
    public static int fastScrollEnabled = 2130903184;
    public static int fastScrollHorizontalThumbDrawable = 2130903185;
    public static int fastScrollHorizontalTrackDrawable = 2130903186;
    public static int fastScrollVerticalThumbDrawable = 2130903187;
    public static int fastScrollVerticalTrackDrawable = 2130903188;
    public static int layoutManager = 2130903223;
    public static int recyclerViewStyle = 2130903278;
    public static int reverseLayout = 2130903279;
    public static int spanCount = 2130903293;
    public static int stackFromEnd = 2130903299;

    private attr() { }
  }

  public static final class dimen {
    public static int fastscroll_default_thickness = 2131099743;
    public static int fastscroll_margin = 2131099744;
    public static int fastscroll_minimum_range = 2131099745;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131099753;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131099754;
    public static int item_touch_helper_swipe_escape_velocity = 2131099755;

    private dimen() { }
  }

  public static final class id {
      public static int item_touch_helper_previous_elevation = 2131230844;

     private id() { }

  }

  public static final class styleable {
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903184, 2130903185, 2130903186,
            2130903187, 2130903188, 2130903223, 2130903279, 2130903293, 2130903299};
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;

    private styleable() { }
  }
}
