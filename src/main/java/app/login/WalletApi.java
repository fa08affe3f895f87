package app.login;

import android.content.Context;

import requests.BalanceRequest;

/** Moves money between the main and the DMR balance; stores both new balances as BalanceRequest does. */
public class WalletApi extends BalanceRequest {

    public WalletApi(Context context) {
        super(context);
    }

    /**
     * Builds a new request on every call; nothing is shared between calls.
     */
    public static WalletApi getInstance(Context context) {
        return new WalletApi(context);
    }
}
