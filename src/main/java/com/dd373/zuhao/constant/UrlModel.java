/*
 * Holds the client's endpoint strings as static fields: absolute addresses of pages and services,
 * base prefixes built by joining the scheme in BASE_URL to a host and an api segment, and relative
 * route paths that become a full address only when joined to a prefix. The prefix fields are
 * computed once, during class initialisation, in declaration order; BASE_URL must stay above them,
 * because naming a static field in an initializer before its declaration does not compile. Fields
 * marked final are compile-time constants copied into the code that reads them. The rest are
 * ordinary mutable statics that any code can reassign at run time.
 */
package com.dd373.zuhao.constant;

/**
 * Has no methods and only static fields, so no instance is needed; the first read of a non-final
 * field runs the initialiser that fills in every derived prefix.
 */
public class UrlModel {
    /**
     * 用户使用协议
     */
    public static String LOGON_AGREEMENT = "https://cms.gamerent.example/m/default/help_detail.html?Id=9eb0c3adf8bf421b957e07d329f409c9";

    /**
     * 跳转地址
     */
    public final static String REDIRECT_URL = "https://www.sina.com";

    /**
     * 统一Host
     */
    public static String BASE_URL = "https:";

    /**
     * 实名制地址
     */
    public final static String REAL_NAME_AUTO = "https://newuser.gamerent.example/m/usercenter/id_verify.html";

    /**
     * 在线客服
     */
    public final static String DIALOG_OVER = "https://consult.gamerent.example/Api/UserMessage/DialogOver";

    /**
     * Equals BASE_URL_NEW_UPLOAD followed by UPLOAD_UPLOAD_FILE: the scheme, the upload host, the
     * Api segment and Upload/UploadFile join into exactly this string, so a change on either side
     * has to be mirrored here by hand.
     */
    public static final String UPLOAD_FILE = "https://upload.gamerent.example/Api/Upload/UploadFile";

    /**
     * 消息中心
     */
    public static String NOTICE_LIST = "https://cms.gamerent.example/m/default/notice_list.html?CategoryNum=54";

    /**
     * 用户中心-个人信息-用户信息
     */
    public static String USER_CENTER_USER_INFO = "https://newuser.gamerent.example/m/usercenter/user_info.html";




    /**
     *BASE_URL
     */
    public static String BASE_URL_LOGIN = BASE_URL+"//login.gamerent.example/api/";
    /**
     * Each prefix in this group ends in a lowercase api segment and a slash, so a relative route
     * is appended with no extra separator. For example, joining BASE_URL_LOGIN to
     * Login/RefreshToken yields the scheme, the login host, api/ and then the route. The
     * concatenation runs only once, so reassigning BASE_URL later leaves every prefix unchanged.
     */
    public static String BASE_URL_ORDER = BASE_URL+"//order.gamerent.example/api/";
    public static String BASE_URL_THIRDBIND = BASE_URL+"//thirdbind.gamerent.example/api/";
    public static String BASE_URL_SECURITYVERIFY = BASE_URL+"//securityverify.gamerent.example/api/";
    public static String BASE_URL_ZUHAO = BASE_URL+"//zuhao.gamerent.example/api/";
    /**
     * Unlike its neighbours, this prefix stops at the host root with no api segment. Joining it to
     * cors/negotiate reproduces NEGOTIATE character for character.
     */
    public static String BASE_URL_IMPLUS = BASE_URL+"//implus.gamerent.example/";
    public static String BASE_URL_HB = BASE_URL+"//hb.gamerent.example/api/";
    public static String BASE_URL_GAME = BASE_URL+"//game.gamerent.example/api/";


