/*
 * Base class that stores one object as JSON in the "kgfm.data.cache" preference file. The key is
 * the runtime class name, so each subclass has exactly one slot, and saving any instance
 * overwrites it. Gson writes the subclass's fields.
 */
package ir.selbeto.kgfm.db.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.selbeto.kgfm.application.CustomApplication;

import java.util.Objects;

public class CacheData<T> {

    public void saveCache(){
        SharedPreferences.Editor pref = CustomApplication.get().getSharedPreferences("kgfm.data.cache", Context.MODE_PRIVATE).edit();
        Gson gson = new GsonBuilder().create();
        pref.putString(this.getClass().getName(), gson.toJson(this));
        pref.apply();
    }

    /**
     * Does not fill this object. It returns a new instance parsed from the cache, or null when
     * there is no entry or parsing fails.
     */
    public T loadCache(){
        SharedPreferences pref = CustomApplication.get().getSharedPreferences("kgfm.data.cache", Context.MODE_PRIVATE);
        Gson gson = new GsonBuilder().create();
        String string = pref.getString(this.getClass().getName(),"");
        if(string.equals(""))
            return null;
        Log.d("loadCache",string);
        try{
            return (T) gson.fromJson(string,this.getClass());
        }
        catch(Exception e){
            Log.e("loadCache", Objects.requireNonNull(e.getMessage()));
        }
        return null;
    }
}
