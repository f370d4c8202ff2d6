/*
 * Named integer constants for drawables, inlined wherever they are read.
 */
package app.resources;

public final class DrawableIds {
  public static final int drawable_dlam = 2131623937;
  public static final int icon_do_left_clip = 2131624168;

  public static final int ic_launcher_desktop = 2131624099;
}