    /**
     *BASE_URL,统一后缀Api
     */
    public static String BASE_URL_DA = BASE_URL+"//da.gamerent.example/Api/";
    /**
     * The prefixes from here on use the capitalised Api segment and also end in a slash. Joining
     * keeps the case exactly as written, so a route built on this group differs from one built on
     * the lowercase group above.
     */
    public static String BASE_URL_NEW_USER = BASE_URL+"//newuser.gamerent.example/Api/";
    /**
     * The root of the same host without the Api segment. REAL_NAME_AUTO and USER_CENTER_USER_INFO
     * equal this root followed by their m/usercenter page paths, even though they are written out
     * in full.
     */
    public static String BASE_URL_NEW_USER_NO_API = BASE_URL+"//newuser.gamerent.example/";
    /**
     * DIALOG_OVER, GET_BASIC_INFO, TRANSFER_PEOPLE and GET_BUSINESS_TYPE_CONFIG_LIST each equal
     * this prefix plus their own route. Because they are spelled out separately, a change to this
     * host does not reach them.
     */
    public static String BASE_URL_CONSULT_API =  BASE_URL+"//consult.gamerent.example/Api/";
    public static String BASE_URL_CONSULT =  BASE_URL+"//consult.gamerent.example/";
    public static String BASE_URL_NEW_UPLOAD =  BASE_URL+"//upload.gamerent.example/Api/";
    /**
     * BASE_URL_PAY addresses the Api segment of the pay host. H5_PAY_HOST and ORDER_PAY address
     * pages on the same host from its root instead.
     */
    public static String BASE_URL_PAY =  BASE_URL+"//newpay.gamerent.example/Api/";
    public static String BASE_URL_MENU =  BASE_URL+"//menu.gamerent.example/Api/";
    public static String BASE_URL_CMS =  BASE_URL+"//cms.gamerent.example/Api/";
    public static String BASE_URL_TG =  BASE_URL+"//tg.gamerent.example/Api/";
    /**
     * PRIVACY_POLICY lives on this host but uses a lowercase api segment. It is therefore not this
     * prefix plus DD_CONFIG_GET_PUB_CONFIG character for character.
     */
    public static String BASE_URL_STA_INFO =  BASE_URL+"//stainfo.gamerent.example/Api/";
    /**
     * IMSERVICE_NEGOTIATE and IMSERVICE_START_WEBSOCKETS sit on this host under cors/ at the root,
     * so they cannot be formed from this Api prefix.
     */
    public static String BASE_URL_IMSERVICE =  BASE_URL+"//imservice.gamerent.example/Api/";



    /**
     * These three routes share the MembersCardCertApply/UserCenter prefix. Like every relative
     * path here, they carry no host, so the caller decides which base they are joined to.
     */
    public static String ALIPAY_USER_CERTIFY_OPEN_CERTIFY = "MembersCardCertApply/UserCenter/AlipayUserCertifyOpenCertify";
    public static String ALIPAY_USER_CERTIFY_OPEN_INITIALIZE = "MembersCardCertApply/UserCenter/AlipayUserCertifyOpenInitialize";
    public static String ALIPAY_USER_CERTIFY_OPEN_QUERY = "MembersCardCertApply/UserCenter/AlipayUserCertifyOpenQuery";//查询支付宝用户认证



    public static String CERTIFICATE_BY_BANK_CARD = "Certification/CertificateByBankCard";
    public static String CONFIG_MANAGE_GET_APP_SETING = "ConfigManage/GetAppSeting";
    public static String GRAPHIC_VERIFY_CODE_GET_TCAPTCHA_CONFIG = "GraphicVerifyCode/GetTCaptchaConfig";
    public static String GRAPHIC_VERIFY_CODE_GET_VERIFY_CODE = "GraphicVerifyCode/GetVerifyCode";
    /**
     * This is one of three distinct verify-code check routes, alongside IS_VERIFY_CODE_RIGHT and
     * IS_VERIFY_CODE_RIGHT_V2. The strings differ, so each one names a separate server action.
     */
    public static String GRAPHIC_VERIFY_CODE_ISVERIFY_CODE_RIGHT_NEW = "GraphicVerifyCode/IsVerifyCodeRightNew";
    /**
     * The same action name also appears under the Login controller in
     * LOGIN_GET_GRAPHIC_VERIFY_CODE_CONFIG, and under Login/...ForWeb. These are three different
     * paths, not aliases.
     */
    public static String GET_GRAPHIC_VERIFY_CODE_CONFIG = "GraphicVerifyCode/GetGraphicVerifyCodeConfig";
    public static String SEND_VERFIY_CODE_TO_BINDING_ID = "Verify/SendVerfiyCodeToBindingId";

