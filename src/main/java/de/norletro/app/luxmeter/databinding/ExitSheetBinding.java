/*
 * Gives typed access to the exit sheet layout: a "don't ask" CheckBox and exit and rate Buttons
 * under a LinearLayout root. inflate creates the view tree from the exit_sheet layout and hands it
 * to bind, and bind can also wrap a tree that already exists. A missing id makes bind throw
 * instead of returning a holder with null fields, which is what backs the @NonNull marks on the
 * public fields.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class ExitSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox dontAskCheckBox;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final Button rateButton;

  private ExitSheetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox dontAskCheckBox, @NonNull Button exitButton, @NonNull Button rateButton) {
    this.rootView = rootView;
    this.dontAskCheckBox = dontAskCheckBox;
    this.exitButton = exitButton;
    this.rateButton = rateButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exit_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a break leaves this block, id still names the
    // view that was not found. Lookups run in field order, so only the first gap is reported.
    missingId: {
      id = R.id.dont_ask_check_box;
      CheckBox dontAskCheckBox = rootView.findViewById(id);
      if (dontAskCheckBox == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = rootView.findViewById(id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.rate_button;
      Button rateButton = rootView.findViewById(id);
      if (rateButton == null) {
        break missingId;
      }

      return new ExitSheetBinding((LinearLayout) rootView, dontAskCheckBox, exitButton, rateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
