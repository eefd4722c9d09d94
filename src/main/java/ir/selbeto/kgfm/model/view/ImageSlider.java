/*
 * Slider item holding an image string and a content string, whose getters return an empty string
 * instead of null.
 */
package ir.selbeto.kgfm.model.view;

import android.text.TextUtils;

import ir.selbeto.kgfm.db.cache.CacheDataList;

public class ImageSlider {

    private String Image;
    private String Content;

    /**
     * TextUtils.isEmpty is true for both null and "", so this getter never returns null: null
     * gives "" and "x" gives "x".
     */
    public String getContent() {
        if (!TextUtils.isEmpty(Content))
            return Content;
        else
            return "";
    }

    public String getImage() {
        if (!TextUtils.isEmpty(Image))
            return Image;
        else return "";
    }

    public ImageSlider(String content, String image) {
        Image = image;
        Content = content;
    }

    public static class List extends CacheDataList<ImageSlider> {
    }
}
