/*
 * Builds data-binding objects for the app's layouts. getDataBinder turns a layout resource id into
 * a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then picks one of two switch methods from
 * that id. Each case checks the root view's tag string against the one string its layout expects
 * before it constructs the binding. getLayoutId goes the other way, from a tag string to a
 * resource id through InnerLayoutIdLookup, and convertBrIdToString names variable ids through
 * InnerBrLookup. The three tables are filled once in static initializers and only read afterwards,
 * so a layout needs a lookup entry, a local id, a case with its tag, and a tag entry, all in step.
 */
package app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

import app.databinding.LivePlayerBindingImpl;
import app.databinding.CropLayoutBindingImpl;
import app.databinding.ScreenHallBinding;
import app.databinding.RefreshListBindingImpl;
import app.databinding.CollectionListBinding;
import app.databinding.VideoEditBinding;
import app.databinding.ListPageBinding2;
import app.databinding.TabPageBinding;
import app.databinding.ConfirmDialogBinding;
import app.databinding.AudienceListBinding;
import app.databinding.ConfirmBinding;
import app.databinding.BottomListBinding;
import app.databinding.TagSelectDialogBinding;
import app.databinding.ChatInputBindingImpl;
import app.databinding.DanmuEditBindingImpl;
import app.databinding.FunctionsBindingImpl;
import app.databinding.InputDialogBindingImpl;
import app.databinding.ListDialogBindingImpl;
import app.databinding.ButtonContainerBinding;
import app.databinding.UrlInputBinding;
import app.databinding.VideoPlayerBinding;
import app.databinding.PreviewDialogBinding;
import app.databinding.TitleListBinding;
import app.databinding.RefreshListBinding2;
import app.databinding.HomeFragmentBinding;
import app.databinding.RefreshRecyclerBinding;
import app.databinding.UploadOptionsBindingImpl;
import app.databinding.ImageBindingImpl;
import app.databinding.UserItemBindingImpl;
import app.databinding.MovieCardBindingImpl;
import app.databinding.LineTextBindingImpl;
import app.databinding.LandInfoBinding;
import app.databinding.VideoAddBinding;
import app.databinding.DynamicItemBinding;
import app.databinding.ItemContentBinding;
import app.databinding.SimpleItemInfoBinding;
import app.databinding.FrameBinding2;
import app.databinding.TagItemBinding;
import app.databinding.ImageTextBinding;
import app.databinding.ImageItemBindingImpl;
import app.databinding.ScreenHallInfoBindingImpl;
import app.databinding.MovieItemBindingImpl;
import app.databinding.MovieItemBindingImpl2;
import app.databinding.SingleTextBindingImpl;
import app.databinding.FrameBinding;
import app.databinding.FeedItemBinding;
import app.databinding.ScreenHallItemBinding;
import app.databinding.TextViewBinding;
import app.databinding.VideoItemBinding;
import app.databinding.VideoHallItemBinding;
import app.databinding.VideoPlayerBinding2;
import app.databinding.VideoControlBinding;
import app.databinding.UserInfoItemBindingImpl;
import app.databinding.VideoPlayerBindingImpl;
import app.databinding.ShareItemBindingImpl;
import app.databinding.VideoPlayerControlsBindingImpl;
import app.databinding.RoomSettingBinding;
import app.databinding.VideoCardBinding;
import app.databinding.PlaylistBinding;
import app.databinding.VideoSubmitBinding;
import app.databinding.ExpandableTextBinding;
import app.databinding.ExpandableTextBinding2;
import app.databinding.UserDynamicItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper for android.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Holds no state of its own. Every table is static, so all instances share the same mappings.
   */
  public AppDataBinderMapper() {
  }

  /**
   * Returns a list whose one element is the data binding library's base-adapters mapper, the only
   * dependency this mapper reports.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single add below. A fresh list is built on every call, so one caller's
    // changes to it never reach another call's result.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A layoutId with no entry gives null, because SparseIntArray.get returns 0 for a missing key
   * and 0 fails the > 0 test. For a registered layout, a null root tag throws RuntimeException.
   * Otherwise the tag goes to a group method, which throws IllegalArgumentException unless the tag
   * is that layout's exact string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Turns a large, sparse resource id into the dense local id the switches use. For example,
    // R.layout.item_video_common gives 50 and R.layout.item_video_view gives 56.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read here, once, because every case below compares it with its layout's string.
      // Rejecting null first gives a distinct message instead of the per-layout "is invalid" one
      // that a null tag would otherwise reach.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per factory method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Integer division picks the group: local id 1 gives 0 / 50 = 0 and 50 gives 49 / 50 = 0,
      // both group one. Id 51 gives 50 / 50 = 1 and 63 gives 62 / 50 = 1, both group two. An index
      // of 2 or more matches no case here and falls through to the null return.
      switch(methodIndex) {
        case 0: {
          // Receives the already-checked tag. The group method does not read the view's tag again,
          // so the value compared is the one tested for null above.
          return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for layoutId. It is reached for
    // unregistered layouts and for any method index without a case.
    return null;
  }

  /**
   * Takes the several root views of a single inflated layout. A null or empty array returns null
   * before any lookup. Unregistered layouts return null without reading a tag, and registered ones
   * get the first root's tag checked for null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Must come before views[0] is read below; an empty array would otherwise throw
    // ArrayIndexOutOfBoundsException there.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-local lookup as the single-view overload; 0 means the layout is not
    // registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0]'s tag is read; the tags on the other root views are never checked. A
      // registered layout with a null tag throws just as in the single-view getDataBinder.
      final Object tag = views[0].getTag();
      // Same check and same message as the single-view overload, so a missing tag fails the same
      // way whichever overload the caller uses.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Local ids are dense and 1-based, 1 through 63, in the same order as the registrations below.
   * The value decides which group method must hold the case: 1 to 50 go in createBindingGroupOne,
   * 51 to 63 in createBindingGroupTwo. Renumbering can move a layout across that boundary, and its
   * case must move with it or getDataBinder returns null for that layout.
   */
  private static final int LAYOUT_ACTIVITYBOXHALL = 1;

  /**
   * Local ids 2 through 50 all divide to method index 0, so every one of their cases must stay in
   * createBindingGroupOne.
   */
  private static final int LAYOUT_ACTIVITYEDITPICCROP = 2;

  private static final int LAYOUT_ACTIVITYSCREENHALL = 3;

  private static final int LAYOUT_ACTIVITYSCREENHALLNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYVIDEOCOLLECTIONMANAGE = 5;

  private static final int LAYOUT_ACTIVITYVIDEOINFOEDIT = 6;

  private static final int LAYOUT_ACTIVITYVIDEOMANAGER = 7;

  private static final int LAYOUT_ACTIVITYVIDEOSTOREROOM = 8;

  private static final int LAYOUT_ACTIVITYVIDEOUPLOADFAILEDDIALOG = 9;

  private static final int LAYOUT_DIALOGAUDIENCELISTLAYOUT = 10;

  private static final int LAYOUT_DIALOGBOTTOMOPTIONLAYOUT = 11;

  private static final int LAYOUT_DIALOGBOTTOMSHEETLAYOUT = 12;

  private static final int LAYOUT_DIALOGBOTTOMTYPE = 13;

  private static final int LAYOUT_DIALOGCHATLAYOUT = 14;

  private static final int LAYOUT_DIALOGFULLDANMULAYOUT = 15;

  private static final int LAYOUT_DIALOGFUNCTIONDIRECTPORTRAIT = 16;

  private static final int LAYOUT_DIALOGINPUT = 17;

  private static final int LAYOUT_DIALOGINVITEFRIENDLAYOUT = 18;

  private static final int LAYOUT_DIALOGVIDEOUPLOADOPTIONPICKLAYOUT = 19;

  private static final int LAYOUT_DIALOGVIDEOURLINPUTLAYOUT = 20;

  private static final int LAYOUT_EMPTYCONTROLVIDEO = 21;

  private static final int LAYOUT_FRAGMENTMEDIAALBUM = 22;

  private static final int LAYOUT_FRAGMENTMEDIAALBUMWITHOUTPREVIEW = 23;

  private static final int LAYOUT_FRAGMENTMULTIMOVIE = 24;

  private static final int LAYOUT_FRAGMENTSCREENINGROOM = 25;

  private static final int LAYOUT_FRAGMENTVIDEOSTOREROOMLIST = 26;

  private static final int LAYOUT_FRAGMENTVIDEOSTOREROOMUPLOAD = 27;

  private static final int LAYOUT_ITEMAUDIENCEICON = 28;

  private static final int LAYOUT_ITEMAUDIENCELAYOUT = 29;

  private static final int LAYOUT_ITEMBANNER = 30;

  private static final int LAYOUT_ITEMBOTTOMSHEETLAYOUT = 31;

  private static final int LAYOUT_ITEMBOXCHATSYSTEMNOTICEINFOLAND = 32;

  private static final int LAYOUT_ITEMCOLLECTIONHEADLAYOUT = 33;

  private static final int LAYOUT_ITEMDYNAMICTYPEMOVIE = 34;

  private static final int LAYOUT_ITEMEMPTYVIEW = 35;

  private static final int LAYOUT_ITEMEMPTYVIEWNOTCENTER = 36;

  private static final int LAYOUT_ITEMFACEICONNOMORE = 37;

  private static final int LAYOUT_ITEMFUNCTIONLAYOUT = 38;

  private static final int LAYOUT_ITEMFUNCTIONLAYOUTLAND = 39;

  private static final int LAYOUT_ITEMINVITECELLLAYOUT = 40;

  private static final int LAYOUT_ITEMLAYOUTSCREENHALLCOMMON = 41;

  private static final int LAYOUT_ITEMMOVIECOMMON = 42;

  private static final int LAYOUT_ITEMMOVIELAYOUT = 43;

  private static final int LAYOUT_ITEMNOMORECONTENT = 44;

  private static final int LAYOUT_ITEMNOMORECONTENTFACEING = 45;

  private static final int LAYOUT_ITEMSCREENHALLNOTIFICATION = 46;

  private static final int LAYOUT_ITEMSCREENHALLDYNAMIC = 47;

  private static final int LAYOUT_ITEMTAGMOVIE = 48;

  private static final int LAYOUT_ITEMVIDEOCOLLECTIONMANAGER = 49;

  /**
   * Last id of group one: (50 - 1) / 50 = 0. Giving this layout id 51 would send it to
   * createBindingGroupTwo, which must then hold its case.
   */
  private static final int LAYOUT_ITEMVIDEOCOMMON = 50;

  /**
   * First id of group two: (51 - 1) / 50 = 1. From here up to 63, cases belong in
   * createBindingGroupTwo.
   */
  private static final int LAYOUT_ITEMVIDEOCONTROLLAND = 51;

  private static final int LAYOUT_ITEMVIDEOCONTROLNORMAL = 52;

  private static final int LAYOUT_ITEMVIDEODANMU = 53;

  private static final int LAYOUT_ITEMVIDEOLAND = 54;

  private static final int LAYOUT_ITEMVIDEOMANGER = 55;

  private static final int LAYOUT_ITEMVIDEOVIEW = 56;

  private static final int LAYOUT_LAYOUTDIALOGMOVIEGOERFILTER = 57;

  private static final int LAYOUT_LAYOUTDIALOGOPENMOVIEROOM = 58;

  private static final int LAYOUT_LAYOUTDIALOGVIDEOPLAYLIST = 59;

  private static final int LAYOUT_LAYOUTDIALOGVIDEOPLAYLISTPICK = 60;

  private static final int LAYOUT_LAYOUTDYNAMICTEXTCONTENT = 61;

  private static final int LAYOUT_LAYOUTDYNAMICTEXTCONTENTSCREENHALL = 62;

  /**
   * Highest local id. With ids dense from 1, it equals the count of registered layouts and matches
   * the capacity 63 given to both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_LAYOUTDYNAMICUSERICONINFO = 63;

  /**
   * Initial capacity 63 matches the entries put below, so the static block fills it without
   * regrowing. Any entry added must use a local id that some group method handles, or getDataBinder returns
   * null for that layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Keys are generated resource ids and values are the local ids above. Each layout appears
    // once; a second put for the same key would replace the first local id. item_no_more_view,
    // which NoMoreViewFactory inflates, has no entry, so getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_box_hall, LAYOUT_ACTIVITYBOXHALL);
    // SparseIntArray keeps its keys sorted by resource id whatever the put order, so the order of
    // these lines only follows the local ids and has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_pic_crop, LAYOUT_ACTIVITYEDITPICCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_hall, LAYOUT_ACTIVITYSCREENHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_hall_notification, LAYOUT_ACTIVITYSCREENHALLNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_collection_manage, LAYOUT_ACTIVITYVIDEOCOLLECTIONMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_info_edit, LAYOUT_ACTIVITYVIDEOINFOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_manager, LAYOUT_ACTIVITYVIDEOMANAGER);
    // Local id 8 maps activity_video_storeroom to a TabPageBinding in group one. The key is the
    // resource id, so two layouts can never share a local id unless two puts give the same
    // constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_storeroom, LAYOUT_ACTIVITYVIDEOSTOREROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_upload_failed_dialog, LAYOUT_ACTIVITYVIDEOUPLOADFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_audiencelist_layout, LAYOUT_DIALOGAUDIENCELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_option_layout, LAYOUT_DIALOGBOTTOMOPTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet_layout, LAYOUT_DIALOGBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_type, LAYOUT_DIALOGBOTTOMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_layout, LAYOUT_DIALOGCHATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full_danmu_layout, LAYOUT_DIALOGFULLDANMULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_function_direct_portrait, LAYOUT_DIALOGFUNCTIONDIRECTPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_friend_layout, LAYOUT_DIALOGINVITEFRIENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_upload_option_pick_layout, LAYOUT_DIALOGVIDEOUPLOADOPTIONPICKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_url_input_layout, LAYOUT_DIALOGVIDEOURLINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_control_video, LAYOUT_EMPTYCONTROLVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_album, LAYOUT_FRAGMENTMEDIAALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_album_without_preview, LAYOUT_FRAGMENTMEDIAALBUMWITHOUTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_movie, LAYOUT_FRAGMENTMULTIMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_screening_room, LAYOUT_FRAGMENTSCREENINGROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_storeroom_list, LAYOUT_FRAGMENTVIDEOSTOREROOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_storeroom_upload, LAYOUT_FRAGMENTVIDEOSTOREROOMUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audience_icon, LAYOUT_ITEMAUDIENCEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audience_layout, LAYOUT_ITEMAUDIENCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_sheet_layout, LAYOUT_ITEMBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_box_chat_system_notice_info_land, LAYOUT_ITEMBOXCHATSYSTEMNOTICEINFOLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_head_layout, LAYOUT_ITEMCOLLECTIONHEADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dynamic_type_movie, LAYOUT_ITEMDYNAMICTYPEMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_view, LAYOUT_ITEMEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_view_not_center, LAYOUT_ITEMEMPTYVIEWNOTCENTER);
    // item_face_icon_no_more, the layout FaceIconNoMoreFactory inflates for view type 521, is
    // registered here with local id 37. That id resolves to FrameBinding2 in group one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_icon_no_more, LAYOUT_ITEMFACEICONNOMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_layout, LAYOUT_ITEMFUNCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_layout_land, LAYOUT_ITEMFUNCTIONLAYOUTLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_cell_layout, LAYOUT_ITEMINVITECELLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_screenhall_common, LAYOUT_ITEMLAYOUTSCREENHALLCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_common, LAYOUT_ITEMMOVIECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_layout, LAYOUT_ITEMMOVIELAYOUT);
    // item_no_more_content (id 44) and item_no_more_content_faceing (id 45) are separate layouts
    // with separate entries and build different binding classes, SingleTextBindingImpl and
    // FrameBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_more_content, LAYOUT_ITEMNOMORECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_more_content_faceing, LAYOUT_ITEMNOMORECONTENTFACEING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_screen_hall_notification, LAYOUT_ITEMSCREENHALLNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_screenhall_dynamic, LAYOUT_ITEMSCREENHALLDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_movie, LAYOUT_ITEMTAGMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_collection_manager, LAYOUT_ITEMVIDEOCOLLECTIONMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_common, LAYOUT_ITEMVIDEOCOMMON);
    // From here on the values are 51 or above, so these layouts are built by
    // createBindingGroupTwo, not group one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_control_land, LAYOUT_ITEMVIDEOCONTROLLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_control_normal, LAYOUT_ITEMVIDEOCONTROLNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_danmu, LAYOUT_ITEMVIDEODANMU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_land, LAYOUT_ITEMVIDEOLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_manger, LAYOUT_ITEMVIDEOMANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_view, LAYOUT_ITEMVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_moviegoer_filter, LAYOUT_LAYOUTDIALOGMOVIEGOERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_open_movie_room, LAYOUT_LAYOUTDIALOGOPENMOVIEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_video_playlist, LAYOUT_LAYOUTDIALOGVIDEOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_video_playlist_pick, LAYOUT_LAYOUTDIALOGVIDEOPLAYLISTPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_text_content, LAYOUT_LAYOUTDYNAMICTEXTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_text_content_screen_hall, LAYOUT_LAYOUTDYNAMICTEXTCONTENTSCREENHALL);
    // Last of the 63 puts. A new layout needs a put here, the next local id, a case in the group
    // method that id selects, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_user_icon_info, LAYOUT_LAYOUTDYNAMICUSERICONINFO);
  }

  /**
   * Handles local ids 1 to 50. Each case accepts exactly one tag, "layout/<layout name>_0", and
   * builds that layout's binding from the given component and root view. Any other tag, including
   * null when called directly, throws IllegalArgumentException naming the layout and the tag
   * received. Being public, it can be called without getDataBinder's null check.
   */
  public final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Switches on the local id from INTERNAL_LAYOUT_ID_LOOKUP, not on the resource id, so each
    // case label must be one of the LAYOUT_ constants above.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYBOXHALL: {
        // equals is called on the string literal, so a null or non-String tag gives false instead
        // of a NullPointerException and falls through to the throw below.
        if ("layout/activity_box_hall_0".equals(tag)) {
          // The only path to a binding in this case. The constructor gets the same component and
          // root view that were passed to getDataBinder.
          return new LivePlayerBindingImpl(bindingComponent, view);
        }
        // Reached when the root carries another layout's tag or a non-String tag. String
        // concatenation prints a null tag as "null" in the message.
        throw new IllegalArgumentException("The tag for activity_box_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPICCROP: {
        if ("layout/activity_edit_pic_crop_0".equals(tag)) {
          return new CropLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_pic_crop is invalid. Received: " + tag);
      }
      // Local id 3, index (3 - 1) / 50 = 0. activity_screen_hall builds ScreenHallBinding, while
      // item_layout_screenhall_common at id 41 builds ScreenHallInfoBindingImpl; each layout's
      // class follows its own tag.
      case  LAYOUT_ACTIVITYSCREENHALL: {
        if ("layout/activity_screen_hall_0".equals(tag)) {
          return new ScreenHallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_screen_hall is invalid. Received: " + tag);
      }
      // activity_screen_hall_notification builds RefreshListBindingImpl here, and
      // fragment_multi_movie at id 24 builds RefreshListBinding2, so the two layouts never share a
      // binding type.
      case  LAYOUT_ACTIVITYSCREENHALLNOTIFICATION: {
        if ("layout/activity_screen_hall_notification_0".equals(tag)) {
          return new RefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_screen_hall_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCOLLECTIONMANAGE: {
        if ("layout/activity_video_collection_manage_0".equals(tag)) {
          return new CollectionListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_collection_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOINFOEDIT: {
        if ("layout/activity_video_info_edit_0".equals(tag)) {
          return new VideoEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_info_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOMANAGER: {
        if ("layout/activity_video_manager_0".equals(tag)) {
          return new ListPageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOSTOREROOM: {
        if ("layout/activity_video_storeroom_0".equals(tag)) {
          return new TabPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_storeroom is invalid. Received: " + tag);
      }
      // Local id 9. The tag "layout/activity_video_upload_failed_dialog_0" is also a key in
      // InnerLayoutIdLookup, so getLayoutId on that tag returns the resource id that leads back to
      // this case.
      case  LAYOUT_ACTIVITYVIDEOUPLOADFAILEDDIALOG: {
        if ("layout/activity_video_upload_failed_dialog_0".equals(tag)) {
          return new ConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_upload_failed_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAUDIENCELISTLAYOUT: {
        if ("layout/dialog_audiencelist_layout_0".equals(tag)) {
          return new AudienceListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_audiencelist_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMOPTIONLAYOUT: {
        if ("layout/dialog_bottom_option_layout_0".equals(tag)) {
          return new ConfirmBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_option_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMSHEETLAYOUT: {
        if ("layout/dialog_bottom_sheet_layout_0".equals(tag)) {
          return new BottomListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_sheet_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMTYPE: {
        if ("layout/dialog_bottom_type_0".equals(tag)) {
          return new TagSelectDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHATLAYOUT: {
        if ("layout/dialog_chat_layout_0".equals(tag)) {
          return new ChatInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFULLDANMULAYOUT: {
        if ("layout/dialog_full_danmu_layout_0".equals(tag)) {
          return new DanmuEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_danmu_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFUNCTIONDIRECTPORTRAIT: {
        if ("layout/dialog_function_direct_portrait_0".equals(tag)) {
          return new FunctionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_function_direct_portrait is invalid. Received: " + tag);
      }
      // Local id 17: (17 - 1) / 50 = 0. Only the exact string "layout/dialog_input_0" binds; a
      // root tagged with any other string throws here instead of getting a binding.
      case  LAYOUT_DIALOGINPUT: {
        if ("layout/dialog_input_0".equals(tag)) {
          return new InputDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEFRIENDLAYOUT: {
        if ("layout/dialog_invite_friend_layout_0".equals(tag)) {
          return new ListDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_friend_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIDEOUPLOADOPTIONPICKLAYOUT: {
        if ("layout/dialog_video_upload_option_pick_layout_0".equals(tag)) {
          return new ButtonContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_upload_option_pick_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIDEOURLINPUTLAYOUT: {
        if ("layout/dialog_video_url_input_layout_0".equals(tag)) {
          return new UrlInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_url_input_layout is invalid. Received: " + tag);
      }
      // empty_control_video builds VideoPlayerBinding. item_video_control_land and item_video_land
      // in group two build VideoPlayerBinding2 and VideoPlayerBindingImpl, so these three layouts
      // each get their own class.
      case  LAYOUT_EMPTYCONTROLVIDEO: {
        if ("layout/empty_control_video_0".equals(tag)) {
          return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for empty_control_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAALBUM: {
        if ("layout/fragment_media_album_0".equals(tag)) {
          return new PreviewDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_album is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAALBUMWITHOUTPREVIEW: {
        if ("layout/fragment_media_album_without_preview_0".equals(tag)) {
          return new TitleListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_album_without_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMULTIMOVIE: {
        if ("layout/fragment_multi_movie_0".equals(tag)) {
          return new RefreshListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_multi_movie is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCREENINGROOM: {
        if ("layout/fragment_screening_room_0".equals(tag)) {
          return new HomeFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_screening_room is invalid. Received: " + tag);
      }
      // Local id 26 gives RefreshRecyclerBinding, distinct from the two RefreshList bindings at
      // ids 4 and 24.
      case  LAYOUT_FRAGMENTVIDEOSTOREROOMLIST: {
        if ("layout/fragment_video_storeroom_list_0".equals(tag)) {
          return new RefreshRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_storeroom_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOSTOREROOMUPLOAD: {
        if ("layout/fragment_video_storeroom_upload_0".equals(tag)) {
          return new UploadOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_storeroom_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIENCEICON: {
        if ("layout/item_audience_icon_0".equals(tag)) {
          return new ImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audience_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIENCELAYOUT: {
        if ("layout/item_audience_layout_0".equals(tag)) {
          return new UserItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audience_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANNER: {
        if ("layout/item_banner_0".equals(tag)) {
          return new MovieCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMSHEETLAYOUT: {
        if ("layout/item_bottom_sheet_layout_0".equals(tag)) {
          return new LineTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOXCHATSYSTEMNOTICEINFOLAND: {
        if ("layout/item_box_chat_system_notice_info_land_0".equals(tag)) {
          return new LandInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_box_chat_system_notice_info_land is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLECTIONHEADLAYOUT: {
        if ("layout/item_collection_head_layout_0".equals(tag)) {
          return new VideoAddBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_head_layout is invalid. Received: " + tag);
      }
      // Local id 34. item_dynamic_type_movie builds DynamicItemBinding here, and
      // layout_dynamic_user_icon_info at id 63 builds UserDynamicItemBinding in group two.
      case  LAYOUT_ITEMDYNAMICTYPEMOVIE: {
        if ("layout/item_dynamic_type_movie_0".equals(tag)) {
          return new DynamicItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_type_movie is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMPTYVIEW: {
        if ("layout/item_empty_view_0".equals(tag)) {
          return new ItemContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMPTYVIEWNOTCENTER: {
        if ("layout/item_empty_view_not_center_0".equals(tag)) {
          return new SimpleItemInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_view_not_center is invalid. Received: " + tag);
      }
      // Local id 37, the layout FaceIconNoMoreFactory inflates. Its tag must be
      // "layout/item_face_icon_no_more_0" for a FrameBinding2 to be built.
      case  LAYOUT_ITEMFACEICONNOMORE: {
        if ("layout/item_face_icon_no_more_0".equals(tag)) {
          return new FrameBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_face_icon_no_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFUNCTIONLAYOUT: {
        if ("layout/item_function_layout_0".equals(tag)) {
          return new TagItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_function_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFUNCTIONLAYOUTLAND: {
        if ("layout/item_function_layout_land_0".equals(tag)) {
          return new ImageTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_function_layout_land is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITECELLLAYOUT: {
        if ("layout/item_invite_cell_layout_0".equals(tag)) {
          return new ImageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_cell_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTSCREENHALLCOMMON: {
        if ("layout/item_layout_screenhall_common_0".equals(tag)) {
          return new ScreenHallInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_screenhall_common is invalid. Received: " + tag);
      }
      // item_movie_common (id 42) and item_movie_layout (id 43) build MovieItemBindingImpl and
      // MovieItemBindingImpl2 respectively; swapping the tag strings between these two cases would
      // swap the classes.
      case  LAYOUT_ITEMMOVIECOMMON: {
        if ("layout/item_movie_common_0".equals(tag)) {
          return new MovieItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_movie_common is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMOVIELAYOUT: {
        if ("layout/item_movie_layout_0".equals(tag)) {
          return new MovieItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_movie_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOMORECONTENT: {
        if ("layout/item_no_more_content_0".equals(tag)) {
          return new SingleTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_no_more_content is invalid. Received: " + tag);
      }
      // Local id 45 builds FrameBinding, while id 37 above builds FrameBinding2. The two
      // near-identical class names belong to different layouts.
      case  LAYOUT_ITEMNOMORECONTENTFACEING: {
        if ("layout/item_no_more_content_faceing_0".equals(tag)) {
          return new FrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_no_more_content_faceing is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCREENHALLNOTIFICATION: {
        if ("layout/item_screen_hall_notification_0".equals(tag)) {
          return new FeedItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_screen_hall_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCREENHALLDYNAMIC: {
        if ("layout/item_screenhall_dynamic_0".equals(tag)) {
          return new ScreenHallItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_screenhall_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAGMOVIE: {
        if ("layout/item_tag_movie_0".equals(tag)) {
          return new TextViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_movie is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOCOLLECTIONMANAGER: {
        if ("layout/item_video_collection_manager_0".equals(tag)) {
          return new VideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_collection_manager is invalid. Received: " + tag);
      }
      // Local id 50, the top of group one. If this layout were renumbered to 51 without moving its
      // case, getDataBinder would call group two, find no case there, and return null.
      case  LAYOUT_ITEMVIDEOCOMMON: {
        if ("layout/item_video_common_0".equals(tag)) {
          return new VideoHallItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_common is invalid. Received: " + tag);
      }
    }
    // getDataBinder never reaches this, since it only calls here for ids 1 to 50; a direct caller passing
    // any other id gets null.
    return null;
  }

  /**
   * Handles local ids 51 to 63, chosen when (id - 1) / 50 is 1. It uses the same rule as group
   * one: an exact tag match builds the binding and anything else throws IllegalArgumentException.
   * getDataBinder would also send ids 64 to 100 here, where no case exists.
   */
  public final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51, (51 - 1) / 50 = 1, the first id dispatched to this method.
      case  LAYOUT_ITEMVIDEOCONTROLLAND: {
        if ("layout/item_video_control_land_0".equals(tag)) {
          return new VideoPlayerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_control_land is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOCONTROLNORMAL: {
        if ("layout/item_video_control_normal_0".equals(tag)) {
          return new VideoControlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_control_normal is invalid. Received: " + tag);
      }
      // Local id 53. item_video_danmu builds UserInfoItemBindingImpl; the binding class is fixed
      // per case, not derived from the layout name.
      case  LAYOUT_ITEMVIDEODANMU: {
        if ("layout/item_video_danmu_0".equals(tag)) {
          return new UserInfoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_danmu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOLAND: {
        if ("layout/item_video_land_0".equals(tag)) {
          return new VideoPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_land is invalid. Received: " + tag);
      }
      // Local id 55. The tag spells item_video_manger and must match the layout file name and the
      // InnerLayoutIdLookup key exactly, character for character.
      case  LAYOUT_ITEMVIDEOMANGER: {
        if ("layout/item_video_manger_0".equals(tag)) {
          return new ShareItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_manger is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOVIEW: {
        if ("layout/item_video_view_0".equals(tag)) {
          return new VideoPlayerControlsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGMOVIEGOERFILTER: {
        if ("layout/layout_dialog_moviegoer_filter_0".equals(tag)) {
          return new RoomSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_moviegoer_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGOPENMOVIEROOM: {
        if ("layout/layout_dialog_open_movie_room_0".equals(tag)) {
          return new VideoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_open_movie_room is invalid. Received: " + tag);
      }
      // layout_dialog_video_playlist (id 59) and layout_dialog_video_playlist_pick (id 60) build
      // PlaylistBinding and VideoSubmitBinding. Each tag differs only by the "_pick" suffix, and
      // equals tells them apart.
      case  LAYOUT_LAYOUTDIALOGVIDEOPLAYLIST: {
        if ("layout/layout_dialog_video_playlist_0".equals(tag)) {
          return new PlaylistBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_video_playlist is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGVIDEOPLAYLISTPICK: {
        if ("layout/layout_dialog_video_playlist_pick_0".equals(tag)) {
          return new VideoSubmitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_video_playlist_pick is invalid. Received: " + tag);
      }
      // Local ids 61 and 62 build ExpandableTextBinding and ExpandableTextBinding2 for the plain
      // and screen_hall variants of the dynamic text layout.
      case  LAYOUT_LAYOUTDYNAMICTEXTCONTENT: {
        if ("layout/layout_dynamic_text_content_0".equals(tag)) {
          return new ExpandableTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_text_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDYNAMICTEXTCONTENTSCREENHALL: {
        if ("layout/layout_dynamic_text_content_screen_hall_0".equals(tag)) {
          return new ExpandableTextBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_text_content_screen_hall is invalid. Received: " + tag);
      }
      // Local id 63, the last registered layout: (63 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTDYNAMICUSERICONINFO: {
        if ("layout/layout_dynamic_user_icon_info_0".equals(tag)) {
          return new UserDynamicItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_user_icon_info is invalid. Received: " + tag);
      }
    }
    // Null for any local id without a case. Through getDataBinder only ids 64 to 100 could reach
    // it, and none are registered.
    return null;
  }

  /**
   * Maps a root view's tag string back to its layout resource id. A null tag returns 0 before the
   * map is read, and a tag with no entry also returns 0, so 0 means unknown. For example,
   * "layout/item_video_view_0" returns R.layout.item_video_view.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The boxed Integer separates a missing key (null) from a stored id. Unboxing the get result
    // directly would throw NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * InnerBrLookup has only key 0, so this returns "_all" for 0 and null for every other id, as
   * SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder: its static block runs when sKeys is first read, which happens on the first
   * convertBrIdToString call, not when AppDataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The bindings here notify with literal ids, and id 1 stands for a different variable in
      // each binding, so only _all has one name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Loaded on the first getLayoutId call with a non-null tag, the first read of sKeys. Its keys
   * must be the exact strings the group methods compare against, or getLayoutId returns 0 for a
   * tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds 63 up to a 64-slot table with a resize threshold of 64 * 0.75 = 48. Filling
     * all 63 entries therefore triggers one resize to 128 slots inside this static block; lookups
     * afterward are unaffected.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each key is the tag a layout's root view carries, and each value is the same R.layout id
      // INTERNAL_LAYOUT_ID_LOOKUP uses as its key, so getLayoutId's result can be passed straight
      // into getDataBinder.
      sKeys.put("layout/activity_box_hall_0", R.layout.activity_box_hall);
      sKeys.put("layout/activity_edit_pic_crop_0", R.layout.activity_edit_pic_crop);
      sKeys.put("layout/activity_screen_hall_0", R.layout.activity_screen_hall);
      sKeys.put("layout/activity_screen_hall_notification_0", R.layout.activity_screen_hall_notification);
      sKeys.put("layout/activity_video_collection_manage_0", R.layout.activity_video_collection_manage);
      sKeys.put("layout/activity_video_info_edit_0", R.layout.activity_video_info_edit);
      sKeys.put("layout/activity_video_manager_0", R.layout.activity_video_manager);
      sKeys.put("layout/activity_video_storeroom_0", R.layout.activity_video_storeroom);
      sKeys.put("layout/activity_video_upload_failed_dialog_0", R.layout.activity_video_upload_failed_dialog);
      sKeys.put("layout/dialog_audiencelist_layout_0", R.layout.dialog_audiencelist_layout);
      sKeys.put("layout/dialog_bottom_option_layout_0", R.layout.dialog_bottom_option_layout);
      sKeys.put("layout/dialog_bottom_sheet_layout_0", R.layout.dialog_bottom_sheet_layout);
      sKeys.put("layout/dialog_bottom_type_0", R.layout.dialog_bottom_type);
      sKeys.put("layout/dialog_chat_layout_0", R.layout.dialog_chat_layout);
      sKeys.put("layout/dialog_full_danmu_layout_0", R.layout.dialog_full_danmu_layout);
      sKeys.put("layout/dialog_function_direct_portrait_0", R.layout.dialog_function_direct_portrait);
      sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
      sKeys.put("layout/dialog_invite_friend_layout_0", R.layout.dialog_invite_friend_layout);
      sKeys.put("layout/dialog_video_upload_option_pick_layout_0", R.layout.dialog_video_upload_option_pick_layout);
      sKeys.put("layout/dialog_video_url_input_layout_0", R.layout.dialog_video_url_input_layout);
      sKeys.put("layout/empty_control_video_0", R.layout.empty_control_video);
      sKeys.put("layout/fragment_media_album_0", R.layout.fragment_media_album);
      sKeys.put("layout/fragment_media_album_without_preview_0", R.layout.fragment_media_album_without_preview);
      sKeys.put("layout/fragment_multi_movie_0", R.layout.fragment_multi_movie);
      sKeys.put("layout/fragment_screening_room_0", R.layout.fragment_screening_room);
      sKeys.put("layout/fragment_video_storeroom_list_0", R.layout.fragment_video_storeroom_list);
      sKeys.put("layout/fragment_video_storeroom_upload_0", R.layout.fragment_video_storeroom_upload);
      sKeys.put("layout/item_audience_icon_0", R.layout.item_audience_icon);
      sKeys.put("layout/item_audience_layout_0", R.layout.item_audience_layout);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_bottom_sheet_layout_0", R.layout.item_bottom_sheet_layout);
      sKeys.put("layout/item_box_chat_system_notice_info_land_0", R.layout.item_box_chat_system_notice_info_land);
      sKeys.put("layout/item_collection_head_layout_0", R.layout.item_collection_head_layout);
      sKeys.put("layout/item_dynamic_type_movie_0", R.layout.item_dynamic_type_movie);
      sKeys.put("layout/item_empty_view_0", R.layout.item_empty_view);
      sKeys.put("layout/item_empty_view_not_center_0", R.layout.item_empty_view_not_center);
      sKeys.put("layout/item_face_icon_no_more_0", R.layout.item_face_icon_no_more);
      sKeys.put("layout/item_function_layout_0", R.layout.item_function_layout);
      sKeys.put("layout/item_function_layout_land_0", R.layout.item_function_layout_land);
      sKeys.put("layout/item_invite_cell_layout_0", R.layout.item_invite_cell_layout);
      sKeys.put("layout/item_layout_screenhall_common_0", R.layout.item_layout_screenhall_common);
      sKeys.put("layout/item_movie_common_0", R.layout.item_movie_common);
      sKeys.put("layout/item_movie_layout_0", R.layout.item_movie_layout);
      sKeys.put("layout/item_no_more_content_0", R.layout.item_no_more_content);
      sKeys.put("layout/item_no_more_content_faceing_0", R.layout.item_no_more_content_faceing);
      sKeys.put("layout/item_screen_hall_notification_0", R.layout.item_screen_hall_notification);
      sKeys.put("layout/item_screenhall_dynamic_0", R.layout.item_screenhall_dynamic);
      sKeys.put("layout/item_tag_movie_0", R.layout.item_tag_movie);
      sKeys.put("layout/item_video_collection_manager_0", R.layout.item_video_collection_manager);
      sKeys.put("layout/item_video_common_0", R.layout.item_video_common);
      sKeys.put("layout/item_video_control_land_0", R.layout.item_video_control_land);
      sKeys.put("layout/item_video_control_normal_0", R.layout.item_video_control_normal);
      sKeys.put("layout/item_video_danmu_0", R.layout.item_video_danmu);
      sKeys.put("layout/item_video_land_0", R.layout.item_video_land);
      sKeys.put("layout/item_video_manger_0", R.layout.item_video_manger);
      sKeys.put("layout/item_video_view_0", R.layout.item_video_view);
      sKeys.put("layout/layout_dialog_moviegoer_filter_0", R.layout.layout_dialog_moviegoer_filter);
      sKeys.put("layout/layout_dialog_open_movie_room_0", R.layout.layout_dialog_open_movie_room);
      sKeys.put("layout/layout_dialog_video_playlist_0", R.layout.layout_dialog_video_playlist);
      sKeys.put("layout/layout_dialog_video_playlist_pick_0", R.layout.layout_dialog_video_playlist_pick);
      sKeys.put("layout/layout_dynamic_text_content_0", R.layout.layout_dynamic_text_content);
      sKeys.put("layout/layout_dynamic_text_content_screen_hall_0", R.layout.layout_dynamic_text_content_screen_hall);
      // Last of 63 entries. That matches the 63 puts into INTERNAL_LAYOUT_ID_LOOKUP, so both
      // tables cover the same set of layouts.
      sKeys.put("layout/layout_dynamic_user_icon_info_0", R.layout.layout_dynamic_user_icon_info);
    }
  }
}
