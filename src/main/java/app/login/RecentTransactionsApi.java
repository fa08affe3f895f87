/*
 * Turns a recent-transactions reply into AppData.recentTransactions: onSuccess reads the
 * "transactions" array and builds one TransactionItem per element.
 */
package app.login;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.AppData;
import model.TransactionItem;
import t5.ApiRequest;

/** Asks for the recent transactions; fills AppData.recentTransactions and answers "LAST". */
public class RecentTransactionsApi extends ApiRequest {

    public RecentTransactionsApi(Context context) {
        super(context);
    }

    public static RecentTransactionsApi getInstance(Context context) {
        return new RecentTransactionsApi(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) throws JSONException {
        JSONArray transactions = reply.getJSONArray("transactions");
        // Emptied first so that each reply replaces the list. A missing field throws midway and
        // leaves a partial list.
        AppData.recentTransactions.clear();
        for (int i = 0; i < transactions.length(); i++) {
            JSONObject item = transactions.getJSONObject(i);
            // The arguments follow the constructor's order: mn, amt, status, providername and
            // timestamp become number, amount, status, provider and time.
            AppData.recentTransactions.add(new TransactionItem(item.getString("mn"), item.getString("amt"),
                    item.getString("status"), item.getString("providername"), item.getString("timestamp")));
        }
        return "LAST";
    }
}