    //登录注册
    public static String LOGIN_THIRD_BIND_ACCOUNT = "Login/ThirdbindAccount";
    public static String LOGIN_GET_TOKEN_BY_PHONE_NO = "Login/GetTokenByPhoneNo";
    public static String LOGIN_GET_TOKEN_BY_PHONE_NO_NO_BINDING = "Login/GetTokenByPhoneNoNoBinding";
    public static String LOGIN_REFRESH_TOKEN = "Login/RefreshToken"; //RefreshToken token刷新接口
    public static String LOGIN_IS_LOGIN_BY_REFRESH_TOKEN = "Login/IsLoginByRefreshToken"; //是否登录刷新
    public static String LOGIN_THIRD_PARTY_BINDING_REDIRECT = "Login/ThirdPartyBindingRedirect"; //第三方登录跳转
    public static String LOGIN_GET_GRAPHIC_VERIFY_CODE_CONFIG = "Login/GetGraphicVerifyCodeConfig"; //获取图形验证码配置
    public static String LOGIN_GET_PWD_RSA_PUBLIC_KEY = "Login/GetPwdRsaPublicKey"; //AE密码RSA公钥
    public static String LOGIN_GET_CHILD_TOKEN = "Login/GetChildToken"; //获取子游戏Token



    public static String REG_VALI_DATE_REG = "Reg/ValidateReg";
    public static String REG_VALI_DATE_REG_USER_INFO = "Reg/ValidateRegUserInfo";
    public static String REG_REG_BY_PHONE = "Reg/RegByPhone";


    public static String VERIFY_SEND_VERFIY_CODE_BY_ENCRYPTCODE = "Verify/SendVerfiyCodeByEncryptCode";
    public static String VERIFY_SEND_VERFIY_CODE_BY_FIND_PWD = "Verify/SendVerfiyCodeByFindPwd";
    public static String VERIFY_SEND_VERIFY_CODE = "Verify/SendVerifyCode";


    public static String SIGN_OUT_REQUEST = "SignoutRequest/Request";
    public static String USER_CENTER_GET = "VerifyWay/UserCenter/Get";
    /**
     * The find-password routes start with a lowercase segment, as do
     * LOGIN_SIGN_OUT_BY_REFRESH_TOKEN and AJAX_SHOP_GET_SHOP_PUBLISH_GAME_DESCRIBE. Changing that
     * case changes the path string itself.
     */
    public static String FIND_PWD_GET_FIND_PWD_WAY = "findpwd/GetFindPwdWay";
    public static String FIND_PWD_TEST_VERIFY_CODE = "findpwd/TestVerifyCode";
    public static String FIND_PWD_SET_NEW_PWD = "findpwd/SetNewPwd";



    //授权相关
    public static String AUTHORIZE_AUTHORIZE_REDIRECT = "Authorize/AuthorizeRedirect";
    //绑定引导页
    public static String BINDING_IS_BINGING_BY_MID = "Binding/IsBingingByMid";





    public static String CONTENT_GET_BY_ID = "Content/GetById";
    public static String CONTENT_GET_BY_NO = "Content/GetByNo";
    public static String GET_ALL_LIST_BY_CATEGORY_NUM = "Content/GetAllListByCategoryNum";
    public static String GET_LIST_BY_CATEGORY_NUM = "Content/GetListByCategoryNum";
    public static String EXTENSION_USERCENTER_EXISTS_BY_NUMBER = "Extension/UserCenter/ExistsByNumber";



    public static String IS_VERIFY_CODE_RIGHT = "GraphicVerifyCode/IsVerifyCodeRight";
    public static String IS_VERIFY_CODE_RIGHT_V2 = "GraphicVerifyCode/IsVerifyCodeRightV2";
    public static String LOGIN_SIGN_OUT_BY_REFRESH_TOKEN = "login/SignoutByRefreshToken";



    public static String LOGIN_GET_AUTH_TWO_WAY = "Login/GetAuthTwoWay";
    public static String GET_GRAPHIC_VERIFY_CODE_CONFIG_FOR_WEB = "Login/GetGraphicVerifyCodeConfigForWeb";
    public static String LOGIN_GET_TOKEN_BY_AUTH_TWO = "Login/GetTokenByAuthTwo";
    public static String LOGIN_GET_TOKEN_BY_USER_NAME = "Login/GetTokenByUserName";


    /**
     * Holds the same string as ADVERTISEMENT_QD_API_GET_TOP_ADVERT. Editing one of the two leaves
     * the other pointing at the old route.
     */
    public static String ADVERTISEMENT_QD_API_GETTOP_ADVERT = "AdvertisementQdApi/GetTopAdvert";
    public static String ADVERTISEMENT_QD_API_GET_ADVERT_INFO_LIST = "AdvertisementQdApi/GetAdvertInfoList";
    public static String ADVERTISEMENT_QD_API_GET_TOP_ADVERT = "AdvertisementQdApi/GetTopAdvert";


