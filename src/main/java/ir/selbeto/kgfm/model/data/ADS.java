/*
 * An advertisement entry with an id, title, image and URL. One entry can be cached through
 * CacheData, and a whole list through ADS.List.
 */
package ir.selbeto.kgfm.model.data;

import ir.selbeto.kgfm.db.cache.CacheData;
import ir.selbeto.kgfm.db.cache.CacheDataList;

import java.io.Serializable;

public class ADS extends CacheData<ADS> implements Serializable {

    private int Id;
    private String Title;
    private String Image;
    private String Url;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getUrl() {
        return Url;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Its distinct class name gives the list its own cache key, apart from a single ADS.
     */
    public static class List extends CacheDataList<ADS> {
    }


}
