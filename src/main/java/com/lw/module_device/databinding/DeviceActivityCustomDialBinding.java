/*
 * View binding for the custom dial screen's layout. inflate creates the view tree, and bind looks
 * up each required child by id and hands them to a private constructor. bind checks the children
 * in a fixed order and stops at the first missing one, throwing with that view's resource name.
 * The included title bar is wrapped in its own binding.
 */
package com.lw.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lw.commonres.databinding.PublicLayoutTitleBinding;
import com.lw.commonsdk.weight.stickerview.StickerLayout;
import com.lw.module_device.R;

public final class DeviceActivityCustomDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included title layout, not a plain view.
   */
  @NonNull
  public final PublicLayoutTitleBinding included;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSpaceNum;

  @NonNull
  public final TextView tvSpaceOccupied;

  @NonNull
  public final TextView tvSyncDial;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so each instance comes from bind with every field already non-null.
   */
  private DeviceActivityCustomDialBinding(@NonNull LinearLayout rootView,
      @NonNull PublicLayoutTitleBinding included, @NonNull ProgressBar progressBar,
      @NonNull StickerLayout stickerLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView tvSpaceNum, @NonNull TextView tvSpaceOccupied, @NonNull TextView tvSyncDial,
      @NonNull View viewBg, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.included = included;
    this.progressBar = progressBar;
    this.stickerLayout = stickerLayout;
    this.tabLayout = tabLayout;
    this.tvSpaceNum = tvSpaceNum;
    this.tvSpaceOccupied = tvSpaceOccupied;
    this.tvSyncDial = tvSyncDial;
    this.viewBg = viewBg;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCustomDialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCustomDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for its layout params, then attached below by hand when asked.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.device_activity_custom_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCustomDialBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was not found.
    int id;
    // A labeled block: any break leaves it and falls through to the throw, and only a full run
    // returns.
    missingId: {
      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      // The included root is wrapped at once in the title layout's own binding.
      PublicLayoutTitleBinding binding_included = PublicLayoutTitleBinding.bind(included);
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.sticker_layout;
      StickerLayout stickerLayout = rootView.findViewById(id);
      if (stickerLayout == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tv_space_num;
      TextView tvSpaceNum = rootView.findViewById(id);
      if (tvSpaceNum == null) {
        break missingId;
      }
      id = R.id.tv_space_occupied;
      TextView tvSpaceOccupied = rootView.findViewById(id);
      if (tvSpaceOccupied == null) {
        break missingId;
      }
      id = R.id.tv_sync_dial;
      TextView tvSyncDial = rootView.findViewById(id);
      if (tvSyncDial == null) {
        break missingId;
      }
      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so bind fails with a ClassCastException if given any
      // other root.
      return new DeviceActivityCustomDialBinding((LinearLayout) rootView, binding_included,
          progressBar, stickerLayout, tabLayout, tvSpaceNum, tvSpaceOccupied, tvSyncDial, viewBg,
          viewPager2);
    }
    // Example: without a tab layout, id still holds R.id.tab_layout, and getResourceName gives its
    // full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
