/*
 * Public fields describing an app update, which Gson can cache under its class name.
 */
package ir.selbeto.kgfm.model.data;

import ir.selbeto.kgfm.db.cache.CacheData;

import java.io.Serializable;

public class Update extends CacheData<Update> implements Serializable {
    public int Version;
    public String LastUpdate;
    public String AppLink;

    public boolean Required;
}
