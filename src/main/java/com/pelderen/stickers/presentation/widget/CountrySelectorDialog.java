/*
 * Dialog listing selectable countries, each a row with flag, name and radio button, which reports
 * the chosen code to a Callback on save. create() resolves the title and builds the dialog with a
 * fixed theme and layout. init() reads the stored country code, wires the save button and adds the
 * rows. A row click clears all radio buttons, records that row's code in countryCode and checks
 * its own button; save passes countryCode to the callback and dismisses.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.screen.creator.StickchatDialog;
import com.pelderen.stickers.util.language.CountryEnum;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectorDialog extends StickchatDialog {

    private LinearLayout container;
    private Button saveButton;

    private List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * The currently selected code. It starts as the stored preference, so saving without a choice
     * reports the stored code.
     */
    private String countryCode = "";

    /**
     * Applied to every row's button through ButterKnife.apply, clearing the selection before a new
     * one is checked.
     */
    static final ButterKnife.Action<RadioButton> UNCHECK = new ButterKnife.Action<RadioButton>() {
        @Override public void apply(@NonNull RadioButton view, int index) {
            view.setChecked(false);
        }
    };

    public interface Callback {
        void onSelected(String countryCode);
    }

    public static CountrySelectorDialog create(Context context, Callback callback) {
        final String title = context.getResources().getString(R.string.choose_language_dialog_title);
        // Theme and layout are fixed here; the constructor is private, so this is the only way to
        // build the dialog.
        return new CountrySelectorDialog(context, R.style.StickchatDialog, R.layout.dialog_country_selector, title, callback);
    }

    private CountrySelectorDialog(Context context, @StyleRes int themeResId, @LayoutRes int layoutRes, String title, final Callback callback) {
        super(context, themeResId, layoutRes, title);
        init(callback);
    }

    private void init(final Callback callback) {
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }

        // get country code
        countryCode = StickersApplication.component().prefsRepository().getCountryCode();

        container = (LinearLayout) findViewById(android.support.design.R.id.container);
        saveButton = (Button) findViewById(R.id.save_button);

        // save button
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reports countryCode as it is at click time, then closes. This dialog does not
                // write the choice to preferences itself.
                callback.onSelected(countryCode);
                dismiss();
            }
        });

        // add countries
        addCountry(CountryEnum.ROMANIA);
        addCountry(CountryEnum.MEXICO);
    }

    private void addCountry(final CountryEnum country) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_country_selector_item, container, false);
        CountryFlagView flagView = (CountryFlagView) view.findViewById(R.id.country_flag_view);
        TextView countryText = (TextView) view.findViewById(R.id.country_text_view);
        final RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_button);

        // add the radio button to the list
        radioButtons.add(radioButton);

        // set the current checked
        if (country.getCountryCode().equals(countryCode)) {
            // Pre-checks the row matching the stored code; if none matches, no row starts checked.
            radioButton.setChecked(true);
        }

        flagView.setCountry(country.getCountryCode());
        countryText.setText(country.getCountryStringRes());
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clears every row before checking this one, since the buttons sit in separately
                // inflated rows.
                uncheckAll();
                countryCode = country.getCountryCode();
                radioButton.setChecked(true);
            }
        });

        // Rows are inserted at index 0, so the last country added appears first: MEXICO above
        // ROMANIA.
        container.addView(view, 0);
    }

    private void uncheckAll() {
        // Unchecks every button collected by addCountry(), in list order.
        ButterKnife.apply(radioButtons, UNCHECK);
    }
}
