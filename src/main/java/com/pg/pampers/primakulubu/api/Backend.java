/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: Retrofit generates an
 * implementation whose methods each build a Call that is not sent until it is enqueued or
 * executed. Paths have no leading slash, so each resolves against the base URL of the Retrofit
 * instance that creates the service, and the v1, v2 and v3 prefixes are mixed freely. Path
 * placeholders are filled from @Path arguments, @Body objects are serialized by that instance's
 * converter, and @Multipart methods send file parts. Methods typed Call<Void> yield a null body on
 * success, so callers of those learn only the status.
 */
package com.pg.pampers.primakulubu.api;

import com.pg.pampers.primakulubu.model.api.request.AccountMergeRequest;
import com.pg.pampers.primakulubu.model.api.request.AddBabiesRequest;
import com.pg.pampers.primakulubu.model.api.request.AddBabyRequest;
import com.pg.pampers.primakulubu.model.api.request.AddBabySleepingInfoRequest;
import com.pg.pampers.primakulubu.model.api.request.AddBodyInformationRequest;
import com.pg.pampers.primakulubu.model.api.request.AddBottleFeedingRequest;
import com.pg.pampers.primakulubu.model.api.request.AddBreastFeedingRequest;
import com.pg.pampers.primakulubu.model.api.request.AddDailyNoteRequest;
import com.pg.pampers.primakulubu.model.api.request.AddSolidFoodFeedingRequest;
import com.pg.pampers.primakulubu.model.api.request.AddUserOptionalInfoRequest;
import com.pg.pampers.primakulubu.model.api.request.ArticleRequest;
import com.pg.pampers.primakulubu.model.api.request.CheckInDutyRequest;
import com.pg.pampers.primakulubu.model.api.request.ClaimIBBCouponRequest;
import com.pg.pampers.primakulubu.model.api.request.CompleteDeeplinkRequest;
import com.pg.pampers.primakulubu.model.api.request.DutyRequest;
import com.pg.pampers.primakulubu.model.api.request.EditBabyBodyInformationRequest;
import com.pg.pampers.primakulubu.model.api.request.EditBabySleepingInfoRequest;
import com.pg.pampers.primakulubu.model.api.request.EditBottleFeedingRequest;
import com.pg.pampers.primakulubu.model.api.request.EditBreastFeedingRequest;
import com.pg.pampers.primakulubu.model.api.request.EditDailyNoteRequest;
import com.pg.pampers.primakulubu.model.api.request.EditSolidFoodFeedingRequest;
import com.pg.pampers.primakulubu.model.api.request.EmailAgreementRequest;
import com.pg.pampers.primakulubu.model.api.request.EmailRegisterRequest;
import com.pg.pampers.primakulubu.model.api.request.GiftRequest;
import com.pg.pampers.primakulubu.model.api.request.HabitsAgreementRequest;
import com.pg.pampers.primakulubu.model.api.request.InputQuestionRequest;
import com.pg.pampers.primakulubu.model.api.request.LogOutRequest;
import com.pg.pampers.primakulubu.model.api.request.LoginRequest;
import com.pg.pampers.primakulubu.model.api.request.MarketingAgreementRequest;
import com.pg.pampers.primakulubu.model.api.request.MultiChoiceQuestionRequest;
import com.pg.pampers.primakulubu.model.api.request.PhotoCheckInDutyRequest;
import com.pg.pampers.primakulubu.model.api.request.PhotoContestDutyRequest;
import com.pg.pampers.primakulubu.model.api.request.QRCodeReadRequest;
import com.pg.pampers.primakulubu.model.api.request.ReceiptDutyRequest;
import com.pg.pampers.primakulubu.model.api.request.RedeemGiftRequest;
import com.pg.pampers.primakulubu.model.api.request.RedeemInvitationCodeRequest;
import com.pg.pampers.primakulubu.model.api.request.RefreshTokenRequest;
import com.pg.pampers.primakulubu.model.api.request.ResetPasswordRequest;
import com.pg.pampers.primakulubu.model.api.request.SendActivationMailRequest;
import com.pg.pampers.primakulubu.model.api.request.SingleChoiceQuestionRequest;
import com.pg.pampers.primakulubu.model.api.request.SocialRegisterRequest;
import com.pg.pampers.primakulubu.model.api.request.StartSessionRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateAddressRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateAppSettingsRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateBabyRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateEmailRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdatePasswordRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateProfilePhotoUrlRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateUserGenderRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateUserInfoRequest;
import com.pg.pampers.primakulubu.model.api.response.AccountMergeResponse;
import com.pg.pampers.primakulubu.model.api.response.AddBabyDailyNoteResponse;
import com.pg.pampers.primakulubu.model.api.response.AddBabyResponse;
import com.pg.pampers.primakulubu.model.api.response.BabyDiaryItemsResponse;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.BodyItemsResponse;
import com.pg.pampers.primakulubu.model.api.response.CanSendReceiptResponse;
import com.pg.pampers.primakulubu.model.api.response.DiscountCouponResponse;
import com.pg.pampers.primakulubu.model.api.response.DutiesResponse;
import com.pg.pampers.primakulubu.model.api.response.DutyShortLinkResponse;
import com.pg.pampers.primakulubu.model.api.response.EditDailyNoteResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleCategoriesResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleListResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyListResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.api.response.GetGiftResponse;
import com.pg.pampers.primakulubu.model.api.response.GetGiftsListResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageEarnPointResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageGiftsResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageReceiptResponse;
import com.pg.pampers.primakulubu.model.api.response.HomepageUserDetailResponse;
import com.pg.pampers.primakulubu.model.api.response.HompageContentResponse;
import com.pg.pampers.primakulubu.model.api.response.IBBCouponResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.LoginResponse;
import com.pg.pampers.primakulubu.model.api.response.MultipleCouponProvidersResponse;
import com.pg.pampers.primakulubu.model.api.response.MultipleCouponResponse;
import com.pg.pampers.primakulubu.model.api.response.NotificationNumberResponse;
import com.pg.pampers.primakulubu.model.api.response.QRCodeReadResponse;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;
import com.pg.pampers.primakulubu.model.api.response.ReadAllNotificationsResponse;
import com.pg.pampers.primakulubu.model.api.response.RedeemGiftResponse;
import com.pg.pampers.primakulubu.model.api.response.RedeemInvitationCodeResponse;
import com.pg.pampers.primakulubu.model.api.response.RefreshTokenResponse;
import com.pg.pampers.primakulubu.model.api.response.RegisterResponse;
import com.pg.pampers.primakulubu.model.api.response.SearchArticleResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.api.response.ShouldUpdateProfileResponse;
import com.pg.pampers.primakulubu.model.api.response.SocialLoginResponse;
import com.pg.pampers.primakulubu.model.api.response.StartSessionResponse;
import com.pg.pampers.primakulubu.model.api.response.UpdateEmailResponse;
import com.pg.pampers.primakulubu.model.api.response.UpdatePasswordResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.api.response.UserHistoryResponse;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;
import com.pg.pampers.primakulubu.model.api.response.VideoDutiesResponse;
import com.pg.pampers.primakulubu.model.api.response.gethomepageHeaderItemsResponse;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every method is abstract and driven by its annotations. Retrofit checks those annotations when a
 * method is first invoked on the created service, or at creation if eager validation is enabled,
 * and throws IllegalArgumentException for an invalid combination. A returned Call can be executed
 * only once, so retrying a request needs call.clone().
 */
