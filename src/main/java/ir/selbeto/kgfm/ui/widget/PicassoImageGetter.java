/*
 * Supplies drawables for img tags in Html.fromHtml. getDrawable returns an empty placeholder at
 * once, and Picasso fills it in later through the Target callbacks. When the bitmap or the error
 * image arrives, the placeholder sizes itself to it. If a TextView was given, that view's text is
 * then reset so the layout is redone at the image's real size.
 */
package ir.selbeto.kgfm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.application.CustomApplication;

import java.util.Objects;

/**
 * Html.ImageGetter that loads images with Picasso into a placeholder drawable
 * and refreshes the text view once an image (or the error image) is set.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    /**
     * This stays null with the no-argument constructor. Loaded images are still drawn, but no view
     * is refreshed.
     */
    private TextView textView = null;

    public PicassoImageGetter() {
    }

    public PicassoImageGetter(TextView t) {
        textView = t;
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Context context = CustomApplication.get();
        Picasso.get()
                .load(source)
                .error(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.default_image, context.getTheme())))
                .into(drawable);
        return drawable;
    }

    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            // Nothing is drawn until a load finishes. Until then the bounds are empty, so the
            // placeholder takes no space in the text.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            // Both the wrapped drawable and this placeholder get the intrinsic size. For example,
            // a 320x180 bitmap gives bounds 0,0,320,180.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (textView != null) {
                // Setting the same text again makes the TextView lay out its spans afresh, so the
                // new bounds take effect.
                textView.setText(textView.getText());
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap is wrapped with the application's resources, so it is scaled for the
            // screen density.
            setDrawable(new BitmapDrawable(CustomApplication.get().getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // errorDrawable is the default_image passed to error() in getDrawable.
            setDrawable(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }
}
