/*
 * A text view that shows its text as HTML and sends every link tap to a settable
 * OnLinkClickListener instead of opening the URL. setHtmlText parses the HTML, replaces each
 * URLSpan with a UrlClickSpan, and sets up link clicking. The constructor runs it once on the text
 * given in XML, and setTextHtml runs it later with links enabled. Each UrlClickSpan reads the
 * outer listener field at tap time, so a listener set after the text is in place still receives
 * clicks.
 */
package ir.selbeto.kgfm.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class HTMLTextView extends AppCompatTextView {

    /**
     * This field is public and is read by the spans when a link is clicked. While it is null, link
     * taps do nothing.
     */
    public OnLinkClickListener listener = null;

    public HTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        formatText(context, attrs, 0);
    }


    private void formatText(Context context, AttributeSet attrs, int defStyle) {
        // Parsed by setHtmlText, so its links too go to the listener.
        setHtmlText(getText().toString(), true);

    }

    /**
     * Parses text as HTML and swaps every URLSpan for a UrlClickSpan over the same range. text
     * must not be null. linksClickable true makes links tappable; false leaves them inert.
     */
    public void setHtmlText(String text, boolean linksClickable) {

        Spanned spanned = Html.fromHtml(text.replace("<br/>", "<br>"));
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);

        // The spans are collected before the loop changes them, so each original URLSpan is
        // replaced exactly once. start and end are read before removeSpan, because a removed span
        // no longer has a position.
        for (URLSpan u : spannable.getSpans(0, spanned.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(u);
            int end = spannable.getSpanEnd(u);
            spannable.removeSpan(u);
            spannable.setSpan(new UrlClickSpan(u), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        }

        if (linksClickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setMovementMethod(null);
        }
        setFocusable(false);
        setText(spannable);
        // The clickable state follows linksClickable, matching the movement method chosen above.
        setClickable(linksClickable);
        setLinksClickable(linksClickable);
    }

    public void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * This always makes links tappable. Call setHtmlText with false to get inert links.
     */
    public void setTextHtml(String html) {
        setHtmlText(html, true);
    }

    class UrlClickSpan extends ClickableSpan {
        final URLSpan urlSpan;

        UrlClickSpan(URLSpan urlSpan) {
            this.urlSpan = urlSpan;
        }

        @Override

        public void onClick(View widget) {

            // With no listener a tap is ignored, and the URL is never opened.
            if (listener != null)
                listener.onLinkClick(urlSpan.getURL());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The text keeps the link colour but loses the underline that ClickableSpan draws by
            // default.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    class LinkUrlSpan extends ClickableSpan {
        final URLSpan urlSpan;

        LinkUrlSpan(URLSpan urlSpan) {
            this.urlSpan = urlSpan;
        }

        @Override

        public void onClick(View widget) {

            if (listener != null)
                listener.onLinkClick(urlSpan.getURL());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(String id);
    }

}