    public static String AJAX_APP_CREATE_ORDER = "AjaxApp/CreateOrder";
    public static String AJAXAPP_ISBUY_SHOP_NEED_REALNAME = "AjaxApp/IsBuyShopNeedRealName";
    public static String CLEAR_QQ_GAME_LOGIN_RESULT_INFO_CACHE = "AjaxApp/ClearQQGameLoginResultInfoCache";


    public static String AJAX_APP_GETDATETIME = "AjaxApp/GetDateTime";
    public static String AJAX_APP_GET_CLIENT_CHAT_ORDER_LIST = "AjaxApp/GetClientChatOrderList";
    public static String AJAX_APP_GET_NEW_SHOP_LIST = "AjaxApp/GetNewShopList";

    /**
     * Despite the _URL ending, this holds a relative route like its neighbours, not a full
     * address.
     */
    public static String AJAX_APP_GET_RECOMMEND_SHOP_URL = "AjaxApp/GetRecommendShop";

    public static String AJAX_APP_GET_HOT_GAME = "AjaxApp/GetHotGame";

    public static String AJAX_APP_GET_RED_PACKET_LIST = "AjaxApp/GetRedPacketList";

    public static String AJAX_APP_GET_SHOP_LIST = "AjaxApp/GetShopList";

    public static String API_PAY_CREATE_PAY_ORDER = "Pay/CreatePayOrder";

    public static String AJAX_APP_SHOP_DETAIL = "AjaxApp/ShopDetail";

    /**
     * As a static final String with a literal value, this is inlined into the classes that read
     * it. Those classes keep an old value until they are recompiled, which does not happen with
     * the non-final fields around it.
     */
    public static final String AJAX_APP_GET_CLIENT_CHAT_CUSTOMER_SERVICE = "AjaxApp/GetClientChatCustomerService";

    public static String AJAX_APP_ISPUBLISH_SHOP_NEEDR_EALNAME = "AjaxApp/IsPublishShopNeedRealName";

    public static String GET_CURRENT_SITE_GROUP_INFO = "AjaxApp/GetCurrentSiteGroupInfo";

    public static final String GET_CURRENT_USER_CHAT_GROUP_INFO = "AjaxApp/GetCurrentUserChatGroupInfo";

    public static String GET_CUSTOMER_SERVICE_URL = "AjaxApp/GetCustomerServiceURL";

    public static String GET_AUTO_LOGIN_GAME_NAMES = "AjaxApp/GetAutoLoginGameNames";

    public static String GET_SHOW_ONE_KEY_ON_GAME = "AjaxApp/GetShowOneKeyOnGame";

    public static String GET_ENABLE_GAME_LOGIN_POPUP_CONFIGS = "AjaxGameLoginPopup/GetEnableGameLoginPopupConfigs";

    public static String AJAX_SELLER_GET_ORDER_LIST = "AjaxSeller/GetOrderList";

    public static String Ajax_Seller_Get_Order_Details = "AjaxSeller/GetOrderDetails";

    public static String AJAX_BUYER_GET_ORDER_LIST = "AjaxBuyer/GetOrderList";

    public static String AJAX_BUYER_GET_ORDER_DETAILS = "AjaxBuyer/GetOrderDetails";

    public static String AJAX_BUYER_APPEAL_REASONS = "AjaxBuyer/AppealReasons";

    public static String AJAX_BUYER_CREATE_APPEAL = "AjaxBuyer/CreateAppeal";

    /**
     * Differs from GET_RED_ENVELOPE_CONDITION_ORDER only in the controller segment (AjaxRedPacket
     * versus RedPacket), so the two name different routes.
     */
    public static String GET_RED_ENVELOPE_CONDITION = "AjaxRedPacket/GetRedEnvelopeCondition";

    /**
     * Holds the same route as GET_USER_BASE_INFO. One is mutable and the other is final, so a
     * run-time reassignment of this field does not affect the other.
     */
    public static String USER_USER_CENTER_GET_USER_INFO = "User/UserCenter/GetUserBaseInfo";

    public static String GET_CERTIFICATE_STATUS = "MembersCardCertApply/GetCertificateStatus";

    public static final String MEMBERS_CARDCERT_APPLY_GET_IF_CERTIFICATE_FOR_BACK = "MembersCardCertApply/GetIfCertificateForBack";

