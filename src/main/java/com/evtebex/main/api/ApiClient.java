/*
 * Declares the app's HTTP interface to its backend, the single shared Retrofit proxy that serves
 * it, and three helpers that rotate between fallback addresses. The proxy is built once when the
 * class initializes, from a fixed base URL, shared timeouts, an interceptor, a custom DNS
 * resolver, two body converters and an RxJava call adapter, so every call returns an Observable of
 * a ServerResult wrapper. Callers pick an interface method and subscribe, and the request is made
 * on subscription. The rotation helpers follow one pattern: when NetworkStateManager reports a
 * connection, they throttle on a stored timestamp, report the failing address, and persist the
 * next index into a URL array held by ApiInterceptor.
 */
package com.evtebex.main.api;

import client.RetrofitBuilder;
import client.RetrofitFactory;

import analytics.NetworkStateManager;
import analytics.ReportLogManager;

import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.NotifyAppStateResult;
import com.evtebex.main.bean.PictureCheckResult;
import com.evtebex.main.bean.UpdateInfo;
import com.evtebex.main.bean.aiya.AiyaEffectList;
import com.evtebex.main.bean.api.ServerResult;
import com.evtebex.main.bean.call.AcceptInvitationResult;
import com.evtebex.main.bean.call.AgoraMediaToken;
import com.evtebex.main.bean.call.FinishChatResult;
import com.evtebex.main.bean.call.FinishInvitationResult;
import com.evtebex.main.bean.checkin.CheckInInfo;
import com.evtebex.main.bean.checkin.CheckInResult;
import com.evtebex.main.bean.contacts.AddFriendResult;
import com.evtebex.main.bean.contacts.FansList;
import com.evtebex.main.bean.contacts.FollowStatus;
import com.evtebex.main.bean.contacts.FollowsList;
import com.evtebex.main.bean.contacts.FreeChatResult;
import com.evtebex.main.bean.contacts.FriendList;
import com.evtebex.main.bean.contacts.FriendRequestList;
import com.evtebex.main.bean.faq.FaqDetail;
import com.evtebex.main.bean.gift.GiftList;
import com.evtebex.main.bean.gift.SendGiftResult;
import com.evtebex.main.bean.guardian.BuyGuardianResult;
import com.evtebex.main.bean.guardian.GuardianInfo;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.mall.BuyCheckInCardResult;
import com.evtebex.main.bean.mall.BuyMessageResult;
import com.evtebex.main.bean.mall.CheckInSkuList;
import com.evtebex.main.bean.mall.MessageSkuList;
import com.evtebex.main.bean.match.BuyAddFriendPrivilegeResult;
import com.evtebex.main.bean.match.CheckPornographyResult;
import com.evtebex.main.bean.match.MatchFilterList;
import com.evtebex.main.bean.match.MatchHistoryList;
import com.evtebex.main.bean.match.MatchResult;
import com.evtebex.main.bean.message.MessageFilterResult;
import com.evtebex.main.bean.message.MessageReadStatusList;
import com.evtebex.main.bean.message.SendMessageResult;
import com.evtebex.main.bean.message.text.RecentMessageList;
import com.evtebex.main.bean.message.text.TranslateResult;
import com.evtebex.main.bean.message.text.UnreadMessageList;
import com.evtebex.main.bean.message.text.UnreadNumber;
import com.evtebex.main.bean.message.transmission.GiftReceivedResultList;
import com.evtebex.main.bean.money.BuyDiamondsResult;
import com.evtebex.main.bean.money.BuyDiamondsUrl;
import com.evtebex.main.bean.money.DiamondNoticeList;
import com.evtebex.main.bean.money.DiamondSkuList;
import com.evtebex.main.bean.money.ExchangePointsResult;
import com.evtebex.main.bean.money.PaymentChannelList;
import com.evtebex.main.bean.money.PointSkuList;
import com.evtebex.main.bean.money.UpdateNicknameResult;
import com.evtebex.main.bean.oss.OSS;
import com.evtebex.main.bean.oss.QueryFilePathResult;
import com.evtebex.main.bean.oss.UploadFileResult;
import com.evtebex.main.bean.phone.VerifyOtpResult;
import com.evtebex.main.bean.record.CallHistoryList;
import com.evtebex.main.bean.record.RecordsList;
import com.evtebex.main.bean.report.ReportItemList;
import com.evtebex.main.bean.sayhi.SayHiList;
import com.evtebex.main.bean.sayhi.SayHiResult;
import com.evtebex.main.bean.sayhi.SayHiToListResult;
import com.evtebex.main.bean.search.SearchRecommend;
import com.evtebex.main.bean.search.SearchResult;
import com.evtebex.main.bean.settings.BlockList;
import com.evtebex.main.bean.settings.ConnectAccountList;
import com.evtebex.main.bean.tab.AnchorTabTypeList;
import com.evtebex.main.bean.treasurebox.OpenTreasureBoxResult;
import com.evtebex.main.bean.treasurebox.TreasureBox;
import com.evtebex.main.bean.user.AccountBalance;
import com.evtebex.main.bean.user.AnchorList;
import com.evtebex.main.bean.user.QueryUserBriefResult;
import com.evtebex.main.bean.user.QueryUserDetailResult;
import com.evtebex.main.bean.video.VideoStatus;
import com.evtebex.main.bean.vip.BuyVipResult;
import com.evtebex.main.bean.vip.SubscribeVipResult;
import com.evtebex.main.bean.vip.VipSkuList;
import com.evtebex.main.chat.room.RoomInfo;

