/*
 * Tests of the app's own widgets, run under Robolectric. MaskedEditTextView is checked for how it
 * formats typed or set text against a mask and what getRawText returns. HTMLTextView is checked
 * for passing a tapped link's href to its listener only when the clickable flag is set.
 * PicassoImageGetter is checked for giving an HTML image the loaded bitmap's size, or the
 * default_image size when loading fails. CustomViewPager is checked for measuring as tall as its
 * tallest page. The image test keeps advancing the main looper, because Picasso loads on its own
 * thread.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.PicassoProvider;

import ir.selbeto.kgfm.databinding.FragmentEditUserProfileBinding;
import ir.selbeto.kgfm.ui.widget.CustomViewPager;
import ir.selbeto.kgfm.ui.widget.HTMLTextView;
import ir.selbeto.kgfm.ui.widget.MaskedEditTextView;
import ir.selbeto.kgfm.ui.widget.PicassoImageGetter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Wraps the Robolectric application in AppTheme, so views built with this context, and the
     * layout inflated below, get that theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Inflates the edit-profile layout and takes its metMobile field, so the mask under test is
     * the one that layout sets.
     */
    private MaskedEditTextView mobileField() {
        return FragmentEditUserProfileBinding.inflate(LayoutInflater.from(context)).metMobile;
    }

    /** Types each character at the cursor, as the keyboard does. */
    private static void type(MaskedEditTextView field, String keys) {
        // One insert per character at the cursor, so the field reformats after every key and the
        // cursor lands after any separator it adds.
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void mobileFieldFormatsTypedDigits() {
        MaskedEditTextView mobile = mobileField();
        // Five digits already give a space after the fourth one, so the text is "0912 0" while the
        // raw text stays "09120".
        type(mobile, "09120");
        assertEquals("0912 0", mobile.getText().toString());
        assertEquals("09120", mobile.getRawText());
        // Eleven digits in all fill the mask "0912 000 0001", which is 13 characters, so the
        // cursor ends at 13.
        type(mobile, "000001");
        assertEquals("0912 000 0001", mobile.getText().toString());
        assertEquals(13, mobile.getSelectionStart());
        assertEquals("09120000001", mobile.getRawText());
    }

    @Test
    public void maskKeepsFormattedTextAndDropsPunctuation() {
        // Builds the field from an attribute set whose only entry is the maske attribute. The
        // literal "IR-" stays in the shown text, while the raw text keeps only what fills the #
        // places.
        MaskedEditTextView code = new MaskedEditTextView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maske, "IR-####").build());
        code.setText("IR-1234");
        assertEquals("IR-1234", code.getText().toString());
        assertEquals("1234", code.getRawText());
        MaskedEditTextView mobile = mobileField();
        // The hyphens in the set text are dropped, and the digits are laid out with the mask's
        // spaces.
        mobile.setText("0912-000--0001");
        assertEquals("0912 000 0001", mobile.getText().toString());
        assertEquals("09120000001", mobile.getRawText());
        mobile.setText("");
        // Empty text gives a raw text of null, not "".
        assertNull(mobile.getRawText());
        // A new mask takes the place of the one the layout gave.
        mobile.setMask("##-##");
        mobile.setText("1234");
        assertEquals("12-34", mobile.getText().toString());
        assertEquals("1234", mobile.getRawText());
    }

    /** Lays the view out and taps its top left corner, where the link is. */
    private static void tap(View view) {
        // Exact width 400 and unspecified height, so the view takes its text's height; the layout
        // then puts the link's first characters at the top left corner.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 400, view.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point (2, 2), 10 ms apart, make one tap on the link.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    @Test
    public void tappedLinkGoesToListenerOnlyWhenClickable() {
        HTMLTextView view = new HTMLTextView(context, Robolectric.buildAttributeSet().build());
        view.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<String> taps = new ArrayList<>();
        view.setListener(taps::add);
        String html = "<a href=\"csa://receipt/12\">receipt</a>";
        // With false, the tap reaches no listener, so the list stays empty.
        view.setHtmlText(html, false);
        tap(view);
        assertEquals(List.of(), taps);
        // With true, the same tap passes the href to the listener unchanged.
        view.setHtmlText(html, true);
        tap(view);
        assertEquals(List.of("csa://receipt/12"), taps);
    }

    /** Shows an HTML image and waits until its drawable is width wide. */
    private Rect image(TextView view, String src, int width) throws InterruptedException {
        view.setText(Html.fromHtml("<img src=\"" + src + "\">", new PicassoImageGetter(view), null));
        // The single ImageSpan sits at character 0. Its drawable is the one whose bounds change
        // once Picasso delivers the image.
        Drawable drawable = ((Spanned) view.getText()).getSpans(0, 1, ImageSpan.class)[0].getDrawable();
        // Gives up after 10 seconds and returns whatever bounds the drawable has then, so the
        // caller's assertion fails with those bounds.
        long end = System.currentTimeMillis() + 10000;
        while (drawable.getBounds().width() != width && System.currentTimeMillis() < end) {
            // Picasso batches its results for 200 ms of the (fake) clock, on its own thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return drawable.getBounds();
    }

    @Test
    public void imagesTakeTheLoadedOrErrorImageSize() throws Exception {
        // Registers Picasso's provider so Picasso can get its application context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        File png = tmp.newFile("photo.png");
        // A real 30 by 20 PNG file, loaded through its file URI.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        TextView view = new TextView(context);
        assertEquals(new Rect(0, 0, 30, 20), image(view, png.toURI().toString(), 30));
        Drawable error = context.getDrawable(R.drawable.default_image);
        int w = error.getIntrinsicWidth();
        // A file that does not exist falls back to default_image, so the bounds take that
        // drawable's intrinsic size.
        assertEquals(new Rect(0, 0, w, error.getIntrinsicHeight()),
                image(view, new File(tmp.getRoot(), "missing.png").toURI().toString(), w));
    }

    @Test
    public void pagerIsAsTallAsItsTallestPage() {
        // The pager is attached to a real activity window before its adapter is set.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                // Page 0 wants at least 120 pixels and page 1 at least 300, so the tallest is 300.
                page.setMinimumHeight(position == 0 ? 120 : 300);
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // An AT_MOST limit of 1000 still yields 300: the tallest page's height, not the limit and
        // not the first page's 120.
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(300, pager.getMeasuredHeight());
        // With no height limit at all, the pager still measures to 300.
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(300, pager.getMeasuredHeight());
    }
}
