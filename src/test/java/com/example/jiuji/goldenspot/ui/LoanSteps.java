package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.Steps;

import org.json.JSONObject;

/**
 * Steps towards a loan for the logged-in user: certifications set by staff, a bank card bound and
 * an order placed with the calls the app makes.
 */
public class LoanSteps {

    // Certifies the given items, then binds a card when bankCard is set.
    public static void certify(String phone, boolean bankCard, String... items) throws Exception {
        for (String item : items) {
            Steps.backend().certify(phone, item);
        }
        if (bankCard) {
            JSONObject answer = Steps.call("POST", "user_center/bank_card_auth", "card_no", "6222021234567894",
                    "province_code", "110000", "city_code", "110100", "branch", "东城支行");
            if (!answer.getString("code").equals("0")) {
                throw new AssertionError(answer.toString());
            }
        }
    }

    // Every certification and a card, then an order under review; returns its id.
    public static String borrow(String phone) throws Exception {
        certify(phone, true, "id_card", "contacts", "operator", "taobao");
        JSONObject answer = Steps.call("POST", "order", "amount", "10000", "period", "7",
                "location", "116.39/39.91");
        if (!answer.getString("code").equals("0")) {
            throw new AssertionError(answer.toString());
        }
        return answer.getJSONObject("data").getString("order_id");
    }
}
