/*
 * Maps layout resource ids and view tags to concrete ViewDataBinding classes for the data binding
 * library, and answers the reverse lookups the library asks a mapper for. getDataBinder first
 * turns a layout resource id into a dense local number from 1 to 167 through layoutIds. It then
 * switches on that number, checks the root view's tag string and constructs the matching binding.
 * getLayoutId goes the other way, from a tag string to a layout resource id, and
 * convertBrIdToString turns a numeric binding-variable id into its property name.
 * collectDependencies hands back two further mappers for lookups this class cannot answer, and
 * every table is static, filled once in a static initializer and only read afterwards.
 */
package com.evtebex.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.databinding.ActivityBlurPictureViewerBindingImpl;
import com.evtebex.main.databinding.ActivityBuyVipBindingImpl;
import com.evtebex.main.databinding.ActivityContactsBindingImpl;
import com.evtebex.main.databinding.ActivityCustomerServiceBindingImpl;
import com.evtebex.main.databinding.ActivityFragmentContainerBindingImpl;
import com.evtebex.main.databinding.ActivityIncomingCallBindingImpl;
import com.evtebex.main.databinding.ActivityInstantPictureViewerBindingImpl;
import com.evtebex.main.databinding.ActivityInstantVideoPlayerBindingImpl;
import com.evtebex.main.databinding.ActivityMainBindingImpl;
import com.evtebex.main.databinding.ActivityMallBindingImpl;
import com.evtebex.main.databinding.ActivityNormalPictureViewerBindingImpl;
import com.evtebex.main.databinding.ActivityNormalVideoPlayerBindingImpl;
import com.evtebex.main.databinding.ActivityNotificationBindingImpl;
import com.evtebex.main.databinding.ActivityOutgoingCallBindingImpl;
import com.evtebex.main.databinding.ActivityPointsBindingImpl;
import com.evtebex.main.databinding.ActivityRandomMatchBindingImpl;
import com.evtebex.main.databinding.ActivityRankingBindingImpl;
import com.evtebex.main.databinding.ActivityTestBindingImpl;
import com.evtebex.main.databinding.ActivityTextChatBindingImpl;
import com.evtebex.main.databinding.ActivityUserProfileBindingImpl;
import com.evtebex.main.databinding.ActivityVideoChatBindingImpl;
import com.evtebex.main.databinding.ActivityVipDescBindingImpl;
import com.evtebex.main.databinding.ActivityVoiceChatBindingImpl;
import com.evtebex.main.databinding.DialogAnchorEvaluationBindingImpl;
import com.evtebex.main.databinding.DialogAudioRecordStateBindingImpl;
import com.evtebex.main.databinding.DialogBindWhatsappBindingImpl;
import com.evtebex.main.databinding.DialogCheckInBindingImpl;
import com.evtebex.main.databinding.DialogFilterBindingImpl;
import com.evtebex.main.databinding.DialogGiftBindingImpl;
import com.evtebex.main.databinding.DialogLoadingBindingImpl;
import com.evtebex.main.databinding.DialogLoginBindingImpl;
import com.evtebex.main.databinding.DialogMaskBindingImpl;
import com.evtebex.main.databinding.DialogMoreBindingImpl;
import com.evtebex.main.databinding.DialogPaymentChannelBindingImpl;
import com.evtebex.main.databinding.DialogPointRewardBindingImpl;
import com.evtebex.main.databinding.DialogSubscribeVipBindingImpl;
import com.evtebex.main.databinding.DialogTextChatBindingImpl;
import com.evtebex.main.databinding.DialogUserInfoBindingImpl;
import com.evtebex.main.databinding.DialogVoiceChangerBindingImpl;
import com.evtebex.main.databinding.DialogWarningBindingImpl;
import com.evtebex.main.databinding.FragmentAboutUsBindingImpl;
import com.evtebex.main.databinding.FragmentAlbumBindingImpl;
import com.evtebex.main.databinding.FragmentAnchorListBindingImpl;
import com.evtebex.main.databinding.FragmentAnchorPrimaryTabBindingImpl;
import com.evtebex.main.databinding.FragmentAnchorSubTabBindingImpl;
import com.evtebex.main.databinding.FragmentAreaCodeBindingImpl;
import com.evtebex.main.databinding.FragmentBuyCheckInCardBindingImpl;
import com.evtebex.main.databinding.FragmentBuyMessageBindingImpl;
import com.evtebex.main.databinding.FragmentChatSettingsBindingImpl;
import com.evtebex.main.databinding.FragmentConnectAccountBindingImpl;
import com.evtebex.main.databinding.FragmentDiamondBindingImpl;
import com.evtebex.main.databinding.FragmentEditProfileBindingImpl;
import com.evtebex.main.databinding.FragmentEnterPhoneNumberBindingImpl;
import com.evtebex.main.databinding.FragmentFeedbackBindingImpl;
import com.evtebex.main.databinding.FragmentFriendBindingImpl;
import com.evtebex.main.databinding.FragmentGeneralBindingImpl;
import com.evtebex.main.databinding.FragmentMatchRecordBindingImpl;
import com.evtebex.main.databinding.FragmentMeBindingImpl;
import com.evtebex.main.databinding.FragmentMeBindingLdrtlImpl;
import com.evtebex.main.databinding.FragmentMessageBindingImpl;
import com.evtebex.main.databinding.FragmentNotificationBindingImpl;
import com.evtebex.main.databinding.FragmentPrivacyBindingImpl;
import com.evtebex.main.databinding.FragmentProfileAlbumBindingImpl;
import com.evtebex.main.databinding.FragmentProfileDetailBindingImpl;
import com.evtebex.main.databinding.FragmentProfileGiftBindingImpl;
import com.evtebex.main.databinding.FragmentRankingBindingImpl;
import com.evtebex.main.databinding.FragmentRecordDetailBindingImpl;
import com.evtebex.main.databinding.FragmentRefreshBindingImpl;
import com.evtebex.main.databinding.FragmentSayHiBindingImpl;
import com.evtebex.main.databinding.FragmentSearchBindingImpl;
import com.evtebex.main.databinding.FragmentSettingsBindingImpl;
import com.evtebex.main.databinding.FragmentShareBindingImpl;
import com.evtebex.main.databinding.FragmentSubmitReportBindingImpl;
import com.evtebex.main.databinding.FragmentSuperStarBindingImpl;
import com.evtebex.main.databinding.FragmentUserImpressionBindingImpl;
import com.evtebex.main.databinding.FragmentVerifyOtpBindingImpl;
import com.evtebex.main.databinding.FragmentVideoBindingImpl;
import com.evtebex.main.databinding.FragmentVipCenterBindingImpl;
import com.evtebex.main.databinding.FragmentWebViewBindingImpl;
import com.evtebex.main.databinding.ItemAlbumBindingImpl;
import com.evtebex.main.databinding.ItemAnchorListBannerBindingImpl;
import com.evtebex.main.databinding.ItemAnchorListBindingImpl;
import com.evtebex.main.databinding.ItemAreaCodeContentBindingImpl;
import com.evtebex.main.databinding.ItemAreaCodeTitleBindingImpl;
import com.evtebex.main.databinding.ItemBannerBindingImpl;
import com.evtebex.main.databinding.ItemBlockedListBindingImpl;
import com.evtebex.main.databinding.ItemBlurPhotoViewerBindingImpl;
import com.evtebex.main.databinding.ItemBottomMenuBindingImpl;
import com.evtebex.main.databinding.ItemCallHistoryBindingImpl;
import com.evtebex.main.databinding.ItemChatNotificationBindingImpl;
import com.evtebex.main.databinding.ItemChatSpeechBindingImpl;
import com.evtebex.main.databinding.ItemChatTextBindingImpl;
import com.evtebex.main.databinding.ItemCheckInBindingImpl;
import com.evtebex.main.databinding.ItemCheckInSkuBindingImpl;
import com.evtebex.main.databinding.ItemConnectAccountBindingImpl;
import com.evtebex.main.databinding.ItemDiamondRecordBindingImpl;
import com.evtebex.main.databinding.ItemDiamondSkuBindingImpl;
import com.evtebex.main.databinding.ItemFansBindingImpl;
import com.evtebex.main.databinding.ItemFilterBindingImpl;
import com.evtebex.main.databinding.ItemFollowsBindingImpl;
import com.evtebex.main.databinding.ItemFriendContentBindingImpl;
import com.evtebex.main.databinding.ItemFriendRequestBindingImpl;
import com.evtebex.main.databinding.ItemFriendTitleBindingImpl;
import com.evtebex.main.databinding.ItemGiftBindingImpl;
import com.evtebex.main.databinding.ItemInputNumberBindingImpl;
import com.evtebex.main.databinding.ItemMainBottomTabBindingImpl;
import com.evtebex.main.databinding.ItemMaskBindingImpl;
import com.evtebex.main.databinding.ItemMessageBindingImpl;
import com.evtebex.main.databinding.ItemMessageSkuBindingImpl;
import com.evtebex.main.databinding.ItemNormalPhotoViewerBindingImpl;
import com.evtebex.main.databinding.ItemPaymentChannelBindingImpl;
import com.evtebex.main.databinding.ItemPointBannerBindingImpl;
import com.evtebex.main.databinding.ItemPointRecordBindingImpl;
import com.evtebex.main.databinding.ItemPointSkuBindingImpl;
import com.evtebex.main.databinding.ItemPopupMenuBindingImpl;
import com.evtebex.main.databinding.ItemProfileAlbumBindingImpl;
import com.evtebex.main.databinding.ItemProfileGiftBindingImpl;
import com.evtebex.main.databinding.ItemRandomMatchDetailBindingImpl;
import com.evtebex.main.databinding.ItemReceiveAudioBindingImpl;
import com.evtebex.main.databinding.ItemReceiveChatStatusBindingImpl;
import com.evtebex.main.databinding.ItemReceiveCustomerServicePictureBindingImpl;
import com.evtebex.main.databinding.ItemReceiveCustomerServiceTextBindingImpl;
import com.evtebex.main.databinding.ItemReceiveCustomerServiceTextPictureBindingImpl;
import com.evtebex.main.databinding.ItemReceiveCustomerServiceVideoBindingImpl;
import com.evtebex.main.databinding.ItemReceiveGiftBindingImpl;
import com.evtebex.main.databinding.ItemReceiveGuardianNotificationBindingImpl;
import com.evtebex.main.databinding.ItemReceiveInstantPictureBindingImpl;
import com.evtebex.main.databinding.ItemReceiveInstantVideoBindingImpl;
import com.evtebex.main.databinding.ItemReceiveNormalPictureBindingImpl;
import com.evtebex.main.databinding.ItemReceiveNormalVideoBindingImpl;
import com.evtebex.main.databinding.ItemReceiveNotificationTextBindingImpl;
import com.evtebex.main.databinding.ItemReceiveRecallBindingImpl;
import com.evtebex.main.databinding.ItemReceiveTextBindingImpl;
import com.evtebex.main.databinding.ItemReceiveTextNotificationBindingImpl;
import com.evtebex.main.databinding.ItemReceiveTextPictureNotificationBindingImpl;
import com.evtebex.main.databinding.ItemReceiveUnsupportedBindingImpl;
import com.evtebex.main.databinding.ItemRecommendAnchorBindingImpl;
import com.evtebex.main.databinding.ItemReportBindingImpl;
import com.evtebex.main.databinding.ItemSayHiBindingImpl;
import com.evtebex.main.databinding.ItemSearchRecordBindingImpl;
import com.evtebex.main.databinding.ItemSearchUserByKeywordBindingImpl;
import com.evtebex.main.databinding.ItemSearchUserByTagBindingImpl;
import com.evtebex.main.databinding.ItemSendAudioBindingImpl;
import com.evtebex.main.databinding.ItemSendChatStatusBindingImpl;
import com.evtebex.main.databinding.ItemSendCustomerServiceTextBindingImpl;
import com.evtebex.main.databinding.ItemSendGiftBindingImpl;
import com.evtebex.main.databinding.ItemSendGuardianNotificationBindingImpl;
import com.evtebex.main.databinding.ItemSendNormalPictureBindingImpl;
import com.evtebex.main.databinding.ItemSendNormalVideoBindingImpl;
import com.evtebex.main.databinding.ItemSendNotificationTextBindingImpl;
import com.evtebex.main.databinding.ItemSendRecallBindingImpl;
import com.evtebex.main.databinding.ItemSendSayHiBindingImpl;
import com.evtebex.main.databinding.ItemSendTextBindingImpl;
import com.evtebex.main.databinding.ItemStrangerMessageBindingImpl;
import com.evtebex.main.databinding.ItemSubscribeVipBindingImpl;
import com.evtebex.main.databinding.ItemSuperStarListBindingImpl;
import com.evtebex.main.databinding.ItemUserEvaluationBindingImpl;
import com.evtebex.main.databinding.ItemVipDescPicBindingImpl;
import com.evtebex.main.databinding.ItemVipPrivilege1BindingImpl;
import com.evtebex.main.databinding.ItemVipPrivilege2BindingImpl;
import com.evtebex.main.databinding.ItemVipPrivilegeBrief2BindingImpl;
import com.evtebex.main.databinding.ItemVipPrivilegeBriefBindingImpl;
import com.evtebex.main.databinding.ItemVipSkuBindingImpl;
import com.evtebex.main.databinding.ItemVoiceChangerBindingImpl;
import com.evtebex.main.databinding.MessageHeaderFriendRequestBindingImpl;
import com.evtebex.main.databinding.MessageHeaderNotificationBindingImpl;
import com.evtebex.main.databinding.MessageHeaderStrangerBindingImpl;
import com.evtebex.main.databinding.ViewVoiceChatUserInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every answer comes from three static tables: layoutIds here, and the two holder classes at the
 * end, InnerBrLookup and InnerLayoutIdLookup. Because the holders are separate nested classes, the
 * JVM initializes each only on its first use. The 168-entry tag map is built when getLayoutId
 * first reads it and the 63 names when convertBrIdToString first reads them, while layoutIds is
 * filled as soon as this class initializes. The two layout tables and the switch in getDataBinder
 * must stay in step with each other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Translates an R.layout resource id, whose value comes from the resource build and is not known
   * here, into a small local number from 1 to 167 that the switch in getDataBinder can use.
   * SparseIntArray keeps its keys in a sorted int array and finds them by binary search, so a
   * lookup among 167 keys takes about 8 comparisons (2^8 = 256 > 167), with no boxing. The initial
   * capacity of 167 equals the number of entries put in the static block, so the arrays do not
   * grow while it runs.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(167);

  static {
    // Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder relies on that by treating 0 as "not one of this module's layouts". A layout
    // given the number 0 would be indistinguishable from an unknown id, and its binding would
    // never be built. The numbers follow the alphabetical order of the layout names, starting with
    // the activity_ group.
    layoutIds.put(tv.hinow.mobile.R.layout.activity_blur_picture_viewer, 1);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_buy_vip, 2);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_contacts, 3);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_customer_service, 4);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_fragment_container, 5);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_incoming_call, 6);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_instant_picture_viewer, 7);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_instant_video_player, 8);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_main, 9);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_mall, 10);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_normal_picture_viewer, 11);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_normal_video_player, 12);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_notification, 13);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_outgoing_call, 14);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_points, 15);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_random_match, 16);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_ranking, 17);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_test, 18);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_text_chat, 19);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_user_profile, 20);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_video_chat, 21);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_vip_desc, 22);
    layoutIds.put(tv.hinow.mobile.R.layout.activity_voice_chat, 23);
    // Dialog layouts take numbers 24 to 40. A number means nothing beyond matching the case label
    // of the same value in getDataBinder. If a number here points at another layout's case, that
    // case's tag test fails and throws IllegalArgumentException for a view that was inflated
    // correctly.
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_anchor_evaluation, 24);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_audio_record_state, 25);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_bind_whatsapp, 26);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_check_in, 27);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_filter, 28);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_gift, 29);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_loading, 30);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_login, 31);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_mask, 32);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_more, 33);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_payment_channel, 34);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_point_reward, 35);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_subscribe_vip, 36);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_text_chat, 37);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_user_info, 38);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_voice_changer, 39);
    layoutIds.put(tv.hinow.mobile.R.layout.dialog_warning, 40);
    // Fragment layouts take 41 to 78. The order of these put calls does not affect lookups,
    // because SparseIntArray places each key by binary search on insert. The table ends up ordered
    // by resource id whatever order the lines are written in. Only the cost of filling it depends
    // on the order, since each out-of-order put shifts the later elements along.
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_about_us, 41);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_album, 42);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_anchor_list, 43);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_anchor_primary_tab, 44);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_anchor_sub_tab, 45);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_area_code, 46);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_buy_check_in_card, 47);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_buy_message, 48);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_chat_settings, 49);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_connect_account, 50);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_diamond, 51);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_edit_profile, 52);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_enter_phone_number, 53);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_feedback, 54);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_friend, 55);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_general, 56);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_match_record, 57);
    // fragment_me has a default and a right-to-left variant, but both are compiled under the same
    // R.layout.fragment_me id, so there is one entry and one case, 58. Telling the two files apart
    // is left to the tag string inside case 58, which is why that case has two tag tests instead
    // of one.
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_me, 58);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_message, 59);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_notification, 60);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_privacy, 61);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_profile_album, 62);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_profile_detail, 63);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_profile_gift, 64);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_ranking, 65);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_record_detail, 66);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_refresh, 67);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_say_hi, 68);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_search, 69);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_settings, 70);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_share, 71);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_submit_report, 72);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_super_star, 73);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_user_impression, 74);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_verify_otp, 75);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_video, 76);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_vip_center, 77);
    layoutIds.put(tv.hinow.mobile.R.layout.fragment_web_view, 78);
    // Item layouts span 79 to 163, the largest group. The local numbers are dense, with no gaps
    // anywhere from 1 to 167, so the switch in getDataBinder has a contiguous range of case labels
    // that the JVM can dispatch through a jump table rather than a chain of comparisons.
    layoutIds.put(tv.hinow.mobile.R.layout.item_album, 79);
    layoutIds.put(tv.hinow.mobile.R.layout.item_anchor_list, 80);
    layoutIds.put(tv.hinow.mobile.R.layout.item_anchor_list_banner, 81);
    layoutIds.put(tv.hinow.mobile.R.layout.item_area_code_content, 82);
    layoutIds.put(tv.hinow.mobile.R.layout.item_area_code_title, 83);
    layoutIds.put(tv.hinow.mobile.R.layout.item_banner, 84);
    layoutIds.put(tv.hinow.mobile.R.layout.item_blocked_list, 85);
    layoutIds.put(tv.hinow.mobile.R.layout.item_blur_photo_viewer, 86);
    layoutIds.put(tv.hinow.mobile.R.layout.item_bottom_menu, 87);
    layoutIds.put(tv.hinow.mobile.R.layout.item_call_history, 88);
    layoutIds.put(tv.hinow.mobile.R.layout.item_chat_notification, 89);
    layoutIds.put(tv.hinow.mobile.R.layout.item_chat_speech, 90);
    layoutIds.put(tv.hinow.mobile.R.layout.item_chat_text, 91);
    layoutIds.put(tv.hinow.mobile.R.layout.item_check_in, 92);
    layoutIds.put(tv.hinow.mobile.R.layout.item_check_in_sku, 93);
    layoutIds.put(tv.hinow.mobile.R.layout.item_connect_account, 94);
    layoutIds.put(tv.hinow.mobile.R.layout.item_diamond_record, 95);
    layoutIds.put(tv.hinow.mobile.R.layout.item_diamond_sku, 96);
    layoutIds.put(tv.hinow.mobile.R.layout.item_fans, 97);
    layoutIds.put(tv.hinow.mobile.R.layout.item_filter, 98);
    layoutIds.put(tv.hinow.mobile.R.layout.item_follows, 99);
    layoutIds.put(tv.hinow.mobile.R.layout.item_friend_content, 100);
    layoutIds.put(tv.hinow.mobile.R.layout.item_friend_request, 101);
    layoutIds.put(tv.hinow.mobile.R.layout.item_friend_title, 102);
    layoutIds.put(tv.hinow.mobile.R.layout.item_gift, 103);
    layoutIds.put(tv.hinow.mobile.R.layout.item_input_number, 104);
    layoutIds.put(tv.hinow.mobile.R.layout.item_main_bottom_tab, 105);
    layoutIds.put(tv.hinow.mobile.R.layout.item_mask, 106);
    layoutIds.put(tv.hinow.mobile.R.layout.item_message, 107);
    layoutIds.put(tv.hinow.mobile.R.layout.item_message_sku, 108);
    layoutIds.put(tv.hinow.mobile.R.layout.item_normal_photo_viewer, 109);
    layoutIds.put(tv.hinow.mobile.R.layout.item_payment_channel, 110);
    layoutIds.put(tv.hinow.mobile.R.layout.item_point_banner, 111);
    layoutIds.put(tv.hinow.mobile.R.layout.item_point_record, 112);
    layoutIds.put(tv.hinow.mobile.R.layout.item_point_sku, 113);
    layoutIds.put(tv.hinow.mobile.R.layout.item_popup_menu, 114);
    layoutIds.put(tv.hinow.mobile.R.layout.item_profile_album, 115);
    layoutIds.put(tv.hinow.mobile.R.layout.item_profile_gift, 116);
    layoutIds.put(tv.hinow.mobile.R.layout.item_random_match_detail, 117);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_audio, 118);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_chat_status, 119);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_customer_service_picture, 120);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_customer_service_text, 121);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_customer_service_text_picture, 122);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_customer_service_video, 123);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_gift, 124);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_guardian_notification, 125);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_instant_picture, 126);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_instant_video, 127);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_normal_picture, 128);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_normal_video, 129);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_notification_text, 130);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_recall, 131);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_text, 132);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_text_notification, 133);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_text_picture_notification, 134);
    layoutIds.put(tv.hinow.mobile.R.layout.item_receive_unsupported, 135);
    layoutIds.put(tv.hinow.mobile.R.layout.item_recommend_anchor, 136);
    layoutIds.put(tv.hinow.mobile.R.layout.item_report, 137);
    layoutIds.put(tv.hinow.mobile.R.layout.item_say_hi, 138);
    layoutIds.put(tv.hinow.mobile.R.layout.item_search_record, 139);
    layoutIds.put(tv.hinow.mobile.R.layout.item_search_user_by_keyword, 140);
    layoutIds.put(tv.hinow.mobile.R.layout.item_search_user_by_tag, 141);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_audio, 142);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_chat_status, 143);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_customer_service_text, 144);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_gift, 145);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_guardian_notification, 146);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_normal_picture, 147);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_normal_video, 148);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_notification_text, 149);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_recall, 150);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_say_hi, 151);
    layoutIds.put(tv.hinow.mobile.R.layout.item_send_text, 152);
    layoutIds.put(tv.hinow.mobile.R.layout.item_stranger_message, 153);
    layoutIds.put(tv.hinow.mobile.R.layout.item_subscribe_vip, 154);
    layoutIds.put(tv.hinow.mobile.R.layout.item_super_star_list, 155);
    layoutIds.put(tv.hinow.mobile.R.layout.item_user_evaluation, 156);
    layoutIds.put(tv.hinow.mobile.R.layout.item_vip_desc_pic, 157);
    layoutIds.put(tv.hinow.mobile.R.layout.item_vip_privilege_1, 158);
    layoutIds.put(tv.hinow.mobile.R.layout.item_vip_privilege_2, 159);
    layoutIds.put(tv.hinow.mobile.R.layout.item_vip_privilege_brief, 160);
    layoutIds.put(tv.hinow.mobile.R.layout.item_vip_privilege_brief_2, 161);
    layoutIds.put(tv.hinow.mobile.R.layout.item_vip_sku, 162);
    layoutIds.put(tv.hinow.mobile.R.layout.item_voice_changer, 163);
    // The three message_header_ layouts, 164 to 166, obey the same rules as the item_ group even
    // though their classes lack the Item prefix. Apart from the right-to-left fragment_me class,
    // each binding class in this file is the layout name in camel case with BindingImpl appended;
    // for example, message_header_stranger pairs with MessageHeaderStrangerBindingImpl.
    layoutIds.put(tv.hinow.mobile.R.layout.message_header_friend_request, 164);
    layoutIds.put(tv.hinow.mobile.R.layout.message_header_notification, 165);
    layoutIds.put(tv.hinow.mobile.R.layout.message_header_stranger, 166);
    // The last and highest number, 167, equals the capacity passed to the SparseIntArray
    // constructor. Adding a layout means using 168 here, adding a case 168 to getDataBinder and a
    // tag entry to InnerLayoutIdLookup, and raising both capacities so the containers still avoid
    // a resize.
    layoutIds.put(tv.hinow.mobile.R.layout.view_voice_chat_user_info, 167);
  }

  /**
   * Returns the other mappers that the data binding library can consult for layouts and binding
   * ids missing from the tables here. Every call builds a fresh list holding new mapper instances,
   * so a caller receives its own list and can keep or modify it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two mappers added below, so the ArrayList never reallocates. If
    // another dependency is added, this capacity only affects allocation, not the contents
    // returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx baseAdapters mapper is added first, so it comes first in the returned list. The
    // list order is the order in which the two dependencies are handed back to the caller.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the base package under the same root. R.layout ids belonging to that package are
    // not in layoutIds, so getDataBinder here returns null for them and only this dependency can
    // produce their bindings.
    result.add(new com.evtebex.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for a single inflated root view in two steps. First, layoutIds turns
   * the resource id into the local case number. Then that case compares the view's tag with the
   * exact string the layout's root carries and constructs the matching BindingImpl with the given
   * component and view. A layout id outside this module's table produces null, while a known id
   * with a missing or unexpected tag throws, so a view is only ever wrapped by the class written
   * for the tag it carries.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that is not in the table, SparseIntArray.get returns its default of 0, which is
    // how unknown layouts are recognized. For example, an R.layout id from the base package yields
    // 0 here. The cost is a binary search over the 167 sorted keys.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the numbers 1 to 167 are ever stored, so this test separates "belongs to this module"
    // from "unknown". When it fails, the method skips the tag check entirely and falls through to
    // return null, so a view from another module is never asked for its tag here.
    if(localizedLayoutId > 0) {
      // The tag comes from View.getTag as a plain Object. The comparisons below call equals on the
      // string literal, so a tag of any other type, such as an Integer, simply fails every
      // comparison instead of raising a ClassCastException.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is treated as a hard error rather than a null
        // result. Returning null here would be indistinguishable from the "not this module's
        // layout" answer at the end of the method.
        throw new RuntimeException("view must have a tag");
      }
      // The case numbers must be exactly the values stored in layoutIds. Every case ends in either
      // a return or a throw, so control never falls through from one case into the next. A stored
      // number with no case would leave the switch and reach return null.
      switch(localizedLayoutId) {
        case  1:{
          // Every tag in this mapper is a resource directory prefix such as "layout/", then the
          // layout name, then "_0". A view inflated from activity_blur_picture_viewer must carry
          // exactly "layout/activity_blur_picture_viewer_0" for this test to pass. A tag from any
          // other layout or directory fails it.
          if ("layout/activity_blur_picture_viewer_0".equals(tag)) {
            // The constructor receives the component, which is how binding adapters from a
            // DataBindingComponent reach the binding, together with the tagged root view. The
            // class itself is fixed by the case, so the tag test above is the only thing that
            // decides whether construction happens.
            return new ActivityBlurPictureViewerBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag belongs to something else, for example
          // a view inflated from a different layout than the id passed in. The message names the
          // expected layout and includes the received tag, so the mismatch can be read straight
          // from the exception.
          throw new IllegalArgumentException("The tag for activity_blur_picture_viewer is invalid. Received: " + tag);
        }
        case  2:{
          if ("layout/activity_buy_vip_0".equals(tag)) {
            return new ActivityBuyVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_vip is invalid. Received: " + tag);
        }
        case  3:{
          if ("layout/activity_contacts_0".equals(tag)) {
            return new ActivityContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contacts is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/activity_customer_service_0".equals(tag)) {
            return new ActivityCustomerServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_service is invalid. Received: " + tag);
        }
        case  5:{
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  6:{
          if ("layout/activity_incoming_call_0".equals(tag)) {
            return new ActivityIncomingCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_incoming_call is invalid. Received: " + tag);
        }
        case  7:{
          if ("layout/activity_instant_picture_viewer_0".equals(tag)) {
            return new ActivityInstantPictureViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_instant_picture_viewer is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout/activity_instant_video_player_0".equals(tag)) {
            return new ActivityInstantVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_instant_video_player is invalid. Received: " + tag);
        }
        case  9:{
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  10:{
          if ("layout/activity_mall_0".equals(tag)) {
            return new ActivityMallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mall is invalid. Received: " + tag);
        }
        case  11:{
          if ("layout/activity_normal_picture_viewer_0".equals(tag)) {
            return new ActivityNormalPictureViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_normal_picture_viewer is invalid. Received: " + tag);
        }
        case  12:{
          if ("layout/activity_normal_video_player_0".equals(tag)) {
            return new ActivityNormalVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_normal_video_player is invalid. Received: " + tag);
        }
        case  13:{
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  14:{
          if ("layout/activity_outgoing_call_0".equals(tag)) {
            return new ActivityOutgoingCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_outgoing_call is invalid. Received: " + tag);
        }
        case  15:{
          if ("layout/activity_points_0".equals(tag)) {
            return new ActivityPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_points is invalid. Received: " + tag);
        }
        case  16:{
          if ("layout/activity_random_match_0".equals(tag)) {
            return new ActivityRandomMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_random_match is invalid. Received: " + tag);
        }
        case  17:{
          if ("layout/activity_ranking_0".equals(tag)) {
            return new ActivityRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
        }
        case  18:{
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  19:{
          if ("layout/activity_text_chat_0".equals(tag)) {
            return new ActivityTextChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_chat is invalid. Received: " + tag);
        }
        case  20:{
          if ("layout/activity_user_profile_0".equals(tag)) {
            return new ActivityUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        case  21:{
          if ("layout/activity_video_chat_0".equals(tag)) {
            return new ActivityVideoChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_chat is invalid. Received: " + tag);
        }
        case  22:{
          if ("layout/activity_vip_desc_0".equals(tag)) {
            return new ActivityVipDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_desc is invalid. Received: " + tag);
        }
        case  23:{
          if ("layout/activity_voice_chat_0".equals(tag)) {
            return new ActivityVoiceChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_chat is invalid. Received: " + tag);
        }
        case  24:{
          if ("layout/dialog_anchor_evaluation_0".equals(tag)) {
            return new DialogAnchorEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_anchor_evaluation is invalid. Received: " + tag);
        }
        case  25:{
          if ("layout/dialog_audio_record_state_0".equals(tag)) {
            return new DialogAudioRecordStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_record_state is invalid. Received: " + tag);
        }
        case  26:{
          if ("layout/dialog_bind_whatsapp_0".equals(tag)) {
            return new DialogBindWhatsappBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bind_whatsapp is invalid. Received: " + tag);
        }
        case  27:{
          if ("layout/dialog_check_in_0".equals(tag)) {
            return new DialogCheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_check_in is invalid. Received: " + tag);
        }
        case  28:{
          if ("layout/dialog_filter_0".equals(tag)) {
            return new DialogFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
        }
        case  29:{
          if ("layout/dialog_gift_0".equals(tag)) {
            return new DialogGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift is invalid. Received: " + tag);
        }
        case  30:{
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  31:{
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  32:{
          if ("layout/dialog_mask_0".equals(tag)) {
            return new DialogMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mask is invalid. Received: " + tag);
        }
        case  33:{
          if ("layout/dialog_more_0".equals(tag)) {
            return new DialogMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_more is invalid. Received: " + tag);
        }
        case  34:{
          if ("layout/dialog_payment_channel_0".equals(tag)) {
            return new DialogPaymentChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_payment_channel is invalid. Received: " + tag);
        }
        case  35:{
          if ("layout/dialog_point_reward_0".equals(tag)) {
            return new DialogPointRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_point_reward is invalid. Received: " + tag);
        }
        case  36:{
          if ("layout/dialog_subscribe_vip_0".equals(tag)) {
            return new DialogSubscribeVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe_vip is invalid. Received: " + tag);
        }
        case  37:{
          if ("layout/dialog_text_chat_0".equals(tag)) {
            return new DialogTextChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_chat is invalid. Received: " + tag);
        }
        case  38:{
          if ("layout/dialog_user_info_0".equals(tag)) {
            return new DialogUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
        }
        case  39:{
          if ("layout/dialog_voice_changer_0".equals(tag)) {
            return new DialogVoiceChangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_changer is invalid. Received: " + tag);
        }
        case  40:{
          if ("layout/dialog_warning_0".equals(tag)) {
            return new DialogWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tag);
        }
        case  41:{
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new FragmentAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  42:{
          if ("layout/fragment_album_0".equals(tag)) {
            return new FragmentAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case  43:{
          if ("layout/fragment_anchor_list_0".equals(tag)) {
            return new FragmentAnchorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_list is invalid. Received: " + tag);
        }
        case  44:{
          if ("layout/fragment_anchor_primary_tab_0".equals(tag)) {
            return new FragmentAnchorPrimaryTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_primary_tab is invalid. Received: " + tag);
        }
        case  45:{
          if ("layout/fragment_anchor_sub_tab_0".equals(tag)) {
            return new FragmentAnchorSubTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_sub_tab is invalid. Received: " + tag);
        }
        case  46:{
          if ("layout/fragment_area_code_0".equals(tag)) {
            return new FragmentAreaCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_area_code is invalid. Received: " + tag);
        }
        case  47:{
          if ("layout/fragment_buy_check_in_card_0".equals(tag)) {
            return new FragmentBuyCheckInCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buy_check_in_card is invalid. Received: " + tag);
        }
        case  48:{
          if ("layout/fragment_buy_message_0".equals(tag)) {
            return new FragmentBuyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buy_message is invalid. Received: " + tag);
        }
        case  49:{
          if ("layout/fragment_chat_settings_0".equals(tag)) {
            return new FragmentChatSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_settings is invalid. Received: " + tag);
        }
        case  50:{
          if ("layout/fragment_connect_account_0".equals(tag)) {
            return new FragmentConnectAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connect_account is invalid. Received: " + tag);
        }
        case  51:{
          if ("layout/fragment_diamond_0".equals(tag)) {
            return new FragmentDiamondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diamond is invalid. Received: " + tag);
        }
        case  52:{
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  53:{
          if ("layout/fragment_enter_phone_number_0".equals(tag)) {
            return new FragmentEnterPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_phone_number is invalid. Received: " + tag);
        }
        case  54:{
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  55:{
          if ("layout/fragment_friend_0".equals(tag)) {
            return new FragmentFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friend is invalid. Received: " + tag);
        }
        case  56:{
          if ("layout/fragment_general_0".equals(tag)) {
            return new FragmentGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general is invalid. Received: " + tag);
        }
        case  57:{
          if ("layout/fragment_match_record_0".equals(tag)) {
            return new FragmentMatchRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_match_record is invalid. Received: " + tag);
        }
        // fragment_me is the only case with two acceptable tags. The default and the layout-ldrtl
        // resource variants share one R.layout id and therefore the single local number 58. The
        // tag tells which XML file was actually inflated, and each variant gets its own binding
        // class.
        case  58:{
          // The default tag is tested first. The order only affects how many comparisons a call
          // makes, because the two strings differ and no tag can equal both.
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          // Android resolves the layout-ldrtl directory when the layout direction is
          // right-to-left, so on such a configuration the inflated root carries this prefix
          // instead of "layout/". Without this test, every right-to-left inflation of fragment_me
          // would end in the exception below.
          if ("layout-ldrtl/fragment_me_0".equals(tag)) {
            // A different class is returned for the right-to-left file, so code receiving this
            // binding cannot assume it is FragmentMeBindingImpl. Which class comes back depends on
            // the layout direction at inflation time.
            return new FragmentMeBindingLdrtlImpl(component, view);
          }
          // Any tag other than the two variant strings ends here, including one carrying a
          // different directory prefix. The message names only fragment_me because this case
          // covers both files of that layout.
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  59:{
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  60:{
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  61:{
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  62:{
          if ("layout/fragment_profile_album_0".equals(tag)) {
            return new FragmentProfileAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_album is invalid. Received: " + tag);
        }
        case  63:{
          if ("layout/fragment_profile_detail_0".equals(tag)) {
            return new FragmentProfileDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
        }
        case  64:{
          if ("layout/fragment_profile_gift_0".equals(tag)) {
            return new FragmentProfileGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_gift is invalid. Received: " + tag);
        }
        case  65:{
          if ("layout/fragment_ranking_0".equals(tag)) {
            return new FragmentRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
        }
        case  66:{
          if ("layout/fragment_record_detail_0".equals(tag)) {
            return new FragmentRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_detail is invalid. Received: " + tag);
        }
        case  67:{
          if ("layout/fragment_refresh_0".equals(tag)) {
            return new FragmentRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refresh is invalid. Received: " + tag);
        }
        case  68:{
          if ("layout/fragment_say_hi_0".equals(tag)) {
            return new FragmentSayHiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_say_hi is invalid. Received: " + tag);
        }
        case  69:{
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  70:{
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  71:{
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        case  72:{
          if ("layout/fragment_submit_report_0".equals(tag)) {
            return new FragmentSubmitReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_submit_report is invalid. Received: " + tag);
        }
        case  73:{
          if ("layout/fragment_super_star_0".equals(tag)) {
            return new FragmentSuperStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_star is invalid. Received: " + tag);
        }
        case  74:{
          if ("layout/fragment_user_impression_0".equals(tag)) {
            return new FragmentUserImpressionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_impression is invalid. Received: " + tag);
        }
        case  75:{
          if ("layout/fragment_verify_otp_0".equals(tag)) {
            return new FragmentVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_otp is invalid. Received: " + tag);
        }
        case  76:{
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  77:{
          if ("layout/fragment_vip_center_0".equals(tag)) {
            return new FragmentVipCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_center is invalid. Received: " + tag);
        }
        case  78:{
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  79:{
          if ("layout/item_album_0".equals(tag)) {
            return new ItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album is invalid. Received: " + tag);
        }
        // Local numbers follow layout names, so item_anchor_list (80) comes before
        // item_anchor_list_banner (81), even though the imports list
        // ItemAnchorListBannerBindingImpl first. The numbering order has no effect on behaviour;
        // only the pairing between this label and the value put into layoutIds matters.
        case  80:{
          if ("layout/item_anchor_list_0".equals(tag)) {
            return new ItemAnchorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_list is invalid. Received: " + tag);
        }
        case  81:{
          if ("layout/item_anchor_list_banner_0".equals(tag)) {
            return new ItemAnchorListBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_list_banner is invalid. Received: " + tag);
        }
        case  82:{
          if ("layout/item_area_code_content_0".equals(tag)) {
            return new ItemAreaCodeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_code_content is invalid. Received: " + tag);
        }
        case  83:{
          if ("layout/item_area_code_title_0".equals(tag)) {
            return new ItemAreaCodeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_code_title is invalid. Received: " + tag);
        }
        case  84:{
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  85:{
          if ("layout/item_blocked_list_0".equals(tag)) {
            return new ItemBlockedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blocked_list is invalid. Received: " + tag);
        }
        case  86:{
          if ("layout/item_blur_photo_viewer_0".equals(tag)) {
            return new ItemBlurPhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blur_photo_viewer is invalid. Received: " + tag);
        }
        case  87:{
          if ("layout/item_bottom_menu_0".equals(tag)) {
            return new ItemBottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_menu is invalid. Received: " + tag);
        }
        case  88:{
          if ("layout/item_call_history_0".equals(tag)) {
            return new ItemCallHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call_history is invalid. Received: " + tag);
        }
        case  89:{
          if ("layout/item_chat_notification_0".equals(tag)) {
            return new ItemChatNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_notification is invalid. Received: " + tag);
        }
        case  90:{
          if ("layout/item_chat_speech_0".equals(tag)) {
            return new ItemChatSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_speech is invalid. Received: " + tag);
        }
        case  91:{
          if ("layout/item_chat_text_0".equals(tag)) {
            return new ItemChatTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text is invalid. Received: " + tag);
        }
        case  92:{
          if ("layout/item_check_in_0".equals(tag)) {
            return new ItemCheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_check_in is invalid. Received: " + tag);
        }
        case  93:{
          if ("layout/item_check_in_sku_0".equals(tag)) {
            return new ItemCheckInSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_check_in_sku is invalid. Received: " + tag);
        }
        case  94:{
          if ("layout/item_connect_account_0".equals(tag)) {
            return new ItemConnectAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_connect_account is invalid. Received: " + tag);
        }
        case  95:{
          if ("layout/item_diamond_record_0".equals(tag)) {
            return new ItemDiamondRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diamond_record is invalid. Received: " + tag);
        }
        case  96:{
          if ("layout/item_diamond_sku_0".equals(tag)) {
            return new ItemDiamondSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diamond_sku is invalid. Received: " + tag);
        }
        case  97:{
          if ("layout/item_fans_0".equals(tag)) {
            return new ItemFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fans is invalid. Received: " + tag);
        }
        case  98:{
          if ("layout/item_filter_0".equals(tag)) {
            return new ItemFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
        }
        case  99:{
          if ("layout/item_follows_0".equals(tag)) {
            return new ItemFollowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follows is invalid. Received: " + tag);
        }
        case  100:{
          if ("layout/item_friend_content_0".equals(tag)) {
            return new ItemFriendContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_content is invalid. Received: " + tag);
        }
        case  101:{
          if ("layout/item_friend_request_0".equals(tag)) {
            return new ItemFriendRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_request is invalid. Received: " + tag);
        }
        case  102:{
          if ("layout/item_friend_title_0".equals(tag)) {
            return new ItemFriendTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_title is invalid. Received: " + tag);
        }
        // Worked path for one layout: getLayoutId("layout/item_gift_0") returns R.layout.item_gift
        // from InnerLayoutIdLookup, layoutIds maps that id to 103, and this case compares the same
        // string with the view's tag and constructs ItemGiftBindingImpl. A view tagged
        // "layout/dialog_gift_0" but passed with R.layout.item_gift would reach the throw below
        // instead, because the id and the tag disagree.
        case  103:{
          if ("layout/item_gift_0".equals(tag)) {
            return new ItemGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
        }
        case  104:{
          if ("layout/item_input_number_0".equals(tag)) {
            return new ItemInputNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_input_number is invalid. Received: " + tag);
        }
        case  105:{
          if ("layout/item_main_bottom_tab_0".equals(tag)) {
            return new ItemMainBottomTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_bottom_tab is invalid. Received: " + tag);
        }
        case  106:{
          if ("layout/item_mask_0".equals(tag)) {
            return new ItemMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mask is invalid. Received: " + tag);
        }
        case  107:{
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  108:{
          if ("layout/item_message_sku_0".equals(tag)) {
            return new ItemMessageSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_sku is invalid. Received: " + tag);
        }
        case  109:{
          if ("layout/item_normal_photo_viewer_0".equals(tag)) {
            return new ItemNormalPhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_normal_photo_viewer is invalid. Received: " + tag);
        }
        case  110:{
          if ("layout/item_payment_channel_0".equals(tag)) {
            return new ItemPaymentChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_channel is invalid. Received: " + tag);
        }
        case  111:{
          if ("layout/item_point_banner_0".equals(tag)) {
            return new ItemPointBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_banner is invalid. Received: " + tag);
        }
        case  112:{
          if ("layout/item_point_record_0".equals(tag)) {
            return new ItemPointRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_record is invalid. Received: " + tag);
        }
        case  113:{
          if ("layout/item_point_sku_0".equals(tag)) {
            return new ItemPointSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_point_sku is invalid. Received: " + tag);
        }
        case  114:{
          if ("layout/item_popup_menu_0".equals(tag)) {
            return new ItemPopupMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_menu is invalid. Received: " + tag);
        }
        case  115:{
          if ("layout/item_profile_album_0".equals(tag)) {
            return new ItemProfileAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_album is invalid. Received: " + tag);
        }
        case  116:{
          if ("layout/item_profile_gift_0".equals(tag)) {
            return new ItemProfileGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_gift is invalid. Received: " + tag);
        }
        case  117:{
          if ("layout/item_random_match_detail_0".equals(tag)) {
            return new ItemRandomMatchDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_random_match_detail is invalid. Received: " + tag);
        }
        case  118:{
          if ("layout/item_receive_audio_0".equals(tag)) {
            return new ItemReceiveAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_audio is invalid. Received: " + tag);
        }
        case  119:{
          if ("layout/item_receive_chat_status_0".equals(tag)) {
            return new ItemReceiveChatStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_chat_status is invalid. Received: " + tag);
        }
        case  120:{
          if ("layout/item_receive_customer_service_picture_0".equals(tag)) {
            return new ItemReceiveCustomerServicePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_customer_service_picture is invalid. Received: " + tag);
        }
        case  121:{
          if ("layout/item_receive_customer_service_text_0".equals(tag)) {
            return new ItemReceiveCustomerServiceTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_customer_service_text is invalid. Received: " + tag);
        }
        case  122:{
          if ("layout/item_receive_customer_service_text_picture_0".equals(tag)) {
            return new ItemReceiveCustomerServiceTextPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_customer_service_text_picture is invalid. Received: " + tag);
        }
        case  123:{
          if ("layout/item_receive_customer_service_video_0".equals(tag)) {
            return new ItemReceiveCustomerServiceVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_customer_service_video is invalid. Received: " + tag);
        }
        case  124:{
          if ("layout/item_receive_gift_0".equals(tag)) {
            return new ItemReceiveGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_gift is invalid. Received: " + tag);
        }
        case  125:{
          if ("layout/item_receive_guardian_notification_0".equals(tag)) {
            return new ItemReceiveGuardianNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_guardian_notification is invalid. Received: " + tag);
        }
        case  126:{
          if ("layout/item_receive_instant_picture_0".equals(tag)) {
            return new ItemReceiveInstantPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_instant_picture is invalid. Received: " + tag);
        }
        case  127:{
          if ("layout/item_receive_instant_video_0".equals(tag)) {
            return new ItemReceiveInstantVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_instant_video is invalid. Received: " + tag);
        }
        case  128:{
          if ("layout/item_receive_normal_picture_0".equals(tag)) {
            return new ItemReceiveNormalPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_normal_picture is invalid. Received: " + tag);
        }
        case  129:{
          if ("layout/item_receive_normal_video_0".equals(tag)) {
            return new ItemReceiveNormalVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_normal_video is invalid. Received: " + tag);
        }
        case  130:{
          if ("layout/item_receive_notification_text_0".equals(tag)) {
            return new ItemReceiveNotificationTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_notification_text is invalid. Received: " + tag);
        }
        case  131:{
          if ("layout/item_receive_recall_0".equals(tag)) {
            return new ItemReceiveRecallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_recall is invalid. Received: " + tag);
        }
        case  132:{
          if ("layout/item_receive_text_0".equals(tag)) {
            return new ItemReceiveTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_text is invalid. Received: " + tag);
        }
        case  133:{
          if ("layout/item_receive_text_notification_0".equals(tag)) {
            return new ItemReceiveTextNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_text_notification is invalid. Received: " + tag);
        }
        case  134:{
          if ("layout/item_receive_text_picture_notification_0".equals(tag)) {
            return new ItemReceiveTextPictureNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_text_picture_notification is invalid. Received: " + tag);
        }
        case  135:{
          if ("layout/item_receive_unsupported_0".equals(tag)) {
            return new ItemReceiveUnsupportedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_unsupported is invalid. Received: " + tag);
        }
        case  136:{
          if ("layout/item_recommend_anchor_0".equals(tag)) {
            return new ItemRecommendAnchorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_anchor is invalid. Received: " + tag);
        }
        case  137:{
          if ("layout/item_report_0".equals(tag)) {
            return new ItemReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
        }
        case  138:{
          if ("layout/item_say_hi_0".equals(tag)) {
            return new ItemSayHiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_say_hi is invalid. Received: " + tag);
        }
        case  139:{
          if ("layout/item_search_record_0".equals(tag)) {
            return new ItemSearchRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_record is invalid. Received: " + tag);
        }
        case  140:{
          if ("layout/item_search_user_by_keyword_0".equals(tag)) {
            return new ItemSearchUserByKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_user_by_keyword is invalid. Received: " + tag);
        }
        case  141:{
          if ("layout/item_search_user_by_tag_0".equals(tag)) {
            return new ItemSearchUserByTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_user_by_tag is invalid. Received: " + tag);
        }
        case  142:{
          if ("layout/item_send_audio_0".equals(tag)) {
            return new ItemSendAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_audio is invalid. Received: " + tag);
        }
        case  143:{
          if ("layout/item_send_chat_status_0".equals(tag)) {
            return new ItemSendChatStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_chat_status is invalid. Received: " + tag);
        }
        case  144:{
          if ("layout/item_send_customer_service_text_0".equals(tag)) {
            return new ItemSendCustomerServiceTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_customer_service_text is invalid. Received: " + tag);
        }
        case  145:{
          if ("layout/item_send_gift_0".equals(tag)) {
            return new ItemSendGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_gift is invalid. Received: " + tag);
        }
        case  146:{
          if ("layout/item_send_guardian_notification_0".equals(tag)) {
            return new ItemSendGuardianNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_guardian_notification is invalid. Received: " + tag);
        }
        case  147:{
          if ("layout/item_send_normal_picture_0".equals(tag)) {
            return new ItemSendNormalPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_normal_picture is invalid. Received: " + tag);
        }
        case  148:{
          if ("layout/item_send_normal_video_0".equals(tag)) {
            return new ItemSendNormalVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_normal_video is invalid. Received: " + tag);
        }
        case  149:{
          if ("layout/item_send_notification_text_0".equals(tag)) {
            return new ItemSendNotificationTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_notification_text is invalid. Received: " + tag);
        }
        case  150:{
          if ("layout/item_send_recall_0".equals(tag)) {
            return new ItemSendRecallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_recall is invalid. Received: " + tag);
        }
        case  151:{
          if ("layout/item_send_say_hi_0".equals(tag)) {
            return new ItemSendSayHiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_say_hi is invalid. Received: " + tag);
        }
        case  152:{
          if ("layout/item_send_text_0".equals(tag)) {
            return new ItemSendTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_text is invalid. Received: " + tag);
        }
        case  153:{
          if ("layout/item_stranger_message_0".equals(tag)) {
            return new ItemStrangerMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stranger_message is invalid. Received: " + tag);
        }
        case  154:{
          if ("layout/item_subscribe_vip_0".equals(tag)) {
            return new ItemSubscribeVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscribe_vip is invalid. Received: " + tag);
        }
        case  155:{
          if ("layout/item_super_star_list_0".equals(tag)) {
            return new ItemSuperStarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_super_star_list is invalid. Received: " + tag);
        }
        case  156:{
          if ("layout/item_user_evaluation_0".equals(tag)) {
            return new ItemUserEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_evaluation is invalid. Received: " + tag);
        }
        case  157:{
          if ("layout/item_vip_desc_pic_0".equals(tag)) {
            return new ItemVipDescPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_desc_pic is invalid. Received: " + tag);
        }
        case  158:{
          // The tag ends in "_1_0": the digit that belongs to the name item_vip_privilege_1 stays,
          // and "_0" is appended after it. Code that builds or takes apart these tags must add or
          // remove only the final "_0"; removing every trailing digit group would produce the tag
          // of a layout named item_vip_privilege.
          if ("layout/item_vip_privilege_1_0".equals(tag)) {
            return new ItemVipPrivilege1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_privilege_1 is invalid. Received: " + tag);
        }
        case  159:{
          if ("layout/item_vip_privilege_2_0".equals(tag)) {
            return new ItemVipPrivilege2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_privilege_2 is invalid. Received: " + tag);
        }
        case  160:{
          if ("layout/item_vip_privilege_brief_0".equals(tag)) {
            return new ItemVipPrivilegeBriefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_privilege_brief is invalid. Received: " + tag);
        }
        // item_vip_privilege_brief_2 (161) follows item_vip_privilege_brief (160) by layout name,
        // while its class sorts first among the imports. The two tags differ only by the "_2"
        // before "_0", and "layout/item_vip_privilege_brief" is a prefix of both. An exact equals
        // comparison keeps them apart where a prefix match would not.
        case  161:{
          if ("layout/item_vip_privilege_brief_2_0".equals(tag)) {
            return new ItemVipPrivilegeBrief2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_privilege_brief_2 is invalid. Received: " + tag);
        }
        case  162:{
          if ("layout/item_vip_sku_0".equals(tag)) {
            return new ItemVipSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_sku is invalid. Received: " + tag);
        }
        case  163:{
          if ("layout/item_voice_changer_0".equals(tag)) {
            return new ItemVoiceChangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_changer is invalid. Received: " + tag);
        }
        // The message_header_ layouts are handled exactly like item layouts. Their bindings are
        // built from a single root view here, not through the View[] overload further down.
        case  164:{
          if ("layout/message_header_friend_request_0".equals(tag)) {
            return new MessageHeaderFriendRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_header_friend_request is invalid. Received: " + tag);
        }
        case  165:{
          if ("layout/message_header_notification_0".equals(tag)) {
            return new MessageHeaderNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_header_notification is invalid. Received: " + tag);
        }
        case  166:{
          if ("layout/message_header_stranger_0".equals(tag)) {
            return new MessageHeaderStrangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_header_stranger is invalid. Received: " + tag);
        }
        // The final case, 167, matches the last entry put into layoutIds. A view tagged for this
        // layout but passed with an id that is not in the table never gets here, because the
        // lookup returns 0 first and the method ends with null.
        case  167:{
          if ("layout/view_voice_chat_user_info_0".equals(tag)) {
            return new ViewVoiceChatUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_voice_chat_user_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, since every case returns or throws.
    // Null tells the caller that this mapper does not know the layout, which leaves it to the
    // mappers listed in collectDependencies.
    return null;
  }

  /**
   * Variant for layouts whose inflated content is several root views rather than one. It uses the
   * same id translation and tag check as the single-view method, reading the tag from the first
   * view only. Its switch has no cases, so none of the 167 layouts here is bound through this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before anything else. This keeps the views[0] access below
    // from throwing ArrayIndexOutOfBoundsException on a zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: 0 for any id outside this module's table,
    // which skips straight to return null without reading a tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted. Tags on the remaining views in the array play no
      // part here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view is untagged throws here, just as in the single-view
        // method. The tag requirement is enforced even though no case follows it.
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, every number from 1 to 167 leaves the switch at once. For a known
      // layout whose first view is tagged, the result is therefore the null below.
      switch(localizedLayoutId) {
      }
    }
    // Returned both for unknown layout ids and for every known one that passed the tag check,
    // since the switch above is empty. The two situations give the same result.
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout id it belongs to. Both fragment_me variants
   * resolve to the same id, so "layout-ldrtl/fragment_me_0" and "layout/fragment_me_0" give one
   * answer, which layoutIds then maps to 58.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so a call with null does not even initialize
    // the holder class. 0 is the same "not found" answer given for an unknown string.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, so the
    // 168-entry map is built on the first non-null call and shared by all later ones. The match is
    // exact and case-sensitive: "layout/Item_gift_0", or a tag without the "_0" suffix, gets null
    // from the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, because unboxing null would throw
    // NullPointerException. Any string missing from the map, such as the tag of a layout from the
    // base package, yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id back into the property name it was assigned to, reading
   * from InnerBrLookup. There is no range check: an id outside 0 to 62 gets null from
   * SparseArray.get, and that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Worked values: 26 gives "item", 60 gives "user", 0 gives "_all", and 63 or -1 give null. The
    // first call initializes the holder class and fills its array; later calls only perform a
    // binary search among the 63 keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class for the id-to-name table. As a separate nested class, the JVM initializes it only
   * when convertBrIdToString first reads sKeys. The class initialization lock makes the filled
   * array visible to every thread that reads it afterwards.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 63 matches the 63 entries, ids 0 through 62 with no gaps, so the backing arrays are
     * allocated once and never grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(63);

    static {
      // Id 0 is the data binding library's reserved name for a change that covers all properties
      // at once, so it sits below every named property. The named ones are numbered from 1.
      sKeys.put(0, "_all");
      // Ids follow the alphabetical order of the names: "account" is 1, "activity" 2, "adapter" 3,
      // and so on. Inserting a name in the middle would shift every later id by one.
      sKeys.put(1, "account");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "avatar");
      sKeys.put(5, "biography");
      sKeys.put(6, "blockToTarget");
      sKeys.put(7, "cache");
      sKeys.put(8, "channel");
      sKeys.put(9, "checkInInfo");
      sKeys.put(10, "contactsViewModel");
      sKeys.put(11, "content");
      sKeys.put(12, "context");
      sKeys.put(13, "detail");
      sKeys.put(14, "diamond");
      sKeys.put(15, "editMode");
      sKeys.put(16, "followedCount");
      sKeys.put(17, "following");
      sKeys.put(18, "followingCount");
      sKeys.put(19, "fragment");
      sKeys.put(20, "friend");
      sKeys.put(21, "friendAlias");
      sKeys.put(22, "friendCount");
      sKeys.put(23, "giftAccepted");
      sKeys.put(24, "icon");
      sKeys.put(25, "index");
      sKeys.put(26, "item");
      sKeys.put(27, "lastMessage");
      sKeys.put(28, "newVip");
      sKeys.put(29, "newVipExpiryTime");
      sKeys.put(30, "newVipLifetime");
      sKeys.put(31, "notification");
      sKeys.put(32, "onlineStatus");
      sKeys.put(33, "parseContent");
      sKeys.put(34, "point");
      sKeys.put(35, "ran");
      sKeys.put(36, "receiptState");
      sKeys.put(37, "receiveUserRead");
      sKeys.put(38, "record");
      sKeys.put(39, "redDotText");
      sKeys.put(40, "remark");
      sKeys.put(41, "request");
      sKeys.put(42, "result");
      sKeys.put(43, "roomNumber");
      sKeys.put(44, "sayHi");
      sKeys.put(45, "selected");
      sKeys.put(46, "sendFriendRequest");
      sKeys.put(47, "sendStatus");
      sKeys.put(48, "sendUserAvatar");
      sKeys.put(49, "sendUserRead");
      sKeys.put(50, "showTranslation");
      sKeys.put(51, "sku");
      sKeys.put(52, "status");
      sKeys.put(53, "stickyOnTop");
      sKeys.put(54, "stranger");
      sKeys.put(55, "tag");
      sKeys.put(56, "translation");
      sKeys.put(57, "type");
      sKeys.put(58, "unconvertiblePoint");
      sKeys.put(59, "unreadCount");
      sKeys.put(60, "user");
      sKeys.put(61, "username");
      // "videoStatus" has the highest id, 62, one below the capacity. One more name would need
      // capacity 64 to keep the array from growing.
      sKeys.put(62, "videoStatus");
    }
  }

  /**
   * Holder for the tag-to-layout-id map used by getLayoutId. Like InnerBrLookup, it is initialized
   * on first use rather than when the outer class loads, so the string keys are not allocated on
   * code paths that only call getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map holds 168 entries: one per layout plus the extra right-to-left tag for fragment_me.
     * HashMap rounds the requested capacity of 168 up to 256 buckets, with a resize threshold of
     * 256 × 0.75 = 192, so all 168 puts fit without rehashing; a 193rd entry would double the
     * table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(168);

    static {
      // Keys are the same literal tag strings that the cases in getDataBinder compare against, and
      // values are R.layout ids. If a string were spelled differently here than in the switch,
      // getLayoutId would find a layout whose binding the switch then rejects with
      // IllegalArgumentException.
      sKeys.put("layout/activity_blur_picture_viewer_0", tv.hinow.mobile.R.layout.activity_blur_picture_viewer);
      sKeys.put("layout/activity_buy_vip_0", tv.hinow.mobile.R.layout.activity_buy_vip);
      sKeys.put("layout/activity_contacts_0", tv.hinow.mobile.R.layout.activity_contacts);
      sKeys.put("layout/activity_customer_service_0", tv.hinow.mobile.R.layout.activity_customer_service);
      sKeys.put("layout/activity_fragment_container_0", tv.hinow.mobile.R.layout.activity_fragment_container);
      sKeys.put("layout/activity_incoming_call_0", tv.hinow.mobile.R.layout.activity_incoming_call);
      sKeys.put("layout/activity_instant_picture_viewer_0", tv.hinow.mobile.R.layout.activity_instant_picture_viewer);
      sKeys.put("layout/activity_instant_video_player_0", tv.hinow.mobile.R.layout.activity_instant_video_player);
      sKeys.put("layout/activity_main_0", tv.hinow.mobile.R.layout.activity_main);
      sKeys.put("layout/activity_mall_0", tv.hinow.mobile.R.layout.activity_mall);
      sKeys.put("layout/activity_normal_picture_viewer_0", tv.hinow.mobile.R.layout.activity_normal_picture_viewer);
      sKeys.put("layout/activity_normal_video_player_0", tv.hinow.mobile.R.layout.activity_normal_video_player);
      sKeys.put("layout/activity_notification_0", tv.hinow.mobile.R.layout.activity_notification);
      sKeys.put("layout/activity_outgoing_call_0", tv.hinow.mobile.R.layout.activity_outgoing_call);
      sKeys.put("layout/activity_points_0", tv.hinow.mobile.R.layout.activity_points);
      sKeys.put("layout/activity_random_match_0", tv.hinow.mobile.R.layout.activity_random_match);
      sKeys.put("layout/activity_ranking_0", tv.hinow.mobile.R.layout.activity_ranking);
      sKeys.put("layout/activity_test_0", tv.hinow.mobile.R.layout.activity_test);
      sKeys.put("layout/activity_text_chat_0", tv.hinow.mobile.R.layout.activity_text_chat);
      sKeys.put("layout/activity_user_profile_0", tv.hinow.mobile.R.layout.activity_user_profile);
      sKeys.put("layout/activity_video_chat_0", tv.hinow.mobile.R.layout.activity_video_chat);
      sKeys.put("layout/activity_vip_desc_0", tv.hinow.mobile.R.layout.activity_vip_desc);
      sKeys.put("layout/activity_voice_chat_0", tv.hinow.mobile.R.layout.activity_voice_chat);
      sKeys.put("layout/dialog_anchor_evaluation_0", tv.hinow.mobile.R.layout.dialog_anchor_evaluation);
      sKeys.put("layout/dialog_audio_record_state_0", tv.hinow.mobile.R.layout.dialog_audio_record_state);
      sKeys.put("layout/dialog_bind_whatsapp_0", tv.hinow.mobile.R.layout.dialog_bind_whatsapp);
      sKeys.put("layout/dialog_check_in_0", tv.hinow.mobile.R.layout.dialog_check_in);
      sKeys.put("layout/dialog_filter_0", tv.hinow.mobile.R.layout.dialog_filter);
      sKeys.put("layout/dialog_gift_0", tv.hinow.mobile.R.layout.dialog_gift);
      sKeys.put("layout/dialog_loading_0", tv.hinow.mobile.R.layout.dialog_loading);
      sKeys.put("layout/dialog_login_0", tv.hinow.mobile.R.layout.dialog_login);
      sKeys.put("layout/dialog_mask_0", tv.hinow.mobile.R.layout.dialog_mask);
      sKeys.put("layout/dialog_more_0", tv.hinow.mobile.R.layout.dialog_more);
      sKeys.put("layout/dialog_payment_channel_0", tv.hinow.mobile.R.layout.dialog_payment_channel);
      sKeys.put("layout/dialog_point_reward_0", tv.hinow.mobile.R.layout.dialog_point_reward);
      sKeys.put("layout/dialog_subscribe_vip_0", tv.hinow.mobile.R.layout.dialog_subscribe_vip);
      sKeys.put("layout/dialog_text_chat_0", tv.hinow.mobile.R.layout.dialog_text_chat);
      sKeys.put("layout/dialog_user_info_0", tv.hinow.mobile.R.layout.dialog_user_info);
      sKeys.put("layout/dialog_voice_changer_0", tv.hinow.mobile.R.layout.dialog_voice_changer);
      sKeys.put("layout/dialog_warning_0", tv.hinow.mobile.R.layout.dialog_warning);
      sKeys.put("layout/fragment_about_us_0", tv.hinow.mobile.R.layout.fragment_about_us);
      sKeys.put("layout/fragment_album_0", tv.hinow.mobile.R.layout.fragment_album);
      sKeys.put("layout/fragment_anchor_list_0", tv.hinow.mobile.R.layout.fragment_anchor_list);
      sKeys.put("layout/fragment_anchor_primary_tab_0", tv.hinow.mobile.R.layout.fragment_anchor_primary_tab);
      sKeys.put("layout/fragment_anchor_sub_tab_0", tv.hinow.mobile.R.layout.fragment_anchor_sub_tab);
      sKeys.put("layout/fragment_area_code_0", tv.hinow.mobile.R.layout.fragment_area_code);
      sKeys.put("layout/fragment_buy_check_in_card_0", tv.hinow.mobile.R.layout.fragment_buy_check_in_card);
      sKeys.put("layout/fragment_buy_message_0", tv.hinow.mobile.R.layout.fragment_buy_message);
      sKeys.put("layout/fragment_chat_settings_0", tv.hinow.mobile.R.layout.fragment_chat_settings);
      sKeys.put("layout/fragment_connect_account_0", tv.hinow.mobile.R.layout.fragment_connect_account);
      sKeys.put("layout/fragment_diamond_0", tv.hinow.mobile.R.layout.fragment_diamond);
      sKeys.put("layout/fragment_edit_profile_0", tv.hinow.mobile.R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_enter_phone_number_0", tv.hinow.mobile.R.layout.fragment_enter_phone_number);
      sKeys.put("layout/fragment_feedback_0", tv.hinow.mobile.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_friend_0", tv.hinow.mobile.R.layout.fragment_friend);
      sKeys.put("layout/fragment_general_0", tv.hinow.mobile.R.layout.fragment_general);
      sKeys.put("layout/fragment_match_record_0", tv.hinow.mobile.R.layout.fragment_match_record);
      sKeys.put("layout/fragment_me_0", tv.hinow.mobile.R.layout.fragment_me);
      // Second key for the same value: both fragment_me tags map to R.layout.fragment_me. This is
      // why this map has 168 entries while layoutIds has 167.
      sKeys.put("layout-ldrtl/fragment_me_0", tv.hinow.mobile.R.layout.fragment_me);
      sKeys.put("layout/fragment_message_0", tv.hinow.mobile.R.layout.fragment_message);
      sKeys.put("layout/fragment_notification_0", tv.hinow.mobile.R.layout.fragment_notification);
      sKeys.put("layout/fragment_privacy_0", tv.hinow.mobile.R.layout.fragment_privacy);
      sKeys.put("layout/fragment_profile_album_0", tv.hinow.mobile.R.layout.fragment_profile_album);
      sKeys.put("layout/fragment_profile_detail_0", tv.hinow.mobile.R.layout.fragment_profile_detail);
      sKeys.put("layout/fragment_profile_gift_0", tv.hinow.mobile.R.layout.fragment_profile_gift);
      sKeys.put("layout/fragment_ranking_0", tv.hinow.mobile.R.layout.fragment_ranking);
      sKeys.put("layout/fragment_record_detail_0", tv.hinow.mobile.R.layout.fragment_record_detail);
      sKeys.put("layout/fragment_refresh_0", tv.hinow.mobile.R.layout.fragment_refresh);
      sKeys.put("layout/fragment_say_hi_0", tv.hinow.mobile.R.layout.fragment_say_hi);
      sKeys.put("layout/fragment_search_0", tv.hinow.mobile.R.layout.fragment_search);
      sKeys.put("layout/fragment_settings_0", tv.hinow.mobile.R.layout.fragment_settings);
      sKeys.put("layout/fragment_share_0", tv.hinow.mobile.R.layout.fragment_share);
      sKeys.put("layout/fragment_submit_report_0", tv.hinow.mobile.R.layout.fragment_submit_report);
      sKeys.put("layout/fragment_super_star_0", tv.hinow.mobile.R.layout.fragment_super_star);
      sKeys.put("layout/fragment_user_impression_0", tv.hinow.mobile.R.layout.fragment_user_impression);
      sKeys.put("layout/fragment_verify_otp_0", tv.hinow.mobile.R.layout.fragment_verify_otp);
      sKeys.put("layout/fragment_video_0", tv.hinow.mobile.R.layout.fragment_video);
      sKeys.put("layout/fragment_vip_center_0", tv.hinow.mobile.R.layout.fragment_vip_center);
      sKeys.put("layout/fragment_web_view_0", tv.hinow.mobile.R.layout.fragment_web_view);
      sKeys.put("layout/item_album_0", tv.hinow.mobile.R.layout.item_album);
      sKeys.put("layout/item_anchor_list_0", tv.hinow.mobile.R.layout.item_anchor_list);
      sKeys.put("layout/item_anchor_list_banner_0", tv.hinow.mobile.R.layout.item_anchor_list_banner);
      sKeys.put("layout/item_area_code_content_0", tv.hinow.mobile.R.layout.item_area_code_content);
      sKeys.put("layout/item_area_code_title_0", tv.hinow.mobile.R.layout.item_area_code_title);
      sKeys.put("layout/item_banner_0", tv.hinow.mobile.R.layout.item_banner);
      sKeys.put("layout/item_blocked_list_0", tv.hinow.mobile.R.layout.item_blocked_list);
      sKeys.put("layout/item_blur_photo_viewer_0", tv.hinow.mobile.R.layout.item_blur_photo_viewer);
      sKeys.put("layout/item_bottom_menu_0", tv.hinow.mobile.R.layout.item_bottom_menu);
      sKeys.put("layout/item_call_history_0", tv.hinow.mobile.R.layout.item_call_history);
      sKeys.put("layout/item_chat_notification_0", tv.hinow.mobile.R.layout.item_chat_notification);
      sKeys.put("layout/item_chat_speech_0", tv.hinow.mobile.R.layout.item_chat_speech);
      sKeys.put("layout/item_chat_text_0", tv.hinow.mobile.R.layout.item_chat_text);
      sKeys.put("layout/item_check_in_0", tv.hinow.mobile.R.layout.item_check_in);
      sKeys.put("layout/item_check_in_sku_0", tv.hinow.mobile.R.layout.item_check_in_sku);
      sKeys.put("layout/item_connect_account_0", tv.hinow.mobile.R.layout.item_connect_account);
      sKeys.put("layout/item_diamond_record_0", tv.hinow.mobile.R.layout.item_diamond_record);
      sKeys.put("layout/item_diamond_sku_0", tv.hinow.mobile.R.layout.item_diamond_sku);
      sKeys.put("layout/item_fans_0", tv.hinow.mobile.R.layout.item_fans);
      sKeys.put("layout/item_filter_0", tv.hinow.mobile.R.layout.item_filter);
      sKeys.put("layout/item_follows_0", tv.hinow.mobile.R.layout.item_follows);
      sKeys.put("layout/item_friend_content_0", tv.hinow.mobile.R.layout.item_friend_content);
      sKeys.put("layout/item_friend_request_0", tv.hinow.mobile.R.layout.item_friend_request);
      sKeys.put("layout/item_friend_title_0", tv.hinow.mobile.R.layout.item_friend_title);
      sKeys.put("layout/item_gift_0", tv.hinow.mobile.R.layout.item_gift);
      sKeys.put("layout/item_input_number_0", tv.hinow.mobile.R.layout.item_input_number);
      sKeys.put("layout/item_main_bottom_tab_0", tv.hinow.mobile.R.layout.item_main_bottom_tab);
      sKeys.put("layout/item_mask_0", tv.hinow.mobile.R.layout.item_mask);
      sKeys.put("layout/item_message_0", tv.hinow.mobile.R.layout.item_message);
      sKeys.put("layout/item_message_sku_0", tv.hinow.mobile.R.layout.item_message_sku);
      sKeys.put("layout/item_normal_photo_viewer_0", tv.hinow.mobile.R.layout.item_normal_photo_viewer);
      sKeys.put("layout/item_payment_channel_0", tv.hinow.mobile.R.layout.item_payment_channel);
      sKeys.put("layout/item_point_banner_0", tv.hinow.mobile.R.layout.item_point_banner);
      sKeys.put("layout/item_point_record_0", tv.hinow.mobile.R.layout.item_point_record);
      sKeys.put("layout/item_point_sku_0", tv.hinow.mobile.R.layout.item_point_sku);
      sKeys.put("layout/item_popup_menu_0", tv.hinow.mobile.R.layout.item_popup_menu);
      sKeys.put("layout/item_profile_album_0", tv.hinow.mobile.R.layout.item_profile_album);
      sKeys.put("layout/item_profile_gift_0", tv.hinow.mobile.R.layout.item_profile_gift);
      sKeys.put("layout/item_random_match_detail_0", tv.hinow.mobile.R.layout.item_random_match_detail);
      sKeys.put("layout/item_receive_audio_0", tv.hinow.mobile.R.layout.item_receive_audio);
      sKeys.put("layout/item_receive_chat_status_0", tv.hinow.mobile.R.layout.item_receive_chat_status);
      sKeys.put("layout/item_receive_customer_service_picture_0", tv.hinow.mobile.R.layout.item_receive_customer_service_picture);
      sKeys.put("layout/item_receive_customer_service_text_0", tv.hinow.mobile.R.layout.item_receive_customer_service_text);
      sKeys.put("layout/item_receive_customer_service_text_picture_0", tv.hinow.mobile.R.layout.item_receive_customer_service_text_picture);
      sKeys.put("layout/item_receive_customer_service_video_0", tv.hinow.mobile.R.layout.item_receive_customer_service_video);
      sKeys.put("layout/item_receive_gift_0", tv.hinow.mobile.R.layout.item_receive_gift);
      sKeys.put("layout/item_receive_guardian_notification_0", tv.hinow.mobile.R.layout.item_receive_guardian_notification);
      sKeys.put("layout/item_receive_instant_picture_0", tv.hinow.mobile.R.layout.item_receive_instant_picture);
      sKeys.put("layout/item_receive_instant_video_0", tv.hinow.mobile.R.layout.item_receive_instant_video);
      sKeys.put("layout/item_receive_normal_picture_0", tv.hinow.mobile.R.layout.item_receive_normal_picture);
      sKeys.put("layout/item_receive_normal_video_0", tv.hinow.mobile.R.layout.item_receive_normal_video);
      sKeys.put("layout/item_receive_notification_text_0", tv.hinow.mobile.R.layout.item_receive_notification_text);
      sKeys.put("layout/item_receive_recall_0", tv.hinow.mobile.R.layout.item_receive_recall);
      sKeys.put("layout/item_receive_text_0", tv.hinow.mobile.R.layout.item_receive_text);
      sKeys.put("layout/item_receive_text_notification_0", tv.hinow.mobile.R.layout.item_receive_text_notification);
      sKeys.put("layout/item_receive_text_picture_notification_0", tv.hinow.mobile.R.layout.item_receive_text_picture_notification);
      sKeys.put("layout/item_receive_unsupported_0", tv.hinow.mobile.R.layout.item_receive_unsupported);
      sKeys.put("layout/item_recommend_anchor_0", tv.hinow.mobile.R.layout.item_recommend_anchor);
      sKeys.put("layout/item_report_0", tv.hinow.mobile.R.layout.item_report);
      sKeys.put("layout/item_say_hi_0", tv.hinow.mobile.R.layout.item_say_hi);
      sKeys.put("layout/item_search_record_0", tv.hinow.mobile.R.layout.item_search_record);
      sKeys.put("layout/item_search_user_by_keyword_0", tv.hinow.mobile.R.layout.item_search_user_by_keyword);
      sKeys.put("layout/item_search_user_by_tag_0", tv.hinow.mobile.R.layout.item_search_user_by_tag);
      sKeys.put("layout/item_send_audio_0", tv.hinow.mobile.R.layout.item_send_audio);
      sKeys.put("layout/item_send_chat_status_0", tv.hinow.mobile.R.layout.item_send_chat_status);
      sKeys.put("layout/item_send_customer_service_text_0", tv.hinow.mobile.R.layout.item_send_customer_service_text);
      sKeys.put("layout/item_send_gift_0", tv.hinow.mobile.R.layout.item_send_gift);
      sKeys.put("layout/item_send_guardian_notification_0", tv.hinow.mobile.R.layout.item_send_guardian_notification);
      sKeys.put("layout/item_send_normal_picture_0", tv.hinow.mobile.R.layout.item_send_normal_picture);
      sKeys.put("layout/item_send_normal_video_0", tv.hinow.mobile.R.layout.item_send_normal_video);
      sKeys.put("layout/item_send_notification_text_0", tv.hinow.mobile.R.layout.item_send_notification_text);
      sKeys.put("layout/item_send_recall_0", tv.hinow.mobile.R.layout.item_send_recall);
      sKeys.put("layout/item_send_say_hi_0", tv.hinow.mobile.R.layout.item_send_say_hi);
      sKeys.put("layout/item_send_text_0", tv.hinow.mobile.R.layout.item_send_text);
      sKeys.put("layout/item_stranger_message_0", tv.hinow.mobile.R.layout.item_stranger_message);
      sKeys.put("layout/item_subscribe_vip_0", tv.hinow.mobile.R.layout.item_subscribe_vip);
      sKeys.put("layout/item_super_star_list_0", tv.hinow.mobile.R.layout.item_super_star_list);
      sKeys.put("layout/item_user_evaluation_0", tv.hinow.mobile.R.layout.item_user_evaluation);
      sKeys.put("layout/item_vip_desc_pic_0", tv.hinow.mobile.R.layout.item_vip_desc_pic);
      sKeys.put("layout/item_vip_privilege_1_0", tv.hinow.mobile.R.layout.item_vip_privilege_1);
      sKeys.put("layout/item_vip_privilege_2_0", tv.hinow.mobile.R.layout.item_vip_privilege_2);
      sKeys.put("layout/item_vip_privilege_brief_0", tv.hinow.mobile.R.layout.item_vip_privilege_brief);
      sKeys.put("layout/item_vip_privilege_brief_2_0", tv.hinow.mobile.R.layout.item_vip_privilege_brief_2);
      sKeys.put("layout/item_vip_sku_0", tv.hinow.mobile.R.layout.item_vip_sku);
      sKeys.put("layout/item_voice_changer_0", tv.hinow.mobile.R.layout.item_voice_changer);
      sKeys.put("layout/message_header_friend_request_0", tv.hinow.mobile.R.layout.message_header_friend_request);
      sKeys.put("layout/message_header_notification_0", tv.hinow.mobile.R.layout.message_header_notification);
      sKeys.put("layout/message_header_stranger_0", tv.hinow.mobile.R.layout.message_header_stranger);
      // Last of the 168 keys. Every value in this map is also a key of layoutIds, so any id
      // returned by getLayoutId maps to a number from 1 to 167 there.
      sKeys.put("layout/view_voice_chat_user_info_0", tv.hinow.mobile.R.layout.view_voice_chat_user_info);
    }
  }
}
