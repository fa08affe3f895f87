/*
 * Turns a banner reply into the shared AppData.banners list: onSuccess reads the "banners" array
 * and wraps the "image" text of each element in a Banner.
 */
package app.login;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.AppData;
import model.Banner;
import t5.ApiRequest;

/** Asks for the home banners; fills AppData.banners and answers "899". */
public class BannerApi extends ApiRequest {

    public BannerApi(Context context) {
        super(context);
    }

    public static BannerApi getInstance(Context context) {
        return new BannerApi(context);
    }

    @Override
    protected String onSuccess(JSONObject reply) throws JSONException {
        JSONArray banners = reply.getJSONArray("banners");
        // Cleared first so that old banners do not stay. A missing field throws after this point,
        // leaving only the entries added so far.
        AppData.banners.clear();
        for (int i = 0; i < banners.length(); i++) {
            AppData.banners.add(new Banner(banners.getJSONObject(i).getString("image")));
        }
        return "899";
    }
}
