/*
 * Binds the contacts fragment layout: a FrameLayout root with a floating add button, a ListView of
 * contacts and a TextView for the empty state. inflate turns the fragment_contacts layout into
 * views and calls bind. bind collects the three views by id and returns a holder only if each one
 * exists. Unlike the other holders here, the root is a FrameLayout, so getRoot returns that type.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class FragmentContactsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ListView contactList;

  @NonNull
  public final TextView emptyView;

  private FragmentContactsBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton addButton, @NonNull ListView contactList, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.contactList = contactList;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The root is added by addView only when
    // asked, and that throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.contact_list;
      ListView contactList = rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentContactsBinding((FrameLayout) rootView, addButton, contactList, emptyView);
    }
    // Reached only through a break, so id holds the first of add_button, contact_list and
    // empty_view that findViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
