package com.github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * Stand-in for AppIntro's AppIntroFragment (no androidx build served): a slide showing a title,
 * an image and a description on its background colour, its views built in code. The slide's
 * values travel in the fragment arguments, so a restored slide shows the same.
 */
public class AppIntroFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "desc";
    private static final String ARG_DRAWABLE = "drawable";
    private static final String ARG_BG_COLOR = "bg_color";

    /**
     * A slide for the given page.
     */
    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        // Only the title, description, image and background colour go into the arguments, while
        // the real AppIntro fragment also carries the page's title and description colours and
        // typefaces, which this stub has no field for.
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, sliderPage.getTitle());
        args.putCharSequence(ARG_DESC, sliderPage.getDescription());
        args.putInt(ARG_DRAWABLE, sliderPage.getImageDrawable());
        args.putInt(ARG_BG_COLOR, sliderPage.getBgColor());
        AppIntroFragment slide = new AppIntroFragment();
        slide.setArguments(args);
        return slide;
    }

    /**
     * A slide with the given title, description, image and background colour (a colour value).
     */
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description,
            @DrawableRes int imageDrawable, @ColorInt int bgColor) {
        SliderPage page = new SliderPage();
        page.setTitle(title);
        page.setDescription(description);
        page.setImageDrawable(imageDrawable);
        page.setBgColor(bgColor);
        return newInstance(page);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = requireArguments();
        int padding = dp(context, 24);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Room at the bottom for the button bar that lies over the slide.
        layout.setPadding(padding, padding, padding, dp(context, 72));
        layout.setBackgroundColor(args.getInt(ARG_BG_COLOR));

        TextView title = new TextView(context);
        title.setText(args.getCharSequence(ARG_TITLE));
        // Title and description are fixed to white here, where the real fragment uses the text
        // colours set on the slider page.
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        layout.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int drawable = args.getInt(ARG_DRAWABLE);
        if (drawable != 0) {
            image.setImageResource(drawable);
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        imageParams.topMargin = padding;
        imageParams.bottomMargin = padding;
        layout.addView(image, imageParams);

        TextView description = new TextView(context);
        description.setText(args.getCharSequence(ARG_DESC));
        description.setTextColor(Color.WHITE);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(Gravity.CENTER);
        layout.addView(description, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
