/*
 * View binding for the share_activity_poster_preview layout. The two inflate methods create the
 * view tree, and bind resolves the included title bar and five image views (download, main image
 * and three share buttons) into final fields. bind needs a LinearLayout root and throws a
 * NullPointerException naming the first absent view. Any id renamed or removed in the layout must
 * be changed here too.
 */
package com.lw.module_share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lw.commonres.databinding.PublicLayoutTitleBinding;
import com.lw.module_share.R;

public final class ShareActivityPosterPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicLayoutTitleBinding included;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivShare1;

  @NonNull
  public final ImageView ivShare2;

  @NonNull
  public final ImageView ivShare3;

  private ShareActivityPosterPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull PublicLayoutTitleBinding included, @NonNull ImageView ivDownload,
      @NonNull ImageView ivImage, @NonNull ImageView ivShare1, @NonNull ImageView ivShare2,
      @NonNull ImageView ivShare3) {
    this.rootView = rootView;
    this.included = included;
    this.ivDownload = ivDownload;
    this.ivImage = ivImage;
    this.ivShare1 = ivShare1;
    this.ivShare2 = ivShare2;
    this.ivShare3 = ivShare3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareActivityPosterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareActivityPosterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the same bind call serves
    // both paths. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.share_activity_poster_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareActivityPosterPreviewBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, break leaves the block with id still holding that view's id, so the
    // error below can report it.
    missingId: {
      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      // The title bar is bound through its own binding class, which resolves the views inside the
      // included layout.
      PublicLayoutTitleBinding binding_included = PublicLayoutTitleBinding.bind(included);
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.iv_share1;
      ImageView ivShare1 = rootView.findViewById(id);
      if (ivShare1 == null) {
        break missingId;
      }
      id = R.id.iv_share2;
      ImageView ivShare2 = rootView.findViewById(id);
      if (ivShare2 == null) {
        break missingId;
      }
      id = R.id.iv_share3;
      ImageView ivShare3 = rootView.findViewById(id);
      if (ivShare3 == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException here.
      return new ShareActivityPosterPreviewBinding((LinearLayout) rootView, binding_included,
          ivDownload, ivImage, ivShare1, ivShare2, ivShare3);
    }
    // Only reached through a break; the numeric id becomes its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
