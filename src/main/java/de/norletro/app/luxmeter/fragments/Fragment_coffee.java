/*
 * Offers three coffee sizes, each as an image and a button, and passes any tap to the host
 * activity's buyCoffee with the size name. Each tap is also logged through analyticsHelper, noting
 * whether the image or the button was pressed. For premium users the large button shows the donate
 * text instead. The screen is reported as "Buy Coffee" each time the fragment starts.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.MainActivity;

/**
 * Fragment to ask for user's coffee
 */

public class Fragment_coffee extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView by casting the host; onClick needs it, and the cast throws
     * ClassCastException if the host is not this MainActivity.
     */
    private MainActivity mainActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_coffee, null);
        // mActivity is filled in BaseFragment.onCreate, which runs before onCreateView.
        mainActivity = (MainActivity) mActivity;
        ImageView ivCoffeeSmall = fragmentView.findViewById(R.id.ivCoffeeSmall);
        ImageView ivCoffeeMedium = fragmentView.findViewById(R.id.ivCoffeeMedium);
        ImageView ivCoffeeLarge = fragmentView.findViewById(R.id.ivCoffeeLarge);
        Button btnCoffeeSmall = fragmentView.findViewById(R.id.btnCoffeeSmall);
        Button btnCoffeeMedium = fragmentView.findViewById(R.id.btnCoffeeMedium);
        Button btnCoffeeLarge = fragmentView.findViewById(R.id.btnCoffeeLarge);

        // Only the large button's text changes; the images, the other buttons and the click
        // handling are the same for premium users.
        if (preferenceHelper.isPremium()) {
            btnCoffeeLarge.setText(getString(R.string.donate));
        }

        // The fragment itself listens to all six views, and onClick tells them apart by view id.
        ivCoffeeSmall.setOnClickListener(this);
        ivCoffeeMedium.setOnClickListener(this);
        ivCoffeeLarge.setOnClickListener(this);
        btnCoffeeSmall.setOnClickListener(this);
        btnCoffeeMedium.setOnClickListener(this);
        btnCoffeeLarge.setOnClickListener(this);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so returning to this screen
        // reports it again.
        analyticsHelper.google("Buy Coffee");
    }


    @Override
    public void onClick(View v) {
        // Image and button of the same size pass the same size string to buyCoffee and differ only
        // in the logged action; any other id is ignored.
        switch (v.getId()) {
            case R.id.ivCoffeeSmall:
                mainActivity.buyCoffee("small");
                analyticsHelper.eventTracker("Coffee", "Drawable pressed", "small");
                break;
            case R.id.btnCoffeeSmall:
                mainActivity.buyCoffee("small");
                analyticsHelper.eventTracker("Coffee", "Button pressed", "small");
                break;
            case R.id.ivCoffeeMedium:
                mainActivity.buyCoffee("medium");
                analyticsHelper.eventTracker("Coffee", "Drawable pressed", "medium");
                break;
            case R.id.btnCoffeeMedium:
                mainActivity.buyCoffee("medium");
                analyticsHelper.eventTracker("Coffee", "Button pressed", "medium");
                break;
            case R.id.ivCoffeeLarge:
                mainActivity.buyCoffee("large");
                analyticsHelper.eventTracker("Coffee", "Drawable pressed", "large");
                break;
            case R.id.btnCoffeeLarge:
                mainActivity.buyCoffee("large");
                analyticsHelper.eventTracker("Coffee", "Button pressed", "large");
                break;
            default:
                break;
        }
    }
}
