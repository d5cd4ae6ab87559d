/*
 * Declares the app's HTTP API as a Retrofit interface, with one form-encoded POST per method. Each
 * request goes to the same script, and the query parameter m picks the server action. Every @Field
 * argument becomes one key=value pair in the request body, written in parameter order, and a null
 * argument is left out of the body entirely. Retrofit generates the implementation at runtime
 * against a base address held elsewhere. Each method returns an RxJava 2 Observable, which needs
 * an RxJava 2 call adapter registered on the Retrofit instance: the registered converter parses
 * the response body into the declared bean, and a non-2xx status reaches subscribers as an error
 * instead. Most calls send the session token; the login, registration, phone and code checks,
 * password reset and version check send credentials or device data instead.
 */
package com.lorrarel.hualanguage.http;

import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.BaseResponseBean;
import com.lorrarel.hualanguage.bean.BlackGetListBean;
import com.lorrarel.hualanguage.bean.ChatGetGoldBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.ContactKefuBean;
import com.lorrarel.hualanguage.bean.DetailsVideoGetListBean;
import com.lorrarel.hualanguage.bean.EvaluateLabelBean;
import com.lorrarel.hualanguage.bean.FansFsListBean;
import com.lorrarel.hualanguage.bean.FansFwListBean;
import com.lorrarel.hualanguage.bean.FriendListBean;
import com.lorrarel.hualanguage.bean.IntegralAmountBean;
import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;
import com.lorrarel.hualanguage.bean.MapCityBean;
import com.lorrarel.hualanguage.bean.MapProvinceBean;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.bean.RankingGetListBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.bean.SensitiveWordsListBean;
import com.lorrarel.hualanguage.bean.ShareIndexBean;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.bean.SystemMsgListItemBean;
import com.lorrarel.hualanguage.bean.SystemUpdateBean;
import com.lorrarel.hualanguage.bean.SystemVersionBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.UserChargeBean;
import com.lorrarel.hualanguage.bean.UserGetFansBean;
import com.lorrarel.hualanguage.bean.UserGetWealthBean;
import com.lorrarel.hualanguage.bean.UserIsRegisterBean;
import com.lorrarel.hualanguage.bean.VideoGetListBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.VisitGetListBean;
import com.lorrarel.hualanguage.bean.WelfareCenterGetListBean;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HttpService {

    /**
     * 推荐接口
     */
    @FormUrlEncoded
    @POST("index.php?m=anchor_onlist")
    Observable<RecommendGetListBean> anchorOnlineGetList(@Field("token") String token,
                                                         @Field("page") int page);

    /**
     * Sends the same two fields as the online list above and parses into the same
     * RecommendGetListBean, so the two differ only in the m action. The int page goes into the
     * body as decimal text: page 2 sends page=2.
     */
    @FormUrlEncoded
    @POST("index.php?m=anchor_hotlist")
    Observable<RecommendGetListBean> anchorHotGetList(@Field("token") String token,
                                                      @Field("page") int page);

    /**
     * Third list in the recommend group, with the same token and page shape. It sends no
     * coordinates of its own: the only call in this interface that posts a position is
     * userLocation, which sends lng and lat as separate text fields.
     */
    @FormUrlEncoded
    @POST("index.php?m=anchor_citylist")
    Observable<RecommendGetListBean> anchorCityGetList(@Field("token") String token,
                                                       @Field("page") int page);

    /**
     * 百万福利
     */
    @FormUrlEncoded
    @POST("index.php?m=video_hotlist")
    Observable<WelfareCenterGetListBean> welfareCenterHotGetList(@Field("token") String token,
                                                                 @Field("page") int page);

    /**
     * Newest counterpart of the hot video list. All three welfare-center lists post the same token
     * and int page pair and parse into WelfareCenterGetListBean, so switching between them changes
     * only the m action and not how the response is read.
     */
    @FormUrlEncoded
    @POST("index.php?m=video_newlist")
    Observable<WelfareCenterGetListBean> welfareCenterNewestGetList(@Field("token") String token,
                                                                    @Field("page") int page);

    /**
     * Third welfare-center list, the followed-only variant. It has the same field shape and result
     * bean as the hot and newest lists, so paging works the same way: pass 1, 2, 3 and so on as
     * the int page.
     */
    @FormUrlEncoded
    @POST("index.php?m=video_followlist")
    Observable<WelfareCenterGetListBean> welfareCenterAttentionGetList(@Field("token") String token,
                                                                       @Field("page") int page);

    /**
     * The ranking type is a String here, while visitGetList below takes an int type. Retrofit
     * writes both as text, so passing "1" here and 1 there puts the same pair, type=1, into the
     * body.
     */
    @FormUrlEncoded
    @POST("index.php?m=rank_getlist")
    Observable<RankingGetListBean> rankingGetList(@Field("token") String token,
                                                  @Field("type") String type,
                                                  @Field("page") int page);

    /**
     * Both type and page are ints. The related visitGetlist2 at the end of this interface posts to
     * a separate action, adds a user_id, and takes page as a String rather than an int.
     */
    @FormUrlEncoded
    @POST("index.php?m=visit_getlist")
    Observable<VisitGetListBean> visitGetList(@Field("token") String token,
                                              @Field("type") int type,
                                              @Field("page") int page);

    /**
     * 图片视频
     */
    @FormUrlEncoded
    @POST("index.php?m=video_getList")
    Observable<VideoGetListBean> videoGetList(@Field("token") String token,
                                              @Field("user_id") String user_id);

    /**
     * Sends the same token and user_id pair as the two-argument videoGetList above, but to the
     * photo action and parsed into PhotoGetListBean. Unlike the four-argument videoGetList
     * overload, it sends no page or channel field.
     */
    @FormUrlEncoded
    @POST("index.php?m=photo_getList")
    Observable<PhotoGetListBean> photoGetList(@Field("token") String token,
                                              @Field("user_id") String user_id);

    /**
     * 视屏详情
     */
    @FormUrlEncoded
    @POST("index.php?m=video_getList")
    Observable<DetailsVideoGetListBean> videoGetList(@Field("token") String token,
                                                     @Field("user_id") String user_id, @Field("page") String page, @Field("channel") String channel);

    /**
     * 用户详情
     */
    //info
    @FormUrlEncoded
    @POST("index.php?m=user_info")
    Observable<UserCompleteInfoBean> userInfo(@Field("token") String token,
                                              @Field("user_id") String user_id, @Field("channel") String channel);

    //basic
    @FormUrlEncoded
    @POST("index.php?m=user_basic")
    Observable<UserBasicBean> userBasic(@Field("token") String token,
                                        @Field("user_id") String user_id);

    //getWealth
    @FormUrlEncoded
    @POST("index.php?m=user_getWealth")
    Observable<UserGetWealthBean> userGetWealth(@Field("token") String token,
                                                @Field("user_id") String user_id);

    /**
     * 解锁视频，赠送礼物
     */
    //photoUnlock
    @FormUrlEncoded
    @POST("index.php?m=photo_unlock")
    Observable<CommonBean> photoUnlock(@Field("token") String token,
                                       @Field("pid") String pid);

    //videoUnlock
    @FormUrlEncoded
    @POST("index.php?m=video_unlock")
    Observable<VideoUnlockBean> videoUnlock(@Field("token") String token,
                                            @Field("vid") String vid);

    //videoPraise
    @FormUrlEncoded
    @POST("index.php?m=video_praise")
    Observable<CommonBean> videoPraise(@Field("token") String token,
                                       @Field("vid") String vid,
                                       @Field("praiseType") String praiseType);

    //giftSend
    @FormUrlEncoded
    @POST("index.php?m=gift_send")
    Observable<CommonBean> giftSend(@Field("token") String token,
                                    @Field("gid") String gid,
                                    @Field("num") String num,
                                    @Field("user_id") String user_id);

    /**
     * 聊天接口
     */
    //connect
    @FormUrlEncoded
    @POST("index.php?m=newchat_connect")
    Observable<CommonBean> chatConnect(@Field("token") String token,
                                       @Field("user_id") String user_id,
                                       @Field("mold") String mold,
                                       @Field("sign") String sign,
                                       @Field("type") String type);

    //call
    @FormUrlEncoded
    @POST("index.php?m=newchat_start")
    Observable<ChatStartBean> chatStart(@Field("token") String token,
                                        @Field("user_id") String user_id,
                                        @Field("mold") String mold,
                                        @Field("type") String type);


    /**
     * Overload of chatStart that adds a sign field between mold and type. Retrofit handles each
     * overload as its own method, so both post to newchat_start. The three-argument form simply
     * leaves out the sign key, and passing null sign here has the same effect, because null fields
     * are dropped from the body.
     */
    @FormUrlEncoded
    @POST("index.php?m=newchat_start")
    Observable<ChatStartBean> chatStart(@Field("token") String token,
                                        @Field("user_id") String user_id,
                                        @Field("mold") String mold,
                                        @Field("sign") String sign,
                                        @Field("type") String type);

    //getGold
    @FormUrlEncoded
    @POST("index.php?m=newchat_getGold")
    Observable<ChatGetGoldBean> chatGetGold(@Field("token") String token,
                                            @Field("user_id") String user_id,
                                            @Field("sign") String sign);

    //end
    @FormUrlEncoded
    @POST("index.php?m=newchat_end")
    Observable<CommonBean> chatEnd(@Field("token") String token,
                                   @Field("user_id") String user_id,
                                   @Field("mold") String mold,
                                   @Field("sign") String sign,
                                   @Field("duration") String duration,
                                   @Field("type") String type);

    /**
     * 主播详情
     */
    @FormUrlEncoded
    @POST("index.php?m=evaluate_index")
    Observable<CommonBean> evaluateIndex(@Field("token") String token,
                                         @Field("user_id") String user_id,
                                         @Field("point") String point,
                                         @Field("lid") String lid);

    //EvaluateLabel
    @FormUrlEncoded
    @POST("index.php?m=evaluate_label")
    Observable<EvaluateLabelBean> evaluateLabel(@Field("token") String token);

    //AnchorTipoff
    @FormUrlEncoded
    @POST("index.php?m=anchor_tipoff")
    Observable<CommonBean> anchorTipoff(@Field("token") String token,
                                        @Field("user_id") String user_id,
                                        @Field("type") String type);

    /**
     * 关注 取消关注
     */
    //fansAdd
    @FormUrlEncoded
    @POST("index.php?m=fans_add")
    Observable<CommonBean> fansAdd(@Field("token") String token,
                                   @Field("user_id") String user_id);

    //fansDelfollow
    @FormUrlEncoded
    @POST("index.php?m=fans_delfollow")
    Observable<CommonBean> fansDelfollow(@Field("token") String token,
                                         @Field("user_id") String user_id);

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("index.php?m=fans_fslist")
    Observable<FansFsListBean> fansFslist(@Field("token") String token,
                                          @Field("page") String page);

    /**
     * Companion to fansFslist above. Both take page as a String and send only token and page, so
     * the two lists are requested the same way. Their responses are parsed into different beans,
     * FansFwListBean here and FansFsListBean there.
     */
    @FormUrlEncoded
    @POST("index.php?m=fans_fwlist")
    Observable<FansFwListBean> fansFwlist(@Field("token") String token,
                                          @Field("page") String page);

    /**
     * 支付-充值金币，充值vip
     */
    //payment/getlist
    @FormUrlEncoded
    @POST("index.php?m=payment_getlist")
    Observable<RechargeCoinBean> paymentGetList(@Field("token") String token);

    //gold/index
    @FormUrlEncoded
    @POST("index.php?m=gold_index")
    Observable<RechargeCoinBean> goldIndex(@Field("token") String token);

    //vip/index
    @FormUrlEncoded
    @POST("index.php?m=vip_index")
    Observable<VipIndexBean> vipIndex(@Field("token") String token);

    /**
     * 好友
     */
    //getlist
    @FormUrlEncoded
    @POST("index.php?m=friend_getlist")
    Observable<FriendListBean> friendGetlist(@Field("token") String token,
                                             @Field("page") String page);

    /**
     * 基础配置
     */
    // systemConfig
    @FormUrlEncoded
    @POST("index.php?m=system_config")
    Observable<SystemConfigBean> systemConfig(@Field("token") String token);

    // UserLogin
    @FormUrlEncoded
    @POST("index.php?m=user_login")
    Observable<UserLoginBean> userLogin(@Field("phone") String phone,
                                        @Field("password") String password,
                                        @Field("imei") String imei,
                                        @Field("imsi") String imsi,
                                        @Field("channel") String channel,
                                        @Field("phoneVersion") String phoneVersion,
                                        @Field("model") String model,
                                        @Field("version") String version);

    // UserThirdLogin
    @FormUrlEncoded
    @POST("index.php?m=user_thirdlogin")
    Observable<UserLoginBean> userThirdLogin(@Field("type") String type,
                                             @Field("uid") String uid,
                                             @Field("unionid") String unionid,
                                             @Field("gender") String gender,
                                             @Field("avatar") String avatar,
                                             @Field("nickname") String nickname,
                                             @Field("imei") String imei,
                                             @Field("imsi") String imsi,
                                             @Field("channel") String channel,
                                             @Field("inviteCode") String inviteCode,
                                             @Field("lng") String lng,
                                             @Field("lat") String lat,
                                             @Field("adCode") String adCode,
                                             @Field("phoneVersion") String phoneVersion,
                                             @Field("model") String model,
                                             @Field("version") String version,
                                             @Field("devideId") String devideId);

    //UserRegister
    @FormUrlEncoded
    @POST("index.php?m=user_register")
    Observable<UserLoginBean> userRegister(@Field("phone") String phone,
                                           @Field("vcode") String vcode,
                                           @Field("nickname") String nickname,
                                           @Field("avatar") String avatar,
                                           @Field("newpassword") String newpassword,
                                           @Field("confirmpassword") String confirmpassword,
                                           @Field("inviteCode") String inviteCode,
                                           @Field("gender") String gender,
                                           @Field("imei") String imei,
                                           @Field("imsi") String imsi,
                                           @Field("channel") String channel,
                                           @Field("phoneVersion") String phoneVersion,
                                           @Field("model") String model,
                                           @Field("version") String version,
                                           @Field("devideId") String devideId);

    //UserCheckVcode
    @FormUrlEncoded
    @POST("index.php?m=user_checkVcode")
    Observable<CommonBean> userCheckVcode(@Field("phone") String phone,
                                          @Field("vcode") String vcode);

    //UserVerifyPhone
    @FormUrlEncoded
    @POST("index.php?m=user_verifyPhone")
    Observable<CommonBean> userVerifyPhone(@Field("phone") String phone,
                                           @Field("type") String type);

    //UserEditUser
    @FormUrlEncoded
    @POST("index.php?m=user_edituser")
    Observable<CommonBean> userEditUser(@Field("token") String token,
                                        @Field("type") String type,
                                        @Field("value") String value);

    //UserLogout
    @FormUrlEncoded
    @POST("index.php?m=user_logout")
    Observable<CommonBean> userLogout(@Field("token") String token);

    /**
     * 启动接口－首页
     */
    //SystemVersion
    @FormUrlEncoded
    @POST("index.php?m=system_version")
    Observable<SystemVersionBean> systemVersion(@Field("channel") String channel,
                                                @Field("versionCode") String versionCode);

    //keyword
    @FormUrlEncoded
    @POST("index.php?m=user_search")
    Observable<CommonBean> userSearch(@Field("token") String token,
                                      @Field("keyword") String keyword);

    //IndexHongbao
    @FormUrlEncoded
    @POST("index.php?m=index_hongbao")
    Observable<CommonBean> indexHongbao(@Field("token") String token);

    //Banner
    @FormUrlEncoded
    @POST("index.php?m=index_banner")
    Observable<BannerListBean> bannerGetList(@Field("token") String token,
                                             @Field("channel") String channel);

    //share/index
    @FormUrlEncoded
    @POST("index.php?m=share_index")
    Observable<ShareIndexBean> shareIndex(@Field("token") String token,
                                          @Field("channel") String channel);

    //SystemUpdate
    @FormUrlEncoded
    @POST("index.php?m=system_update")
    Observable<SystemUpdateBean> systemUpdate(@Field("token") String token,
                                              @Field("user_id") String user_id,
                                              @Field("channel") String channel,
                                              @Field("versionCode") String versionCode,
                                              @Field("phoneModel") String phoneModel,
                                              @Field("phoneVersion") String phoneVersion);

    //SystemMsgList
    @FormUrlEncoded
    @POST("index.php?m=system_msglist")
    Observable<SystemMsgListItemBean> systemMsgList(@Field("token") String token);

    //kefu
    @FormUrlEncoded
    @POST("index.php?m=sys_kefu")
    Observable<ContactKefuBean> contactKefu(@Field("token") String token);

    //UserLocation
    @FormUrlEncoded
    @POST("index.php?m=user_location")
    Observable<CommonBean> userLocation(@Field("token") String token,
                                        @Field("lng") String lng,
                                        @Field("lat") String lat);

    //map/city
    @FormUrlEncoded
    @POST("index.php?m=map_city")
    Observable<MapCityBean> mapCity(@Field("token") String token);

    //map/province
    @FormUrlEncoded
    @POST("index.php?m=map_province")
    Observable<MapProvinceBean> mapProvince(@Field("token") String token);

    //filter/wordlist
    @FormUrlEncoded
    @POST("index.php?m=filter_wordlist")
    Observable<SensitiveWordsListBean> sensitiveWordsList(@Field("") String obj);

    /**
     * 个人中心
     */
    //GetFans
    @FormUrlEncoded
    @POST("index.php?m=user_getFans")
    Observable<UserGetFansBean> userGetFans(@Field("token") String token);

    //edcharge
    @FormUrlEncoded
    @POST("index.php?m=user_editcharge")
    Observable<CommonBean> userEditCharge(@Field("token") String token,
                                          @Field("type") String type,
                                          @Field("value") String value);

    //charge
    @FormUrlEncoded
    @POST("index.php?m=user_charge")
    Observable<UserChargeBean> userCharge(@Field("token") String token,
                                          @Field("type") String type);

    //summary
    @FormUrlEncoded
    @POST("index.php?m=user_summary")
    Observable<UserLoginBean> userSummary(@Field("token") String token,
                                          @Field("user_id") String user_id);

    //verify2
    @FormUrlEncoded
    @POST("index.php?m=user_verify2")
    Observable<CommonBean> userVerify2(@Field("token") String token,
                                       @Field("verify") String verify, @Field("signtext") String signtext, @Field("nickname") String nickname, @Field("avatar") String avatar);

    //photo/del
    @FormUrlEncoded
    @POST("index.php?m=photo_del")
    Observable<CommonBean> photoDel(@Field("token") String token,
                                    @Field("pid") String pid);

    //video/del
    @FormUrlEncoded
    @POST("index.php?m=video_del")
    Observable<CommonBean> videoDel(@Field("token") String token,
                                    @Field("vid") String vid);

    //photo/upload
    @FormUrlEncoded
    @POST("index.php?m=photo_upload")
    Observable<CommonBean> photoUpLoad(@Field("token") String token,
                                       @Field("type") String type,
                                       @Field("src") String src);

    //video/upload
    @FormUrlEncoded
    @POST("index.php?m=video_upload")
    Observable<CommonBean> videoUpload(@Field("token") String token,
                                       @Field("src") String src,
                                       @Field("desc") String desc,
                                       @Field("image") String image);


    /**
     * 注册登录
     */
    //user/lostpwd
    @FormUrlEncoded
    @POST("index.php?m=user_lostpwd")
    Observable<CommonBean> userLostPwd(@Field("phone") String phone,
                                       @Field("vcode") String vcode,
                                       @Field("newpassword") String newpassword,
                                       @Field("confirmpassword") String confirmpassword);

    //user_isregister
    @FormUrlEncoded
    @POST("index.php?m=user_isregister")
    Observable<UserIsRegisterBean> userIsRegister(@Field("uid") String uid,
                                                  @Field("type") String type);


    /**
     * 提现
     */
    //bind/bindWechat
    @FormUrlEncoded
    @POST("index.php?m=bind_bindWechat1")
    Observable<CommonBean> integralBindWxPay(@Field("token") String token,
                                             @Field("wx_openid") String wx_openid,
                                             @Field("wechat_name") String wechat_name,
                                             @Field("wx_appid") String wx_appid);

    //bind/bindali
    @FormUrlEncoded
    @POST("index.php?m=bind_bindali")
    Observable<CommonBean> integralBindAlipay(@Field("token") String token,
                                              @Field("account") String account,
                                              @Field("realname") String realname);

    /**
     * Overload of integralBindAlipay that adds vcode and phone. It posts to integral_bindalipay,
     * not to the bind_bindali action used by the three-argument form. Which server action runs
     * therefore depends only on which argument count the call site uses, even though the first
     * three fields are identical.
     */
    @FormUrlEncoded
    @POST("index.php?m=integral_bindalipay")
    Observable<CommonBean> integralBindAlipay(@Field("token") String token,
                                              @Field("account") String account,
                                              @Field("realname") String realname,
                                              @Field("vcode") String vcode,
                                              @Field("phone") String phone);
    //bind/bindBank

    @FormUrlEncoded
    @POST("index.php?m=bind_bindBank")
    Observable<CommonBean> integralBindCardPay(@Field("token") String token,
                                               @Field("bankname") String bankname,
                                               @Field("banktruename") String banktruename,
                                               @Field("bankno") String bankno,
                                               @Field("bankNum") String bankNum);
    //bind/exchange

    @FormUrlEncoded
    @POST("index.php?m=bind_exchange")
    Observable<CommonBean> integralExchange(@Field("token") String token,
                                            @Field("money") String money);

    //bind/amount
    @FormUrlEncoded
    @POST("index.php?m=bind_amount")
    Observable<IntegralAmountBean> integralAmount(@Field("token") String token);

    //IntegralStatistics
    @FormUrlEncoded
    @POST("index.php?m=integralcountday_isintegralcountday")
    Observable<IntegralStatisticsBean> isintegralcountday(@Field("token") String token);

    /**
     * Monthly counterpart of the daily statistics call above. It sends only the token and parses
     * into the same IntegralStatisticsBean, so one display path can read either result.
     */
    @FormUrlEncoded
    @POST("index.php?m=integralcountmonth_isintegralcountmonth")
    Observable<IntegralStatisticsBean> isintegralcountmonth(@Field("token") String token);

    /**
     * Token-only form of integralSendcode. The overload after accountIntegralList posts to the
     * same integral_sendcode action but also sends a phone field. The two requests differ only by
     * whether that extra key is present in the body.
     */
    @FormUrlEncoded
    @POST("index.php?m=integral_sendcode")
    Observable<CommonBean> integralSendcode(@Field("token") String token);

    //里程记录
    @FormUrlEncoded
    @POST("index.php?m=account_integrallist")
    Observable<AccountGoldOrIntegralListBean> accountIntegralList(@Field("token") String token, @Field("type") String type, @Field("page") String page);


    /**
     * Overload that adds phone to the integral_sendcode request. Calling it with a null phone
     * produces the same body as the token-only form, because Retrofit drops fields whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("index.php?m=integral_sendcode")
    Observable<CommonBean> integralSendcode(@Field("token") String token,@Field("phone") String phone);


    /**
     * 充值
     */
    //order/googlepay
    @FormUrlEncoded
    @POST("index.php?m=order_googlepay")
    Observable<GoldOrderBean> paymentCommit(@Field("token") String token,
                                            @Field("product_id") String product_id,
                                            @Field("product_type") String product_type,
                                            @Field("paymod") String paymod,
                                            @Field("pay_type") String pay_type);

    /**
     * Posts purchase data to notify_googlepay after a store purchase. Unlike most calls here,
     * token is not the first field. product_type is an int in this method, while paymentCommit
     * sends product_type as a String. Both reach the body as text, so 1 and "1" give the same
     * pair, product_type=1. The result is parsed into BaseResponseBean rather than CommonBean.
     */
    @FormUrlEncoded
    @POST("index.php?m=notify_googlepay")
    Observable<BaseResponseBean> googleVerify(@Field("purchase_token") String purchase_token,
                                              @Field("product_id") String product_id,
                                              @Field("order_id") String order_id,
                                              @Field("token") String token,
                                              @Field("product_type") int product_type);

    /**
     * Sends the same three String fields as accountIntegralList and parses into the same
     * AccountGoldOrIntegralListBean. Only the m action differs, so gold and integral records can
     * be paged through one code path by swapping which method is called.
     */
    @FormUrlEncoded
    @POST("index.php?m=account_goldlist")
    Observable<AccountGoldOrIntegralListBean> accountGoldList(@Field("token") String token, @Field("type") String type, @Field("page") String page);


    /**
     * Page is sent as a String, so a caller paging from an int must convert it first, for example
     * page 3 sends page=3.
     */
    @FormUrlEncoded
    @POST("index.php?m=black_getlist")
    Observable<BlackGetListBean> blackGetList(@Field("token") String token, @Field("page") String page);

    /**
     * Removes a blocked user. It is the mirror of blackAdd below, with the same token and user_id
     * fields and the same CommonBean result. Whether the removal took effect has to be read from
     * the bean, because only non-2xx statuses surface as errors.
     */
    @FormUrlEncoded
    @POST("index.php?m=black_del")
    Observable<CommonBean> blackDel(@Field("token") String token, @Field("user_id") String user_id);


    /**
     * Adds a user to the block list. It takes the same fields as blackDel, so the two calls can be
     * toggled with the same argument pair.
     */
    @FormUrlEncoded
    @POST("index.php?m=black_add")
    Observable<CommonBean> blackAdd(@Field("token") String token, @Field("user_id") String user_id);


    /**
     * Differs from visitGetList in three ways: it posts to visit_getlist2, sends a user_id, and
     * takes page as a String with no type field. It still parses into the same VisitGetListBean,
     * so both visit lists share one response shape.
     */
    @FormUrlEncoded
    @POST("index.php?m=visit_getlist2")
    Observable<VisitGetListBean> visitGetlist2(@Field("token") String token, @Field("user_id") String user_id, @Field("page") String page);

}
