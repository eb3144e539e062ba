/*
 * Maps Android layout resource ids to data-binding objects for this module's layouts, and maps
 * them back. getDataBinder first turns an R.layout id into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag string and builds the matching
 * binding class, picking a right-to-left variant for nine layouts when the tag names the
 * layout-ldrtl folder. getLayoutId runs the other way, from tag to R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a numeric bindable-property id into its name
 * through InnerBrLookup. The tables are written only in static initializers and only read
 * afterwards, and collectDependencies returns two further mappers.
 */
package com.evtebex.hinow.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.databinding.ActivityBlurPhotoViewerBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityFragmentContainerBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityMainBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityNotificationBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityPersonalInfoBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityPhotoViewerBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityPlayVideoBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityRandomMatchBindingImpl;
import com.evtebex.hinow.main.databinding.ActivitySearchUserBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityTestBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityTextChatBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityVideoIncomingBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityVideoOutgoingBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityVipBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityVoiceIncomingBindingImpl;
import com.evtebex.hinow.main.databinding.ActivityVoiceOutgoingBindingImpl;
import com.evtebex.hinow.main.databinding.DialogAiyaEffectBindingImpl;
import com.evtebex.hinow.main.databinding.DialogAudioRecordStateBindingImpl;
import com.evtebex.hinow.main.databinding.DialogAutoDebitBindingImpl;
import com.evtebex.hinow.main.databinding.DialogBindWhatsAppBindingImpl;
import com.evtebex.hinow.main.databinding.DialogBuyChatTimeBindingImpl;
import com.evtebex.hinow.main.databinding.DialogChatEvaluationBindingImpl;
import com.evtebex.hinow.main.databinding.DialogCheckInBindingImpl;
import com.evtebex.hinow.main.databinding.DialogGiftBindingImpl;
import com.evtebex.hinow.main.databinding.DialogLoadingBindingImpl;
import com.evtebex.hinow.main.databinding.DialogLoginBindingImpl;
import com.evtebex.hinow.main.databinding.DialogMenuBindingImpl;
import com.evtebex.hinow.main.databinding.DialogTextChatBindingImpl;
import com.evtebex.hinow.main.databinding.DialogUploadIllegalBindingImpl;
import com.evtebex.hinow.main.databinding.DialogUserInfoBindingImpl;
import com.evtebex.hinow.main.databinding.DialogVoiceChangerBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentAboutUsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentAccountBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentAnchorSettingsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentAreaCodeBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentChatSettingsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentContactsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentDiamondsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentDiamondsBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.FragmentEnterPhoneNumberBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentFeedbackBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentFriendsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentGeneralBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentHomeBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentMatchRecordsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentMeBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentMessageBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentMyAlbumBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentMyVideoBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentNotificationBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentPointsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentPointsBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.FragmentPrivacyBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentProfileBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentPurchaseVipBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentRecordDetailBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentRecyclerviewBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentRefreshBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentReportSubmitBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentSettingsBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentShareBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentSkuBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentVerifyOtpBindingImpl;
import com.evtebex.hinow.main.databinding.FragmentWebviewBindingImpl;
import com.evtebex.hinow.main.databinding.HeaderFriendRequestBindingImpl;
import com.evtebex.hinow.main.databinding.HeaderNetworkErrorBindingImpl;
import com.evtebex.hinow.main.databinding.HeaderNotificationBindingImpl;
import com.evtebex.hinow.main.databinding.ItemAiyaFilterBindingImpl;
import com.evtebex.hinow.main.databinding.ItemAiyaMaskBindingImpl;
import com.evtebex.hinow.main.databinding.ItemAlbumBindingImpl;
import com.evtebex.hinow.main.databinding.ItemAreaCodeContentBindingImpl;
import com.evtebex.hinow.main.databinding.ItemAreaCodeTitleBindingImpl;
import com.evtebex.hinow.main.databinding.ItemBannerBindingImpl;
import com.evtebex.hinow.main.databinding.ItemBannerIndicatorBindingImpl;
import com.evtebex.hinow.main.databinding.ItemBlockedListBindingImpl;
import com.evtebex.hinow.main.databinding.ItemBlurPhotoBindingImpl;
import com.evtebex.hinow.main.databinding.ItemBottomMenuBindingImpl;
import com.evtebex.hinow.main.databinding.ItemCallHistoryBindingImpl;
import com.evtebex.hinow.main.databinding.ItemChatMenuBindingImpl;
import com.evtebex.hinow.main.databinding.ItemChatTimeBindingImpl;
import com.evtebex.hinow.main.databinding.ItemCheckInInfoBindingImpl;
import com.evtebex.hinow.main.databinding.ItemConnectedAccountBindingImpl;
import com.evtebex.hinow.main.databinding.ItemDiamondsSkuBindingImpl;
import com.evtebex.hinow.main.databinding.ItemFansBindingImpl;
import com.evtebex.hinow.main.databinding.ItemFollowingsBindingImpl;
import com.evtebex.hinow.main.databinding.ItemFriendRequestBindingImpl;
import com.evtebex.hinow.main.databinding.ItemFriendsContentBindingImpl;
import com.evtebex.hinow.main.databinding.ItemFriendsTitleBindingImpl;
import com.evtebex.hinow.main.databinding.ItemGiftBindingImpl;
import com.evtebex.hinow.main.databinding.ItemGiftNumBindingImpl;
import com.evtebex.hinow.main.databinding.ItemIndicatorBindingImpl;
import com.evtebex.hinow.main.databinding.ItemInputTvBindingImpl;
import com.evtebex.hinow.main.databinding.ItemLanguageBindingImpl;
import com.evtebex.hinow.main.databinding.ItemMessageBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPaymentChannelBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPersonalInfoAlbumBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPersonalInfoGiftBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPersonalInfoVideoBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPersonalInfoVisitorBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPhotoBindingImpl;
import com.evtebex.hinow.main.databinding.ItemPointsSkuBindingImpl;
import com.evtebex.hinow.main.databinding.ItemRandomMatchHistoryAvatarBindingImpl;
import com.evtebex.hinow.main.databinding.ItemRandomMatchHistoryDetailBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveAudioBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveAudioBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveChatStatusBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveChatStatusBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveInstantPictureBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveInstantVideoBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveTextBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveTextBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveTextNotificationBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReceiveTextNotificationBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemRecordBindingImpl;
import com.evtebex.hinow.main.databinding.ItemReportBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSearchUserBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendAudioBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendAudioBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemSendChatStatusBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendChatStatusBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemSendGiftBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendInstantPictureBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendInstantVideoBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendTextBindingImpl;
import com.evtebex.hinow.main.databinding.ItemSendTextBindingLdrtlImpl;
import com.evtebex.hinow.main.databinding.ItemSpeechTranslationBindingImpl;
import com.evtebex.hinow.main.databinding.ItemTabBindingImpl;
import com.evtebex.hinow.main.databinding.ItemTextChatRecordBindingImpl;
import com.evtebex.hinow.main.databinding.ItemUnsupportMessageBindingImpl;
import com.evtebex.hinow.main.databinding.ItemUserListBindingImpl;
import com.evtebex.hinow.main.databinding.ItemVipBonusBindingImpl;
import com.evtebex.hinow.main.databinding.ItemVipLevelBindingImpl;
import com.evtebex.hinow.main.databinding.ItemVipPriceDescBindingImpl;
import com.evtebex.hinow.main.databinding.ItemVipPrivilegeBindingImpl;
import com.evtebex.hinow.main.databinding.ItemVoiceChangerBindingImpl;
import com.evtebex.hinow.main.databinding.LayoutVideoBindingImpl;
import com.evtebex.hinow.main.databinding.LayoutVoiceBindingImpl;
import com.evtebex.hinow.main.databinding.ViewStubSvgaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Extends the androidx DataBinderMapper and overrides its methods. Every table it reads is static,
 * so all instances share the same lookups, and the class itself keeps no per-instance state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 upward with no gaps, one per layout, in the same order as the
   * imports and the switch below. They must stay above 0, because SparseIntArray.get returns 0 for
   * a key it does not hold and getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYBLURPHOTOVIEWER = 1;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 5;

  private static final int LAYOUT_ACTIVITYPHOTOVIEWER = 6;

  private static final int LAYOUT_ACTIVITYPLAYVIDEO = 7;

  private static final int LAYOUT_ACTIVITYRANDOMMATCH = 8;

  private static final int LAYOUT_ACTIVITYSEARCHUSER = 9;

  private static final int LAYOUT_ACTIVITYTEST = 10;

  private static final int LAYOUT_ACTIVITYTEXTCHAT = 11;

  private static final int LAYOUT_ACTIVITYVIDEOINCOMING = 12;

  private static final int LAYOUT_ACTIVITYVIDEOOUTGOING = 13;

  private static final int LAYOUT_ACTIVITYVIP = 14;

  private static final int LAYOUT_ACTIVITYVOICEINCOMING = 15;

  private static final int LAYOUT_ACTIVITYVOICEOUTGOING = 16;

  /**
   * Numbers 17 to 31 belong to the dialog_ layouts. The grouping only follows name order and means
   * nothing to the lookup, which compares exact integers.
   */
  private static final int LAYOUT_DIALOGAIYAEFFECT = 17;

  private static final int LAYOUT_DIALOGAUDIORECORDSTATE = 18;

  private static final int LAYOUT_DIALOGAUTODEBIT = 19;

  private static final int LAYOUT_DIALOGBINDWHATSAPP = 20;

  private static final int LAYOUT_DIALOGBUYCHATTIME = 21;

  private static final int LAYOUT_DIALOGCHATEVALUATION = 22;

  private static final int LAYOUT_DIALOGCHECKIN = 23;

  private static final int LAYOUT_DIALOGGIFT = 24;

  private static final int LAYOUT_DIALOGLOADING = 25;

  private static final int LAYOUT_DIALOGLOGIN = 26;

  private static final int LAYOUT_DIALOGMENU = 27;

  private static final int LAYOUT_DIALOGTEXTCHAT = 28;

  private static final int LAYOUT_DIALOGUPLOADILLEGAL = 29;

  private static final int LAYOUT_DIALOGUSERINFO = 30;

  private static final int LAYOUT_DIALOGVOICECHANGER = 31;

  /**
   * Numbers 32 to 62 cover the fragment_ layouts. Two of them, fragment_diamonds and
   * fragment_points, have a second binding class for a right-to-left folder, but each still takes
   * only one number here.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 32;

  private static final int LAYOUT_FRAGMENTACCOUNT = 33;

  private static final int LAYOUT_FRAGMENTANCHORSETTINGS = 34;

  private static final int LAYOUT_FRAGMENTAREACODE = 35;

  private static final int LAYOUT_FRAGMENTCHATSETTINGS = 36;

  private static final int LAYOUT_FRAGMENTCONTACTS = 37;

  /**
   * This one number serves both FragmentDiamondsBindingImpl and FragmentDiamondsBindingLdrtlImpl,
   * because both come from the single R.layout.fragment_diamonds id. The tag read in getDataBinder
   * decides between them.
   */
  private static final int LAYOUT_FRAGMENTDIAMONDS = 38;

  private static final int LAYOUT_FRAGMENTENTERPHONENUMBER = 39;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 40;

  private static final int LAYOUT_FRAGMENTFRIENDS = 41;

  private static final int LAYOUT_FRAGMENTGENERAL = 42;

  private static final int LAYOUT_FRAGMENTHOME = 43;

  private static final int LAYOUT_FRAGMENTMATCHRECORDS = 44;

  private static final int LAYOUT_FRAGMENTME = 45;

  private static final int LAYOUT_FRAGMENTMESSAGE = 46;

  private static final int LAYOUT_FRAGMENTMYALBUM = 47;

  private static final int LAYOUT_FRAGMENTMYVIDEO = 48;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 49;

  /**
   * fragment_points, like fragment_diamonds, has one number for its two binding classes.
   */
  private static final int LAYOUT_FRAGMENTPOINTS = 50;

  private static final int LAYOUT_FRAGMENTPRIVACY = 51;

  private static final int LAYOUT_FRAGMENTPROFILE = 52;

  private static final int LAYOUT_FRAGMENTPURCHASEVIP = 53;

  private static final int LAYOUT_FRAGMENTRECORDDETAIL = 54;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 55;

  private static final int LAYOUT_FRAGMENTREFRESH = 56;

  private static final int LAYOUT_FRAGMENTREPORTSUBMIT = 57;

  private static final int LAYOUT_FRAGMENTSETTINGS = 58;

  private static final int LAYOUT_FRAGMENTSHARE = 59;

  private static final int LAYOUT_FRAGMENTSKU = 60;

  private static final int LAYOUT_FRAGMENTVERIFYOTP = 61;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 62;

  /**
   * Numbers 63 to 65 are the header_ layouts and 66 to 126 the item_ layouts. Each of them is
   * bound through the single-view getDataBinder, since the view-array overload has no cases.
   */
  private static final int LAYOUT_HEADERFRIENDREQUEST = 63;

  private static final int LAYOUT_HEADERNETWORKERROR = 64;

  private static final int LAYOUT_HEADERNOTIFICATION = 65;

  private static final int LAYOUT_ITEMAIYAFILTER = 66;

  private static final int LAYOUT_ITEMAIYAMASK = 67;

  private static final int LAYOUT_ITEMALBUM = 68;

  private static final int LAYOUT_ITEMAREACODECONTENT = 69;

  private static final int LAYOUT_ITEMAREACODETITLE = 70;

  private static final int LAYOUT_ITEMBANNER = 71;

  private static final int LAYOUT_ITEMBANNERINDICATOR = 72;

  private static final int LAYOUT_ITEMBLOCKEDLIST = 73;

  private static final int LAYOUT_ITEMBLURPHOTO = 74;

  private static final int LAYOUT_ITEMBOTTOMMENU = 75;

  private static final int LAYOUT_ITEMCALLHISTORY = 76;

  private static final int LAYOUT_ITEMCHATMENU = 77;

  private static final int LAYOUT_ITEMCHATTIME = 78;

  private static final int LAYOUT_ITEMCHECKININFO = 79;

  private static final int LAYOUT_ITEMCONNECTEDACCOUNT = 80;

  private static final int LAYOUT_ITEMDIAMONDSSKU = 81;

  private static final int LAYOUT_ITEMFANS = 82;

  private static final int LAYOUT_ITEMFOLLOWINGS = 83;

  private static final int LAYOUT_ITEMFRIENDREQUEST = 84;

  private static final int LAYOUT_ITEMFRIENDSCONTENT = 85;

  private static final int LAYOUT_ITEMFRIENDSTITLE = 86;

  private static final int LAYOUT_ITEMGIFT = 87;

  private static final int LAYOUT_ITEMGIFTNUM = 88;

  private static final int LAYOUT_ITEMINDICATOR = 89;

  private static final int LAYOUT_ITEMINPUTTV = 90;

  private static final int LAYOUT_ITEMLANGUAGE = 91;

  private static final int LAYOUT_ITEMMESSAGE = 92;

  private static final int LAYOUT_ITEMPAYMENTCHANNEL = 93;

  private static final int LAYOUT_ITEMPERSONALINFOALBUM = 94;

  private static final int LAYOUT_ITEMPERSONALINFOGIFT = 95;

  private static final int LAYOUT_ITEMPERSONALINFOVIDEO = 96;

  private static final int LAYOUT_ITEMPERSONALINFOVISITOR = 97;

  private static final int LAYOUT_ITEMPHOTO = 98;

  private static final int LAYOUT_ITEMPOINTSSKU = 99;

  private static final int LAYOUT_ITEMRANDOMMATCHHISTORYAVATAR = 100;

  private static final int LAYOUT_ITEMRANDOMMATCHHISTORYDETAIL = 101;

  /**
   * Numbers 102, 103, 106, 107, 111, 112 and 116 are the chat item layouts that each carry a
   * right-to-left variant. Like the two fragments, each has one number and two accepted tags.
   */
  private static final int LAYOUT_ITEMRECEIVEAUDIO = 102;

  private static final int LAYOUT_ITEMRECEIVECHATSTATUS = 103;

  private static final int LAYOUT_ITEMRECEIVEINSTANTPICTURE = 104;

  private static final int LAYOUT_ITEMRECEIVEINSTANTVIDEO = 105;

  private static final int LAYOUT_ITEMRECEIVETEXT = 106;

  private static final int LAYOUT_ITEMRECEIVETEXTNOTIFICATION = 107;

  private static final int LAYOUT_ITEMRECORD = 108;

  private static final int LAYOUT_ITEMREPORT = 109;

  private static final int LAYOUT_ITEMSEARCHUSER = 110;

  private static final int LAYOUT_ITEMSENDAUDIO = 111;

  private static final int LAYOUT_ITEMSENDCHATSTATUS = 112;

  private static final int LAYOUT_ITEMSENDGIFT = 113;

  private static final int LAYOUT_ITEMSENDINSTANTPICTURE = 114;

  private static final int LAYOUT_ITEMSENDINSTANTVIDEO = 115;

  private static final int LAYOUT_ITEMSENDTEXT = 116;

  private static final int LAYOUT_ITEMSPEECHTRANSLATION = 117;

  private static final int LAYOUT_ITEMTAB = 118;

  private static final int LAYOUT_ITEMTEXTCHATRECORD = 119;

  private static final int LAYOUT_ITEMUNSUPPORTMESSAGE = 120;

  private static final int LAYOUT_ITEMUSERLIST = 121;

  private static final int LAYOUT_ITEMVIPBONUS = 122;

  private static final int LAYOUT_ITEMVIPLEVEL = 123;

  private static final int LAYOUT_ITEMVIPPRICEDESC = 124;

  private static final int LAYOUT_ITEMVIPPRIVILEGE = 125;

  private static final int LAYOUT_ITEMVOICECHANGER = 126;

  private static final int LAYOUT_LAYOUTVIDEO = 127;

  private static final int LAYOUT_LAYOUTVOICE = 128;

  /**
   * 129 is the highest number and equals both the count of layouts and the starting capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP. A new layout would take 130 and need its own put, case and tag
   * entries.
   */
  private static final int LAYOUT_VIEWSTUBSVGA = 129;

  /**
   * Maps an R.layout resource id to the internal number above. SparseIntArray keeps its int keys
   * sorted and finds them by binary search without boxing. The 129 is only a starting capacity;
   * the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(129);

  static {
    // Runs once, when the class is initialized, so the table is full before any getDataBinder call
    // can read it. There is one put per layout, 129 in all. Layouts with a right-to-left variant
    // still get a single put, because both folders share one R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blur_photo_viewer, LAYOUT_ACTIVITYBLURPHOTOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_viewer, LAYOUT_ACTIVITYPHOTOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_video, LAYOUT_ACTIVITYPLAYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_random_match, LAYOUT_ACTIVITYRANDOMMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_user, LAYOUT_ACTIVITYSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text_chat, LAYOUT_ACTIVITYTEXTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_incoming, LAYOUT_ACTIVITYVIDEOINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_outgoing, LAYOUT_ACTIVITYVIDEOOUTGOING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_incoming, LAYOUT_ACTIVITYVOICEINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_outgoing, LAYOUT_ACTIVITYVOICEOUTGOING);
    // The dialog layouts map to 17 through 31 from here on. Each value must equal the constant
    // whose case builds that layout's binding. For example, if dialog_gift were mapped to
    // LAYOUT_DIALOGLOADING, a view tagged layout/dialog_gift_0 would reach the dialog_loading
    // case, fail its tag test and throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_aiya_effect, LAYOUT_DIALOGAIYAEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_audio_record_state, LAYOUT_DIALOGAUDIORECORDSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auto_debit, LAYOUT_DIALOGAUTODEBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bind_whats_app, LAYOUT_DIALOGBINDWHATSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_chat_time, LAYOUT_DIALOGBUYCHATTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_evaluation, LAYOUT_DIALOGCHATEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_in, LAYOUT_DIALOGCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift, LAYOUT_DIALOGGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_menu, LAYOUT_DIALOGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_text_chat, LAYOUT_DIALOGTEXTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upload_illegal, LAYOUT_DIALOGUPLOADILLEGAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_info, LAYOUT_DIALOGUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_changer, LAYOUT_DIALOGVOICECHANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anchor_settings, LAYOUT_FRAGMENTANCHORSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_area_code, LAYOUT_FRAGMENTAREACODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_settings, LAYOUT_FRAGMENTCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    // This is the only entry for fragment_diamonds. The choice between its default and
    // right-to-left bindings happens later, from the view's tag, not from the resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diamonds, LAYOUT_FRAGMENTDIAMONDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_phone_number, LAYOUT_FRAGMENTENTERPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends, LAYOUT_FRAGMENTFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general, LAYOUT_FRAGMENTGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_match_records, LAYOUT_FRAGMENTMATCHRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_album, LAYOUT_FRAGMENTMYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_video, LAYOUT_FRAGMENTMYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    // As with fragment_diamonds, one resource id stands for both folders of fragment_points, so
    // one put is enough here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_points, LAYOUT_FRAGMENTPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_vip, LAYOUT_FRAGMENTPURCHASEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_detail, LAYOUT_FRAGMENTRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recyclerview, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refresh, LAYOUT_FRAGMENTREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_submit, LAYOUT_FRAGMENTREPORTSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sku, LAYOUT_FRAGMENTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_otp, LAYOUT_FRAGMENTVERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_friend_request, LAYOUT_HEADERFRIENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_network_error, LAYOUT_HEADERNETWORKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_notification, LAYOUT_HEADERNOTIFICATION);
    // Item layouts start here at 66 and run to 126, making up most of the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_aiya_filter, LAYOUT_ITEMAIYAFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_aiya_mask, LAYOUT_ITEMAIYAMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album, LAYOUT_ITEMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_area_code_content, LAYOUT_ITEMAREACODECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_area_code_title, LAYOUT_ITEMAREACODETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_indicator, LAYOUT_ITEMBANNERINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blocked_list, LAYOUT_ITEMBLOCKEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blur_photo, LAYOUT_ITEMBLURPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_menu, LAYOUT_ITEMBOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_call_history, LAYOUT_ITEMCALLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_menu, LAYOUT_ITEMCHATMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_time, LAYOUT_ITEMCHATTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_check_in_info, LAYOUT_ITEMCHECKININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_connected_account, LAYOUT_ITEMCONNECTEDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_diamonds_sku, LAYOUT_ITEMDIAMONDSSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fans, LAYOUT_ITEMFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_followings, LAYOUT_ITEMFOLLOWINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_request, LAYOUT_ITEMFRIENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friends_content, LAYOUT_ITEMFRIENDSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friends_title, LAYOUT_ITEMFRIENDSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift, LAYOUT_ITEMGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_num, LAYOUT_ITEMGIFTNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_indicator, LAYOUT_ITEMINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_input_tv, LAYOUT_ITEMINPUTTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_channel, LAYOUT_ITEMPAYMENTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_info_album, LAYOUT_ITEMPERSONALINFOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_info_gift, LAYOUT_ITEMPERSONALINFOGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_info_video, LAYOUT_ITEMPERSONALINFOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_info_visitor, LAYOUT_ITEMPERSONALINFOVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_points_sku, LAYOUT_ITEMPOINTSSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_random_match_history_avatar, LAYOUT_ITEMRANDOMMATCHHISTORYAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_random_match_history_detail, LAYOUT_ITEMRANDOMMATCHHISTORYDETAIL);
    // item_receive_audio is the first of the seven chat items whose right-to-left variant is
    // chosen by tag. Its one resource id maps to 102.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_audio, LAYOUT_ITEMRECEIVEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_chat_status, LAYOUT_ITEMRECEIVECHATSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_instant_picture, LAYOUT_ITEMRECEIVEINSTANTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_instant_video, LAYOUT_ITEMRECEIVEINSTANTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_text, LAYOUT_ITEMRECEIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_text_notification, LAYOUT_ITEMRECEIVETEXTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report, LAYOUT_ITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_audio, LAYOUT_ITEMSENDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_chat_status, LAYOUT_ITEMSENDCHATSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_gift, LAYOUT_ITEMSENDGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_instant_picture, LAYOUT_ITEMSENDINSTANTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_instant_video, LAYOUT_ITEMSENDINSTANTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_text, LAYOUT_ITEMSENDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_speech_translation, LAYOUT_ITEMSPEECHTRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab, LAYOUT_ITEMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_chat_record, LAYOUT_ITEMTEXTCHATRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unsupport_message, LAYOUT_ITEMUNSUPPORTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_list, LAYOUT_ITEMUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_bonus, LAYOUT_ITEMVIPBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_level, LAYOUT_ITEMVIPLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_price_desc, LAYOUT_ITEMVIPPRICEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_privilege, LAYOUT_ITEMVIPPRIVILEGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_changer, LAYOUT_ITEMVOICECHANGER);
    // layout_video and layout_voice take 127 and 128 and, like every other entry, are matched by
    // their exact resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video, LAYOUT_LAYOUTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_voice, LAYOUT_LAYOUTVOICE);
    // This is the last put. The table now holds 129 keys, each a distinct resource id, so no put
    // overwrote an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_stub_svga, LAYOUT_VIEWSTUBSVGA);
  }

  /**
   * Builds the binding for a layout whose root is the single view given. It maps layoutId to an
   * internal number and returns null when the layout is not in this table. It throws
   * RuntimeException when the root has no tag, and otherwise lets the matching case compare the
   * tag with the expected path string. A match constructs the binding class with component and
   * view; a mismatch throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: R.layout.item_tab yields 118 and reaches the item_tab case. A resource id
    // absent from the table, such as one from another module, makes get return its default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero is the only value that can fail this test, because every stored value lies between 1
    // and 129. The test therefore means "this layout is in this table".
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of unknown
      // layouts need not carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root lacks a tag fails here, before any case runs. The message does
        // not say which layout was involved.
        throw new RuntimeException("view must have a tag");
      }
      // Every case below ends in either a return or a throw, so control never drops out of the
      // switch for a number from the table. The final return null is reached only for unknown
      // layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLURPHOTOVIEWER: {
          // The literal sits on the left of equals, so a tag of another type, or a String with a
          // different value, simply compares false and falls through to the throw instead of
          // raising an exception of its own.
          if ("layout/activity_blur_photo_viewer_0".equals(tag)) {
            // The binding constructor receives the component and root view exactly as passed in.
            // This method does no other set-up on the binding it returns.
            return new ActivityBlurPhotoViewerBindingImpl(component, view);
          }
          // The message joins the layout name with the tag's string form. For example, a tag of
          // layout/activity_main_0 arriving in this case would produce: The tag for
          // activity_blur_photo_viewer is invalid. Received: layout/activity_main_0.
          throw new IllegalArgumentException("The tag for activity_blur_photo_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
          // The tag must match in full, including the layout/ prefix. A tag such as
          // activity_fragment_container_0 without the prefix fails the equals test and throws.
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          // Traced call: getDataBinder(c, root, R.layout.activity_main) looks up 3, reads the
          // root's tag, finds layout/activity_main_0 and returns new ActivityMainBindingImpl(c,
          // root).
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            // The same string layout/activity_notification_0 is a key in InnerLayoutIdLookup, so
            // getLayoutId on this tag returns R.layout.activity_notification. Renaming a tag means
            // changing both places together.
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFO: {
          if ("layout/activity_personal_info_0".equals(tag)) {
            return new ActivityPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEWER: {
          if ("layout/activity_photo_viewer_0".equals(tag)) {
            // activity_photo_viewer and activity_blur_photo_viewer are separate layouts with
            // separate numbers, 6 and 1. The blur layout is chosen by its own resource id, not by
            // tag the way right-to-left variants are.
            return new ActivityPhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYVIDEO: {
          if ("layout/activity_play_video_0".equals(tag)) {
            return new ActivityPlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANDOMMATCH: {
          if ("layout/activity_random_match_0".equals(tag)) {
            return new ActivityRandomMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_random_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHUSER: {
          if ("layout/activity_search_user_0".equals(tag)) {
            return new ActivitySearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEXTCHAT: {
          if ("layout/activity_text_chat_0".equals(tag)) {
            return new ActivityTextChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOINCOMING: {
          if ("layout/activity_video_incoming_0".equals(tag)) {
            // Incoming and outgoing video and voice layouts have separate numbers (12, 13, 15 and
            // 16) and separate binding classes. A view tagged for the outgoing layout but passed
            // with the incoming id throws here instead of binding the other class.
            return new ActivityVideoIncomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOOUTGOING: {
          if ("layout/activity_video_outgoing_0".equals(tag)) {
            return new ActivityVideoOutgoingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_outgoing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEINCOMING: {
          if ("layout/activity_voice_incoming_0".equals(tag)) {
            return new ActivityVoiceIncomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEOUTGOING: {
          if ("layout/activity_voice_outgoing_0".equals(tag)) {
            return new ActivityVoiceOutgoingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_outgoing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAIYAEFFECT: {
          // Dialog cases behave like activity cases: the number from the table picks the case, and
          // the root tag must name that same layout.
          if ("layout/dialog_aiya_effect_0".equals(tag)) {
            return new DialogAiyaEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_aiya_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIORECORDSTATE: {
          if ("layout/dialog_audio_record_state_0".equals(tag)) {
            return new DialogAudioRecordStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_record_state is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTODEBIT: {
          if ("layout/dialog_auto_debit_0".equals(tag)) {
            // A throw here reaches the caller as IllegalArgumentException. This method catches
            // nothing, so a bad tag stops the binding instead of returning null.
            return new DialogAutoDebitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auto_debit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDWHATSAPP: {
          if ("layout/dialog_bind_whats_app_0".equals(tag)) {
            return new DialogBindWhatsAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bind_whats_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYCHATTIME: {
          if ("layout/dialog_buy_chat_time_0".equals(tag)) {
            return new DialogBuyChatTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_chat_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATEVALUATION: {
          if ("layout/dialog_chat_evaluation_0".equals(tag)) {
            return new DialogChatEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_evaluation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHECKIN: {
          if ("layout/dialog_check_in_0".equals(tag)) {
            return new DialogCheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_check_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFT: {
          if ("layout/dialog_gift_0".equals(tag)) {
            return new DialogGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            // For dialog_loading, as everywhere else, a fresh binding object is created on each
            // call. Nothing here caches or reuses bindings.
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMENU: {
          if ("layout/dialog_menu_0".equals(tag)) {
            return new DialogMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEXTCHAT: {
          if ("layout/dialog_text_chat_0".equals(tag)) {
            return new DialogTextChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPLOADILLEGAL: {
          if ("layout/dialog_upload_illegal_0".equals(tag)) {
            return new DialogUploadIllegalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_illegal is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERINFO: {
          if ("layout/dialog_user_info_0".equals(tag)) {
            return new DialogUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVOICECHANGER: {
          if ("layout/dialog_voice_changer_0".equals(tag)) {
            return new DialogVoiceChangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_changer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTUS: {
          if ("layout/fragment_about_us_0".equals(tag)) {
            // Fragment layouts go through this same single-view path. The mapper never learns
            // whether the caller is a fragment; it sees only the resource id and the tag.
            return new FragmentAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANCHORSETTINGS: {
          if ("layout/fragment_anchor_settings_0".equals(tag)) {
            return new FragmentAnchorSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAREACODE: {
          if ("layout/fragment_area_code_0".equals(tag)) {
            return new FragmentAreaCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_area_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATSETTINGS: {
          if ("layout/fragment_chat_settings_0".equals(tag)) {
            return new FragmentChatSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTS: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new FragmentContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIAMONDS: {
          // fragment_diamonds accepts two tags. A root inflated from the layout-ldrtl folder,
          // which Android uses when the layout direction is right-to-left, carries this tag and
          // gets the Ldrtl binding. Any root with the default tag gets the ordinary one.
          if ("layout-ldrtl/fragment_diamonds_0".equals(tag)) {
            return new FragmentDiamondsBindingLdrtlImpl(component, view);
          }
          // The two tags are different strings, so at most one test can pass. Checking the
          // right-to-left tag first or second therefore gives the same result; fragment_points
          // below checks them in the other order.
          if ("layout/fragment_diamonds_0".equals(tag)) {
            return new FragmentDiamondsBindingImpl(component, view);
          }
          // A tag from any other folder or layout, for example layout-land/fragment_diamonds_0,
          // matches neither test and ends here.
          throw new IllegalArgumentException("The tag for fragment_diamonds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERPHONENUMBER: {
          if ("layout/fragment_enter_phone_number_0".equals(tag)) {
            return new FragmentEnterPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_phone_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDS: {
          if ("layout/fragment_friends_0".equals(tag)) {
            return new FragmentFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERAL: {
          if ("layout/fragment_general_0".equals(tag)) {
            return new FragmentGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            // Trace for a mismatched tag: a fragment_home root tagged layout/fragment_me_0 reaches
            // case 43, fails the equals test and throws with Received: layout/fragment_me_0.
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATCHRECORDS: {
          if ("layout/fragment_match_records_0".equals(tag)) {
            return new FragmentMatchRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_match_records is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYALBUM: {
          if ("layout/fragment_my_album_0".equals(tag)) {
            return new FragmentMyAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYVIDEO: {
          if ("layout/fragment_my_video_0".equals(tag)) {
            return new FragmentMyVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTS: {
          // Here the default tag is tested first and the right-to-left one second. Because the two
          // strings differ, the order has no effect on which binding is returned.
          if ("layout/fragment_points_0".equals(tag)) {
            return new FragmentPointsBindingImpl(component, view);
          }
          if ("layout-ldrtl/fragment_points_0".equals(tag)) {
            // The right-to-left binding takes the same component and view arguments as the default
            // one. Callers see either class only through the common ViewDataBinding return type.
            return new FragmentPointsBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_points is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASEVIP: {
          if ("layout/fragment_purchase_vip_0".equals(tag)) {
            return new FragmentPurchaseVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDDETAIL: {
          if ("layout/fragment_record_detail_0".equals(tag)) {
            return new FragmentRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEW: {
          if ("layout/fragment_recyclerview_0".equals(tag)) {
            return new FragmentRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFRESH: {
          if ("layout/fragment_refresh_0".equals(tag)) {
            return new FragmentRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTSUBMIT: {
          if ("layout/fragment_report_submit_0".equals(tag)) {
            return new FragmentReportSubmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKU: {
          if ("layout/fragment_sku_0".equals(tag)) {
            return new FragmentSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYOTP: {
          if ("layout/fragment_verify_otp_0".equals(tag)) {
            return new FragmentVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERFRIENDREQUEST: {
          // header_friend_request is number 63, the first after the fragment range. It is bound
          // like any whole layout, from its single root view.
          if ("layout/header_friend_request_0".equals(tag)) {
            return new HeaderFriendRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_friend_request is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERNETWORKERROR: {
          if ("layout/header_network_error_0".equals(tag)) {
            return new HeaderNetworkErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_network_error is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERNOTIFICATION: {
          if ("layout/header_notification_0".equals(tag)) {
            return new HeaderNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIYAFILTER: {
          // Items start at 66 with item_aiya_filter. As with every case, the tag comparison runs
          // again on each call and no earlier result is remembered.
          if ("layout/item_aiya_filter_0".equals(tag)) {
            return new ItemAiyaFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_aiya_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAIYAMASK: {
          if ("layout/item_aiya_mask_0".equals(tag)) {
            return new ItemAiyaMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_aiya_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUM: {
          if ("layout/item_album_0".equals(tag)) {
            return new ItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAREACODECONTENT: {
          if ("layout/item_area_code_content_0".equals(tag)) {
            return new ItemAreaCodeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_code_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAREACODETITLE: {
          if ("layout/item_area_code_title_0".equals(tag)) {
            return new ItemAreaCodeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_code_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERINDICATOR: {
          if ("layout/item_banner_indicator_0".equals(tag)) {
            return new ItemBannerIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKEDLIST: {
          if ("layout/item_blocked_list_0".equals(tag)) {
            return new ItemBlockedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blocked_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLURPHOTO: {
          if ("layout/item_blur_photo_0".equals(tag)) {
            return new ItemBlurPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blur_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMMENU: {
          if ("layout/item_bottom_menu_0".equals(tag)) {
            return new ItemBottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALLHISTORY: {
          if ("layout/item_call_history_0".equals(tag)) {
            return new ItemCallHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMENU: {
          if ("layout/item_chat_menu_0".equals(tag)) {
            return new ItemChatMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATTIME: {
          if ("layout/item_chat_time_0".equals(tag)) {
            return new ItemChatTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHECKININFO: {
          if ("layout/item_check_in_info_0".equals(tag)) {
            return new ItemCheckInInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_check_in_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONNECTEDACCOUNT: {
          if ("layout/item_connected_account_0".equals(tag)) {
            return new ItemConnectedAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_connected_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIAMONDSSKU: {
          if ("layout/item_diamonds_sku_0".equals(tag)) {
            return new ItemDiamondsSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diamonds_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFANS: {
          if ("layout/item_fans_0".equals(tag)) {
            return new ItemFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fans is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWINGS: {
          if ("layout/item_followings_0".equals(tag)) {
            return new ItemFollowingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_followings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDREQUEST: {
          if ("layout/item_friend_request_0".equals(tag)) {
            return new ItemFriendRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDSCONTENT: {
          if ("layout/item_friends_content_0".equals(tag)) {
            return new ItemFriendsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friends_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDSTITLE: {
          if ("layout/item_friends_title_0".equals(tag)) {
            return new ItemFriendsTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friends_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGIFT: {
          if ("layout/item_gift_0".equals(tag)) {
            return new ItemGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGIFTNUM: {
          if ("layout/item_gift_num_0".equals(tag)) {
            return new ItemGiftNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_num is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDICATOR: {
          if ("layout/item_indicator_0".equals(tag)) {
            return new ItemIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINPUTTV: {
          if ("layout/item_input_tv_0".equals(tag)) {
            return new ItemInputTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_input_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            // item_message (92) and fragment_message (46) are separate entries. The item_ and
            // fragment_ prefixes are part of the tag compared here, so the two cannot be confused.
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTCHANNEL: {
          if ("layout/item_payment_channel_0".equals(tag)) {
            return new ItemPaymentChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONALINFOALBUM: {
          if ("layout/item_personal_info_album_0".equals(tag)) {
            return new ItemPersonalInfoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_personal_info_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONALINFOGIFT: {
          if ("layout/item_personal_info_gift_0".equals(tag)) {
            return new ItemPersonalInfoGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_personal_info_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONALINFOVIDEO: {
          if ("layout/item_personal_info_video_0".equals(tag)) {
            return new ItemPersonalInfoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_personal_info_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONALINFOVISITOR: {
          if ("layout/item_personal_info_visitor_0".equals(tag)) {
            return new ItemPersonalInfoVisitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_personal_info_visitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTO: {
          if ("layout/item_photo_0".equals(tag)) {
            return new ItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTSSKU: {
          if ("layout/item_points_sku_0".equals(tag)) {
            return new ItemPointsSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_points_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANDOMMATCHHISTORYAVATAR: {
          if ("layout/item_random_match_history_avatar_0".equals(tag)) {
            return new ItemRandomMatchHistoryAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_random_match_history_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANDOMMATCHHISTORYDETAIL: {
          if ("layout/item_random_match_history_detail_0".equals(tag)) {
            return new ItemRandomMatchHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_random_match_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEAUDIO: {
          // item_receive_audio tests the right-to-left tag first, then the default one, and the
          // first match returns. Both strings are also keys in InnerLayoutIdLookup pointing to
          // R.layout.item_receive_audio.
          if ("layout-ldrtl/item_receive_audio_0".equals(tag)) {
            return new ItemReceiveAudioBindingLdrtlImpl(component, view);
          }
          if ("layout/item_receive_audio_0".equals(tag)) {
            return new ItemReceiveAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVECHATSTATUS: {
          // item_receive_chat_status, number 103, accepts the default tag or the layout-ldrtl one.
          // Any third value reaches the throw.
          if ("layout/item_receive_chat_status_0".equals(tag)) {
            return new ItemReceiveChatStatusBindingImpl(component, view);
          }
          if ("layout-ldrtl/item_receive_chat_status_0".equals(tag)) {
            return new ItemReceiveChatStatusBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_chat_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEINSTANTPICTURE: {
          if ("layout/item_receive_instant_picture_0".equals(tag)) {
            return new ItemReceiveInstantPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_instant_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEINSTANTVIDEO: {
          if ("layout/item_receive_instant_video_0".equals(tag)) {
            return new ItemReceiveInstantVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_instant_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVETEXT: {
          // Worked case: with tag layout/item_receive_text_0 this first test returns
          // ItemReceiveTextBindingImpl. With layout-ldrtl/item_receive_text_0 it fails, and the
          // next test returns ItemReceiveTextBindingLdrtlImpl.
          if ("layout/item_receive_text_0".equals(tag)) {
            return new ItemReceiveTextBindingImpl(component, view);
          }
          if ("layout-ldrtl/item_receive_text_0".equals(tag)) {
            return new ItemReceiveTextBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVETEXTNOTIFICATION: {
          // item_receive_text_notification keeps the same pair of accepted tags. Its failure
          // message names only the base layout, not the folder the tag came from.
          if ("layout/item_receive_text_notification_0".equals(tag)) {
            return new ItemReceiveTextNotificationBindingImpl(component, view);
          }
          if ("layout-ldrtl/item_receive_text_notification_0".equals(tag)) {
            return new ItemReceiveTextNotificationBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_text_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORD: {
          if ("layout/item_record_0".equals(tag)) {
            return new ItemRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORT: {
          if ("layout/item_report_0".equals(tag)) {
            return new ItemReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHUSER: {
          if ("layout/item_search_user_0".equals(tag)) {
            return new ItemSearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDAUDIO: {
          // item_send_audio checks the default tag and then the right-to-left one, the reverse of
          // item_receive_audio. Again the order does not change the outcome.
          if ("layout/item_send_audio_0".equals(tag)) {
            return new ItemSendAudioBindingImpl(component, view);
          }
          if ("layout-ldrtl/item_send_audio_0".equals(tag)) {
            return new ItemSendAudioBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDCHATSTATUS: {
          // item_send_chat_status, number 112, tests the right-to-left tag first.
          if ("layout-ldrtl/item_send_chat_status_0".equals(tag)) {
            return new ItemSendChatStatusBindingLdrtlImpl(component, view);
          }
          if ("layout/item_send_chat_status_0".equals(tag)) {
            return new ItemSendChatStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_chat_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDGIFT: {
          if ("layout/item_send_gift_0".equals(tag)) {
            return new ItemSendGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDINSTANTPICTURE: {
          if ("layout/item_send_instant_picture_0".equals(tag)) {
            return new ItemSendInstantPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_instant_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDINSTANTVIDEO: {
          if ("layout/item_send_instant_video_0".equals(tag)) {
            return new ItemSendInstantVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_instant_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDTEXT: {
          // item_send_text is the last of the nine layouts with two binding classes. Every case
          // after it accepts a single tag.
          if ("layout/item_send_text_0".equals(tag)) {
            return new ItemSendTextBindingImpl(component, view);
          }
          if ("layout-ldrtl/item_send_text_0".equals(tag)) {
            return new ItemSendTextBindingLdrtlImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPEECHTRANSLATION: {
          if ("layout/item_speech_translation_0".equals(tag)) {
            return new ItemSpeechTranslationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_speech_translation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAB: {
          // item_tab is number 118, the example traced at the lookup step. Its root must carry
          // layout/item_tab_0.
          if ("layout/item_tab_0".equals(tag)) {
            return new ItemTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTCHATRECORD: {
          if ("layout/item_text_chat_record_0".equals(tag)) {
            return new ItemTextChatRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_chat_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNSUPPORTMESSAGE: {
          if ("layout/item_unsupport_message_0".equals(tag)) {
            return new ItemUnsupportMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unsupport_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERLIST: {
          if ("layout/item_user_list_0".equals(tag)) {
            return new ItemUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPBONUS: {
          if ("layout/item_vip_bonus_0".equals(tag)) {
            return new ItemVipBonusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_bonus is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPLEVEL: {
          if ("layout/item_vip_level_0".equals(tag)) {
            return new ItemVipLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPPRICEDESC: {
          if ("layout/item_vip_price_desc_0".equals(tag)) {
            return new ItemVipPriceDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_price_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPPRIVILEGE: {
          if ("layout/item_vip_privilege_0".equals(tag)) {
            return new ItemVipPrivilegeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_privilege is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICECHANGER: {
          if ("layout/item_voice_changer_0".equals(tag)) {
            return new ItemVoiceChangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_changer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEO: {
          // layout_video and layout_voice are numbers 127 and 128. Their cases differ only in the
          // tag and the class built.
          if ("layout/layout_video_0".equals(tag)) {
            return new LayoutVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVOICE: {
          if ("layout/layout_voice_0".equals(tag)) {
            return new LayoutVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTUBSVGA: {
          // view_stub_svga is the last case, number 129. Like all the others, it ends in a return
          // or a throw.
          if ("layout/view_stub_svga_0".equals(tag)) {
            return new ViewStubSvgaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stub_svga is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every case above returns or throws. Null tells
    // the caller this table has no binding for layoutId.
    return null;
  }

  /**
   * Overload for layouts whose inflation yields several root views. It returns null for a null or
   * empty array, reads the tag of the first view only, and throws RuntimeException when a known
   * layout's first view has no tag. The switch has no cases, so for any layout in this table with
   * a tagged first view it also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload. An unknown layout gives 0 and skips straight to
    // null without touching any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is examined. Tags on later views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, execution passes through the switch for every number and reaches the return
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. A null tag and an unknown tag
   * both give 0, and both folder tags of a right-to-left layout give the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here directly, before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Worked case: layout-ldrtl/fragment_points_0 and layout/fragment_points_0 both return
    // R.layout.fragment_points. A tag such as layout/unknown_0 is not a key, so get gives null.
    // The first call here also triggers InnerLayoutIdLookup's initialization.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException. A missing key therefore becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric bindable-property id into its name by reading InnerBrLookup. The first call
   * here triggers that class's initialization.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, and the value is passed on unchanged. For
    // example, 19 gives ran, 59 gives username, and 60 or -1 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two further mappers, built fresh on every call: one for the data-binding library's
   * base adapters and one for the base module's layouts. getDataBinder here returns null for
   * layouts outside its table, and these are the mappers this class offers for those.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The name is fully qualified because this class shares the simple name DataBinderMapperImpl
    // with the mapper being added here and with the next one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper from package com.evtebex.hinow.base, and it too is created anew on each
    // call.
    result.add(new com.evtebex.hinow.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the property-name table. The JVM initializes a nested class only on first use
   * of its members, which here happens in convertBrIdToString. Class initialization runs the
   * static block once, even with concurrent callers.
   */
  private static class InnerBrLookup {
    /**
     * Keys are bindable-property ids and values are their names. 61 is a starting capacity for the
     * 60 entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(61);

    static {
      // Ids run from 0 to 59 with no gaps, and each id appears once. Any int in that range has a
      // name; any int outside it has none.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "item");
      sKeys.put(3, "activity");
      sKeys.put(4, "display");
      sKeys.put(5, "index");
      sKeys.put(6, "giftAccepted");
      sKeys.put(7, "onlineStatus");
      sKeys.put(8, "unreadCount");
      sKeys.put(9, "type");
      sKeys.put(10, "centerIndex");
      sKeys.put(11, "localSavePath");
      sKeys.put(12, "notification");
      sKeys.put(13, "receiveUserRead");
      sKeys.put(14, "record");
      sKeys.put(15, "friend");
      sKeys.put(16, "createdTime");
      sKeys.put(17, "checkInSuccess");
      sKeys.put(18, "state");
      sKeys.put(19, "ran");
      sKeys.put(20, "selected");
      sKeys.put(21, "friendCount");
      sKeys.put(22, "read");
      sKeys.put(23, "lastMessage");
      sKeys.put(24, "sendUsername");
      sKeys.put(25, "showTranslation");
      sKeys.put(26, "sendFailedReason");
      sKeys.put(27, "editMode");
      sKeys.put(28, "followedCount");
      sKeys.put(29, "following");
      sKeys.put(30, "detail");
      sKeys.put(31, "serverSavePath");
      sKeys.put(32, "status");
      sKeys.put(33, "sendUserAvatar");
      sKeys.put(34, "birthday");
      sKeys.put(35, "audioMessagePlayed");
      sKeys.put(36, "checkInInfo");
      sKeys.put(37, "blockToTarget");
      sKeys.put(38, "icon");
      sKeys.put(39, "privilege");
      sKeys.put(40, "followingCount");
      sKeys.put(41, "point");
      sKeys.put(42, "content");
      sKeys.put(43, "unconvertiblePoint");
      sKeys.put(44, "parseContent");
      sKeys.put(45, "sendUserRead");
      sKeys.put(46, "imOnline");
      sKeys.put(47, "vipExpiryTime");
      sKeys.put(48, "unreadMessageCount");
      sKeys.put(49, "avatar");
      sKeys.put(50, "biography");
      sKeys.put(51, "friendRequestCount");
      sKeys.put(52, "videoStatus");
      sKeys.put(53, "diamond");
      sKeys.put(54, "availableStatus");
      sKeys.put(55, "vipInfo");
      sKeys.put(56, "translation");
      sKeys.put(57, "sendStatus");
      sKeys.put(58, "user");
      // 59 is the highest id, so a new property would need id 60 and a matching put.
      sKeys.put(59, "username");
    }
  }

  /**
   * Holder for the tag-to-resource-id table read by getLayoutId. It is initialized on that
   * method's first call, in the same lazy way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 138 entries are put below: one tag for each of the 129 layouts, plus a second layout-ldrtl
     * tag for nine of them.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(138);

    static {
      // Each key is the exact tag string getDataBinder compares against, so the two must be edited
      // together. If a tag were present here but not accepted by the matching case, getLayoutId
      // would return a layout id whose getDataBinder call then throws.
      sKeys.put("layout/activity_blur_photo_viewer_0", R.layout.activity_blur_photo_viewer);
      sKeys.put("layout/activity_fragment_container_0", R.layout.activity_fragment_container);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_personal_info_0", R.layout.activity_personal_info);
      sKeys.put("layout/activity_photo_viewer_0", R.layout.activity_photo_viewer);
      sKeys.put("layout/activity_play_video_0", R.layout.activity_play_video);
      sKeys.put("layout/activity_random_match_0", R.layout.activity_random_match);
      sKeys.put("layout/activity_search_user_0", R.layout.activity_search_user);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_text_chat_0", R.layout.activity_text_chat);
      sKeys.put("layout/activity_video_incoming_0", R.layout.activity_video_incoming);
      sKeys.put("layout/activity_video_outgoing_0", R.layout.activity_video_outgoing);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_voice_incoming_0", R.layout.activity_voice_incoming);
      sKeys.put("layout/activity_voice_outgoing_0", R.layout.activity_voice_outgoing);
      sKeys.put("layout/dialog_aiya_effect_0", R.layout.dialog_aiya_effect);
      sKeys.put("layout/dialog_audio_record_state_0", R.layout.dialog_audio_record_state);
      sKeys.put("layout/dialog_auto_debit_0", R.layout.dialog_auto_debit);
      sKeys.put("layout/dialog_bind_whats_app_0", R.layout.dialog_bind_whats_app);
      sKeys.put("layout/dialog_buy_chat_time_0", R.layout.dialog_buy_chat_time);
      sKeys.put("layout/dialog_chat_evaluation_0", R.layout.dialog_chat_evaluation);
      sKeys.put("layout/dialog_check_in_0", R.layout.dialog_check_in);
      sKeys.put("layout/dialog_gift_0", R.layout.dialog_gift);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/dialog_menu_0", R.layout.dialog_menu);
      sKeys.put("layout/dialog_text_chat_0", R.layout.dialog_text_chat);
      sKeys.put("layout/dialog_upload_illegal_0", R.layout.dialog_upload_illegal);
      sKeys.put("layout/dialog_user_info_0", R.layout.dialog_user_info);
      sKeys.put("layout/dialog_voice_changer_0", R.layout.dialog_voice_changer);
      sKeys.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_anchor_settings_0", R.layout.fragment_anchor_settings);
      sKeys.put("layout/fragment_area_code_0", R.layout.fragment_area_code);
      sKeys.put("layout/fragment_chat_settings_0", R.layout.fragment_chat_settings);
      sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      // Two keys for fragment_diamonds, one per folder, both map to the same resource id.
      // INTERNAL_LAYOUT_ID_LOOKUP needs only one entry per layout because it is keyed by id, but
      // this map is keyed by tag and so needs both.
      sKeys.put("layout-ldrtl/fragment_diamonds_0", R.layout.fragment_diamonds);
      sKeys.put("layout/fragment_diamonds_0", R.layout.fragment_diamonds);
      sKeys.put("layout/fragment_enter_phone_number_0", R.layout.fragment_enter_phone_number);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_friends_0", R.layout.fragment_friends);
      sKeys.put("layout/fragment_general_0", R.layout.fragment_general);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_match_records_0", R.layout.fragment_match_records);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_my_album_0", R.layout.fragment_my_album);
      sKeys.put("layout/fragment_my_video_0", R.layout.fragment_my_video);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_points_0", R.layout.fragment_points);
      // fragment_points adds its pair of tags in the opposite order to fragment_diamonds. In a
      // HashMap, insertion order has no effect on lookups.
      sKeys.put("layout-ldrtl/fragment_points_0", R.layout.fragment_points);
      sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_purchase_vip_0", R.layout.fragment_purchase_vip);
      sKeys.put("layout/fragment_record_detail_0", R.layout.fragment_record_detail);
      sKeys.put("layout/fragment_recyclerview_0", R.layout.fragment_recyclerview);
      sKeys.put("layout/fragment_refresh_0", R.layout.fragment_refresh);
      sKeys.put("layout/fragment_report_submit_0", R.layout.fragment_report_submit);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_share_0", R.layout.fragment_share);
      sKeys.put("layout/fragment_sku_0", R.layout.fragment_sku);
      sKeys.put("layout/fragment_verify_otp_0", R.layout.fragment_verify_otp);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/header_friend_request_0", R.layout.header_friend_request);
      sKeys.put("layout/header_network_error_0", R.layout.header_network_error);
      sKeys.put("layout/header_notification_0", R.layout.header_notification);
      sKeys.put("layout/item_aiya_filter_0", R.layout.item_aiya_filter);
      sKeys.put("layout/item_aiya_mask_0", R.layout.item_aiya_mask);
      sKeys.put("layout/item_album_0", R.layout.item_album);
      sKeys.put("layout/item_area_code_content_0", R.layout.item_area_code_content);
      sKeys.put("layout/item_area_code_title_0", R.layout.item_area_code_title);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_banner_indicator_0", R.layout.item_banner_indicator);
      sKeys.put("layout/item_blocked_list_0", R.layout.item_blocked_list);
      sKeys.put("layout/item_blur_photo_0", R.layout.item_blur_photo);
      sKeys.put("layout/item_bottom_menu_0", R.layout.item_bottom_menu);
      sKeys.put("layout/item_call_history_0", R.layout.item_call_history);
      sKeys.put("layout/item_chat_menu_0", R.layout.item_chat_menu);
      sKeys.put("layout/item_chat_time_0", R.layout.item_chat_time);
      sKeys.put("layout/item_check_in_info_0", R.layout.item_check_in_info);
      sKeys.put("layout/item_connected_account_0", R.layout.item_connected_account);
      sKeys.put("layout/item_diamonds_sku_0", R.layout.item_diamonds_sku);
      sKeys.put("layout/item_fans_0", R.layout.item_fans);
      sKeys.put("layout/item_followings_0", R.layout.item_followings);
      sKeys.put("layout/item_friend_request_0", R.layout.item_friend_request);
      sKeys.put("layout/item_friends_content_0", R.layout.item_friends_content);
      sKeys.put("layout/item_friends_title_0", R.layout.item_friends_title);
      sKeys.put("layout/item_gift_0", R.layout.item_gift);
      sKeys.put("layout/item_gift_num_0", R.layout.item_gift_num);
      sKeys.put("layout/item_indicator_0", R.layout.item_indicator);
      sKeys.put("layout/item_input_tv_0", R.layout.item_input_tv);
      sKeys.put("layout/item_language_0", R.layout.item_language);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_payment_channel_0", R.layout.item_payment_channel);
      sKeys.put("layout/item_personal_info_album_0", R.layout.item_personal_info_album);
      sKeys.put("layout/item_personal_info_gift_0", R.layout.item_personal_info_gift);
      sKeys.put("layout/item_personal_info_video_0", R.layout.item_personal_info_video);
      sKeys.put("layout/item_personal_info_visitor_0", R.layout.item_personal_info_visitor);
      sKeys.put("layout/item_photo_0", R.layout.item_photo);
      sKeys.put("layout/item_points_sku_0", R.layout.item_points_sku);
      sKeys.put("layout/item_random_match_history_avatar_0", R.layout.item_random_match_history_avatar);
      sKeys.put("layout/item_random_match_history_detail_0", R.layout.item_random_match_history_detail);
      // From here the chat item layouts with right-to-left variants each add two keys, starting
      // with receive audio, chat status, text and text notification.
      sKeys.put("layout-ldrtl/item_receive_audio_0", R.layout.item_receive_audio);
      sKeys.put("layout/item_receive_audio_0", R.layout.item_receive_audio);
      sKeys.put("layout/item_receive_chat_status_0", R.layout.item_receive_chat_status);
      sKeys.put("layout-ldrtl/item_receive_chat_status_0", R.layout.item_receive_chat_status);
      sKeys.put("layout/item_receive_instant_picture_0", R.layout.item_receive_instant_picture);
      sKeys.put("layout/item_receive_instant_video_0", R.layout.item_receive_instant_video);
      sKeys.put("layout-ldrtl/item_receive_text_0", R.layout.item_receive_text);
      sKeys.put("layout/item_receive_text_0", R.layout.item_receive_text);
      sKeys.put("layout-ldrtl/item_receive_text_notification_0", R.layout.item_receive_text_notification);
      sKeys.put("layout/item_receive_text_notification_0", R.layout.item_receive_text_notification);
      sKeys.put("layout/item_record_0", R.layout.item_record);
      sKeys.put("layout/item_report_0", R.layout.item_report);
      sKeys.put("layout/item_search_user_0", R.layout.item_search_user);
      // The send-side audio, chat status and text layouts add the last of the paired keys.
      sKeys.put("layout/item_send_audio_0", R.layout.item_send_audio);
      sKeys.put("layout-ldrtl/item_send_audio_0", R.layout.item_send_audio);
      sKeys.put("layout-ldrtl/item_send_chat_status_0", R.layout.item_send_chat_status);
      sKeys.put("layout/item_send_chat_status_0", R.layout.item_send_chat_status);
      sKeys.put("layout/item_send_gift_0", R.layout.item_send_gift);
      sKeys.put("layout/item_send_instant_picture_0", R.layout.item_send_instant_picture);
      sKeys.put("layout/item_send_instant_video_0", R.layout.item_send_instant_video);
      sKeys.put("layout/item_send_text_0", R.layout.item_send_text);
      sKeys.put("layout-ldrtl/item_send_text_0", R.layout.item_send_text);
      sKeys.put("layout/item_speech_translation_0", R.layout.item_speech_translation);
      sKeys.put("layout/item_tab_0", R.layout.item_tab);
      sKeys.put("layout/item_text_chat_record_0", R.layout.item_text_chat_record);
      sKeys.put("layout/item_unsupport_message_0", R.layout.item_unsupport_message);
      sKeys.put("layout/item_user_list_0", R.layout.item_user_list);
      sKeys.put("layout/item_vip_bonus_0", R.layout.item_vip_bonus);
      sKeys.put("layout/item_vip_level_0", R.layout.item_vip_level);
      sKeys.put("layout/item_vip_price_desc_0", R.layout.item_vip_price_desc);
      sKeys.put("layout/item_vip_privilege_0", R.layout.item_vip_privilege);
      sKeys.put("layout/item_voice_changer_0", R.layout.item_voice_changer);
      sKeys.put("layout/layout_video_0", R.layout.layout_video);
      sKeys.put("layout/layout_voice_0", R.layout.layout_voice);
      // This is the last entry. The map now holds the 138 keys counted above, and nothing in the
      // shown code changes it afterwards.
      sKeys.put("layout/view_stub_svga_0", R.layout.view_stub_svga);
    }
  }
}
