/*
 * Server endpoint table in which every address is BASE_URL followed by a fixed path. Each name is
 * the upper-cased path segment, for example USER_LOGIN maps to api/user_login. The same class also
 * holds the response code for an invalid login and the user-facing error texts.
 */
package com.calrato.autoline.api.constant;

/**
 * 接口地址
 * The server address comes from the system property "autoline.server" (default: this machine).
 */
public class UriConstant {

    /**
     * Read once, when the class is first initialised, so changing the property later has no
     * effect. Every constant below appends its path directly, so the value must end with a slash.
     */
    public static final String BASE_URL = System.getProperty("autoline.server", "http://localhost:8080/");

    /** 账号在别处登录 / token 失效 */
    public static final int LOGIN_ERROR = 401;
    /**
     * Toast text that ShipmentListLoader shows when a request fails at the network level.
     */
    public static final String ERROR_CONTEXT = "网络连接失败，请稍后重试";
    /**
     * Toast text for a failed payment request.
     */
    public static final String ERROR_BUTTON = "支付请求失败，请稍后重试";

    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_PARTNER_ID = "0000000000";

    /**
     * Agreement pages live under page/ while the endpoints below live under api/.
     */
    public static final String REGISTER_AGREEMENT = BASE_URL + "page/register_agreement";
    public static final String PRIVATE_AGREEMENT = BASE_URL + "page/private_agreement";

    /**
     * Because BASE_URL is not a compile-time constant, none of these strings is one either. They
     * are computed at class initialisation, are not inlined into other classes, and cannot be used
     * as switch case labels or annotation values.
     */
    public static final String ACCEPT_OFFER = BASE_URL + "api/accept_offer";
    public static final String ADDRESS_DETAIL = BASE_URL + "api/address_detail";
    public static final String ADD_ADDRESS = BASE_URL + "api/add_address";
    public static final String ADD_GOODS_INFO = BASE_URL + "api/add_goods_info";
    public static final String ADD_USER_CERT = BASE_URL + "api/add_user_cert";
    public static final String ADD_WANT_BUY = BASE_URL + "api/add_want_buy";
    public static final String ALI_PAY = BASE_URL + "api/ali_pay";
    public static final String AREA_LIST = BASE_URL + "api/area_list";
    public static final String BIND_BANK = BASE_URL + "api/bind_bank";
    public static final String BUY_INFO_LIST = BASE_URL + "api/buy_info_list";
    public static final String BUY_OFFER_INFO = BASE_URL + "api/buy_offer_info";
    public static final String CALL_PHONE = BASE_URL + "api/call_phone";
    public static final String CANCEL_ORDER = BASE_URL + "api/cancel_order";
    public static final String CANCEL_WAIT_RECORD = BASE_URL + "api/cancel_wait_record";
    public static final String CAR_TYPE_LIST = BASE_URL + "api/car_type_list";
    public static final String CONFIRM_RECEIPT = BASE_URL + "api/confirm_receipt";
    public static final String CONFIRM_RECEIVE = BASE_URL + "api/confirm_receive";
    public static final String CONSULT_UPLOAD = BASE_URL + "api/consult_upload";
    public static final String CONSULT_USER_LIST = BASE_URL + "api/consult_user_list";
    public static final String DECORATE_TYPE = BASE_URL + "api/decorate_type";
    public static final String DEL_ADDRESS = BASE_URL + "api/del_address";
    public static final String DO_CASH = BASE_URL + "api/do_cash";
    public static final String END_WANT_BUY = BASE_URL + "api/end_want_buy";
    public static final String FORGET_PSD = BASE_URL + "api/forget_psd";
    public static final String GET_ADDRESS_LIST = BASE_URL + "api/get_address_list";
    public static final String GET_CAR_TYPE = BASE_URL + "api/get_car_type";
    public static final String GET_JUAN = BASE_URL + "api/get_juan";
    public static final String GET_SIGN = BASE_URL + "api/get_sign";
    public static final String GOODS_INFO = BASE_URL + "api/goods_info";
    public static final String GOOD_DETAILS = BASE_URL + "api/good_details";
    public static final String GOOD_LIST = BASE_URL + "api/good_list";
    public static final String HOT_CAR_TYPE_LIST = BASE_URL + "api/hot_car_type_list";
    public static final String INVOICE_OFFER = BASE_URL + "api/invoice_offer";
    public static final String JUAN_LIST = BASE_URL + "api/juan_list";
    public static final String MY_JUAN_LIST = BASE_URL + "api/my_juan_list";
    public static final String MY_RECEIVE_LIST = BASE_URL + "api/my_receive_list";
    public static final String MY_RECORD_LIST = BASE_URL + "api/my_record_list";
    public static final String MY_RELEASE_WAIT_LIST = BASE_URL + "api/my_release_wait_list";
    public static final String OFFER_DETAIL = BASE_URL + "api/offer_detail";
    public static final String OFFER_LIST = BASE_URL + "api/offer_list";
    public static final String ORDER_DETAILS = BASE_URL + "api/order_details";
    public static final String PRODUCE_ORDER = BASE_URL + "api/produce_order";
    public static final String RECEVICE_ORDER = BASE_URL + "api/recevice_order";
    public static final String RECORD_DETAILS = BASE_URL + "api/record_details";
    public static final String REGISTER_THIRD_PARTY = BASE_URL + "api/register_third_party";
    public static final String RELEASE_LIST = BASE_URL + "api/release_list";
    public static final String RELEASE_USED_CAR = BASE_URL + "api/release_used_car";
    public static final String SEE_BUY_RECORD = BASE_URL + "api/see_buy_record";
    public static final String SEND_SMS = BASE_URL + "api/send_sms";
    public static final String SET_WALLET_PSD = BASE_URL + "api/set_wallet_psd";
    public static final String SINGLE_OFFER = BASE_URL + "api/single_offer";
    public static final String UPLOAD_GOODS_INFO = BASE_URL + "api/upload_goods_info";
    public static final String UPLOAD_IMG = BASE_URL + "api/upload_img";
    public static final String USED_CAR_DETAIL = BASE_URL + "api/used_car_detail";
    public static final String USED_CAR_LIST = BASE_URL + "api/used_car_list";
    public static final String USER_BUSINESS_DETAILS = BASE_URL + "api/user_business_details";
    public static final String USER_BUSINESS_LIST = BASE_URL + "api/user_business_list";
    public static final String USER_INFO = BASE_URL + "api/user_info";
    public static final String USER_LOGIN = BASE_URL + "api/user_login";
    public static final String USER_REPAIR_DETAILS = BASE_URL + "api/user_repair_details";
    public static final String USER_REPAIR_LIST = BASE_URL + "api/user_repair_list";
    public static final String VIN_DATA = BASE_URL + "api/vin_data";
    public static final String WAIT_RECORD2 = BASE_URL + "api/wait_record2";
    public static final String WALLET_LIST = BASE_URL + "api/wallet_list";
    public static final String WX_PAY = BASE_URL + "api/wx_pay";
    public static final String HOME_INDEX = BASE_URL + "api/home_index";
}
