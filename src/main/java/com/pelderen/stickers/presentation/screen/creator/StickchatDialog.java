package com.pelderen.stickers.presentation.screen.creator;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.timmystudios.stickchat.R;

/**
 * The app's dialog frame: a title above the given content layout, whose views are then found
 * with findViewById.
 */
public class StickchatDialog extends Dialog {

    public StickchatDialog(Context context, @StyleRes int themeResId, @LayoutRes int layoutRes, String title) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_stickchat);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        LayoutInflater.from(getContext()).inflate(layoutRes, (ViewGroup) findViewById(R.id.dialog_content), true);
    }
}
