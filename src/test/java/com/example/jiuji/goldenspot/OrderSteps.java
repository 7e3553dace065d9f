package com.example.jiuji.goldenspot;

import org.json.JSONObject;

/**
 * A logged-in user, certified, with a card and an order (base credit, 7 days) under review or paid out.
 */
public class OrderSteps {

    public static void certify(String phone) {
        for (String item : new String[]{"id_card", "contacts", "operator", "taobao"}) {
            Steps.backend().certify(phone, item);
        }
    }

    public static void bindCard() throws Exception {
        expect(Steps.call("POST", "user_center/bank_card_auth", "card_no", "6222021234567894",
                "province_code", "110000", "city_code", "110100", "branch", "北京分行"));
    }

    // Returns the order id.
    public static String withOrder(boolean approved) throws Exception {
        String phone = Steps.loggedIn();
        certify(phone);
        bindCard();
        JSONObject order = expect(Steps.call("POST", "order", "amount", "10000", "period", "7",
                "location", "116.4/39.9"));
        if (approved) {
            Steps.backend().approve(phone);
        }
        return order.getJSONObject("data").getString("order_id");
    }

    // The order as the backend holds it now.
    public static JSONObject order(String orderId) throws Exception {
        return expect(Steps.call("GET", "order", "order_id", orderId)).getJSONObject("data").getJSONObject("order");
    }

    private static JSONObject expect(JSONObject answer) throws Exception {
        if (!answer.getString("code").equals("0")) {
            throw new AssertionError(answer.toString());
        }
        return answer;
    }
}
