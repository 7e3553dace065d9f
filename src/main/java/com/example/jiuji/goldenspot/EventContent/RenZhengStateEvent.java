/*
 * Holds five independent String values behind plain getter and setter pairs, with nothing parsed
 * or checked; each is null until set.
 */
package com.example.jiuji.goldenspot.EventContent;

public class RenZhengStateEvent {
    private String id_card;
    private String contacts;
    private String bank_card;
    /**
     * The leading underscore carries into the accessor names get_operator and set_operator, so
     * callers must use those exact names rather than getOperator.
     */
    private String _operator;
    private String taobao;

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String get_operator() {
        return _operator;
    }

    public void set_operator(String _operator) {
        this._operator = _operator;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getTaobao() {
        return taobao;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }
}
