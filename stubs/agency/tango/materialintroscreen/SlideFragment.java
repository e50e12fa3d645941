package agency.tango.materialintroscreen;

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

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for material-intro-screen's SlideFragment (no androidx build served): one slide with
 * an image, a title and a description, its views built in code. The activity paints the slide's
 * background colour behind it and its buttons colour on the buttons. The values travel in the
 * fragment arguments, so a restored slide shows the same.
 */
public class SlideFragment extends Fragment {

    private static final String ARG_BACKGROUND = "background_color";
    private static final String ARG_BUTTONS = "buttons_color";
    private static final String ARG_IMAGE = "image";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";

    static SlideFragment create(int backgroundColor, int buttonsColor, int image, String title,
            String description) {
        Bundle args = new Bundle();
        args.putInt(ARG_BACKGROUND, backgroundColor);
        args.putInt(ARG_BUTTONS, buttonsColor);
        args.putInt(ARG_IMAGE, image);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        SlideFragment slide = new SlideFragment();
        slide.setArguments(args);
        return slide;
    }

    /**
     * Colour resource painted behind this slide, 0 when none was set.
     */
    @ColorRes
    public int backgroundColor() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_BACKGROUND);
    }

    /**
     * Colour resource of the buttons while this slide shows, 0 when none was set.
     */
    @ColorRes
    public int buttonsColor() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_BUTTONS);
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

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (args.getInt(ARG_IMAGE) != 0) {
            image.setImageResource(args.getInt(ARG_IMAGE));
        }
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView title = new TextView(context);
        title.setText(args.getString(ARG_TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, padding, 0, padding / 2);
        layout.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView description = new TextView(context);
        description.setText(args.getString(ARG_DESCRIPTION));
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