    public static String GET_PVP_ANDROID_QQ_LOGIN_INFO = "AjaxApp/GetPvpAndroidQQLoginInfo";

    public static String GET_PVP_ANDROID_QQ_LOGIN_TOKEN = "AjaxApp/GetPvpAndroidQQLoginToken";

    public static String DIALOG_RECORD_API_GET_TOTAL_UN_READ_MSGS = "DialogRecordApi/GetTotalUnReadMsgs";

    public static String MENU_GET_MENUS = "Menu/GetMenus";

    public static String APPRAISE_API_DIALOG_END_BY_USER = "AppraiseApi/DialogEndByUser";

    public static String AJAX_FULI_GET_FULI_CATEGORY_SELECT = "AjaxFuLi/GetFuLiCategorySelect";

    public static String GET_RED_PACKETS = "MembersRedpacket/GetRedPackets";

    /**
     * An absolute address on the consult host, read as written without joining to any prefix.
     */
    public static final String GET_BASIC_INFO = "https://consult.gamerent.example/Api/UserMessage/GetBasicInfo";

    public static final String GET_CHAT_GROUP_INFOS = "chat/UserCenter/GetChatGroupInfos";

    public static final String GET_GROUP_UNREAD_MSG = "chat/UserCenter/GetGroupUnreadMsg";

    public static final String GET_CHAT_GROUP_INFOS_BY_BUSINESS_CODE = "chat/UserCenter/GetChatGroupInfosByBusinessCode";

    /**
     * This is the negotiate address on the implus host. START_WEBSOCKETS differs from it only in
     * the last path segment and in its transport query.
     */
    public static final String NEGOTIATE = "https://implus.gamerent.example/cors/negotiate";

    public static final String START_WEBSOCKETS = "https://implus.gamerent.example/cors/start?transport=webSockets";

    public static final String HISTORY_MSG_BY_BUSINESS_ID = "chat/UserCenter/GetHistoryMsgByBusinessId";

    public static final String USER_MESSAGE_API_USER_FIRST_VISIT = "UserMessageApi/UserFirstVisit";

    public static final String USER_USER_CENTER_GET_USER_TOKEN = "User/UserCenter/GetUserToken";

    public static final String TRANSFER_PEOPLE = "https://consult.gamerent.example/Api/TransferCustomerService/TransferPeople";

    public static final String GET_USER_INFO = "MembersCardCertApply/GetUserInfo";

    public static final String APP_RAISE_RESULT = "AppraiseApi/AppraiseResult";

    public static final String USER_META_DATA = "UserMessageApi/UserMetaData";

    /**
     * This pair mirrors NEGOTIATE and START_WEBSOCKETS, differing only in the host.
     */
    public static final String IMSERVICE_START_WEBSOCKETS = "https://imservice.gamerent.example/cors/start?transport=webSockets";

    public static final String IMSERVICE_NEGOTIATE = "https://imservice.gamerent.example/cors/negotiate";

    public static final String GET_USER_BASE_INFO = "User/UserCenter/GetUserBaseInfo";


    public static final String GET_BUSINESS_TYPE_CONFIG_LIST = "https://consult.gamerent.example/Api/CustomerBusinessTypeConfig/GetBusinessTypeConfigList";


    public static String AJAX_SELLER_GET_SHOP_DETAILS = "AjaxSeller/GetShopDetails";

    /**
     * Ends in orderId= so that a caller can append the order id directly; for example, appending
     * 123 yields …cashier_desk_new.html?orderId=123. A value with reserved URL characters has to
     * be encoded before it is appended.
     */
    public static final String ORDER_PAY = "https://newpay.gamerent.example/m/cashier_desk_new.html?orderId=";

    /**
     * Ends in orderid= with a lowercase i, unlike ORDER_PAY. The appended id takes the same direct
     * concatenation.
     */
    public static final String PVP_LOGIN = "https://zuhao.gamerent.example/m/pvplogin.html?orderid=";

    /**
     * Ends in id= after a # fragment, so the appended id becomes part of the fragment rather than
     * the query.
     */
    public static final String SHARE_SHOP_DETAIL = "https://zuhao.gamerent.example/m/#/goods_details?id=";

