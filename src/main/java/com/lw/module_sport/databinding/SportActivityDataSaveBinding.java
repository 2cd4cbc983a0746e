/*
 * Gives typed access to the Google MapView inside the sport_activity_data_save layout. Both
 * inflate overloads build the view tree and pass it to bind, which looks up the map view by ID and
 * constructs the binding, or throws if that view is absent.
 */
package com.lw.module_sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.lw.module_sport.R;

public final class SportActivityDataSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapViewGoogle;

  private SportActivityDataSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView mapViewGoogle) {
    this.rootView = rootView;
    this.mapViewGoogle = mapViewGoogle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivityDataSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivityDataSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.sport_activity_data_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivityDataSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_view_google;
      MapView mapViewGoogle = (MapView) rootView.findViewById(id);
      if (mapViewGoogle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type fails
      // with ClassCastException.
      return new SportActivityDataSaveBinding((ConstraintLayout) rootView, mapViewGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
