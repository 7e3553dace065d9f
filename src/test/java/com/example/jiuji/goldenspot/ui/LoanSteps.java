package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.Steps;

import org.json.JSONObject;

// Towards a loan for the logged-in user: certifications by staff, a bank card, an order.
public class LoanSteps {

    // Certifies the given items and binds a card.
    public static void certify(String phone, String... items) throws Exception {
        for (String item : items) {
            Steps.backend().certify(phone, item);
        }
        ok(Steps.call("POST", "user_center/bank_card_auth", "card_no", "6222021234567894",
                "province_code", "110000", "city_code", "110100", "branch", "东城支行"));
    }

    // Every certification and a card, then an order under review; returns its id.
    public static String borrow(String phone) throws Exception {
        certify(phone, "id_card", "contacts", "operator", "taobao");
        return ok(Steps.call("POST", "order", "amount", "10000", "period", "7", "location", "116.39/39.91"))
                .getJSONObject("data").getString("order_id");
    }

    private static JSONObject ok(JSONObject answer) throws Exception {
        if (!answer.getString("code").equals("0")) {
            throw new AssertionError(answer.toString());
        }
        return answer;
    }
}