public interface Backend {

    /**
     * A parameterless GET sends no body and no query string, so its result depends only on the URL
     * and on any headers the HTTP client adds; the same holds for every no-argument GET below.
     */
    @GET("v1/user/detail")
    Call<UserDetailResponse> getUserDetail();

    @GET("v1/user/shouldUpdateProfile")
    Call<ShouldUpdateProfileResponse> shouldUpdateProfile();

    @GET("v1/duty/getDutiesForUser")
    Call<GetDutyListResponse> getDuties();

    @GET("v1/user/point")
    Call<UserPointResponse> getUserPoint();

    /**
     * dutyId is percent-encoded into one path segment, so "15" builds v1/duty/getDutyForUser/15. A
     * null dutyId makes Retrofit throw IllegalArgumentException while the request is built, before
     * anything is sent.
     */
    @GET("v1/duty/getDutyForUser/{dutyId}")
    Call<GetDutyResponse> getDuty(@Path("dutyId") String dutyId);

    /**
     * With Call<Void>, a successful response carries a null body, so only the status code tells
     * the caller anything.
     */
    @POST("v1/user/updateGender")
    Call<Void> updateGender(@Body UpdateUserGenderRequest request);

    /**
     * Names the duty in the path, while sendReceipt below carries everything in a serialized body.
     */
    @GET("v1/duty/canSendReceipt/{dutyId}")
    Call<CanSendReceiptResponse> canSendReceipt(@Path("dutyId") String dutyId);

