/*
 * Central client for the app's remote data. It is a process-wide singleton: create() builds it and
 * get() hands it out. One OkHttp client serves two Retrofit interfaces, backend and the
 * social-token janrainApi, and the class also reads Firebase Realtime Database and Storage through
 * Router. Most methods enqueue one Retrofit call and publish one result into a caller-supplied
 * BackendAPILiveData: the parsed body with success set true, or, on failure, the error JSON parsed
 * into the same type (or a blank instance) with success false. Firebase reads go through
 * ValueEventListenerWithTimeout and report to a FirebaseLiveData or a CompletionHandler, and
 * database errors and timeouts both become a failed result with null data. A few methods block the
 * calling thread (getUserPointSync, refreshToken) or start a thread for fire-and-forget calls,
 * while receiptParts and newHistoryListeners keep mutable state shared across calls.
 */
package com.pg.pampers.primakulubu.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.storage.StorageMetadata;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.TLSSocketFactory;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.helper.comparator.ArticleComparator;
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
import com.pg.pampers.primakulubu.model.api.request.HabitsAgreementRequest;
import com.pg.pampers.primakulubu.model.api.request.InputQuestionRequest;
import com.pg.pampers.primakulubu.model.api.request.LogOutRequest;
import com.pg.pampers.primakulubu.model.api.request.LoginRequest;
import com.pg.pampers.primakulubu.model.api.request.MarketingAgreementRequest;
import com.pg.pampers.primakulubu.model.api.request.MultiChoiceQuestionRequest;
import com.pg.pampers.primakulubu.model.api.request.PhotoCheckInDutyRequest;
import com.pg.pampers.primakulubu.model.api.request.PhotoContestDutyRequest;
import com.pg.pampers.primakulubu.model.api.request.QRCodeReadRequest;
import com.pg.pampers.primakulubu.model.api.request.RedeemGiftRequest;
import com.pg.pampers.primakulubu.model.api.request.RedeemInvitationCodeRequest;
import com.pg.pampers.primakulubu.model.api.request.RefreshTokenRequest;
import com.pg.pampers.primakulubu.model.api.request.ResetPasswordRequest;
import com.pg.pampers.primakulubu.model.api.request.SendActivationMailRequest;
import com.pg.pampers.primakulubu.model.api.request.SingleChoiceQuestionRequest;
import com.pg.pampers.primakulubu.model.api.request.JanrainTokenRequest;
import com.pg.pampers.primakulubu.model.api.request.SocialRegisterRequest;
import com.pg.pampers.primakulubu.model.api.request.StartSessionRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateAddressRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateAppSettingsRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateBabyRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdatePasswordRequest;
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
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;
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
import com.pg.pampers.primakulubu.model.api.response.JanrainTokenResponse;
import com.pg.pampers.primakulubu.model.api.response.SocialLoginResponse;
import com.pg.pampers.primakulubu.model.api.response.StartSessionResponse;
import com.pg.pampers.primakulubu.model.api.response.UpdatePasswordResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.api.response.UserHistoryResponse;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;
import com.pg.pampers.primakulubu.model.api.response.VideoDutiesResponse;
import com.pg.pampers.primakulubu.model.api.response.gethomepageHeaderItemsResponse;
import com.pg.pampers.primakulubu.model.data.AppInfo;
import com.pg.pampers.primakulubu.model.data.Article;
import com.pg.pampers.primakulubu.model.data.Baby;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.data.City;
import com.pg.pampers.primakulubu.model.data.ContentCategory;
import com.pg.pampers.primakulubu.model.data.Gender;
import com.pg.pampers.primakulubu.model.data.JanrainTokenProvider;
import com.pg.pampers.primakulubu.model.data.Message;
import com.pg.pampers.primakulubu.model.data.UserType;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.model.livedata.FirebaseLiveData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Code is meant to reach this class through get(). The public constructor also works, but it does
 * not assign instance, so get() only ever returns the object that create() built.
 */
public class API {
    /**
     * Assigned only by create(). A later create() replaces it, and code that saved the old
     * reference keeps using the old clients and proxies.
     */
    public static API instance;
    /**
     * Reassigned twice inside createAPI, so after construction it holds the Retrofit built for the
     * social-token base URL, not the backend one. parseErrorBody takes its converter from this
     * field; both Retrofits use a lenient Gson converter, so error bodies from either service
     * parse the same way.
     */
    public Retrofit retrofit;
    /**
     * Retrofit proxy bound to the backend base URL passed to create(); nearly every method below
     * goes through it.
     */
    public Backend backend;
    /**
     * Shared by both Retrofit instances and used directly by getVenues, so every HTTP request made
     * from this class passes through the same interceptors, timeouts and socket factory.
     */
    public OkHttpClient okHttpClient;
    /**
     * Retrofit proxy for the social-token service; its relative paths resolve against the
     * social_token_base_url string resource.
     */
    public JanrainAPI janrainApi;
    /**
     * Application object taken from the context in the constructor. logout reads the refresh token
     * from it, and sendStartSession reads the start-session version flag.
     */
    public Prima app;

    /**
     * Created on first use by sendReceipt and cleared at the start of each call, so it holds only
     * the parts of the most recent receipt upload.
     */
    public ArrayList<MultipartBody.Part> receiptParts;

    /**
     * Holds each listener added through registerNewHistoryEntityListener, so
     * removeNewHistoryEntityListeners can detach them all without the callers keeping references.
     */
    public List<ChildEventListener> newHistoryListeners = new ArrayList<ChildEventListener>();

    /**
     * The application context must be the app's own application class, because the cast on the
     * next line throws ClassCastException otherwise. The context is also handed to the two token
     * interceptors and used to read the social-token base URL.
     */
    public API(String backendBaseUrl, Context context) {
        app = (Prima) context.getApplicationContext();
        createAPI(backendBaseUrl, context);
    }

    /**
     * Builds the shared client first and then both Retrofit instances on top of it, so the
     * interceptors and the TLS setup apply to backend and social-token calls alike. Application
     * interceptors run in the order they are added: EnvironmentInterceptor sees each request
     * first, then RefreshTokenInterceptor, then AuthorizationInterceptor, and responses pass back
     * through them in reverse. The connect timeout stays at OkHttp's default.
     */
    private void createAPI(String backendBaseUrl, Context context) {
        // Read and write timeouts of 120 seconds
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new EnvironmentInterceptor())
                .addInterceptor(new RefreshTokenInterceptor(context))
                .addInterceptor(new AuthorizationInterceptor(context));

