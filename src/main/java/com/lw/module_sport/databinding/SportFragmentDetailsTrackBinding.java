/*
 * Binds the sport_fragment_details_track layout, whose root is a StateLayout holding a CardView
 * and a Google MapView. inflate builds the tree and defers to bind, which looks up both children
 * in order and returns a binding exposing them as typed fields, throwing if either is missing.
 */
package com.lw.module_sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.lw.commonsdk.weight.netwrok.StateLayout;
import com.lw.module_sport.R;

public final class SportFragmentDetailsTrackBinding implements ViewBinding {
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MapView mapViewGoogle;

  private SportFragmentDetailsTrackBinding(@NonNull StateLayout rootView,
      @NonNull CardView cardView, @NonNull MapView mapViewGoogle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mapViewGoogle = mapViewGoogle;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportFragmentDetailsTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportFragmentDetailsTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_fragment_details_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportFragmentDetailsTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so if this one fails the error names map_view_google
      // rather than card_view.
      id = R.id.map_view_google;
      MapView mapViewGoogle = (MapView) rootView.findViewById(id);
      if (mapViewGoogle == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a StateLayout or the cast throws
      // ClassCastException.
      return new SportFragmentDetailsTrackBinding((StateLayout) rootView, cardView, mapViewGoogle);
    }
    // Reached only through a break; a layout lacking card_view, for example, yields the message
    // followed by its full resource name in package:id/card_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
