/*
 * A cacheable local app-lock setting: a Type code from the AUTH constants and a Data string.
 */
package ir.selbeto.kgfm.model.data;

import ir.selbeto.kgfm.db.cache.CacheData;

import java.io.Serializable;

public class AuthLocalApp extends CacheData<AuthLocalApp> implements Serializable {
    public static final int AUTH_NONE = 0;
    public static final int AUTH_PASSWORD = 1;
    public static final int AUTH_PATTERN = 2;
    public static final int AUTH_FINGERPRINT = 3;

    private int Type;
    private String Data;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * Leaves Type at 0, which equals AUTH_NONE.
     */
    public AuthLocalApp() {
    }

    public AuthLocalApp(int type) {
        Type = type;
    }

    public AuthLocalApp(int type, String data) {
        Type = type;
        Data = data;
    }
}