    /**
     * Posts a serialized request object to v1, whereas sendReceiptBackend further down uploads
     * image parts to a v3 path keyed by dutyId.
     */
    @POST("v1/duty/sendReceipt")
    Call<Void> sendReceipt(@Body ReceiptDutyRequest request);

    @POST("v1/user/updateUserInfo")
    Call<Void> updateUserInfo(@Body UpdateUserInfoRequest updateUserInfoRequest);

    @POST("v1/gift/redeem")
    Call<RedeemGiftResponse> redeemGift(@Body RedeemGiftRequest request);

    @POST("v1/user/updatePassword")
    Call<UpdatePasswordResponse> updatePassword(@Body UpdatePasswordRequest updatePasswordRequest);

    @POST("v1/user/updateEmail")
    Call<UpdateEmailResponse> updateEmail(@Body UpdateEmailRequest updateEmailRequest);

    /**
     * Sends a serialized request object to the v1 path, whereas updateProfilePhoto below uploads a
     * multipart part to the v2 path.
     */
    @POST("v1/user/updateProfilePhoto")
    Call<Void> updateUserProfilePhotoUrl(@Body UpdateProfilePhotoUrlRequest updateProfilePhotoUrlRequest);

    @Multipart
    @POST("v2/user/updateProfilePhoto")
    Call<Void> updateProfilePhoto(@Part MultipartBody.Part profilePhoto);

    /**
     * Issued as a GET with no arguments and no body, so the effect is chosen by the URL alone.
     */
    @GET("v2/user/deleteUser")
    Call<Void> deleteUser();

    @POST("v1/duty/discountURLRedirected")
    Call<Void> discountURLRedirected(@Body DutyRequest request);

    /**
     * Same path-id pattern as getDuty: dutyId "8" builds v1/duty/discountCoupon/8.
     */
    @GET("v1/duty/discountCoupon/{dutyId}")
    Call<DiscountCouponResponse> getDiscountCoupon(@Path("dutyId") String dutyId);

    @POST("v1/user/addUserOptionalInfo")
    Call<Void> addUserOptionalInfo(@Body AddUserOptionalInfoRequest optionalInfoRequest);

    @POST("v1/user/updateAppSettings")
    Call<Void> updateAppSettings(@Body UpdateAppSettingsRequest appSettingsRequest);

    /**
     * Uses the same request and response types as startSession below and differs only in the v2
     * prefix, so switching between the two needs no model change.
     */
    @POST("v2/user/startSession")
    Call<StartSessionResponse> startSessionv2(@Body StartSessionRequest startSessionRequest);

    @POST("v1/user/startSession")
    Call<StartSessionResponse> startSession(@Body StartSessionRequest startSessionRequest);

    /**
     * Shares LoginRequest with loginWithSocialAccount; the two differ only in path and in the
     * response type the body is parsed into.
     */
    @POST("v1/landing/login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("v1/landing/socialLogin")
    Call<SocialLoginResponse> loginWithSocialAccount(@Body LoginRequest loginRequest);

    /**
     * Email registration and registerWithSocialAccount both parse into RegisterResponse but take
     * different request types.
     */
    @POST("v1/landing/register")
    Call<RegisterResponse> register(@Body EmailRegisterRequest registerRequest);

    @POST("v1/landing/socialRegister")
    Call<RegisterResponse> registerWithSocialAccount(@Body SocialRegisterRequest registerRequest);

    /**
     * Returns an ordinary Call like every other method here, so this interface never refreshes
     * anything on its own.
     */
    @POST("v1/landing/refreshToken")
    Call<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequest refreshTokenRequest);

