/*
 * View binding for the home_activity_gps_update layout. inflate creates the layout and hands it to
 * bind. bind looks up the included title bar, a progress bar and three text views by id and keeps
 * them in final fields. bind requires the root to be a LinearLayout and throws when any required
 * view is absent, so the layout and this class must change together.
 */
package com.lw.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lw.commonres.databinding.PublicLayoutTitleBinding;
import com.lw.module_home.R;

public final class HomeActivityGpsUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicLayoutTitleBinding included;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvSyncGps;

  @NonNull
  public final TextView tvUpdateGps;

  private HomeActivityGpsUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull PublicLayoutTitleBinding included, @NonNull ProgressBar progressBar,
      @NonNull TextView tvNotes, @NonNull TextView tvSyncGps, @NonNull TextView tvUpdateGps) {
    this.rootView = rootView;
    this.included = included;
    this.progressBar = progressBar;
    this.tvNotes = tvNotes;
    this.tvSyncGps = tvSyncGps;
    this.tvUpdateGps = tvUpdateGps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityGpsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityGpsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching is done by hand afterwards, so both
    // paths bind the same root. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.home_activity_gps_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityGpsUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the missing
    // view's id. One shared error path can then name exactly which view was absent.
    missingId: {
      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      // The included title bar gets its own binding, which does its own lookups inside that
      // subtree.
      PublicLayoutTitleBinding binding_included = PublicLayoutTitleBinding.bind(included);

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = (TextView) rootView.findViewById(id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_sync_gps;
      TextView tvSyncGps = (TextView) rootView.findViewById(id);
      if (tvSyncGps == null) {
        break missingId;
      }

      id = R.id.tv_update_gps;
      TextView tvUpdateGps = (TextView) rootView.findViewById(id);
      if (tvUpdateGps == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type throws
      // ClassCastException.
      return new HomeActivityGpsUpdateBinding((LinearLayout) rootView, binding_included, progressBar,
          tvNotes, tvSyncGps, tvUpdateGps);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
