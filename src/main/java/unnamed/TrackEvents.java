package unnamed;

public class TrackEvents {

    // Analytics event names.
    public static final String EVENT_NONE = "";
    public static final String EVENT_MONTH_CLICK = "buy_month_click";
    public static final String EVENT_YEAH_CLICK = "buy_yeah_click";
    public static final String EVENT_ALL_CLICK = "buy_all_click";
    public static final String EVENT_PAY_SUCCESS = "pay_succ";
    public static final String EVENT_WX_PAY_SUCCESS = "wx_pay_succ";
    public static final String EVENT_PAYCONFIRM_CLICK = "click_payconfirm";
    public static final String EVENT_DEMO_CLICK = "click_demo";
    public static final String EVENT_MAKE_CLICK = "click_make";
    public static final String EVENT_OPEN_APP = "open_app";
    public static final String EVENT_ALL_PAY_SUCCESS = "all_pay_succ";
    public static final String EVENT_WXPAY = "do_wxpay";
}