    @POST("v1/user/redeemInvitationCode")
    Call<RedeemInvitationCodeResponse> redeemInvitationCode(@Body RedeemInvitationCodeRequest invitationCodeRequest);

    /**
     * A DELETE carrying its id as a query parameter rather than a path segment: babyId "7" builds
     * v2/user/deleteBaby?babyId=7. A null babyId drops the parameter instead of failing.
     */
    @DELETE("v2/user/deleteBaby")
    Call<Void> deleteBaby(@Query("babyId") String babyId);

    @POST("v1/user/deactivate")
    Call<Void> deactivateUser();

    @GET("v1/duty/checkIBBCoupon/{dutyId}")
    Call<IBBCouponResponse> checkIBBCoupon(@Path("dutyId") String dutyId);

    /**
     * Combines a path id with a serialized body. The duty is named in the URL and the request
     * object travels separately, so both must be supplied.
     */
    @POST("v1/duty/claimIBBCoupon/{dutyId}")
    Call<IBBCouponResponse> claimIBBCoupon(@Path("dutyId") String dutyId, @Body ClaimIBBCouponRequest claimIBBCouponRequest);

    @POST("v1/user/logout")
    Call<Void> logout(@Body LogOutRequest logOutRequest);

    /**
     * Both values are Strings placed in count-then-page order: count "20" and page "3" build
     * v3/user/history/20/3. Swapping the arguments compiles fine and silently swaps their meaning.
     */
    @GET("v3/user/history/{count}/{page}")
    Call<UserHistoryResponse> getUserHistory(@Path("count") String count, @Path("page") String page);

    /**
     * Only babyId varies; the trailing 0 segment is fixed, so babyId "42" builds v1/diary/42/0.
     */
    @GET("v1/diary/{babyId}/0")
    Call<BabyDiaryItemsResponse> getBabyDiary(@Path("babyId") String babyId);

    /**
     * Posts to a v3 user path with a body and expects no response body.
     */
    @POST("v3/user/completeDeepLink")
    Call<Void> completeDeeplink(@Body CompleteDeeplinkRequest deepLinkRequest);

    /**
     * Unlike the Void completion calls, this returns a parsed BackendAPIResponse body for the
     * caller to inspect.
     */
    @POST("v1/duty/completeCheckIn")
    Call<BackendAPIResponse> completeCheckInDuty(@Body CheckInDutyRequest checkInDutyRequest);

    /**
     * Liking and unliking share the path v1/duty/like/{dutyId} and differ only in verb, POST here
     * and DELETE in unlikeDuty; gifts and articles use the same pairing below.
     */
    @POST("v1/duty/like/{dutyId}")
    Call<BackendAPIResponse> likeDuty(@Path("dutyId") String dutyId);

    @DELETE("v1/duty/like/{dutyId}")
    Call<BackendAPIResponse> unlikeDuty(@Path("dutyId") String dutyId);

    @GET("v1/duty/likeStatus/{dutyId}")
    Call<LikeStatusResponse> getDutyLikeStatus(@Path("dutyId") String dutyId);

    /**
     * Marking a duty read sends a DutyRequest body, while the like endpoints carry their id in the
     * path.
     */
    @POST("v1/duty/read")
    Call<Void> readDuty(@Body DutyRequest dutyRequest);

    @POST("v2/user/updateAddress")
    Call<Void> updateAddress(@Body UpdateAddressRequest updateAddressRequest);

    @POST("v1/gift/like/{giftId}")
    Call<BackendAPIResponse> likeGift(@Path("giftId") String giftId);

    /**
     * Mirrors readDuty and readArticle: a body-only POST with no response body.
     */
    @POST("v1/gift/read")
    Call<Void> readGift(@Body GiftRequest giftRequest);

    @GET("v1/gift/likeStatus/{giftId}")
    Call<LikeStatusResponse> getGiftLikeStatus(@Path("giftId") String giftId);

