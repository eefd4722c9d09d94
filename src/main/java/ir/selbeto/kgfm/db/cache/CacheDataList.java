/*
 * ArrayList base class that saves its elements as a JSON array in the same preference file, keyed
 * by its runtime class name. loadCache appends the cached elements to this instance and reports
 * whether anything was found.
 */
package ir.selbeto.kgfm.db.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.selbeto.kgfm.application.CustomApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CacheDataList<T> extends ArrayList<T> {
    public void saveCache() {
        SharedPreferences.Editor pref = CustomApplication.get().getSharedPreferences("kgfm.data.cache", Context.MODE_PRIVATE).edit();
        Gson gson = new GsonBuilder().create();
        // getList returns null for an empty list, and Gson writes that as "null". loadCache
        // rejects that text, so saving an empty list makes the next load return false.
        String string = gson.toJson(getList());
        pref.putString(this.getClass().getName(), string);
        pref.apply();
        pref.commit();
    }

    public boolean loadCache() {
        SharedPreferences pref = CustomApplication.get().getSharedPreferences("kgfm.data.cache", Context.MODE_PRIVATE);
        Gson gson = new GsonBuilder().create();
        String trim = pref.getString(this.getClass().getName(), "").trim();
        // Blank text and the literal "null", in any case, both mean nothing is cached.
        if (!trim.toUpperCase().equals("NULL") && !trim.isEmpty() && !StringUtils.isEmpty(trim)) {
            // Malformed JSON makes Gson throw, and nothing here catches it.
            CacheDataList<T> listfromCache = gson.fromJson(trim, this.getClass());
            // Appends rather than replaces: with 2 elements already present and 3 cached, the list
            // ends with 5.
            setList(listfromCache);
            return true;
        } else
            return false;
    }


    public void setList(List<T> list) {
        super.addAll(list);
    }

    /**
     * Returns a separate copy of the elements, or null when the list is empty.
     */
    public ArrayList<T> getList() {
        Log.d("CacheData", this.getClass().getName() + " size : " + super.size());
        if (super.size() > 0)
            return new ArrayList<T>(super.subList(0, super.size()));
        else
            return null;
    }
}
