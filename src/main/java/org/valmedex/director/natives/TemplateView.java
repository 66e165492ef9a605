/*
 * Built from XML, so only the two-argument inflation constructor is declared. setNativeAd looks up
 * the headline child on every call and copies the ad's headline into it; DirectorTest reads that
 * text back as the ad that was shown.
 */
package org.valmedex.director.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.valmedex.director.R;

/**
 * Root of the layouts native_template and native_banner_template: shows an AdMob native ad's
 * headline in the template's text view.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * The template's headline view must already be inflated; without it the lookup returns null
     * and the call throws.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        ((TextView) findViewById(R.id.headline)).setText(nativeAd.getHeadline());
    }
}