import converter.ConverterFactory;

import app.util3.AppContext;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.network.HttpDnsResolver;
import net.JsonConverterFactory;
import net.NetworkConfig;

import okhttp3.ConnectionPool;
import okhttp3.MultipartBody;

import prefs.PreferenceHelper;

import prefs.PreferenceManager;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * All members are static: the shared service proxy and the rotation helpers are used through the
 * class itself, and no instance state is involved.
 */
public class ApiClient {

    /**
     * Built once during class initialization, so the first use of ApiClient runs this whole chain,
     * including reading the context from AppContext for the DNS resolver; that context must
     * already be available by then. Connect, read and write timeouts all use 15000. The OkHttp
     * pool keeps up to 15 idle connections, each for 5 minutes. Retrofit tries converter factories
     * in the order they were added, so ConverterFactory gets first chance at each body type and
     * JsonConverterFactory handles what it declines. The RxJava adapter lets the interface methods
     * return Observable.
     */
    public static final ApiService apiService = RetrofitFactory.builder().create(
            new RetrofitBuilder()
                    .baseUrl("https://api.chatapp.example")
                    .connectTimeout(15000L)
                    .readTimeout(15000L)
                    .writeTimeout(15000L)
                    .addInterceptor(ApiInterceptor.getInstance())
                    .setSslConfig(NetworkConfig.DEFAULT_CONFIG)
                    .connectionPool(new ConnectionPool(15, 5L, TimeUnit.MINUTES))
                    .setDns(HttpDnsResolver.getInstance(AppContext.getInstance().getContext()))
                    .addConverterFactory(ConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()),
            ApiService.class
    );

    /**
     * Retrofit generates the implementation from these annotations. Every path starts with a
     * slash, so it resolves against the root of the base URL. FormUrlEncoded methods send their
     * Field arguments as a URL-encoded form body, keyed by the annotation's name rather than the
     * Java parameter name. Retrofit leaves out a Field whose String value is null, but int,
     * boolean and double arguments are always sent as their string form. Object as the result type
     * marks calls whose payload has no dedicated bean.
     */
    public interface ApiService {

        @FormUrlEncoded
        @POST("/translate/text")
        Observable<ServerResult<TranslateResult>> translate(@Field("sourceUserId") String sourceUserId, @Field("content") String content, @Field("lang") String lang);

        @GET("/user/deactivated")
        Observable<ServerResult<Object>> deleteAccount();

