/*
 * Wraps exactly one of four kinds of value, chosen by which constructor runs; type records the
 * kind: 1 account, 2 item, 3 credentials, 4 payload.
 */
package common.data;

import app.message.NamedCode;

public class Selection {

    private AccountInfo account;
    private Item item;
    private Payload payload;
    private NamedCode credentials;

    /**
     * Check this before reading a getter: only the field set by the chosen constructor can be
     * non-null, so type 2 means getAccount and getPayload return null.
     */
    private int type;

    public Selection(NamedCode credentials) {
        this.credentials = credentials;
        type = 3;
    }

    public Selection(AccountInfo info) {
        this.account = info;
        type = 1;
    }

    public Selection(Item item) {
        this.item = item;
        type = 2;
    }

    public Selection(Payload payload) {
        this.payload = payload;
        type = 4;
    }

    public int getType() {
        return type;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public Payload getPayload() {
        return payload;
    }

    public Item getItem() {
        return item;
    }

}
