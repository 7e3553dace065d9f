package com.example.jiuji.goldenspot;

import org.json.JSONObject;

/**
 * Towards a loan: certifications by staff, a bank card, an order (base credit, 7 days) under
 * review or paid out.
 */
public class OrderSteps {

    /**
     * borrow certifies all four; the orders tab test shows that without "operator" a new loan
     * still goes to the certification centre.
     */
    public static final String[] ALL = {"id_card", "contacts", "operator", "taobao"};

    /**
     * Certifies through the backend directly, not through the app's screens.
     */
    public static void certify(String phone, String... items) {
        for (String item : items) {
            Steps.backend().certify(phone, item);
        }
    }

    public static void bindCard() throws Exception {
        expect(Steps.call("POST", "user_center/bank_card_auth", "card_no", "6222021234567894",
                "province_code", "110000", "city_code", "110100", "branch", "北京分行"));
    }

    // Every certification and a card, then an order under review; returns its id.
    public static String borrow(String phone) throws Exception {
        // Certifications and a card come first; the order call is made after them.
        certify(phone, ALL);
        bindCard();
        return expect(Steps.call("POST", "order", "amount", "10000", "period", "7", "location", "116.4/39.9"))
                .getJSONObject("data").getString("order_id");
    }

    // A new logged-in user's order; returns its id.
    public static String withOrder(boolean approved) throws Exception {
        // The session stored by this login is what signs the card and order calls that follow.
        String phone = Steps.loggedIn();
        String orderId = borrow(phone);
        if (approved) {
            Steps.backend().approve(phone);
        }
        return orderId;
    }

    // The order as the backend holds it now.
    public static JSONObject order(String orderId) throws Exception {
        return expect(Steps.call("GET", "order", "order_id", orderId)).getJSONObject("data").getJSONObject("order");
    }

    /**
     * Any code other than "0" fails the test with the whole answer as its message; an answer with
     * no code throws JSONException.
     */
    private static JSONObject expect(JSONObject answer) throws Exception {
        if (!answer.getString("code").equals("0")) {
            throw new AssertionError(answer.toString());
        }
        return answer;
    }
}
