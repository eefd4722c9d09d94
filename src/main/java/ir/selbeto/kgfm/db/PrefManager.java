/*
 * Wraps the private "kgfm" preference file, which holds login state, the mobile number, access and
 * refresh tokens, an update tick and a messaging token. The constructor creates one editor, and
 * every setter reuses it: it puts the value, then calls apply and commit.
 */
package ir.selbeto.kgfm.db;

import android.content.Context;
import android.content.SharedPreferences;

import ir.selbeto.kgfm.model.data.AccessToken;

public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "kgfm";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "token_refresh";
    private static final String KEY_UPDATE = "update";
    private static final String KEY_MOBILE = "mobile_number";
    private static final String KEY_FCM_TOKEN = "FCMtoken";
    public static final int MAX_HINT=5;

    public PrefManager(Context context) {
        this._context = context;
        // Mode 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setMobile(String mobile){
        editor.putString(KEY_MOBILE, mobile);
        editor.apply();
        editor.commit();
    }

    public String getMobile(){
        return pref.getString(KEY_MOBILE, null);
    }

    /**
     * Removes every key in the "kgfm" file, including the tokens and the login flag.
     */
    public void clearSession() {
        editor.clear();
        editor.apply();
        editor.commit();
    }

    public long getUpdate() {
        return pref.getLong(KEY_UPDATE, -1);
    }

    /**
     * Values of zero or less are ignored, so getUpdate returns -1 until a positive tick is stored.
     * For example, setUpdate(0) leaves the earlier value in place.
     */
    public void setUpdate(long tick) {
        if (tick > 0) {
            editor.putLong(KEY_UPDATE, tick);
            editor.apply();
            editor.commit();
        }
    }

    /**
     * A null token is ignored, and the token type key is never written here.
     */
    public void saveAccessToken(AccessToken accessToken) {
        if (accessToken != null) {
            editor.putString(KEY_ACCESS_TOKEN, accessToken.getToken());
            editor.putString(KEY_REFRESH_TOKEN, accessToken.getRefreshToken());
            editor.apply();
            editor.commit();
        }
    }
    /**
     * Removes the access token and the token type. The refresh token stays stored.
     */
    public void clearAccessToken() {
        editor.putString(KEY_ACCESS_TOKEN, null);
        editor.putString(KEY_TOKEN_TYPE, null);
        editor.remove(KEY_ACCESS_TOKEN);
        editor.remove(KEY_TOKEN_TYPE);
        editor.apply();
        editor.commit();
    }
    /**
     * Always returns a new object. A missing key comes back as an empty string, and Message,
     * Status and UserProfileState keep their defaults.
     */
    public AccessToken getAccessToken() {
        AccessToken accessToken=new AccessToken();
        accessToken.AccessToken = pref.getString(KEY_ACCESS_TOKEN, "");
        accessToken.RefreshToken = pref.getString(KEY_REFRESH_TOKEN, "");
        return accessToken;
    }

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }
    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.apply();
        editor.commit();
    }

    public String getUserFCMToken() {
        return pref.getString(KEY_FCM_TOKEN, "");
    }
    public void setUserFCMToken(String token) {
        editor.putString(KEY_FCM_TOKEN, token);
        editor.apply();
        editor.commit();
    }

}