    /**
     * The config key is already fixed in the query string. Reading any other public config key
     * needs a different string, such as DD_CONFIG_GET_PUB_CONFIG joined to a prefix with its own
     * query.
     */
    public static final String PRIVACY_POLICY = "https://stainfo.gamerent.example/api/DDConfig/GetPubConfig?pubConfigKeys=www_privacypolicy";

    /**
     * Holds the same address as LOGON_AGREEMENT. This one is final while that one is mutable, so
     * they can drift apart at run time.
     */
    public static final String RENT_AGREEMENT = "https://cms.gamerent.example/m/default/help_detail.html?Id=9eb0c3adf8bf421b957e07d329f409c9";

    /**
     * The root of the pay host, ending in a slash. ORDER_PAY begins with exactly this string
     * followed by m/cashier_desk_new.html?orderId=.
     */
    public static final String H5_PAY_HOST = "https://newpay.gamerent.example/";

    public static String SAVE_GAME_LOGIN_INFO = "AjaxBuyer/SaveGameLoginInfo";

    public static String SAVE_TENCENT_GAME_TOKEN = "AjaxBuyer/SaveTencentGameToken";

    public static String AJAX_BUYER_CANCEL_ORDER = "AjaxBuyer/CancelOrder";

    public static String AJAX_BUYER_GET_PAY_URL = "AjaxBuyer/GetPayUrl";

    public static String AJAX_BUYER_GET_REFUND_INFO = "AjaxBuyer/GetRefundInfo";

    public static String AJAX_BUYER_CANCEL_APPEAL = "AjaxBuyer/CancelAppeal";

    public static String AJAX_BUYER_ORDER_BATCH_DELETE = "AjaxBuyer/OrderBatchDelete";

    public static String AJAX_SELLER_ORDER_DELAY = "AjaxSeller/OrderDelay";

    /**
     * Differs from AJAX_SELLER_ORDER_BATCH_DELETE by the Order part of its action name, so the two
     * are separate routes.
     */
    public static String AJAX_SELLER_BATCH_DELETE = "AjaxSeller/BatchDelete";

    public static String AJAX_SELLER_ORDER_BATCH_DELETE = "AjaxSeller/OrderBatchDelete";

    public static String AJAX_SELLER_BATCH_UP_OR_DOWN = "AjaxSeller/BatchUpOrDown";

    public static String AJAX_SELLER_EDIT_SHOP = "AjaxSeller/EditShop";

    public static String AJAX_SELLER_NEED_SHOW_TIPS = "AjaxSeller/NeedShowTips";

    public static String AJAX_SELLER_GET_APPEAL_LIST = "AjaxSeller/GetAppealList";

    public static String AJAX_SELLER_GET_SHOP_LIST = "AjaxSeller/GetShopList";

    public static String AJAX_SELLER_GET_SHOP_LIST_NEW = "AjaxSeller/GetShopListNew";

    public static String AJAX_RED_PACKET_GET_USER_RED_ENVELOPE_CONDITION = "AjaxRedPacket/GetUserRedEnvelopeCondition";

    public static String AJAX_BUYER_GET_APPEAL_LIST = "AjaxBuyer/GetAppealList";

    public static String Ajax_Buyer_Get_Game_Account_Info = "AjaxBuyer/GetGameAccountInfo";

    public static String AJAX_SELLER_GET_GAME_INFO_BY_SHOPID = "AjaxSeller/GetGameInfoByShopId";

    public static String AJAX_SELLER_UPDATE_GAME_PASSWORD_BY_SHOPID = "AjaxSeller/UpdateGamePasswordByShopId";

    public static String AJAX_FULI_GET_FULI_ACTIVITY_SHOW_LIST = "AjaxFuLi/GetFuLiActivityShowList";

    public static String AJAX_FULI_GET_FULI_CODE_MEMBER_SHOW_LIST = "AjaxFuLi/GetFuLiCodeMemberShowList";

    public static String AJAX_FULI_POST_JOIN_FULI_ACTIVITY = "AjaxFuLi/PostJoinFuLiActivity";

    public static String Ajax_FuLi_Get_FuLi_Activity_Detail = "AjaxFuLi/GetFuLiActivityDetail";

    public static String Ajax_FuLi_Get_FuLi_Report_List = "AjaxFuLi/GetFuLiReportList";

    public static String Ajax_FuLi_Get_FuLi_Code_Show_List = "AjaxFuLi/GetFuLiCodeShowList";