        /**
         * This method and the next eight all post to /user/profileUpdate, and each sends only its
         * own field, so each call changes one attribute. A null String argument produces an empty
         * form body, because Retrofit drops null fields. Only updateNickname parses its payload
         * into a bean.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<UpdateNicknameResult>> updateNickname(@Field("username") String username);

        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateAvatar(@Field("avatar") String avatar);

        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateBio(@Field("biography") String biography);

        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateVideoUrl(@Field("videoUrl") String videoUrl);

        /**
         * Gender is sent as an int here, while register sends it as a String under the same key.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateGender(@Field("gender") int gender);

        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateBirthday(@Field("birthday") String birthday);

        /**
         * The boolean is form-encoded as the text true or false. Because the argument is a
         * primitive, it is always present in the body.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateHiddenMode(@Field("hidden") boolean hidden);

        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateBackgroundRunning(@Field("isBackground") boolean isBackground);

        /**
         * Both times travel in one request. A null for either one leaves only that field out, and
         * the other is still sent.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        Observable<ServerResult<Object>> updateBackgroundRunningTime(@Field("backgroundStartTime") String backgroundStartTime, @Field("backgroundEndTime") String backgroundEndTime);

        @GET("/user/bindList")
        Observable<ServerResult<ConnectAccountList>> getConnectAccountList();

        @FormUrlEncoded
        @POST("/user/addBind")
        Observable<ServerResult<Object>> addConnectAccount(@Field("idToken") String idToken);

        @FormUrlEncoded
        @POST("/updateAdvertiserInfo")
        Observable<ServerResult<Object>> updateDeviceInfo(@Field("advertiserExtinfo") String advertiserExtinfo, @Field("channel") String channel);

        @FormUrlEncoded
        @POST("/faqInfo")
        Observable<ServerResult<FaqDetail>> queryFaqDetail(@Field("faqId") String faqId);

        @FormUrlEncoded
        @POST("/reportingList")
        Observable<ServerResult<ReportItemList>> queryReportItemList(@Field("type") int type);

        @FormUrlEncoded
        @POST("/report")
        Observable<ServerResult<Object>> reportProfile(@Field("targetUserId") String targetUserId, @Field("type") int type, @Field("index") String index, @Field("content") String content);

        @FormUrlEncoded
        @POST("/feedback")
        Observable<ServerResult<Object>> submitFeedback(@Field("email") String email, @Field("content") String content);

        @FormUrlEncoded
        @POST("/chat/evaluationCommit")
        Observable<ServerResult<Object>> submitEvaluation(@Field("roomNumber") String roomNumber, @Field("score") int score, @Field("tagIds") String tagIds);

        @FormUrlEncoded
        @POST("/chat/report")
        Observable<ServerResult<Object>> reportChat(@Field("targetUserId") String targetUserId, @Field("roomNumber") String roomNumber, @Field("index") String index);

        @GET("/pay/queryBalance")
        Observable<ServerResult<AccountBalance>> queryAccountBalance();

        @FormUrlEncoded
        @POST("/friend/block")
        Observable<ServerResult<Object>> blockUser(@Field("targetUserId") String targetUserId);

        /**
         * Paging uses a pageNumber and pageSize pair. The same pair appears on most list queries
         * below, and both ints are always sent.
         */
        @FormUrlEncoded
        @POST("/friend/blockedList")
        Observable<ServerResult<BlockList>> queryBlockList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/friend/unblock")
        Observable<ServerResult<Object>> removeBlockedUser(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/friend/list")
        Observable<ServerResult<FriendList>> queryFriendList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        /**
         * A null keyword or tagId is left out of the body, so a search can filter by either one
         * alone. The paging ints are always included.
         */
        @FormUrlEncoded
        @POST("/search")
        Observable<ServerResult<SearchResult>> searchUser(@Field("keyword") String keyword, @Field("tagId") String tagId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        /**
         * The Java parameter token is sent under the key registrationToken. In this interface the
         * Field annotation, not the parameter name, decides every key.
         */
        @FormUrlEncoded
        @POST("/notifyRegistrationToken")
        Observable<ServerResult<Object>> updateRegId(@Field("type") int type, @Field("registrationToken") String token);

        @FormUrlEncoded
        @POST("/user/notifyFront")
        Observable<ServerResult<NotifyAppStateResult>> notifyAppState(@Field("front") boolean front);

        @FormUrlEncoded
        @POST("/user/reminder")
        Observable<ServerResult<Object>> updateOnlineNotification(@Field("isReminder") boolean isReminder, @Field("frequency") int frequency);

        @FormUrlEncoded
        @POST("/friend/requestAudit")
        Observable<ServerResult<Object>> handleFriendRequest(@Field("applyId") String applyId, @Field("action") String action);

        @FormUrlEncoded
        @POST("/friend/requestList")
        Observable<ServerResult<FriendRequestList>> queryFriendRequestList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/message/recentList")
        Observable<ServerResult<RecentMessageList>> queryRecentMessageList(@Field("targetUserId") String targetUserId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        /**
         * This method and the next two share /message/send and differ only in their extra fields.
         * Text sends type, receiver and content. File adds imageRatio and duration. Audio adds
         * second. The extras are primitives and are always sent, so a file message without a
         * duration still sends duration=0, and a ratio of 1.5 is sent as 1.5.
         */
        @FormUrlEncoded
        @POST("/message/send")
        Observable<ServerResult<SendMessageResult>> sendTextMessage(@Field("type") String type, @Field("receiveUserId") String receiveUserId, @Field("content") String content);

        @FormUrlEncoded
        @POST("/message/send")
        Observable<ServerResult<SendMessageResult>> sendFileMessage(@Field("type") String type, @Field("receiveUserId") String receiveUserId, @Field("content") String content, @Field("imageRatio") double imageRatio, @Field("duration") int duration);

        @FormUrlEncoded
        @POST("/message/send")
        Observable<ServerResult<SendMessageResult>> sendAudioMessage(@Field("type") String type, @Field("receiveUserId") String receiveUserId, @Field("content") String content, @Field("second") int second);

        /**
         * Shares /message/read with setMessageReadByUids and with the GET setAllMessageRead
         * further down. This one sends the single key targetUserId.
         */
        @FormUrlEncoded
        @POST("/message/read")
        Observable<ServerResult<Object>> setMessageReadByUid(@Field("targetUserId") String targetUserId);

        /**
         * Many ids travel as one String under targetUserIds, so the caller joins them before the
         * call. This interface sets no separator.
         */
        @FormUrlEncoded
        @POST("/message/read")
        Observable<ServerResult<Object>> setMessageReadByUids(@Field("targetUserIds") String targetUserIds);

        @GET("/searchIndex")
        Observable<ServerResult<SearchRecommend>> querySearchRecommend();

        @FormUrlEncoded
        @POST("/get1V1List")
        Observable<ServerResult<AnchorList>> queryAnchorList(@Field("indexType") String indexType, @Field("langId") String langId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @GET("/user/current")
        Observable<ServerResult<LoginResult>> queryCurrentUser();

        /**
         * The Java parameter userId is sent under the key id.
         */
        @FormUrlEncoded
        @POST("/user/profile")
        Observable<ServerResult<QueryUserDetailResult>> queryUserDetail(@Field("id") String userId);

        /**
         * Several user ids are passed as one joined String, in the same way as
         * setMessageReadByUids.
         */
        @FormUrlEncoded
        @POST("/user/profileBriefs")
        Observable<ServerResult<QueryUserBriefResult>> queryUserBrief(@Field("userIds") String userIds);

        @FormUrlEncoded
        @POST("/friend/alias")
        Observable<ServerResult<Object>> updateAlias(@Field("targetUserId") String targetUserId, @Field("alias") String alias);

        @FormUrlEncoded
        @POST("/friend/mute")
        Observable<ServerResult<Object>> muteGoogleNotification(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/friend/unmute")
        Observable<ServerResult<Object>> cancelMuteGoogleNotification(@Field("targetUserId") String targetUserId);

        /**
         * Enabling and cancelling free chat use different paths but parse into the same
         * FreeChatResult type.
         */
        @FormUrlEncoded
        @POST("/friend/free")
        Observable<ServerResult<FreeChatResult>> enableFreeChat(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/friend/unfree")
        Observable<ServerResult<FreeChatResult>> cancelFreeChat(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/friend/delete")
        Observable<ServerResult<Object>> deleteFriend(@Field("friendUserId") String friendUserId);

        /**
         * The two addFriend overloads share one path. This one sends only targetUserId. The
         * two-argument form adds type unless that argument is null, so addFriend(id, null) sends
         * the same body as addFriend(id).
         */
        @FormUrlEncoded
        @POST("/friend/apply")
        Observable<ServerResult<AddFriendResult>> addFriend(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/friend/apply")
        Observable<ServerResult<AddFriendResult>> addFriend(@Field("targetUserId") String targetUserId, @Field("type") String type);

        @FormUrlEncoded
        @POST("/user/setStranger")
        Observable<ServerResult<Object>> relationshipResetToStranger(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/gift/list")
        Observable<ServerResult<GiftList>> queryGiftList(@Field("scene") String scene);

        /**
         * The scene key is also sent by queryGiftList. The int amount is always included, so a
         * gift of 1 sends amount=1.
         */
        @FormUrlEncoded
        @POST("/gift/buy")
        Observable<ServerResult<SendGiftResult>> sendGift(@Field("scene") String scene, @Field("roomNumber") String roomNumber, @Field("toUserId") String toUserId, @Field("giftId") String giftId, @Field("amount") int amount);

        @FormUrlEncoded
        @POST("/pay/profileBuy")
        Observable<ServerResult<Object>> buyAlbumPrivilege(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/pay/enableChatBuy")
        Observable<ServerResult<BuyAddFriendPrivilegeResult>> buyAddFriendPrivilege(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/chatIndexTypeList")
        Observable<ServerResult<AnchorTabTypeList>> getAnchorTabTypeList(@Field("type") int type);

        /**
         * The path keeps its trailing slash, so the request goes to /user/signIn/ exactly.
         * Removing the slash changes the URL that is sent.
         */
        @GET("/user/signIn/")
        Observable<ServerResult<CheckInResult>> checkIn();

        @GET("/user/signRanList")
        Observable<ServerResult<CheckInInfo>> queryCheckInInfo();

        @GET("/pay/checkinRatioSkuList")
        Observable<ServerResult<CheckInSkuList>> queryCheckInSkuList();

        /**
         * Buying and upgrading a check-in card both send only skuId and parse into
         * BuyCheckInCardResult. The same pairing holds for buyVip and renewVip.
         */
        @FormUrlEncoded
        @POST("/pay/checkinRatioBuy")
        Observable<ServerResult<BuyCheckInCardResult>> buyCheckInCard(@Field("skuId") String skuId);

        @FormUrlEncoded
        @POST("/pay/checkinRatioUpgrade")
        Observable<ServerResult<BuyCheckInCardResult>> upgradeCheckInCard(@Field("skuId") String skuId);

        @FormUrlEncoded
        @POST("/pay/vipBuy")
        Observable<ServerResult<BuyVipResult>> buyVip(@Field("skuId") String skuId);

        @FormUrlEncoded
        @POST("/pay/vipRenew")
        Observable<ServerResult<BuyVipResult>> renewVip(@Field("skuId") String skuId);

        @GET("/pay/vipInfo")
        Observable<ServerResult<VipSkuList>> queryVipSkuList();

        /**
         * The Headers entry adds a request header named new with the value pay. The same tag
         * appears on the other pay-group calls below, while new:base and new:match mark two other
         * groups; nothing in this interface reads the header. purchaseData and signature are
         * URL-encoded as form fields like any other value.
         */
        @FormUrlEncoded
        @Headers("new:pay")
        @POST("/pay/vipSubscribeBuy")
        Observable<ServerResult<SubscribeVipResult>> subscribeVip(@Field("type") int type, @Field("purchaseData") String purchaseData, @Field("signature") String signature);

        /**
         * queryFans and queryFollows send identical fields to the same path. They differ only in
         * the bean the response is parsed into.
         */
        @FormUrlEncoded
        @POST("/user/followList")
        Observable<ServerResult<FansList>> queryFans(@Field("type") int type, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/user/followList")
        Observable<ServerResult<FollowsList>> queryFollows(@Field("type") int type, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        /**
         * The Java parameter userId goes out under the key id, as in queryUserDetail.
         */
        @FormUrlEncoded
        @POST("/user/follow")
        Observable<ServerResult<FollowStatus>> updateFollowStatus(@Field("id") String userId);

        /**
         * Tagged new:base. It sends the room, content and receiver together in one form body.
         */
        @FormUrlEncoded
        @Headers("new:base")
        @POST("/message/filter")
        Observable<ServerResult<MessageFilterResult>> messageFilter(@Field("roomNumber") String roomNumber, @Field("content") String content, @Field("receiveUserId") String receiveUserId);

        /**
         * This method and the next three mirror the ordinary message send, recent-list,
         * unread-list and read calls on separate ContactUs paths. The read call here is a GET with
         * no fields.
         */
        @FormUrlEncoded
        @POST("/message/sendByContactUs")
        Observable<ServerResult<SendMessageResult>> sendCustomerServiceMessage(@Field("type") String type, @Field("receiveUserId") String receiveUserId, @Field("content") String content);

        @FormUrlEncoded
        @POST("/message/recentListByContactUs")
        Observable<ServerResult<RecentMessageList>> queryCustomerServiceRecentMessageList(@Field("targetUserId") String targetUserId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/message/unreadListByContactUs")
        Observable<ServerResult<UnreadMessageList>> queryCustomerServiceUnreadList(@Field("targetUserIds") String targetUserIds);

        @GET("/message/readByContactUs")
        Observable<ServerResult<Object>> setCustomerServiceMessageRead();

        @FormUrlEncoded
        @POST("/message/instantRead")
        Observable<ServerResult<Object>> readInstantMessage(@Field("messageId") String messageId);

        @FormUrlEncoded
        @POST("/message/recall")
        Observable<ServerResult<Object>> recallMessage(@Field("messageId") String messageId, @Field("receiveUserId") String receiveUserId);

        /**
         * The order of the POST and Headers annotations does not matter to Retrofit. This call
         * carries the new:base tag, as sendOtp does.
         */
        @FormUrlEncoded
        @POST("/getCustomTokenByValidateOtp")
        @Headers("new:base")
        Observable<ServerResult<VerifyOtpResult>> verifyOtp(@Field("phoneNumber") String phoneNumber, @Field("otp") String otp);

        /**
         * There are two diamond purchase routes. This one submits purchase data and a signature.
         * thirdPartyBuyDiamonds sends only a skuId under a longer path and parses into
         * BuyDiamondsUrl instead.
         */
        @FormUrlEncoded
        @POST("/pay/diamondBuy")
        @Headers({"new:pay"})
        Observable<ServerResult<BuyDiamondsResult>> googleBuyDiamonds(@Field("type") int type, @Field("purchaseData") String purchaseData, @Field("signature") String signature);

        @FormUrlEncoded
        @POST("/pay/diamondBuy/cooperate")
        @Headers({"new:pay"})
        Observable<ServerResult<BuyDiamondsUrl>> thirdPartyBuyDiamonds(@Field("skuId") String skuId);

        /**
         * appCheckErrCode is an int and is always sent. A null appCheckToken is left out, so the
         * body can carry an error code without a token.
         */
        @FormUrlEncoded
        @POST("/sendOtp")
        @Headers("new:base")
        Observable<ServerResult<Object>> sendOtp(@Field("phoneNumber") String phoneNumber, @Field("type") int type, @Field("channel") String channel, @Field("appCheckToken") String appCheckToken, @Field("appCheckErrCode") int appCheckErrCode);

        @FormUrlEncoded
        @Headers("new:base")
        @POST("/client/addErrorLog")
        Observable<ServerResult<Object>> reportErrorLog(@Field("errorCode") String errorCode, @Field("errorInfo") String errorInfo);

        /**
         * Shares /user/upload with uploadFile but sends a form body that names a filePath instead
         * of file bytes. target and isOssUpload are primitives and are always present.
         */
        @FormUrlEncoded
        @POST("/user/upload")
        Observable<ServerResult<PictureCheckResult>> checkPicture(@Field("target") int target, @Field("isOssUpload") boolean isOssUpload, @Field("filePath") String filePath);

        /**
         * A Multipart request in which each argument is a complete MultipartBody.Part, so every
         * part's name and content come from how the caller built it. Retrofit does not allow
         * Multipart and FormUrlEncoded on one method, so this call is separate from checkPicture.
         */
        @Multipart
        @POST("/user/upload")
        Observable<ServerResult<UploadFileResult>> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part type, @Part MultipartBody.Part place, @Part MultipartBody.Part oss);

        /**
         * The Java parameter albumId is sent under the plural key albumIds as a single String.
         */
        @FormUrlEncoded
        @POST("/user/deleteAlbum")
        Observable<ServerResult<Object>> deletePicture(@Field("albumIds") String albumId);

        @FormUrlEncoded
        @POST("/user/getResourcePath")
        Observable<ServerResult<QueryFilePathResult>> queryFilePath(@Field("target") int target);

        @FormUrlEncoded
        @POST("/message/readStatus")
        Observable<ServerResult<MessageReadStatusList>> queryMessageReadStatus(@Field("messageIds") String messageIds);

        @FormUrlEncoded
        @POST("/user/albumList")
        Observable<ServerResult<AlbumList>> queryAlbumList(@Field("userId") String userId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/user/addPanNumber")
        Observable<ServerResult<Object>> fillInPAN(@Field("panNumber") String panNumber);

        /**
         * Sends seven fields, and any null String among them is left out of the body. gender is a
         * String here but an int in updateGender. Registration, login and queryCurrentUser all
         * parse into LoginResult.
         */
        @FormUrlEncoded
        @POST("/user/register")
        Observable<ServerResult<LoginResult>> register(@Field("idToken") String idToken, @Field("avatar") String avatar, @Field("username") String username, @Field("gender") String gender, @Field("birthday") String birthday, @Field("channel") String channel, @Field("sharedUserSerial") String sharedUserSerial);

        @FormUrlEncoded
        @POST("/user/chatRequest")
        Observable<ServerResult<Object>> sendInvitationOnline(@Field("targetUserId") String targetUserId);

        @FormUrlEncoded
        @POST("/pay/messagePacketBuy")
        Observable<ServerResult<BuyMessageResult>> buyMessage(@Field("skuId") String skuId);

        @GET("/pay/messagePacketSkuList")
        Observable<ServerResult<MessageSkuList>> queryMessageSkuList();

        /**
         * submitPayError and submitOrderInfo share /pay/orderInfo and the new:pay tag. The error
         * variant adds errInfo, and both send base64Data under the key info.
         */
        @FormUrlEncoded
        @POST("/pay/orderInfo")
        @Headers("new:pay")
        Observable<ServerResult<Object>> submitPayError(@Field("uuid") String uuid, @Field("type") String type, @Field("info") String base64Data, @Field("errInfo") String errorMessage);

        @FormUrlEncoded
        @POST("/pay/orderInfo")
        @Headers("new:pay")
        Observable<ServerResult<Object>> submitOrderInfo(@Field("uuid") String uuid, @Field("type") String type, @Field("info") String base64Data);

        /**
         * The Java parameters are renamed on the wire: userId is sent as calledUserId and
         * inviteType as chatType.
         */
        @FormUrlEncoded
        @POST("/chat/create1V1Room")
        Observable<ServerResult<RoomInfo>> createChatRoom(@Field("calledUserId") String userId, @Field("chatType") int inviteType);

        @GET("/updateInfo")
        Observable<ServerResult<UpdateInfo>> checkUpdate();

        /**
         * This call and the chat calls after it up to the history list each identify the call by
         * roomNumber. finishInvitation also sends an action and a statusCode as Strings.
         */
        @FormUrlEncoded
        @POST("/chat/getMediaToken")
        Observable<ServerResult<AgoraMediaToken>> queryAgoraMediaToken(@Field("roomNumber") String roomNumber);

        @FormUrlEncoded
        @POST("/chat/acceptCall")
        Observable<ServerResult<AcceptInvitationResult>> acceptInvitation(@Field("roomNumber") String roomNumber);

        @FormUrlEncoded
        @POST("/chat/finishCall")
        Observable<ServerResult<FinishInvitationResult>> finishInvitation(@Field("roomNumber") String roomNumber, @Field("action") String action, @Field("statusCode") String statusCode);

        /**
         * isCrash is a primitive boolean, so both true and false are always sent explicitly.
         */
        @FormUrlEncoded
        @POST("/chat/checkCrash")
        Observable<ServerResult<Object>> uploadCrashIn1V1Call(@Field("roomNumber") String roomNumber, @Field("isCrash") boolean isCrash);

        @FormUrlEncoded
        @POST("/chat/dialogOpen")
        Observable<ServerResult<Object>> recordReceiveInvitation(@Field("roomNumber") String roomNumber);

        @FormUrlEncoded
        @POST("/chat/historyList")
        Observable<ServerResult<CallHistoryList>> queryCallHistoryList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @GET("/message/unreadCount")
        Observable<ServerResult<UnreadNumber>> queryUnreadNumber();

        @GET("/message/unreadList")
        Observable<ServerResult<UnreadMessageList>> queryUnreadMessageList();

        /**
         * A GET on the same /message/read path that the two form-encoded read calls post to. It
         * sends no fields.
         */
        @GET("/message/read")
        Observable<ServerResult<Object>> setAllMessageRead();

        @GET("/user/logout")
        Observable<ServerResult<Object>> logout();

        @GET("/user/video")
        Observable<ServerResult<VideoStatus>> queryVideoStatus();

        @FormUrlEncoded
        @POST("/user/login")
        Observable<ServerResult<LoginResult>> login(@Field("idToken") String idToken);

        /**
         * A GET that still carries the new:pay header. Headers apply to GET requests the same way
         * they apply to POST requests.
         */
        @GET("/pay/diamondSkuListByCountry")
        @Headers("new:pay")
        Observable<ServerResult<DiamondSkuList>> queryDiamondSkuList();

        /**
         * The price is sent as a String next to the sku, so no numeric formatting happens in this
         * layer.
         */
        @FormUrlEncoded
        @POST("/pay/diamondCooperateListBySku")
        @Headers({"new:pay"})
        Observable<ServerResult<PaymentChannelList>> queryPaymentChannelList(@Field("sku") String sku, @Field("price") String price);

        /**
         * Diamond and point record queries parse into the same RecordsList bean. Only the diamond
         * query sends a type.
         */
        @FormUrlEncoded
        @POST("/pay/diamondLogList")
        Observable<ServerResult<RecordsList>> queryDiamondRecordsList(@Field("type") int type, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @GET("/user/ossSts")
        Observable<ServerResult<OSS>> getOss();

        /**
         * The Java parameter imageUrl is sent as violationImageUrl. The double nsfwScore1 is
         * always included in its string form.
         */
        @FormUrlEncoded
        @POST("/chat/violationUpload")
        Observable<ServerResult<CheckPornographyResult>> checkPornography(@Field("roomNumber") String roomNumber, @Field("violationImageUrl") String imageUrl, @Field("type") int type, @Field("nsfwScore1") double nsfwScore1);

        @GET("/user/openedTreasureBox")
        Observable<ServerResult<OpenTreasureBoxResult>> openTreasureBox();

        /**
         * The Java parameter receiverId is sent under targetUserId.
         */
        @FormUrlEncoded
        @POST("/pay/guardianBuy")
        Observable<ServerResult<BuyGuardianResult>> buyGuardian(@Field("targetUserId") String receiverId);

        @FormUrlEncoded
        @POST("/pay/pointBuy")
        Observable<ServerResult<ExchangePointsResult>> exchangePoints(@Field("skuId") String skuId);

        @GET("/pay/pointSkuList")
        Observable<ServerResult<PointSkuList>> queryPointsSkuList();

        @FormUrlEncoded
        @POST("/pay/pointLogList")
        Observable<ServerResult<RecordsList>> queryPointRecordsList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/chat/violationAppeal")
        Observable<ServerResult<Object>> pornographyAppeal(@Field("type") int type);

        /**
         * Filter and mask lists come from different paths but parse into the same AiyaEffectList
         * bean.
         */
        @GET("/chat/getEffectFilterList")
        Observable<ServerResult<AiyaEffectList>> queryFilterList();

        @GET("/chat/getEffectMaskList")
        Observable<ServerResult<AiyaEffectList>> queryMaskList();

        @FormUrlEncoded
        @POST("/user/guardianInfo")
        Observable<ServerResult<GuardianInfo>> queryGuardianInfo(@Field("userId") String userId);

        @GET("/pay/diamondBuyNotice")
        Observable<ServerResult<DiamondNoticeList>> queryDiamondNoticeList();

        @FormUrlEncoded
        @POST("/message/sayHi")
        Observable<ServerResult<SayHiResult>> sayHi(@Field("receiveUserId") String receiveUserId);

        @GET("/user/regSayHiList")
        Observable<ServerResult<SayHiList>> querySayHiList();

        @GET("/user/regSayHiSend")
        Observable<ServerResult<SayHiToListResult>> sayHiToList();

        /**
         * startRandomMatch, queryRandomMatchFilterList, finishRandomChat and endRandomMatch carry
         * the new:match tag. queryRandomMatchHistory does not.
         */
        @FormUrlEncoded
        @Headers("new:match")
        @POST("/chat/startRandomMatch")
        Observable<ServerResult<MatchResult>> startRandomMatch(@Field("typeId") String typeId);

        @GET("/chat/getRandomTypeList")
        @Headers("new:match")
        Observable<ServerResult<MatchFilterList>> queryRandomMatchFilterList();

        @FormUrlEncoded
        @POST("/chat/matchedUserList")
        Observable<ServerResult<MatchHistoryList>> queryRandomMatchHistory(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

        /**
         * The Java parameter targetUserId is sent as matchUserId, alongside typeId and matchId.
         */
        @FormUrlEncoded
        @Headers("new:match")
        @POST("/chat/finishRandomMatch")
        Observable<ServerResult<Object>> finishRandomChat(@Field("typeId") String typeId, @Field("matchId") String matchId, @Field("matchUserId") String targetUserId);

        @FormUrlEncoded
        @Headers("new:match")
        @POST("/chat/leaveRandomMatch")
        Observable<ServerResult<Object>> endRandomMatch(@Field("matchId") String matchId);

        @FormUrlEncoded
        @POST("/message/giftStatus")
        Observable<ServerResult<GiftReceivedResultList>> checkGiftReceived(@Field("messageIds") String messageIds);

        /**
         * The event payload is one JSON String under resultJson, so the caller serializes it
         * before the call.
         */
        @FormUrlEncoded
        @POST("/chat/uploadChatEvent")
        Observable<ServerResult<Object>> uploadChatEvent(@Field("roomNumber") String roomNumber, @Field("resultJson") String resultJson);

        @FormUrlEncoded
        @POST("/message/giftAccepted")
        Observable<ServerResult<Object>> acceptGift(@Field("messageId") String messageId);

        /**
         * finishChat sends a room and an action. finishInvitation, above, also sends a statusCode
         * and parses into a different result type.
         */
        @FormUrlEncoded
        @POST("/chat/finishChat")
        Observable<ServerResult<FinishChatResult>> finishChat(@Field("roomNumber") String roomNumber, @Field("action") String action);

        /**
         * queryTreasureBox reads the box state. The GET openTreasureBox, above, uses its own path.
         */
        @GET("/user/treasureBoxInfo")
        Observable<ServerResult<TreasureBox>> queryTreasureBox();

    }

    // Moves on to the next API host after a connection failure, at most once every 30 seconds.
    public static void updateApiUrlIndex(String message, String errMsg) {
        // Nothing happens while NetworkStateManager reports no connection, so failures while
        // offline never move the index.
        if (NetworkStateManager.getInstance().isConnected()) {
            // The last rotation time is stored as a String and parsed here, with a default of "0".
            // With a stored 1000000 and a current time of 1020000, the gap is 20000, which is
            // under 30000, so the call only logs and returns.
            if (System.currentTimeMillis() - Long.parseLong(PreferenceHelper.getInstance().getString("last_update_api_url_index_time", "0")) < 30000) {
                Logger.log("ApiClient", "frequently updateApiUrlIndex -> " + errMsg);
                return;
            }
            // The new timestamp is written before the index changes, so any later call in the next
            // 30000 ms takes the early return above.
            PreferenceHelper.getInstance().putString("last_update_api_url_index_time", String.valueOf(System.currentTimeMillis()));
            // The index is read through PreferenceManager, while the timestamp goes through
            // PreferenceHelper, so the two values live in separate stores.
            int index = PreferenceManager.getInstance().getInt("api_url_index", 0);
            String[] baseUrls = ApiInterceptor.apiUrls;
            // The stored index may point past the end of the array. In that case the failing URL
            // is neither logged nor reported, but rotation still goes ahead.
            if (index < baseUrls.length) {
                Logger.log("ApiClient", "cannot connect to " + baseUrls[index]);
                // Reports with code 2008. The message is appended directly after the URL with no
                // separator.
                ReportLogManager.reportErrorLog("2008", "cannot connect to(" + baseUrls[index] + message + ") errMsg(" + errMsg + ")");
            }
            // Advances and wraps to 0. With three URLs, index 2 becomes 3 and then 0. An
            // out-of-range 5 becomes 6 and then 0.
            index++;
            if (index >= baseUrls.length) {
                index = 0;
            }
            // Reads element 0 after a wrap, so the array must not be empty.
            Logger.log("ApiClient", "update api url to " + baseUrls[index]);
            // Persists the new position. This method stores only the index and does not rebuild
            // the shared service proxy.
            PreferenceManager.getInstance().putInt("api_url_index", index);
        }
    }

    // Moves on to the next base host after a connection failure, at most once every 30 seconds.
    public static void updateBaseUrlIndex(String message, String errMsg) {
        // Same gate as updateApiUrlIndex: only a connected device rotates, so offline errors leave
        // the stored index unchanged.
        if (NetworkStateManager.getInstance().isConnected()) {
            // Has its own timestamp key, so a base rotation and an API rotation do not throttle
            // each other, even within the same 30000 ms.
            if (System.currentTimeMillis() - Long.parseLong(PreferenceHelper.getInstance().getString("last_update_base_url_index_time", "0")) < 30000) {
                Logger.log("ApiClient", "frequently updateBaseUrlIndex -> " + errMsg);
                return;
            }
            // Stored before rotating, so a repeated failure shortly after takes the early return.
            PreferenceHelper.getInstance().putString("last_update_base_url_index_time", String.valueOf(System.currentTimeMillis()));
            int index = PreferenceManager.getInstance().getInt("base_url_index", 0);
            // Walks ApiInterceptor.baseUrls, a different array from the one updateApiUrlIndex
            // uses, with its own base_url_index key.
            String[] baseUrls = ApiInterceptor.baseUrls;
            if (index < baseUrls.length) {
                Logger.log("ApiClient", "cannot connect to " + baseUrls[index]);
                // Reports with code 2010, and only when the stored index is inside the array.
                ReportLogManager.reportErrorLog("2010", "cannot connect to(" + baseUrls[index] + message + ") errMsg(" + errMsg + ")");
            }
            // Wraps the same way: with two URLs, index 1 becomes 2 and then 0.
            index++;
            if (index >= baseUrls.length) {
                index = 0;
            }
            // The array must not be empty, because element 0 is read after a wrap.
            Logger.log("ApiClient", "update base url to " + baseUrls[index]);
            // Only the index is saved. Nothing here changes the service proxy itself.
            PreferenceManager.getInstance().putInt("base_url_index", index);
        }
    }

    // Moves on to the next payment host after a connection failure, at most once every 30 seconds.
    public static void updatePayUrlIndex(String message, String errMsg) {
        if (NetworkStateManager.getInstance().isConnected()) {
            // Gated on a connection, and throttled on its own key as the two methods above are.
            if (System.currentTimeMillis() - Long.parseLong(PreferenceHelper.getInstance().getString("last_update_pay_url_index_time", "0")) < 30000) {
                Logger.log("ApiClient", "frequently updatePayUrlIndex -> " + errMsg);
                return;
            }
            // Written before rotation, so other pay-address failures within the next 30000 ms
            // return early.
            PreferenceHelper.getInstance().putString("last_update_pay_url_index_time", String.valueOf(System.currentTimeMillis()));
            int index = PreferenceManager.getInstance().getInt("pay_url_index", 0);
            // The local array keeps the name baseUrls but holds ApiInterceptor.payUrls, indexed by
            // pay_url_index.
            String[] baseUrls = ApiInterceptor.payUrls;
            if (index < baseUrls.length) {
                Logger.log("ApiClient", "cannot connect to " + baseUrls[index]);
                // Reports with code 2011. The three helpers differ in their report codes,
                // preference keys and arrays.
                ReportLogManager.reportErrorLog("2011", "cannot connect to(" + baseUrls[index] + message + ") errMsg(" + errMsg + ")");
            }
            // Advances and wraps to 0. With one pay URL, index 0 becomes 1 and then 0, so the same
            // URL is kept.
            index++;
            if (index >= baseUrls.length) {
                index = 0;
            }
            Logger.log("ApiClient", "update pay url to " + baseUrls[index]);
            // Persists the pay index in the same store that the other two indexes use.
            PreferenceManager.getInstance().putInt("pay_url_index", index);
        }
    }
}