    @DELETE("v1/gift/like/{giftId}")
    Call<BackendAPIResponse> unlikeGift(@Path("giftId") String giftId);

    @GET("v1/gift/getGiftForUser/{giftId}")
    Call<GetGiftResponse> getGiftForUser(@Path("giftId") String giftId);

    /**
     * Duty, gift and article each expose share endpoints of the same shape that differ only in the
     * resource segment: this short link, shareLikeStatus and shareUrl.
     */
    @GET("v1/duty/shortLink/{dutyId}")
    Call<DutyShortLinkResponse> getDutyShortLink(@Path("dutyId") String dutyId);

    @GET("v1/duty/shareLikeStatus/{dutyId}")
    Call<ShareLikeStatusResponse> getDutyShareLikeStatus(@Path("dutyId") String dutyId);

    @GET("v1/duty/shareUrl/{dutyId}")
    Call<ShareURLResponse> getDutyShareUrl(@Path("dutyId") String dutyId);

    @GET("v1/gift/shareLikeStatus/{giftId}")
    Call<ShareLikeStatusResponse> getGiftShareLikeStatus(@Path("giftId") String giftId);

    @GET("v1/gift/shareUrl/{giftId}")
    Call<ShareURLResponse> getGiftShareUrl(@Path("giftId") String giftId);

    @GET("v1/duty/multipleCouponProviders/{dutyId}")
    Call<MultipleCouponProvidersResponse> getMultipleCouponProviders(@Path("dutyId") String dutyId);

    /**
     * checkMultipleCouponSelection and getCouponFromProvider both parse into
     * MultipleCouponResponse, so a caller can handle either reply with the same code.
     */
    @GET("v1/duty/checkMultipleCoupon/{dutyId}")
    Call<MultipleCouponResponse> checkMultipleCouponSelection(@Path("dutyId") String dutyId);

    /**
     * Two placeholders are filled in order: dutyId "5" and providerId "2" build
     * v1/duty/multipleCouponFromProvider/5/2.
     */
    @GET("v1/duty/multipleCouponFromProvider/{dutyId}/{providerId}")
    Call<MultipleCouponResponse> getCouponFromProvider(@Path("dutyId") String dutyId, @Path("providerId") String providerId);

    @GET("v1/article/shareUrl/{articleId}")
    Call<ShareURLResponse> getArticleShareUrl(@Path("articleId") String articleId);

    @GET("v1/article/shareLikeStatus/{articleId}")
    Call<ShareLikeStatusResponse> getArticleShareLikeStatus(@Path("articleId") String articleId);

    @GET("v1/article/likeStatus/{articleId}")
    Call<LikeStatusResponse> getArticleLikeStatus(@Path("articleId") String articleId);

    @POST("v1/article/like/{articleId}")
    Call<BackendAPIResponse> likeArticle(@Path("articleId") String articleId);

    @DELETE("v1/article/like/{articleId}")
    Call<BackendAPIResponse> unlikeArticle(@Path("articleId") String articleId);

    @POST("v1/article/read")
    Call<Void> readArticle(@Body ArticleRequest articleRequest);

    /**
     * Completion endpoints for watch-share, photo check-in and photo contest all return
     * BackendAPIResponse, but each takes its own request type.
     */
    @POST("v1/duty/completeWatchShare")
    Call<BackendAPIResponse> completeWatchShareDuty(@Body DutyRequest request);

    @POST("v1/duty/completePhotoCheckIn")
    Call<BackendAPIResponse> completePhotoCheckInDuty(@Body PhotoCheckInDutyRequest request);

    /**
     * The six v3/homepage GETs take no arguments and parse into separate response types, so each
     * homepage section is a separate request that can succeed or fail on its own.
     */
    @GET("v3/homepage/receiptDuty")
    Call<HomepageReceiptResponse> homepageReceipt();

    @GET("v3/homepage/bodyItems")
    Call<BodyItemsResponse> homepageBodyItems();

    @GET("v3/homepage/giftItems")
    Call<HomepageGiftsResponse> homepageGifts();

    @GET("v3/homepage/earnPointText")
    Call<HomepageEarnPointResponse> homepageEarnPoint();