    public static String AJAX_GAME_GET_GAME_TYPES = "AjaxGame/GetGameTypes";

    public static String AJAX_GAME_GET_GAME_INFO = "AjaxGame/GetGameInfo";

    public static String AJAX_GAME_GET_GAME_LIST = "AjaxGame/GetGameList";

    public static String AJAX_GAME_GET_GAME_OTHER_INFO = "AjaxGame/GetGameOtherInfo";

    public static String GAME_GET_GAME_INFO_LIST_BY_IDS = "Game/GetGameInfoListByIds";

    public static String AJAX_SHOP_IS_ACCOUNT_RE_PUBLISH = "AjaxShop/IsAccountRePublish";

    public static String AJAX_SHOP_GET_GAME_ACTIVITY = "AjaxShop/GetGameActivity";

    public static String AJAX_SHOP_GET_ZUHAO_TRADE_INFO = "AjaxShop/GetZuhaoTradeInfo";

    /**
     * The only AjaxShop route written with a lowercase controller segment.
     */
    public static String AJAX_SHOP_GET_SHOP_PUBLISH_GAME_DESCRIBE = "ajaxshop/GetShopPublishGameDescribe";

    public static String AJAX_SHOP_GET_USER_CONTACTS = "AjaxShop/GetUserContacts";

    public static String AJAX_SHOP_GET_FORMS = "AjaxShop/GetForms";

    public static String AJAX_SHOP_GET_ADD_PRICE_CONFIG = "AjaxShop/GetAddPriceConfig";

    public static String AJAX_SHOP_GET_SHOP_ATTRIBUTE_TYPE = "AjaxShop/GetShopAttributeType";

    public static String AJAX_SHOP_PUBLISH_SHOP = "AjaxShop/PublishShop";

    public static String AJAX_SHOP_GET_GAME_LOGIN_TYPE_CONFIG = "AjaxShop/GetGameLoginTypeConfig";

    public static String AJAX_SHOP_CHECK_CONTENT = "AjaxShop/CheckContent";

    public static String AJAX_SHOP_GET_MY_USE_RED_PACKET_ORDER = "AjaxShop/GetMyUseRedPacketOrder";

    public static String GET_ZU_GAME_PRICE_RANGE_CONFIG = "AjaxShop/GetZuGamePriceRangeConfig";
    public static String GET_RED_ENVELOPE_CONDITION_ORDER = "RedPacket/GetRedEnvelopeCondition";

    public static String MEMBERS_REDPACKET_LIST = "MembersRedpacket/List";//个人中心-我的红包

    public static String MEMBERS_REDPACKET_DELETE = "MembersRedpacket/Delete";//个人中心-删除我的红包

    public static String GET_ACCOUNT_BANK_INFO = "Withdraw/UserCenter/GetAccountBankInfo";//银行账号打码信息
    public static String GET_ACTIVE_PACKETS_LIST = "ActivePacket/GetActivePacketsList";
    public static String BANK_INFO_USER_CENTER_USER_BANK_LIST = "BankInfo/UserCenter/BankList";//信用卡银行列表


    public static String GET_VERIFY_CODE_V2 = "GraphicVerifyCode/GetVerifyCodeV2";

    public static String GAME_INFO_HISTORY_LIST = "GameInfoHistory/List";

    public static String GAME_ROUTE_LIST = "GameRoute/List";

    public static String GAME_OTHER_LIST = "GameOther/List";

    public static String INFO_FOR_USER_SIDE = "Users/InfoForUserside";

    /**
     * An absolute page address with no trailing slash, so appending a path to it needs its own
     * separator.
     */
    public static String WAP_CHAT = "https://m.gamerent.example/wap/chat";


    public static String ABOUT_SOLVE = "https://cms.gamerent.example/m/default/notice_detail.html?Id=61417b1cb4ab4e68b665f8cc07cf0013";

    /**
     * A relative form of the route used in PRIVACY_POLICY, carrying no query. Callers must add
     * pubConfigKeys themselves.
     */
    public static String DD_CONFIG_GET_PUB_CONFIG = "DDConfig/GetPubConfig";






    public static String TOKEN_SAVE = "Token/Save";

    /**
     * Joined to BASE_URL_NEW_UPLOAD, this reproduces UPLOAD_FILE exactly. The two hold the same
     * address in different forms.
     */
    public static String UPLOAD_UPLOAD_FILE = "Upload/UploadFile";


}
