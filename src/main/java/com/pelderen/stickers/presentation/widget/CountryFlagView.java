/*
 * Circular image view that shows a country's flag with a light border and a shadow, starting from
 * the country code stored in preferences. Every constructor runs init(), which injects the
 * preferences dependency before reading it. setCountry() later changes the flag and stores the
 * code that getCountry() returns.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.util.language.CountryEnum;

import javax.inject.Inject;

public class CountryFlagView extends CircularImageView {

    @Inject PrefsRepository prefsRepository;

    /**
     * Shadow radius passed to the base view in init().
     */
    private float SHADOW_RADIUS = 2.0f;

    private String countryCode;

    public CountryFlagView(Context context) {
        super(context);
        init();
    }

    public CountryFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must come first: prefsRepository is null until injected and is read at the end of
        // init().
        StickersApplication.component().inject(this);

        setBorderColor(ContextCompat.getColor(getContext(), android.R.color.background_light));

        final float borderWidth = getContext().getResources().getDimension(R.dimen.country_flag_view_border);
        setBorderWidth(borderWidth);

        addShadow();
        setShadowColor(ContextCompat.getColor(getContext(), R.color.shadow));
        setShadowRadius(SHADOW_RADIUS);

        setCountry(prefsRepository.getCountryCode());
    }

    public String getCountry() {
        return countryCode;
    }

    public void setCountry(String countryCode) {
        this.countryCode = countryCode;
        // The code is resolved through CountryEnum to a flag drawable resource; the stored code is
        // updated before the lookup.
        setImageResource(CountryEnum.getCountry(countryCode).getCountryFlagDrawableRes());
    }
}