    @GET("v3/homepage/headerItems")
    Call<gethomepageHeaderItemsResponse> homepageHeaderItems();

    @GET("v3/homepage/userDetail")
    Call<HomepageUserDetailResponse> homepageUserDetail();

    /**
     * Diary entries come in add/update pairs per kind: add* posts to v1/diary/add…, the matching
     * edit* posts to v1/diary/update… with its own request type, and both return no body.
     */
    @POST("v1/diary/addBreastFeeding")
    Call<Void> addBreastFeeding(@Body AddBreastFeedingRequest request);

    @POST("v1/diary/updateBreastFeeding")
    Call<Void> editBreastFeeding(@Body EditBreastFeedingRequest request);

    @POST("v1/diary/addBottleFeeding")
    Call<Void> addBottleFeeding(@Body AddBottleFeedingRequest request);

    @POST("v1/diary/updateBottleFeeding")
    Call<Void> editBottleFeeding(@Body EditBottleFeedingRequest request);

    @POST("v1/diary/addSolidFoodFeeding")
    Call<Void> addSolidFoodFeeding(@Body AddSolidFoodFeedingRequest request);

    @POST("v1/diary/updateSolidFoodFeeding")
    Call<Void> editSolidFoodFeeding(@Body EditSolidFoodFeedingRequest request);

    @POST("v1/diary/addSleep")
    Call<Void> addBabySleepingInfo(@Body AddBabySleepingInfoRequest request);

    @POST("v1/diary/updateSleep")
    Call<Void> editBabySleepingInfo(@Body EditBabySleepingInfoRequest request);

    /**
     * Baby profile updates go to a v2 user path, unlike body measurements, which use the v1 diary
     * pair below.
     */
    @POST("v2/user/updateBaby")
    Call<Void> updateBaby(@Body UpdateBabyRequest request);

    @POST("v1/diary/addBodyInformation")
    Call<Void> addBabyBodyInformation(@Body AddBodyInformationRequest request);

    @POST("v1/diary/updateBodyInformation")
    Call<Void> editBabyBodyInformation(@Body EditBabyBodyInformationRequest request);

    /**
     * addBaby parses an AddBabyResponse, while addBabies returns no body, so only the single-baby
     * call hands data back.
     */
    @POST("v2/user/addBaby")
    Call<AddBabyResponse> addBaby(@Body AddBabyRequest request);

    @POST("v2/user/addBabies")
    Call<Void> addBabies(@Body AddBabiesRequest request);

    /**
     * Mixes a path value with an unnamed part: babyId "42" targets v2/user/updateBabyPhoto/42, and
     * the part carries the image with its own headers.
     */
    @Multipart
    @POST("v2/user/updateBabyPhoto/{babyId}")
    Call<Void> updateBabyPhoto(@Path("babyId") String babyId, @Part MultipartBody.Part baby_photo);

    /**
     * Three consent endpoints follow, each posting its own request type to its own v1/user path
     * and returning no body.
     */
    @POST("v1/user/isAdvertisingCelebrationPromotionEmailAgreement")
    Call<Void> sendEmailAgreement(@Body EmailAgreementRequest emailAgreementRequest);

    @POST("v1/user/isCustomizationOfUsageHabitsAgreement")
    Call<Void> sendHabitsAgreement(@Body HabitsAgreementRequest habitsAgreementRequest);

    @POST("v1/user/marketingAgreement")
    Call<Void> sendMarketingAgreement(@Body MarketingAgreementRequest marketingAgreementRequest);

    /**
     * Password reset lives under v1/landing with login and registration, not under v1/user.
     */
    @POST("v1/landing/resetPassword")
    Call<Void> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * These v3 list endpoints take no arguments and replace the per-id v1 lookups with whole-list
     * responses.
     */
    @GET("v3/gift/gifts")
    Call<GetGiftsListResponse> getGiftsForUser();

    @GET("v3/duty/videoDuties")
    Call<VideoDutiesResponse> getVideoDuty();

    @GET("v3/duty/duties")
    Call<DutiesResponse> getDutiesList();