        // Any exception in this block, including the IllegalStateException thrown just below, is
        // swallowed by the empty catch. The builder then keeps OkHttp's default socket factory
        // instead of TLSSocketFactory, and construction goes on without any sign of it.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            // A null KeyStore makes the factory load the platform's default set of trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs exactly one X509TrustManager. Zero
            // managers, several, or a single non-X509 one are all rejected here.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }


            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            // Pairs the custom socket factory with the platform's trust manager, so certificates
            // are checked against the default CA store while socket creation goes through
            // TLSSocketFactory.
            okHttpBuilder.sslSocketFactory(new TLSSocketFactory(), trustManager);
        } catch (Exception exc) {
        }

        // Built only after the TLS block, so the custom socket factory is part of the client
        // whenever that block got as far as installing it.
        okHttpClient = okHttpBuilder.build();

        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, so slightly malformed replies still map onto the response
        // classes.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Retrofit requires a base URL with a path to end in a slash and throws
        // IllegalArgumentException otherwise. That exception escapes the constructor, and instance
        // stays as it was.
        retrofit = new Retrofit.Builder()
                .baseUrl(backendBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        // The proxy is created before the retrofit field is overwritten below, so it stays bound
        // to the backend base URL.
        backend = retrofit.create(Backend.class);

        // A separate Gson instance with the same lenient setting, used only by the social-token
        // Retrofit.
        Gson janrainGson = new GsonBuilder()
                .setLenient()
                .create();
        // Overwrites the field; from here on retrofit refers to the social-token instance, and
        // parseErrorBody draws its converter from it.
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.social_token_base_url))
                .addConverterFactory(GsonConverterFactory.create(janrainGson))
                .client(okHttpClient)
                .build();
        janrainApi = retrofit.create(JanrainAPI.class);
    }

    /**
     * Builds a fresh client and publishes it as the singleton; nothing else in this class assigns
     * instance. If construction throws, the previous instance, or null, is kept.
     */
    public static void create(String backendBaseUrl, Context context) {
        instance = new API(backendBaseUrl, context);
    }

    /**
     * Never creates an instance here: building one needs a base URL and a Context, and only
     * create() receives them. Calling this before create() throws a RuntimeException.
     */
    public static API get() {
        if (instance == null) {
            throw new RuntimeException("API must be created!!!");
        }
        return instance;
    }

    /**
     * Turns the error body of a failed Retrofit response into the endpoint's own response type, so
     * whatever fields the server sends with an error reach the observer. It returns null whenever
     * that fails: for a null response, where calling errorBody throws, for a null or empty error
     * body, or for JSON that cannot be converted. The catch swallows the exception in each case,
     * and every caller falls back to a blank instance.
     */
    private <T extends BackendAPIResponse> T parseErrorBody(Response response, Class<T> type) {
        T errorResponse = null;

        try {
            Converter<ResponseBody, T> errorConverter = retrofit.responseBodyConverter(type, type.getAnnotations());

            // OkHttp response bodies can be read only once, so after this call the error body is
            // consumed and cannot be parsed again.
            errorResponse = errorConverter.convert(response.errorBody());
        } catch (Exception exc) {
        }
        return errorResponse;
    }

    /**
     * First of the bodiless (Void) endpoints. Since the server returns nothing to wrap, success is
     * reported as a freshly made BackendAPIResponse with success true, and failure as the parsed
     * error body, or a blank one, with success false.
     */
    public void updateUserGender(final Gender gender, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.updateGender(new UpdateUserGenderRequest(gender))
                .enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                // Retrofit on Android delivers enqueue callbacks on the main thread, so setValue
                // here runs there.
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                // For a transport failure response is null and parseErrorBody returns null; for an
                // HTTP error the server's JSON is kept in errorResponse.
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                // Both branches end with success false. The else branch makes sure the observer
                // receives an object instead of null when the error body is absent or unreadable.
                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Same Void pattern as updateUserGender; name and email travel together in one
     * UpdateUserInfoRequest, so each call updates both fields.
     */
    public void updateUserInfo(final String name, final String email, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.updateUserInfo(new UpdateUserInfoRequest(name, email))
                .enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                // A blank BackendAPIResponse stands in whenever the error JSON is missing or does
                // not convert.
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Unlike the Void endpoints, success here carries the server's LoginResponse itself. The
     * success flag is set on that parsed object before it is published.
     */
    public void login(final LoginRequest request, final BackendAPILiveData<LoginResponse> liveData) {
        backend.login(request).enqueue(new CallbackImpl<LoginResponse>() {
            @Override
            public void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                // body() is the JSON parsed for a 2xx reply, and the object is changed in place
                // rather than copied.
                LoginResponse obj = response.body();

                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<LoginResponse> call, @Nullable Response<LoginResponse> response, @Nullable Throwable t) {
                // Fields the server sends with a login error are kept when the error JSON parses;
                // otherwise a blank LoginResponse is sent. Both branches publish, so the observer
                // gets a result with success false either way.
                LoginResponse errorResponse = parseErrorBody(response, LoginResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                } else {
                    errorResponse = new LoginResponse();
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                }
            }
        });
    }

    /**
     * Trades a provider's access token for a social access token at the social-token service
     * (janrainApi), for loginWithSocialAccount.
     */
    public void getJanrainToken(JanrainTokenProvider provider, String providerToken, final BackendAPILiveData<JanrainTokenResponse> liveData) {
        // provider.name is used twice: as the first argument of the interface method and inside
        // the JanrainTokenRequest body next to the provider's token.
        janrainApi.getJanrainToken(provider.name, new JanrainTokenRequest(provider.name, providerToken)).enqueue(new CallbackImpl<JanrainTokenResponse>() {
            @Override
            public void onSuccess(Call<JanrainTokenResponse> call, Response<JanrainTokenResponse> response) {
                JanrainTokenResponse obj = response.body();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<JanrainTokenResponse> call, @Nullable Response<JanrainTokenResponse> response, @Nullable Throwable t) {
                JanrainTokenResponse errorResponse = parseErrorBody(response, JanrainTokenResponse.class);
                // A missing or unparsable error body falls back to a blank JanrainTokenResponse
                // before success is forced to false.
                if (errorResponse == null) errorResponse = new JanrainTokenResponse();
                errorResponse.success = false;
                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Wraps the access token alone in a LoginRequest, using its single-argument constructor, and
     * posts it to the social login endpoint. The caller's observer receives SocialLoginResponse
     * rather than the LoginResponse that login() uses.
     */
    public void loginWithSocialAccount(final String accessToken, final BackendAPILiveData<SocialLoginResponse> liveData) {
        backend.loginWithSocialAccount(new LoginRequest(accessToken)).enqueue(new CallbackImpl<SocialLoginResponse>() {
            @Override
            public void onSuccess(Call<SocialLoginResponse> call, Response<SocialLoginResponse> response) {
                SocialLoginResponse obj = response.body();

                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<SocialLoginResponse> call, @Nullable Response<SocialLoginResponse> response, @Nullable Throwable t) {
                // Error fields from the server survive when the error JSON parses; both branches
                // publish a failure.
                SocialLoginResponse errorResponse = parseErrorBody(response, SocialLoginResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                } else {
                    errorResponse = new SocialLoginResponse();
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                }
            }
        });
    }

    /**
     * The refresh token is read from the application object at call time and sent in a
     * LogOutRequest. This method does not change the locally stored tokens on success or failure.
     */
    public void logout(final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.logout(new LogOutRequest(app.getRefreshToken())).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                // Failed logouts still publish an object; the observer decides what to do with the
                // stored session.
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Only the email address goes into the request, and the Void reply means a successful result
     * carries nothing beyond the flag.
     */
    public void resetPassword(String email, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.resetPassword(new ResetPasswordRequest(email)).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Copies the arguments into request fields whose names differ: city becomes province, phone
     * becomes phoneNumber and zip becomes postalCode. Null arguments leave their fields null, and
     * the Gson built here omits null fields, so they are simply absent from the JSON sent.
     */
    public void addUserOptionalInfo(String address, String city, String district, String phone, String zip, final BackendAPILiveData<BackendAPIResponse> liveData) {

        AddUserOptionalInfoRequest request = new AddUserOptionalInfoRequest();
        request.address = address;
        request.province = city;
        request.district = district;
        request.phoneNumber = phone;
        request.postalCode = zip;

        backend.addUserOptionalInfo(request).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                // Success is a fresh object because the endpoint returns no body.
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Reads the whole appInfo node once through ValueEventListenerWithTimeout and maps it onto
     * AppInfo with Firebase's bean mapping. A missing node gives success true with null data,
     * because getValue returns null for a snapshot without a value.
     */
    public void getAppInfo(final FirebaseLiveData<AppInfo> liveData) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("appInfo"), new ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                AppInfo info = dataSnapshot.getValue(AppInfo.class);
                // The raw FirebaseAPIResponse constructor is used, so the compiler does not check
                // that the data matches the declared generic type.
                FirebaseAPIResponse<AppInfo> response = new FirebaseAPIResponse(true, info);
                liveData.setValue(response);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                // Database errors and timeouts publish identical failures, so the observer cannot
                // tell them apart from the value alone.
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }

            @Override
            public void onTimeout() {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }
        });
    }

    /**
     * Homepage content comes from the backend here, not from Firebase. The parsed
     * HompageContentResponse is published with success true, or a failed one of the same type.
     */
    public void getContentHomepage(final BackendAPILiveData<HompageContentResponse> liveData) {
        backend.getContentHomepage().enqueue(new CallbackImpl<HompageContentResponse>() {
            @Override
            public void onSuccess(Call<HompageContentResponse> call, Response<HompageContentResponse> response) {
                HompageContentResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<HompageContentResponse> call, @Nullable Response<HompageContentResponse> response, @Nullable Throwable t) {
                // Unparsable or missing error JSON falls back to a blank HompageContentResponse.
                HompageContentResponse errorResponse = parseErrorBody(response, HompageContentResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new HompageContentResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });

    }

    /**
     * Reads contents/{contentId}/articles once, builds one Article per child, then sorts the whole
     * list before publishing. An empty or missing node gives an empty list with success true.
     */
    public void getContentArticles(String contentId, final FirebaseLiveData<List<Article>> liveData) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("contents").child(contentId).child("articles"), new  ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                ArrayList<Article> articles = new ArrayList<>();

                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    Article article = ds.getValue(Article.class);
                    // Copies the child's key into the article so the id travels with the object;
                    // each child must therefore map to an Article whose articleDetail is present.
                    article.articleDetail.articleId = ds.getKey();
                    articles.add(article);
                }

                // Sorting runs after every child is collected, so the key order in which Firebase
                // returned the children is replaced by ArticleComparator's order.
                Collections.sort(articles, new ArticleComparator());

                // The sorted list is published as the data of a successful response; the list is a
                // new ArrayList each time, not shared with earlier calls.
                FirebaseAPIResponse<List<Article>> response = new FirebaseAPIResponse(true, articles);
                liveData.setValue(response);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }

            @Override
            public void onTimeout() {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }
        });
    }

    /**
     * Hands all parsing to ContentCategoryListener, passing this API instance together with the
     * user type and the liveData it reports to. The read goes through the same timeout-aware
     * registration as the other Firebase reads.
     */
    public void getContentCategories(final FirebaseLiveData<List<ContentCategory>> liveData, final UserType userType) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("contentCategories"), new ContentCategoryListener(this, userType, liveData));
    }

    /**
     * Reads districts/{city.id} and writes the result into the City that was passed in. The object
     * sent back is therefore the caller's own instance. Children are read as strings in the
     * database's child order. A database error or a timeout delivers success false with null data.
     */
    public void getDistricts(final City city, final FirebaseLiveData<City> liveData) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("districts").child(city.id), new ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                ArrayList<String> districts = new ArrayList<>();

                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    String districtName = ds.getValue(String.class);
                    districts.add(districtName);
                }

                // Replaces any districts the City already held. An empty node leaves an empty
                // array rather than null.
                city.districts = districts.toArray(new String[districts.size()]);

                FirebaseAPIResponse<City> response = new FirebaseAPIResponse(true, city);
                liveData.setValue(response);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }

            @Override
            public void onTimeout() {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }
        });
    }

    /**
     * Each child under cities becomes a City whose id is the child key and whose name is the
     * child's string value, in the key order Firebase returns. For example, a child with key 7 and
     * a string value produces a City with id "7" and that string as its name.
     */
    public void getCities(final FirebaseLiveData<List<City>> liveData) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("cities"), new ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                ArrayList<City> cities = new ArrayList<>();

                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    City city = new City();
                    city.name = ds.getValue(String.class);
                    // The id set here is the key getDistricts later uses under districts, so a
                    // City from this list can be passed straight to getDistricts.
                    city.id = ds.getKey();

                    cities.add(city);
                }

                FirebaseAPIResponse<List<City>> response = new FirebaseAPIResponse(true, cities);
                liveData.setValue(response);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }

            @Override
            public void onTimeout() {
                liveData.setValue(new FirebaseAPIResponse<>(false, null));
            }
        });
    }

    /**
     * Blocking counterpart of getUserPoint. execute() runs the request on the calling thread, so
     * it must not run on the Android main thread, where network access throws
     * NetworkOnMainThreadException. Every failure lands in the catch, including a non-2xx reply
     * whose null body throws on .point, and returns 0. A result of 0 therefore does not, by
     * itself, separate a failure from a zero balance.
     */
    public int getUserPointSync() {
        Call<UserPointResponse> call = backend.getUserPoint();
        try {
            Response<UserPointResponse> response = call.execute();
            return response.body().point;
        }
        catch (Exception exc) {
            return 0;
        }
    }

    /**
     * Chooses between two start-session endpoints when called, based on the
     * should_use_start_session_v2 flag of the application's stored AppInfo, so app.getAppInfo()
     * must return a loaded object first. The same request object goes to either endpoint, and both
     * return StartSessionResponse.
     */
    public void sendStartSession(StartSessionRequest request, final BackendAPILiveData<StartSessionResponse> liveData) {
        Call<StartSessionResponse> call;

        boolean useV2 = app.getAppInfo().should_use_start_session_v2;

        if (useV2)
            call = backend.startSessionv2(request);
        else
            call = backend.startSession(request);

        call.enqueue(new CallbackImpl<StartSessionResponse>() {
            @Override
            public void onSuccess(Call<StartSessionResponse> call, Response<StartSessionResponse> response) {
                StartSessionResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<StartSessionResponse> call, @Nullable Response<StartSessionResponse> response, @Nullable Throwable t) {
                // Server error fields are kept when the error JSON parses; otherwise a blank
                // StartSessionResponse is used.
                StartSessionResponse errorResponse = parseErrorBody(response, StartSessionResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new StartSessionResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);

                // The analytics event fires only on this failure path and only after the observer
                // has been given the failure.
                AnalyticsHelper.getInstance().sendStartSessionFailed();
            }
        });
    }

    /**
     * Unlike addUserBabies, this endpoint returns a body, so the parsed AddBabyResponse itself is
     * published with success true.
     */
    public void addUserBaby(AddBabyRequest request, final BackendAPILiveData<AddBabyResponse> liveData) {
        backend.addBaby(request).enqueue(new CallbackImpl<AddBabyResponse>() {
            @Override
            public void onSuccess(Call<AddBabyResponse> call, Response<AddBabyResponse> response) {
                AddBabyResponse obj = response.body();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<AddBabyResponse> call, @Nullable Response<AddBabyResponse> response, @Nullable Throwable t) {
                AddBabyResponse errorResponse = parseErrorBody(response, AddBabyResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new AddBabyResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Sends the whole list in one AddBabiesRequest. The endpoint returns no body, so the observer
     * learns only whether the batch as a whole succeeded, not a result for each baby.
     */
    public void addUserBabies(ArrayList<Baby> babies, final BackendAPILiveData<BackendAPIResponse> liveData) {
        AddBabiesRequest request = new AddBabiesRequest(babies);

        backend.addBabies(request).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                // Any error body is parsed as the base type, since the endpoint defines no richer
                // success type.
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * The caller builds the UpdateBabyRequest; this method only sends it and turns the bodiless
     * reply into a success flag.
     */
    public void updateBaby(UpdateBabyRequest request, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.updateBaby(request).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * The cursor and the history type are forwarded unchanged to backend.getUserHistory; this
     * method adds no paging logic of its own, and the caller drives any further pages.
     */
    public void getUserHistory(final String cursor, String historyDataType, final BackendAPILiveData<UserHistoryResponse> liveData) {
        backend.getUserHistory(cursor, historyDataType).enqueue(new CallbackImpl<UserHistoryResponse>() {
            @Override
            public void onSuccess(Call<UserHistoryResponse> call, Response<UserHistoryResponse> response) {
                UserHistoryResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<UserHistoryResponse> call, @Nullable Response<UserHistoryResponse> response, @Nullable Throwable t) {
                // A blank UserHistoryResponse replaces an error body that is missing or cannot be
                // parsed.
                UserHistoryResponse errorResponse = parseErrorBody(response, UserHistoryResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new UserHistoryResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Asynchronous counterpart of getUserPointSync. Here a failure arrives as success false
     * instead of being folded into a point value of 0.
     */
    public void getUserPoint(final BackendAPILiveData<UserPointResponse> liveData) {
        backend.getUserPoint().enqueue(new CallbackImpl<UserPointResponse>() {
            @Override
            public void onSuccess(Call<UserPointResponse> call, Response<UserPointResponse> response) {
                UserPointResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<UserPointResponse> call, @Nullable Response<UserPointResponse> response, @Nullable Throwable t) {
                UserPointResponse errorResponse = parseErrorBody(response, UserPointResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new UserPointResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Calls backend.getGiftsForUser, so the list is the one the backend builds for the signed-in
     * user, returned inside GetGiftsListResponse.
     */
    public void getGiftsList(final BackendAPILiveData<GetGiftsListResponse> liveData) {
        backend.getGiftsForUser().enqueue(new CallbackImpl<GetGiftsListResponse>() {
            @Override
            public void onSuccess(Call<GetGiftsListResponse> call, Response<GetGiftsListResponse> response) {
                GetGiftsListResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetGiftsListResponse> call, @Nullable Response<GetGiftsListResponse> response, @Nullable Throwable t) {
                GetGiftsListResponse errorResponse = parseErrorBody(response, GetGiftsListResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetGiftsListResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Fetches one gift by id through backend.getGiftForUser and publishes GetGiftResponse with
     * success true, or a failed one of the same type.
     */
    public void getGift(String giftId, final BackendAPILiveData<GetGiftResponse> liveData) {
        backend.getGiftForUser(giftId).enqueue(new CallbackImpl<GetGiftResponse>() {
            @Override
            public void onSuccess(Call<GetGiftResponse> call, Response<GetGiftResponse> response) {
                GetGiftResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetGiftResponse> call, @Nullable Response<GetGiftResponse> response, @Nullable Throwable t) {
                GetGiftResponse errorResponse = parseErrorBody(response, GetGiftResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetGiftResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * RedeemGiftResponse is kept on both paths: taken from the body on success, or from the error
     * JSON on failure when it parses, so any fields the server sends with a refusal reach the
     * observer.
     */
    public void redeemGift(RedeemGiftRequest request, final BackendAPILiveData<RedeemGiftResponse> liveData) {
        backend.redeemGift(request).enqueue(new CallbackImpl<RedeemGiftResponse>() {
            @Override
            public void onSuccess(Call<RedeemGiftResponse> call, Response<RedeemGiftResponse> response) {
                RedeemGiftResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<RedeemGiftResponse> call, @Nullable Response<RedeemGiftResponse> response, @Nullable Throwable t) {
                RedeemGiftResponse errorResponse = parseErrorBody(response, RedeemGiftResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new RedeemGiftResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Duty list from backend.getDuties, typed GetDutyListResponse. It is a different endpoint and
     * type from getDutiesList below.
     */
    public void getDuties(final BackendAPILiveData<GetDutyListResponse> liveData) {
        backend.getDuties().enqueue(new CallbackImpl<GetDutyListResponse>() {
            @Override
            public void onSuccess(Call<GetDutyListResponse> call, Response<GetDutyListResponse> response) {
                GetDutyListResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetDutyListResponse> call, @Nullable Response<GetDutyListResponse> response, @Nullable Throwable t) {
                GetDutyListResponse errorResponse = parseErrorBody(response, GetDutyListResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetDutyListResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Single duty by id, published as GetDutyResponse with success true, or a failed one of the
     * same type.
     */
    public void getDuty(String dutyId, final BackendAPILiveData<GetDutyResponse> liveData) {
        backend.getDuty(dutyId).enqueue(new CallbackImpl<GetDutyResponse>() {
            @Override
            public void onSuccess(Call<GetDutyResponse> call, Response<GetDutyResponse> response) {
                GetDutyResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetDutyResponse> call, @Nullable Response<GetDutyResponse> response, @Nullable Throwable t) {
                GetDutyResponse errorResponse = parseErrorBody(response, GetDutyResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetDutyResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Reads backend.getDutiesList into DutiesResponse, a separate endpoint and response type from
     * getDuties.
     */
    public void getDutiesList(final BackendAPILiveData<DutiesResponse> liveData) {
        backend.getDutiesList().enqueue(new CallbackImpl<DutiesResponse>() {
            @Override
            public void onSuccess(Call<DutiesResponse> call, Response<DutiesResponse> response) {
                DutiesResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<DutiesResponse> call, @Nullable Response<DutiesResponse> response, @Nullable Throwable t) {
                DutiesResponse errorResponse = parseErrorBody(response, DutiesResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new DutiesResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Calls backend.getVideoDuty; the result type is VideoDutiesResponse.
     */
    public void getVideoDuties(final BackendAPILiveData<VideoDutiesResponse> liveData) {
        backend.getVideoDuty().enqueue(new CallbackImpl<VideoDutiesResponse>() {
            @Override
            public void onSuccess(Call<VideoDutiesResponse> call, Response<VideoDutiesResponse> response) {
                VideoDutiesResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<VideoDutiesResponse> call, @Nullable Response<VideoDutiesResponse> response, @Nullable Throwable t) {
                VideoDutiesResponse errorResponse = parseErrorBody(response, VideoDutiesResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new VideoDutiesResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Requests a short link for the duty and publishes the parsed DutyShortLinkResponse.
     */
    public void getDutyShortLink(String dutyId, final BackendAPILiveData<DutyShortLinkResponse> liveData) {
        backend.getDutyShortLink(dutyId).enqueue(new CallbackImpl<DutyShortLinkResponse>() {
            @Override
            public void onSuccess(Call<DutyShortLinkResponse> call, Response<DutyShortLinkResponse> response) {
                DutyShortLinkResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<DutyShortLinkResponse> call, @Nullable Response<DutyShortLinkResponse> response, @Nullable Throwable t) {
                DutyShortLinkResponse errorResponse = parseErrorBody(response, DutyShortLinkResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new DutyShortLinkResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Share URL for a duty, returned as ShareURLResponse; getGiftShareUrl and getArticleShareUrl
     * below use the same response type.
     */
    public void getDutyShareUrl(String dutyId, final BackendAPILiveData<ShareURLResponse> liveData) {
        backend.getDutyShareUrl(dutyId).enqueue(new CallbackImpl<ShareURLResponse>() {
            @Override
            public void onSuccess(Call<ShareURLResponse> call, Response<ShareURLResponse> response) {
                ShareURLResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShareURLResponse> call, @Nullable Response<ShareURLResponse> response, @Nullable Throwable t) {
                ShareURLResponse errorResponse = parseErrorBody(response, ShareURLResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShareURLResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Like status of a duty as LikeStatusResponse, the same type the gift and article variants
     * use.
     */
    public void getDutyLikeStatus(String dutyId, final BackendAPILiveData<LikeStatusResponse> liveData) {
        backend.getDutyLikeStatus(dutyId).enqueue(new CallbackImpl<LikeStatusResponse>() {
            @Override
            public void onSuccess(Call<LikeStatusResponse> call, Response<LikeStatusResponse> response) {
                LikeStatusResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<LikeStatusResponse> call, @Nullable Response<LikeStatusResponse> response, @Nullable Throwable t) {
                LikeStatusResponse errorResponse = parseErrorBody(response, LikeStatusResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new LikeStatusResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Combined share and like status for a duty, published as ShareLikeStatusResponse.
     */
    public void getDutyShareLikeStatus(String dutyId, final BackendAPILiveData<ShareLikeStatusResponse> liveData) {
        backend.getDutyShareLikeStatus(dutyId).enqueue(new CallbackImpl<ShareLikeStatusResponse>() {
            @Override
            public void onSuccess(Call<ShareLikeStatusResponse> call, Response<ShareLikeStatusResponse> response) {
                ShareLikeStatusResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShareLikeStatusResponse> call, @Nullable Response<ShareLikeStatusResponse> response, @Nullable Throwable t) {
                ShareLikeStatusResponse errorResponse = parseErrorBody(response, ShareLikeStatusResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShareLikeStatusResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * The endpoint is typed to return BackendAPIResponse, but on success the body is not read; a
     * new object with success true is published instead, so fields in the reply are not passed on.
     */
    public void likeDuty(String dutyId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.likeDuty(dutyId).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                // On failure, in contrast, the server's error JSON is parsed and passed on when
                // possible.
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);
                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Mirror of likeDuty for removing the like; same handling of the success body and the error
     * body.
     */
    public void unlikeDuty(String dutyId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.unlikeDuty(dutyId).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);
                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Like status of a gift, using the same LikeStatusResponse type as duties and articles.
     */
    public void getGiftLikeStatus(String giftId, final BackendAPILiveData<LikeStatusResponse> liveData) {
        backend.getGiftLikeStatus(giftId).enqueue(new CallbackImpl<LikeStatusResponse>() {
            @Override
            public void onSuccess(Call<LikeStatusResponse> call, Response<LikeStatusResponse> response) {
                LikeStatusResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<LikeStatusResponse> call, @Nullable Response<LikeStatusResponse> response, @Nullable Throwable t) {
                LikeStatusResponse errorResponse = parseErrorBody(response, LikeStatusResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new LikeStatusResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Share URL for a gift; the parsed ShareURLResponse is published with success true.
     */
    public void getGiftShareUrl(String giftId, final BackendAPILiveData<ShareURLResponse> liveData) {
        backend.getGiftShareUrl(giftId).enqueue(new CallbackImpl<ShareURLResponse>() {
            @Override
            public void onSuccess(Call<ShareURLResponse> call, Response<ShareURLResponse> response) {
                ShareURLResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShareURLResponse> call, @Nullable Response<ShareURLResponse> response, @Nullable Throwable t) {
                ShareURLResponse errorResponse = parseErrorBody(response, ShareURLResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShareURLResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Share and like status of a gift in one ShareLikeStatusResponse.
     */
    public void getGiftShareLikeStatus(String giftId, final BackendAPILiveData<ShareLikeStatusResponse> liveData) {
        backend.getGiftShareLikeStatus(giftId).enqueue(new CallbackImpl<ShareLikeStatusResponse>() {
            @Override
            public void onSuccess(Call<ShareLikeStatusResponse> call, Response<ShareLikeStatusResponse> response) {
                ShareLikeStatusResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShareLikeStatusResponse> call, @Nullable Response<ShareLikeStatusResponse> response, @Nullable Throwable t) {
                ShareLikeStatusResponse errorResponse = parseErrorBody(response, ShareLikeStatusResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShareLikeStatusResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Like a gift. As with likeDuty, any body the server returns on success is not passed on, only
     * a new object with success true.
     */
    public void likeGift(String giftId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.likeGift(giftId).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Unlike a gift; success publishes a fresh object, failure the parsed error body or a blank
     * one.
     */
    public void unlikeGift(String giftId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.unlikeGift(giftId).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);
                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Share URL for an article; same flow as the duty and gift variants.
     */
    public void getArticleShareUrl(String articleId, final BackendAPILiveData<ShareURLResponse> liveData) {
        backend.getArticleShareUrl(articleId).enqueue(new CallbackImpl<ShareURLResponse>() {
            @Override
            public void onSuccess(Call<ShareURLResponse> call, Response<ShareURLResponse> response) {
                ShareURLResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShareURLResponse> call, @Nullable Response<ShareURLResponse> response, @Nullable Throwable t) {
                ShareURLResponse errorResponse = parseErrorBody(response, ShareURLResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShareURLResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Like status of an article, published as LikeStatusResponse.
     */
    public void getArticleLikeStatus(String articleId, final BackendAPILiveData<LikeStatusResponse> liveData) {
        backend.getArticleLikeStatus(articleId).enqueue(new CallbackImpl<LikeStatusResponse>() {
            @Override
            public void onSuccess(Call<LikeStatusResponse> call, Response<LikeStatusResponse> response) {
                LikeStatusResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<LikeStatusResponse> call, @Nullable Response<LikeStatusResponse> response, @Nullable Throwable t) {
                LikeStatusResponse errorResponse = parseErrorBody(response, LikeStatusResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new LikeStatusResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Share and like status of an article, published as ShareLikeStatusResponse.
     */
    public void getArticleShareLikeStatus(String articleId, final BackendAPILiveData<ShareLikeStatusResponse> liveData) {
        backend.getArticleShareLikeStatus(articleId).enqueue(new CallbackImpl<ShareLikeStatusResponse>() {
            @Override
            public void onSuccess(Call<ShareLikeStatusResponse> call, Response<ShareLikeStatusResponse> response) {
                ShareLikeStatusResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShareLikeStatusResponse> call, @Nullable Response<ShareLikeStatusResponse> response, @Nullable Throwable t) {
                ShareLikeStatusResponse errorResponse = parseErrorBody(response, ShareLikeStatusResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShareLikeStatusResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Like an article; the success body is ignored and replaced by a new object with success true.
     */
    public void likeArticle(String articleId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.likeArticle(articleId).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Unlike an article; same result handling as likeArticle.
     */
    public void unlikeArticle(String articleId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.unlikeArticle(articleId).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);
                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Sends the bitmap as a single multipart part named ppFile, with file name pp.jpg and type
     * image/jpeg, for the note with the given id. The reply has no body, so success is only a
     * flag.
     */
    public void UpdateDailyNotePhoto(int noteId, Bitmap image, final BackendAPILiveData<BackendAPIResponse> liveData) {
        // The bitmap is encoded by Utils.getBitmapData on the calling thread before the request is
        // queued, so a large image costs time on whatever thread calls this method.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "ppFile", "pp.jpg",
                RequestBody.create(
                        MediaType.parse("image/jpeg"), Utils.getBitmapData(image, 70)
                )
        );

        backend.updateDailyNotePhoto(noteId, body).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });

    }

    /**
     * Asks the backend about the given receipt id and publishes CanSendReceiptResponse; the answer
     * itself is in that response's fields, and success only says the call completed.
     */
    public void checkCanSendReceipt(String receiptId, final BackendAPILiveData<CanSendReceiptResponse> liveData) {
        backend.canSendReceipt(receiptId).enqueue(new CallbackImpl<CanSendReceiptResponse>() {
            @Override
            public void onSuccess(Call<CanSendReceiptResponse> call, Response<CanSendReceiptResponse> response) {
                CanSendReceiptResponse obj = response.body();

                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<CanSendReceiptResponse> call, @Nullable Response<CanSendReceiptResponse> response, @Nullable Throwable t) {
                // When the error JSON does not parse, a blank CanSendReceiptResponse with success
                // false is sent.
                CanSendReceiptResponse errorResponse = parseErrorBody(response, CanSendReceiptResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new CanSendReceiptResponse();
                    errorResponse.success = false;
                }
                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Builds one or two multipart image parts in the shared receiptParts list and uploads them
     * under receiptId. images must hold at least one bitmap, and at least two when totalCount is
     * above 1. Only the first two images are used: totalCount 3 with three bitmaps still sends
     * just ppFile and ppFile2.
     */
    public void sendReceipt(int totalCount, String receiptId, ArrayList<Bitmap> images, final BackendAPILiveData<BackendAPIResponse> liveData) {
        // The field is reused rather than making a new list per call, and it is cleared first so
        // parts from an earlier upload are not sent again.
        if (receiptParts == null)
            receiptParts = new ArrayList<>();
        receiptParts.clear();

        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "ppFile", "pp.jpg",
                RequestBody.create(
                        MediaType.parse("image/jpeg"), Utils.getBitmapData(images.get(0), 70)
                )
        );

        // The list is empty after clear(), so index 0 simply makes the first image the ppFile
        // part.
        receiptParts.add(0, body);

        // Example: totalCount 1 sends only ppFile from images.get(0); totalCount 2 also encodes
        // images.get(1) as the ppFile2 part with file name resim2.jpg.
        if (totalCount > 1) {
            body = MultipartBody.Part.createFormData(
                    "ppFile2", "resim2.jpg",
                    RequestBody.create(
                            MediaType.parse("image/jpeg"), Utils.getBitmapData(images.get(1), 70)
                    )
            );

            receiptParts.add(1, body);
        }

        backend.sendReceiptBackend(receiptId, receiptParts).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                // Failures skip parseErrorBody: the observer receives a new BackendAPIResponse
                // whose success field is left at its default, and no server error fields.
                liveData.setValue(new BackendAPIResponse());
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG at quality 70 on Android's 0 to 100 scale, fully in memory,
     * then hands the bytes to the byte-array overload, so both entry points upload the same way.
     */
    public void uploadDutyPhoto(Bitmap image, String userId, String fileName, CompletionHandler<String> completionHandler) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] jpegByteArray = stream.toByteArray();

        uploadDutyPhoto(jpegByteArray, userId, fileName, completionHandler);
    }

    /**
     * Uploads the bytes to the storage path Router gives for this user and file name, with content
     * type image/jpeg. The outcome goes to UploadUrlListener, which receives the same user id,
     * file name and handler and reports a String result through it.
     */
    public void uploadDutyPhoto(byte[] jpegByteArray, String userId, String fileName, CompletionHandler<String> completionHandler) {
        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType("image/jpeg")
                .build();

        // putBytes starts the upload at once, and the completion listener is called once when the
        // task finishes, whether it succeeded or failed.
        Router.get().getUserImageRef(userId, fileName)
                .putBytes(jpegByteArray, metadata)
                .addOnCompleteListener(new UploadUrlListener(this, userId, fileName, completionHandler));
    }

    /**
     * Requests an activation mail for the account given by socialId and accountType; the bodiless
     * reply becomes a success flag.
     */
    public void sendActivationMail(String socialId, String accountType, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.sendActivationMail(new SendActivationMailRequest(socialId, accountType))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        // A failed request keeps the server's error fields when its JSON parses.
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }

                });
    }

    /**
     * Sends the email consent flag. false is sent just like true, so the same call records either
     * choice.
     */
    public void sendEmailAgreement(boolean agreed, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.sendEmailAgreement(new EmailAgreementRequest(agreed))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }

                });
    }

    /**
     * Sends the marketing consent flag in a MarketingAgreementRequest; handling matches
     * sendEmailAgreement.
     */
    public void sendMarketingAgreement(boolean agreed, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.sendMarketingAgreement(new MarketingAgreementRequest(agreed))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }

                });
    }

    /**
     * Sends the habits consent flag; success and failure are reported the same way as the other
     * agreement calls.
     */
    public void sendHabitsAgreement(boolean agreed, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.sendHabitsAgreement(new HabitsAgreementRequest(agreed))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }

                });
    }

    /**
     * QRCodeReadRequest is built from the Context as well as the scanned content and its type;
     * what it takes from the context is decided inside that class.
     */
    public void readQrCode(String content, QRCodeReadRequest.Type type, Context context, final BackendAPILiveData<QRCodeReadResponse> liveData) {
        backend.qrCodeRead(new QRCodeReadRequest(context, content, type)).enqueue(new CallbackImpl<QRCodeReadResponse>() {
            @Override
            public void onSuccess(Call<QRCodeReadResponse> call, Response<QRCodeReadResponse> response) {
                QRCodeReadResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<QRCodeReadResponse> call, @Nullable Response<QRCodeReadResponse> response, @Nullable Throwable t) {
                // The server's QRCodeReadResponse error fields survive when the error JSON parses.
                QRCodeReadResponse errorResponse = parseErrorBody(response, QRCodeReadResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new QRCodeReadResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Fire-and-forget: each call starts a new thread that runs the request synchronously with
     * execute(), and any IOException is swallowed, so the caller learns nothing about the outcome.
     * Running off the caller's thread keeps the blocking call away from the main thread.
     */
    public void sendUserRedirectedToDiscount(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // id is captured by the anonymous Runnable, which Java allows because the
                    // parameter is never reassigned.
                    API.this.backend.discountURLRedirected(new DutyRequest(id)).execute();
                } catch (IOException e) {
                }
            }
        }).start();
    }

    /**
     * Marks a watch-and-share duty as completed. As with likeDuty, the success body is not read
     * and a new object is published.
     */
    public void completeWatchShareDuty(String dutyId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.completeWatchShareDuty(new DutyRequest(dutyId)).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Same background-thread pattern as sendUserRedirectedToDiscount, posting a DutyRequest for
     * dutyId to backend.readDuty with no result for the caller.
     */
    public void readDuty(String dutyId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    API.this.backend.readDuty(new DutyRequest(dutyId)).execute();
                } catch (IOException e) {
                }
            }
        }).start();
    }

    /**
     * The caller builds the RedeemInvitationCodeRequest; the parsed RedeemInvitationCodeResponse
     * is published on success, and on failure its error version is published when it parses.
     */
    public void redeemInvitationCode(RedeemInvitationCodeRequest request, final BackendAPILiveData<RedeemInvitationCodeResponse> liveData) {
        backend.redeemInvitationCode(request).enqueue(new CallbackImpl<RedeemInvitationCodeResponse>() {
            @Override
            public void onSuccess(Call<RedeemInvitationCodeResponse> call, Response<RedeemInvitationCodeResponse> response) {
                RedeemInvitationCodeResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<RedeemInvitationCodeResponse> call, @Nullable Response<RedeemInvitationCodeResponse> response, @Nullable Throwable t) {
                RedeemInvitationCodeResponse errorResponse = parseErrorBody(response, RedeemInvitationCodeResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new RedeemInvitationCodeResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Fetches one article through backend.getArticle and publishes GetArticleResponse; nothing is
     * read from Firebase here.
     */
    public void readArticle(String articleId, final BackendAPILiveData<GetArticleResponse> liveData) {
        backend.getArticle(articleId).enqueue(new CallbackImpl<GetArticleResponse>() {
            @Override
            public void onSuccess(Call<GetArticleResponse> call, Response<GetArticleResponse> response) {
                GetArticleResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetArticleResponse> call, @Nullable Response<GetArticleResponse> response, @Nullable Throwable t) {
                GetArticleResponse errorResponse = parseErrorBody(response, GetArticleResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetArticleResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * page is forwarded unchanged to backend.getArticleList. This is the backend counterpart of
     * the Firebase-based getContentArticles, and its list comes back in the server's order with no
     * sorting applied here.
     */
    public void getArticleBackend(int page, final BackendAPILiveData<GetArticleListResponse> liveData) {
        backend.getArticleList(page).enqueue(new CallbackImpl<GetArticleListResponse>() {
            @Override
            public void onSuccess(Call<GetArticleListResponse> call, Response<GetArticleListResponse> response) {
                GetArticleListResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetArticleListResponse> call, @Nullable Response<GetArticleListResponse> response, @Nullable Throwable t) {
                GetArticleListResponse errorResponse = parseErrorBody(response, GetArticleListResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetArticleListResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Backend counterpart of getContentCategories. Unlike that method, it applies no user-type
     * filtering on the client.
     */
    public void getContentCategoriesBackend(final BackendAPILiveData<GetArticleCategoriesResponse> liveData) {
        backend.getArticleCategories().enqueue(new CallbackImpl<GetArticleCategoriesResponse>() {
            @Override
            public void onSuccess(Call<GetArticleCategoriesResponse> call, Response<GetArticleCategoriesResponse> response) {
                GetArticleCategoriesResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<GetArticleCategoriesResponse> call, @Nullable Response<GetArticleCategoriesResponse> response, @Nullable Throwable t) {
                GetArticleCategoriesResponse errorResponse = parseErrorBody(response, GetArticleCategoriesResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new GetArticleCategoriesResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Asks the backend whether the profile needs updating; the answer is in
     * ShouldUpdateProfileResponse, and success only marks a completed call.
     */
    public void checkShouldUpdateProfile(final BackendAPILiveData<ShouldUpdateProfileResponse> liveData) {
        backend.shouldUpdateProfile().enqueue(new CallbackImpl<ShouldUpdateProfileResponse>() {
            @Override
            public void onSuccess(Call<ShouldUpdateProfileResponse> call, Response<ShouldUpdateProfileResponse> response) {
                ShouldUpdateProfileResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ShouldUpdateProfileResponse> call, @Nullable Response<ShouldUpdateProfileResponse> response, @Nullable Throwable t) {
                ShouldUpdateProfileResponse errorResponse = parseErrorBody(response, ShouldUpdateProfileResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ShouldUpdateProfileResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Takes a raw BackendAPILiveData, so the compiler does not check the published type; a
     * BackendAPIResponse is sent on both paths.
     */
    public void deleteUser(final BackendAPILiveData liveData) {
        backend.deleteUser().enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Deactivates the current account through a bodiless endpoint; the observer gets a flag plus
     * any error fields the server sends.
     */
    public void deactivateUser(final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.deactivateUser().enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Deletes the baby with the given id; the reply carries no body, so only success or failure is
     * reported.
     */
    public void deleteBaby(String babyId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.deleteBaby(babyId).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Checks the coupon selection for a gift and publishes the parsed MultipleCouponResponse; the
     * same type comes back from getCouponFromProvider.
     */
    public void checkMultipleCouponSelection(final String giftId, final BackendAPILiveData<MultipleCouponResponse> liveData) {
        backend.checkMultipleCouponSelection(giftId).enqueue(new CallbackImpl<MultipleCouponResponse>() {
            @Override
            public void onSuccess(Call<MultipleCouponResponse> call, Response<MultipleCouponResponse> response) {
                MultipleCouponResponse obj = response.body();

                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<MultipleCouponResponse> call, @Nullable Response<MultipleCouponResponse> response, @Nullable Throwable t) {
                MultipleCouponResponse errorResponse = parseErrorBody(response, MultipleCouponResponse.class);

                // A missing or unparsable error body is replaced by a blank instance before
                // success is forced to false on the next step.
                if (errorResponse == null)
                    errorResponse = new MultipleCouponResponse();

                errorResponse.success = false;

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Lists the coupon providers for a gift as MultipleCouponProvidersResponse.
     */
    public void getMultipleCouponProviders(final String giftId, final BackendAPILiveData<MultipleCouponProvidersResponse> liveData) {
        backend.getMultipleCouponProviders(giftId).enqueue(new CallbackImpl<MultipleCouponProvidersResponse>() {
            @Override
            public void onSuccess(Call<MultipleCouponProvidersResponse> call, Response<MultipleCouponProvidersResponse> response) {
                MultipleCouponProvidersResponse obj = response.body();

                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<MultipleCouponProvidersResponse> call, @Nullable Response<MultipleCouponProvidersResponse> response, @Nullable Throwable t) {
                MultipleCouponProvidersResponse errorResponse = parseErrorBody(response, MultipleCouponProvidersResponse.class);

                if (errorResponse == null)
                    errorResponse = new MultipleCouponProvidersResponse();

                errorResponse.success = false;

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Both ids are forwarded to backend.getCouponFromProvider, and the coupon comes back as
     * MultipleCouponResponse.
     */
    public void getCouponFromProvider(final String giftId, String providerId, final BackendAPILiveData<MultipleCouponResponse> liveData) {
        backend.getCouponFromProvider(giftId, providerId).enqueue(new CallbackImpl<MultipleCouponResponse>() {
            @Override
            public void onSuccess(Call<MultipleCouponResponse> call, Response<MultipleCouponResponse> response) {
                MultipleCouponResponse obj = response.body();

                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<MultipleCouponResponse> call, @Nullable Response<MultipleCouponResponse> response, @Nullable Throwable t) {
                MultipleCouponResponse errorResponse = parseErrorBody(response, MultipleCouponResponse.class);

                if (errorResponse == null)
                    errorResponse = new MultipleCouponResponse();

                errorResponse.success = false;

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Fetches a discount coupon by its id and publishes DiscountCouponResponse, or a failed one of
     * the same type.
     */
    public void getDiscountCoupon(final String couponId, final BackendAPILiveData<DiscountCouponResponse> liveData) {
        backend.getDiscountCoupon(couponId).enqueue(new CallbackImpl<DiscountCouponResponse>() {
            @Override
            public void onSuccess(Call<DiscountCouponResponse> call, Response<DiscountCouponResponse> response) {
                DiscountCouponResponse obj = response.body();

                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<DiscountCouponResponse> call, @Nullable Response<DiscountCouponResponse> response, @Nullable Throwable t) {
                DiscountCouponResponse errorResponse = parseErrorBody(response, DiscountCouponResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new DiscountCouponResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * The two coordinates go into CheckInDutyRequest in the order given; that class decides which
     * field each one fills. The success body is ignored, as in likeDuty.
     */
    public void completeCheckInDuty(String dutyId, double locationX, double locationY, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.completeCheckInDuty(new CheckInDutyRequest(dutyId, locationX, locationY)).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Sends only the duty id and a photo id; no image data travels in this request.
     */
    public void completePhotoContestDuty(String dutyId, String photoId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.completePhotoContest(new PhotoContestDutyRequest(dutyId, photoId)).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * PhotoCheckInDutyRequest takes its arguments in a different order from this method: the
     * coordinates come before imageUrl and fileName. Only the URL and file name are sent, not
     * image bytes.
     */
    public void completePhotoCheckInDuty(String dutyId, String fileName, String imageUrl, double locationX, double locationY,
                                         final BackendAPILiveData<BackendAPIResponse> liveData) {
        PhotoCheckInDutyRequest request = new PhotoCheckInDutyRequest(dutyId, locationX, locationY, imageUrl, fileName);
        backend.completePhotoCheckInDuty(request).enqueue(new CallbackImpl<BackendAPIResponse>() {
            @Override
            public void onSuccess(Call<BackendAPIResponse> call, Response<BackendAPIResponse> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BackendAPIResponse> call, @Nullable Response<BackendAPIResponse> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Takes a ready CompleteDeeplinkRequest and enqueues it. Unlike the thread-based
     * fire-and-forget methods, it blocks no thread, and nothing is reported back on either path.
     */
    public void completeDeeplink(CompleteDeeplinkRequest request) {
        backend.completeDeeplink(request).enqueue(new CallbackImpl<Void>() {
            // The result is not passed on to any caller
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BackendAPIResponse();
                    errorResponse.success = false;
                }
            }
        });
    }

    /**
     * leftBreastFirst and rightBreastFirst are ints passed through unchanged, as is startTime;
     * their meaning and units are set by AddBreastFeedingRequest and the backend.
     */
    public void addBreastFeeding(String babyId, long startTime, int leftBreastFirst, int rightBreastFirst, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.addBreastFeeding(new AddBreastFeedingRequest(babyId, startTime, leftBreastFirst, rightBreastFirst))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Records a bottle feeding for babyId with time and amount sent as given; no range checks are
     * made here.
     */
    public void addBottleFeeding(String babyId, long time, int amount, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.addBottleFeeding(new AddBottleFeedingRequest(babyId, time, amount))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * AddSolidFoodFeedingRequest takes food before time, the reverse of this method's parameters;
     * since one is a String and the other a long, swapping them by mistake would not compile.
     */
    public void addSolidFoodFeeding(String babyId, long time, String food, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.addSolidFoodFeeding(new AddSolidFoodFeedingRequest(babyId, food, time))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * sleepStart and sleepEnd are sent as given; nothing here checks that the start comes before
     * the end.
     */
    public void addBabySleepingInfo(String babyId, long sleepStart, long sleepEnd, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.addBabySleepingInfo(new AddBabySleepingInfoRequest(babyId, sleepStart, sleepEnd))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * length and weight are ints sent unchanged next to the time; their units are whatever
     * AddBodyInformationRequest and the backend expect.
     */
    public void addBabyBodyInformation(String babyId, long time, int length, int weight, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.addBabyBodyInformation(new AddBodyInformationRequest(babyId, time, length, weight))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Builds the request only from the item's id, date, babyLength and babyWeight, so other fields
     * of the BabyDiaryItem are not sent.
     */
    public void editBabyBodyInformation(BabyDiaryItem item, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.editBabyBodyInformation(new EditBabyBodyInformationRequest(item.id, item.date, item.babyLength, item.babyWeight))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Takes id, sleepStart and sleepEnd from the diary item; the item's other fields are left out
     * of the request.
     */
    public void editBabySleepingInfo(BabyDiaryItem item, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.editBabySleepingInfo(new EditBabySleepingInfoRequest(item.id, item.sleepStart, item.sleepEnd))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Sends the item's id, date and bottleFeedingAmount; only these three fields are updated
     * through this call.
     */
    public void editBottleFeeding(BabyDiaryItem item, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.editBottleFeeding(new EditBottleFeedingRequest(item.id, item.date, item.bottleFeedingAmount))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Sends the item's id, date and both breast durations. The left and right values go in that
     * order into EditBreastFeedingRequest.
     */
    public void editBreastFeeding(BabyDiaryItem item, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.editBreastFeeding(new EditBreastFeedingRequest(item.id, item.date, item.leftBreastDuration, item.rightBreastDuration))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Sends the item's id, date and solidFood; success and failure are reported like the other
     * diary edits.
     */
    public void editSolidFoodFeeding(BabyDiaryItem item, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.editSolidFoodFeeding(new EditSolidFoodFeedingRequest(item.id, item.date, item.solidFood))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Loads diary entries with backend.getBabyDiary(babyId) and publishes BabyDiaryItemsResponse,
     * or a failed one of the same type.
     */
    public void getBabyDiary(final String babyId, int page, final BackendAPILiveData<BabyDiaryItemsResponse> liveData) {
        backend.getBabyDiary(babyId).enqueue(new CallbackImpl<BabyDiaryItemsResponse>() {
            @Override
            public void onSuccess(Call<BabyDiaryItemsResponse> call, Response<BabyDiaryItemsResponse> response) {
                BabyDiaryItemsResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BabyDiaryItemsResponse> call, @Nullable Response<BabyDiaryItemsResponse> response, @Nullable Throwable t) {
                BabyDiaryItemsResponse errorResponse = parseErrorBody(response, BabyDiaryItemsResponse.class);

                if (errorResponse == null)
                    errorResponse = new BabyDiaryItemsResponse();

                errorResponse.success = false;

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Creates a daily note. Unlike the other diary writes, it gets a body back,
     * AddBabyDailyNoteResponse, which is published on success.
     */
    public void saveDaily(String babyId, String note, long createdAt, final BackendAPILiveData<AddBabyDailyNoteResponse> liveData) {
        backend.addDailyNote(new AddDailyNoteRequest(babyId, note, createdAt))
                .enqueue(new CallbackImpl<AddBabyDailyNoteResponse>() {
                    @Override
                    public void onSuccess(Call<AddBabyDailyNoteResponse> call, Response<AddBabyDailyNoteResponse> response) {
                        AddBabyDailyNoteResponse obj = response.body();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<AddBabyDailyNoteResponse> call, @Nullable Response<AddBabyDailyNoteResponse> response, @Nullable Throwable t) {
                        AddBabyDailyNoteResponse errorResponse = parseErrorBody(response, AddBabyDailyNoteResponse.class);

                        if (errorResponse == null)
                            errorResponse = new AddBabyDailyNoteResponse();

                        errorResponse.success = false;

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Updates a note from the item's id, date and dailyNote and publishes the
     * EditDailyNoteResponse the server returns.
     */
    public void updateDailyNote(BabyDiaryItem item, final BackendAPILiveData<EditDailyNoteResponse> liveData) {
        backend.editDailyNote(new EditDailyNoteRequest(item.id, item.date, item.dailyNote))
                .enqueue(new CallbackImpl<EditDailyNoteResponse>() {
                    @Override
                    public void onSuccess(Call<EditDailyNoteResponse> call, Response<EditDailyNoteResponse> response) {
                        EditDailyNoteResponse obj = response.body();
                        obj.success = true;
                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<EditDailyNoteResponse> call, @Nullable Response<EditDailyNoteResponse> response, @Nullable Throwable t) {
                        EditDailyNoteResponse errorResponse = parseErrorBody(response, EditDailyNoteResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new EditDailyNoteResponse();
                            errorResponse.success = false;
                        }

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * The caller builds the UpdateAddressRequest; a blank response replaces an error body that
     * does not parse.
     */
    public void updateAddress(UpdateAddressRequest request, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.updateAddress(request)
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse == null)
                            errorResponse = new BackendAPIResponse();

                        errorResponse.success = false;

                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Sends both settings on a new background thread and reports nothing back;
     * UpdateAppSettingsRequest receives them by position, so the argument order matters.
     */
    public void updateAppSettings(final boolean firstSetting, final boolean secondSetting) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    API.this.backend.updateAppSettings(new UpdateAppSettingsRequest(firstSetting, secondSetting)).execute();
                } catch (IOException e) {
                }
            }
        }).start();
    }

    /**
     * Reads strings/messages once; each child becomes a Message whose id is the child key. Results
     * go to the completion handler, with null data on error or timeout.
     */
    public void getMessages(final CompletionHandler<ArrayList<Message>> completionHandler) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("strings").child("messages"), new ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                ArrayList<Message> messages = new ArrayList<>();

                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    Message message = ds.getValue(Message.class);
                    message.id = ds.getKey();
                    messages.add(message);
                }

                // The handler receives an empty list, not null, when the node has no children.
                completionHandler.onCompleted(true, messages);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                completionHandler.onCompleted(false, null);
            }

            @Override
            public void onTimeout() {
                completionHandler.onCompleted(false, null);
            }
        });
    }

    /**
     * Reads strings/cacheTime as a Long and unboxes it before handing it on; its meaning and unit
     * are set by whatever writes that node.
     */
    public void getMessagesCacheTime(final CompletionHandler<Long> completionHandler) {
        ValueEventListenerWithTimeout.register(Router.get().databaseRoot.child("strings").child("cacheTime"), new ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                long cacheTime = dataSnapshot.getValue(Long.class);
                completionHandler.onCompleted(true, cacheTime);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                completionHandler.onCompleted(false, null);
            }

            @Override
            public void onTimeout() {
                completionHandler.onCompleted(false, null);
            }
        });
    }

    /**
     * Blocks the calling thread until the backend answers, so it belongs off the main thread. It
     * returns the parsed body, or null when the call throws IOException or the server answers with
     * a non-2xx status, since body() is null then. The request goes through the same okHttpClient
     * and interceptors as every other backend call.
     */
    public RefreshTokenResponse refreshToken(String refreshToken, String socialId) {
        Call<RefreshTokenResponse> call = backend.refreshToken(new RefreshTokenRequest(refreshToken, socialId));

        RefreshTokenResponse response = null;

        try {
            response = call.execute().body();
        } catch (IOException e) {
        }

        return response;
    }

    /**
     * Marks every notification as read on the server and publishes the parsed
     * ReadAllNotificationsResponse.
     */
    public void markAllNotificationsAsRead(final BackendAPILiveData<ReadAllNotificationsResponse> liveData) {
        backend.markAllNotificationsAsRead().enqueue(new CallbackImpl<ReadAllNotificationsResponse>() {
            @Override
            public void onSuccess(Call<ReadAllNotificationsResponse> call, Response<ReadAllNotificationsResponse> response) {
                ReadAllNotificationsResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<ReadAllNotificationsResponse> call, @Nullable Response<ReadAllNotificationsResponse> response, @Nullable Throwable t) {
                ReadAllNotificationsResponse errorResponse = parseErrorBody(response, ReadAllNotificationsResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new ReadAllNotificationsResponse();
                    errorResponse.success = false;
                }
                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Fetches the notification count as NotificationNumberResponse; failures publish a blank or
     * parsed error version with success false.
     */
    public void getNotificationNumber(final BackendAPILiveData<NotificationNumberResponse> liveData) {
        backend.getNotificationNumber().enqueue(new CallbackImpl<NotificationNumberResponse>() {
            @Override
            public void onSuccess(Call<NotificationNumberResponse> call, Response<NotificationNumberResponse> response) {
                NotificationNumberResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<NotificationNumberResponse> call, @Nullable Response<NotificationNumberResponse> response, @Nullable Throwable t) {
                NotificationNumberResponse errorResponse = parseErrorBody(response, NotificationNumberResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new NotificationNumberResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Calls okHttpClient directly instead of going through Retrofit.
     * FirebasePerfOkHttpClient.enqueue wraps the call so Firebase Performance Monitoring records
     * it. Callbacks run on an OkHttp background thread, so the handler must not touch views
     * directly.
     */
    public void getVenues(Location location, String key, CompletionHandler<String[]> completionHandler) {
        Request request = new Request.Builder()
                .url(Router.get().buildVenueSearchUrl(location, key))
                .build();

        Router.get().buildVenueSearchUrl(location, key);

        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                completionHandler.onCompleted(false, null);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // string() reads and closes the body. Non-2xx replies are not filtered here and go
                // to parseVenues as well.
                String responseStr = response.body().string();

                String[] venues = Utils.parseVenues(responseStr);

                // Only a null result from Utils.parseVenues counts as failure; an empty array is
                // still reported as success.
                if (venues != null)
                    completionHandler.onCompleted(true, venues);
                else
                    completionHandler.onCompleted(false, null);
            }
        });
    }

    /**
     * Sends the same kind of multipart part as UpdateDailyNotePhoto (ppFile, pp.jpg, image/jpeg)
     * for babyId.
     */
    public void updateBabyPhoto(String babyId, Bitmap image, final BackendAPILiveData<BackendAPIResponse> liveData) {
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "ppFile", "pp.jpg",
                RequestBody.create(
                        MediaType.parse("image/jpeg"), Utils.getBitmapData(image, 70)
                )
        );

        backend.updateBabyPhoto(babyId, body).enqueue(new CallbackImpl<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                BackendAPIResponse obj = new BackendAPIResponse();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                // As in sendReceipt, the error body is not parsed; a new BackendAPIResponse with
                // its success field at the default is published.
                liveData.setValue(new BackendAPIResponse());
            }
        });
    }

    /**
     * Fetches the signed-in user's details through backend.getUserDetail. Both error branches
     * publish, the parsed one keeping the server's fields.
     */
    public void getMainUser(final BackendAPILiveData<UserDetailResponse> liveData) {
        backend.getUserDetail().enqueue(new CallbackImpl<UserDetailResponse>() {
            @Override
            public void onSuccess(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                UserDetailResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<UserDetailResponse> call, @Nullable Response<UserDetailResponse> response, @Nullable Throwable t) {
                UserDetailResponse errorResponse = parseErrorBody(response, UserDetailResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                } else {
                    errorResponse = new UserDetailResponse();
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                }
            }
        });
    }

    /**
     * Attaches a long-lived listener to appInfo/force_close. Firebase calls it with the current
     * value and again after every change, until the same instance is passed to
     * unregisterForceCloseListener. No timeout applies, unlike the one-time reads above.
     */
    public void registerForceCloseListener(ValueEventListener valueEventListener) {
        Router.get()
                .databaseRoot.child("appInfo").child("force_close")
                .addValueEventListener(valueEventListener);
    }

    /**
     * Must be given the exact listener object that was registered; a different instance leaves the
     * original attached.
     */
    public void unregisterForceCloseListener(ValueEventListener valueEventListener) {
        Router.get()
                .databaseRoot.child("appInfo").child("force_close")
                .removeEventListener(valueEventListener);
    }

    /**
     * Attaches the listener to the history query and records it in newHistoryListeners, so
     * removeNewHistoryEntityListeners can remove it later. Registering the same instance twice
     * adds a second entry to the list.
     */
    public void registerNewHistoryEntityListener(ChildEventListener valueEventListener) {
        Router.get()
                .getHistoryQuery()
                .addChildEventListener(valueEventListener);
        newHistoryListeners.add(valueEventListener);
    }

    public void removeNewHistoryEntityListener(ChildEventListener valueEventListener) {
        Router.get()
                .getHistoryQuery()
                .removeEventListener(valueEventListener);
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // leaves one entry behind.
        newHistoryListeners.remove(valueEventListener);
    }

    /**
     * Detaches every recorded listener from getHistoryQuery() and then empties the list. Listeners
     * attached to that query in other ways are not touched.
     */
    public void removeNewHistoryEntityListeners() {
        for (ChildEventListener valueEventListener : newHistoryListeners) {
            Router.get()
                    .getHistoryQuery()
                    .removeEventListener(valueEventListener);
        }
        newHistoryListeners.clear();
    }

    public void getUnreadHistoryEntryCount(CompletionHandler<Long> completionHandler) {
        // Counts history entries whose is_read child equals false. Entries without an is_read
        // child, or with a non-boolean value, are not counted. For example, five entries, two with
        // false, one with true and two without the field, give a count of 2.
        ValueEventListenerWithTimeout.register(Router.get().getUserHistoryRef().orderByChild("is_read").equalTo(false), new ValueEventListenerWithTimeout() {
            @Override
            public void onData(DataSnapshot dataSnapshot) {
                long count = dataSnapshot.getChildrenCount();
                completionHandler.onCompleted(true, count);
            }

            @Override
            public void onError(DatabaseError databaseError) {
                completionHandler.onCompleted(false, null);
            }

            @Override
            public void onTimeout() {
                completionHandler.onCompleted(false, null);
            }
        });
    }

    /**
     * UpdatePasswordRequest takes the new password first and the old one second, the reverse of
     * this method's parameters. Both are Strings, so a swap here would still compile and put each
     * value in the wrong field.
     */
    public void updatePassword(String oldPassword, String password, final BackendAPILiveData<UpdatePasswordResponse> liveData) {
        backend.updatePassword(new UpdatePasswordRequest(password, oldPassword)).enqueue(new CallbackImpl<UpdatePasswordResponse>() {
            @Override
            public void onSuccess(Call<UpdatePasswordResponse> call, Response<UpdatePasswordResponse> response) {
                UpdatePasswordResponse obj = response.body();
                obj.success = true;
                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<UpdatePasswordResponse> call, @Nullable Response<UpdatePasswordResponse> response, @Nullable Throwable t) {
                UpdatePasswordResponse errorResponse = parseErrorBody(response, UpdatePasswordResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new UpdatePasswordResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Fetches the question set as QuestionsResponse; the answers go back through the three submit
     * methods below.
     */
    public void getQuestions(final BackendAPILiveData<QuestionsResponse> liveData) {
        backend.getQuestions().enqueue(new CallbackImpl<QuestionsResponse>() {
            @Override
            public void onSuccess(Call<QuestionsResponse> call, Response<QuestionsResponse> response) {
                QuestionsResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<QuestionsResponse> call, @Nullable Response<QuestionsResponse> response, @Nullable Throwable t) {
                QuestionsResponse errorResponse = parseErrorBody(response, QuestionsResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new QuestionsResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Sends one answer id for one question; the bodiless reply becomes a success flag.
     */
    public void submitSingleChoiceAnswer(String questionId, String answerId, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.submitSingleChoiceQuestion(new SingleChoiceQuestionRequest(questionId, answerId))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }
                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Removes every occurrence of key_ from each answer id before sending it: key_12 becomes 12,
     * and an id without the prefix passes through unchanged. Collections2.transform returns a lazy
     * view, and copying it into a new ArrayList applies the function to each element at once. A
     * null list or a null element throws here, before any request is made.
     */
    public void submitMultiChoiceAnswer(String questionId, ArrayList<String> answerIds, final BackendAPILiveData<BackendAPIResponse> liveData) {
        ArrayList<String> cleanAnswerIds = new ArrayList<String>(Collections2.transform(answerIds, new Function<String, String>() {
            public String apply(String inputString) {
                // String.replace removes all occurrences, not just a leading prefix, so key_akey_b
                // becomes ab.
                return inputString.replace("key_", "");
            }
        }));

        backend.submitMultiChoiceQuestion(new MultiChoiceQuestionRequest(questionId, cleanAnswerIds))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }
                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Sends free-text answers as given, with no trimming or length check in this method.
     */
    public void submitInputQuestion(String questionId, String answer, final BackendAPILiveData<BackendAPIResponse> liveData) {
        backend.submitInputQuestion(new InputQuestionRequest(questionId, answer))
                .enqueue(new CallbackImpl<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        BackendAPIResponse obj = new BackendAPIResponse();
                        obj.success = true;

                        liveData.setValue(obj);
                    }

                    @Override
                    public void onError(Call<Void> call, @Nullable Response<Void> response, @Nullable Throwable t) {
                        BackendAPIResponse errorResponse = parseErrorBody(response, BackendAPIResponse.class);

                        if (errorResponse != null) {
                            errorResponse.success = false;
                        } else {
                            errorResponse = new BackendAPIResponse();
                            errorResponse.success = false;
                        }
                        liveData.setValue(errorResponse);
                    }
                });
    }

    /**
     * Header items for the homepage, published as the parsed gethomepageHeaderItemsResponse, or a
     * failed one of the same type.
     */
    public void homepageHeaderItems(final BackendAPILiveData<gethomepageHeaderItemsResponse> liveData) {
        backend.homepageHeaderItems().enqueue(new CallbackImpl<gethomepageHeaderItemsResponse>() {
            @Override
            public void onSuccess(Call<gethomepageHeaderItemsResponse> call, Response<gethomepageHeaderItemsResponse> response) {
                gethomepageHeaderItemsResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<gethomepageHeaderItemsResponse> call, @Nullable Response<gethomepageHeaderItemsResponse> response, @Nullable Throwable t) {
                gethomepageHeaderItemsResponse errorResponse = parseErrorBody(response, gethomepageHeaderItemsResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new gethomepageHeaderItemsResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Homepage earn-point section as HomepageEarnPointResponse; the usual pattern of success true
     * on the body and success false otherwise.
     */
    public void homepageEarnPoint(final BackendAPILiveData<HomepageEarnPointResponse> liveData) {
        backend.homepageEarnPoint().enqueue(new CallbackImpl<HomepageEarnPointResponse>() {
            @Override
            public void onSuccess(Call<HomepageEarnPointResponse> call, Response<HomepageEarnPointResponse> response) {
                HomepageEarnPointResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<HomepageEarnPointResponse> call, @Nullable Response<HomepageEarnPointResponse> response, @Nullable Throwable t) {
                HomepageEarnPointResponse errorResponse = parseErrorBody(response, HomepageEarnPointResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new HomepageEarnPointResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Homepage receipt section as HomepageReceiptResponse, handled like the other homepage calls.
     */
    public void homepageReceipt(final BackendAPILiveData<HomepageReceiptResponse> liveData) {
        backend.homepageReceipt().enqueue(new CallbackImpl<HomepageReceiptResponse>() {
            @Override
            public void onSuccess(Call<HomepageReceiptResponse> call, Response<HomepageReceiptResponse> response) {
                HomepageReceiptResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<HomepageReceiptResponse> call, @Nullable Response<HomepageReceiptResponse> response, @Nullable Throwable t) {
                HomepageReceiptResponse errorResponse = parseErrorBody(response, HomepageReceiptResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new HomepageReceiptResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Homepage body items via backend.homepageBodyItems, published as BodyItemsResponse.
     */
    public void homepageBodyItems(final BackendAPILiveData<BodyItemsResponse> liveData) {
        backend.homepageBodyItems().enqueue(new CallbackImpl<BodyItemsResponse>() {
            @Override
            public void onSuccess(Call<BodyItemsResponse> call, Response<BodyItemsResponse> response) {
                BodyItemsResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<BodyItemsResponse> call, @Nullable Response<BodyItemsResponse> response, @Nullable Throwable t) {
                BodyItemsResponse errorResponse = parseErrorBody(response, BodyItemsResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new BodyItemsResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * User detail for the homepage as HomepageUserDetailResponse; a separate endpoint from
     * getMainUser.
     */
    public void homepageUserDetail(final BackendAPILiveData<HomepageUserDetailResponse> liveData) {
        backend.homepageUserDetail().enqueue(new CallbackImpl<HomepageUserDetailResponse>() {
            @Override
            public void onSuccess(Call<HomepageUserDetailResponse> call, Response<HomepageUserDetailResponse> response) {
                HomepageUserDetailResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<HomepageUserDetailResponse> call, @Nullable Response<HomepageUserDetailResponse> response, @Nullable Throwable t) {
                HomepageUserDetailResponse errorResponse = parseErrorBody(response, HomepageUserDetailResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new HomepageUserDetailResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Gifts for the homepage as HomepageGiftsResponse, separate from the full list in
     * getGiftsList.
     */
    public void homepageGifts(final BackendAPILiveData<HomepageGiftsResponse> liveData) {
        backend.homepageGifts().enqueue(new CallbackImpl<HomepageGiftsResponse>() {
            @Override
            public void onSuccess(Call<HomepageGiftsResponse> call, Response<HomepageGiftsResponse> response) {
                HomepageGiftsResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<HomepageGiftsResponse> call, @Nullable Response<HomepageGiftsResponse> response, @Nullable Throwable t) {
                HomepageGiftsResponse errorResponse = parseErrorBody(response, HomepageGiftsResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new HomepageGiftsResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * The query text is sent exactly as given; no trimming or minimum length is applied here.
     */
    public void searchArticle(String query, final BackendAPILiveData<SearchArticleResponse> liveData) {
        backend.searchArticle(query).enqueue(new CallbackImpl<SearchArticleResponse>() {
            @Override
            public void onSuccess(Call<SearchArticleResponse> call, Response<SearchArticleResponse> response) {
                SearchArticleResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<SearchArticleResponse> call, @Nullable Response<SearchArticleResponse> response, @Nullable Throwable t) {
                SearchArticleResponse errorResponse = parseErrorBody(response, SearchArticleResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new SearchArticleResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * Email registration with a caller-built request. Both error branches publish a
     * RegisterResponse with success false, keeping the server's fields when they parse.
     */
    public void registerUser(EmailRegisterRequest request, final BackendAPILiveData<RegisterResponse> liveData) {
        backend.register(request).enqueue(new CallbackImpl<RegisterResponse>() {
            @Override
            public void onSuccess(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<RegisterResponse> call, @Nullable Response<RegisterResponse> response, @Nullable Throwable t) {
                RegisterResponse errorResponse = parseErrorBody(response, RegisterResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                } else {
                    errorResponse = new RegisterResponse();
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                }

            }
        });
    }

    /**
     * Social registration; it shares RegisterResponse and its error handling with registerUser.
     */
    public void registerUserWithSocialAccount(SocialRegisterRequest request, final BackendAPILiveData<RegisterResponse> liveData) {
        backend.registerWithSocialAccount(request).enqueue(new CallbackImpl<RegisterResponse>() {
            @Override
            public void onSuccess(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<RegisterResponse> call, @Nullable Response<RegisterResponse> response, @Nullable Throwable t) {
                RegisterResponse errorResponse = parseErrorBody(response, RegisterResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                } else {
                    errorResponse = new RegisterResponse();
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                }
            }
        });
    }

    /**
     * Checks a coupon code's status and publishes IBBCouponResponse; claimIBBCouponCode returns
     * the same type.
     */
    public void checkIBBCouponCodeStatus(String couponCode, final BackendAPILiveData<IBBCouponResponse> liveData) {
        backend.checkIBBCoupon(couponCode).enqueue(new CallbackImpl<IBBCouponResponse>() {
            @Override
            public void onSuccess(Call<IBBCouponResponse> call, Response<IBBCouponResponse> response) {
                IBBCouponResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<IBBCouponResponse> call, @Nullable Response<IBBCouponResponse> response, @Nullable Throwable t) {
                IBBCouponResponse errorResponse = parseErrorBody(response, IBBCouponResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new IBBCouponResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * userId is passed as a separate argument to backend.claimIBBCoupon, while the code travels
     * inside ClaimIBBCouponRequest.
     */
    public void claimIBBCouponCode(String userId, String couponCode, final BackendAPILiveData<IBBCouponResponse> liveData) {
        backend.claimIBBCoupon(userId, new ClaimIBBCouponRequest(couponCode)).enqueue(new CallbackImpl<IBBCouponResponse>() {
            @Override
            public void onSuccess(Call<IBBCouponResponse> call, Response<IBBCouponResponse> response) {
                IBBCouponResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<IBBCouponResponse> call, @Nullable Response<IBBCouponResponse> response, @Nullable Throwable t) {
                IBBCouponResponse errorResponse = parseErrorBody(response, IBBCouponResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                } else {
                    errorResponse = new IBBCouponResponse();
                    errorResponse.success = false;
                }

                liveData.setValue(errorResponse);
            }
        });
    }

    /**
     * AccountMergeRequest receives the new social token first, then the old social id and the
     * password, a different order from this method's parameters. All three are Strings, so a swap
     * would compile without any warning.
     */
    public void mergeSocialAccount(String oldSocialId, String password, String newSocialToken, final BackendAPILiveData<AccountMergeResponse> liveData) {
        backend.mergeAccount(new AccountMergeRequest(newSocialToken, oldSocialId, password)).enqueue(new CallbackImpl<AccountMergeResponse>() {
            @Override
            public void onSuccess(Call<AccountMergeResponse> call, Response<AccountMergeResponse> response) {
                AccountMergeResponse obj = response.body();
                obj.success = true;

                liveData.setValue(obj);
            }

            @Override
            public void onError(Call<AccountMergeResponse> call, @Nullable Response<AccountMergeResponse> response, @Nullable Throwable t) {
                // Server error fields for a failed merge are kept when the error JSON parses;
                // otherwise a blank AccountMergeResponse with success false is sent.
                AccountMergeResponse errorResponse = parseErrorBody(response, AccountMergeResponse.class);

                if (errorResponse != null) {
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                } else {
                    errorResponse = new AccountMergeResponse();
                    errorResponse.success = false;
                    liveData.setValue(errorResponse);
                }
            }
        });
    }
}
