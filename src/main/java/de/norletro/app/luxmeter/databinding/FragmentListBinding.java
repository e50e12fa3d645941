/*
 * Gives access to the list fragment layout, a LinearLayout root with one PullToLoadView whose id
 * is list_container. Both inflate overloads build the tree from fragment_list and pass it to bind,
 * which returns the holder or throws when the view is absent.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.srx.widget.PullToLoadView;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class FragmentListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToLoadView listContainer;

  private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull PullToLoadView listContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_container;
      // The lookup is typed by assignment only. If the view with this id is of another class, the
      // failure is a ClassCastException here, not the missing-id error.
      PullToLoadView listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      return new FragmentListBinding((LinearLayout) rootView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