    @Multipart
    @POST("v3/duty/sendReceipt/{dutyId}")
    Call<Void> sendReceiptBackend(@Path("dutyId") String dutyId, @Part ArrayList<MultipartBody.Part> images);

    /**
     * Activation mail is sent through a landing endpoint whose outcome the caller sees only as a
     * status code.
     */
    @POST("v1/landing/sendActivationMail")
    Call<Void> sendActivationMail(@Body SendActivationMailRequest sendActivationMailRequest);

    @POST("v1/landing/socialAccountMerge")
    Call<AccountMergeResponse> mergeAccount(@Body AccountMergeRequest accountMergeRequest);

    /**
     * The PhotoContestDutyRequest argument is serialized as the request body, whatever its
     * parameter is called.
     */
    @POST("v1/duty/completePhotoContest")
    Call<BackendAPIResponse> completePhotoContest(@Body PhotoContestDutyRequest backendAPIResponse);

    /**
     * Unlike the other diary add/update calls, the daily-note pair returns parsed bodies:
     * AddBabyDailyNoteResponse here and EditDailyNoteResponse for edits.
     */
    @POST("v1/diary/addDailyNote")
    Call<AddBabyDailyNoteResponse> addDailyNote(@Body AddDailyNoteRequest addSleepingRequest);

    @POST("v1/diary/updateDailyNote")
    Call<EditDailyNoteResponse> editDailyNote(@Body EditDailyNoteRequest request);

    /**
     * diaryId is an int and is converted to text for the path, so 12 builds
     * v1/diary/updateDailyNotePhoto/12; the part is sent unnamed, like the other photo uploads.
     */
    @Multipart
    @POST("v1/diary/updateDailyNotePhoto/{diaryId}")
    Call<Void> updateDailyNotePhoto(@Path("diaryId") int diaryId, @Part MultipartBody.Part hasImage);

    /**
     * getQuestions fetches the questions, and the three submit methods below post answers by
     * question kind, each with its own request type and no response body.
     */
    @GET("v3/question/getQuestion")
    Call<QuestionsResponse> getQuestions();

    @POST("v3/question/singleChoice")
    Call<Void> submitSingleChoiceQuestion(@Body SingleChoiceQuestionRequest singleChoiceQuestion);

    @POST("v3/question/multiChoice")
    Call<Void> submitMultiChoiceQuestion(@Body MultiChoiceQuestionRequest multiChoiceQuestionRequest);

    @POST("v3/question/input")
    Call<Void> submitInputQuestion(@Body InputQuestionRequest inputQuestionRequest);

    @GET("v3/homepage/contentItems")
    Call<HompageContentResponse> getContentHomepage();

    /**
     * The unread count and markAllNotificationsAsRead are both GETs without arguments, and each
     * parses into its own response type.
     */
    @GET("v3/user/GetNumberOfUnreadNotifications")
    Call<NotificationNumberResponse> getNotificationNumber();

    @GET("v3/user/MarkReadAllNotifications")
    Call<ReadAllNotificationsResponse> markAllNotificationsAsRead();

    /**
     * The category id is an int, so 3 builds v3/article/3/articles, while getArticle below takes
     * its id as a String.
     */
    @GET("v3/article/{articleCategoryId}/articles")
    Call<GetArticleListResponse> getArticleList(@Path("articleCategoryId") int id);

    @GET("v3/article/{articleId}")
    Call<GetArticleResponse> getArticle(@Path("articleId") String id);

    /**
     * The search text becomes one path segment, percent-encoded by Retrofit: "baby food" becomes
     * articleSearch/baby%20food, and a "/" is encoded as %2F instead of starting a new segment.
     */
    @GET("v3/article/articleSearch/{query}")
    Call<SearchArticleResponse> searchArticle(@Path("query") String search_item);

    @GET("v3/article/articleCategories")
    Call<GetArticleCategoriesResponse> getArticleCategories();

    /**
     * Posts a serialized QR request and parses a QRCodeReadResponse.
     */
    @POST("v1/general/QRCodeRead")
    Call<QRCodeReadResponse> qrCodeRead(@Body QRCodeReadRequest qrCodeReadRequest);

}
