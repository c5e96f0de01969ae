/*
 * Stands for the SDK's billing server (recharge_api, not part of the product): get_order_id numbers
 * the orders of logged-in accounts and answers with the pay params for the payment plugin, or with
 * the pay page's URL for the web pay ways; a wrong session or fee is refused with a code.
 */
package backend;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PayApi {
    /** The pay ids whose orders are paid on a web page (the SDK's web pay ways). */
    private static final List<String> PAY_PAGE_IDS = Arrays.asList("901", "902", "903", "904", "905", "906", "907");
    private static int orderCount;

    private PayApi() {
    }

    public static void register() {
        BackendServer.route("/recharge_api/get_order_id", new BackendServer.Handler() {
            @Override
            public String handle(BackendServer.Request request) throws Exception {
                return getOrderId(request.params);
            }
        });
    }

    private static synchronized String getOrderId(Map<String, String> p) throws Exception {
        JSONObject answer = new JSONObject();
        int fee;
        try {
            fee = Integer.parseInt(p.get("total_fee"));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (!AccountApi.hasSession(p.get("core_user"), p.get("session_id"))) {
            return answer.put("code", "1001").put("message", "登录已失效，请重新登录").toString();
        }
        if (fee <= 0) {
            return answer.put("code", "1002").put("message", "支付金额错误").toString();
        }
        if (p.get("cp_order_id") == null || p.get("cp_order_id").isEmpty()) {
            return answer.put("code", "1003").put("message", "订单号为空").toString();
        }
        String orderId = String.format("SM%08d", ++orderCount);
        String payParams = PAY_PAGE_IDS.contains(p.get("pay_id"))
                ? "http://pay.portal.example/recharge_api/pay_page?order_id=" + orderId
                : "order_id=" + orderId + "&pay_id=" + p.get("pay_id") + "&total_fee=" + fee;
        JSONObject data = new JSONObject().put("order_id", orderId).put("pay_params", payParams);
        return answer.put("code", "0").put("message", "success").put("data", data).toString();
    }
}
