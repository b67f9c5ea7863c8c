/*
 * Wraps the item_wave layout and keeps its root LinearLayout and one child view. inflate creates
 * the tree and calls bind, which returns the binding only if the child is found and throws
 * otherwise.
 */
package com.renrora.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrora.app.R;

public final class ItemWaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View waveView0;

  private ItemWaveBinding(@NonNull LinearLayout rootView, @NonNull View waveView0) {
    this.rootView = rootView;
    this.waveView0 = waveView0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; it is added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaveBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.waveView0;
      // Typed as plain View, so any view class with this id is accepted and the lookup cannot fail
      // on type.
      View waveView0 = ViewBindings.findChildViewById(rootView, id);
      if (waveView0 == null) {
        break missingId;
      }

      // bind requires the root itself to be a LinearLayout; any other root fails this cast with
      // ClassCastException.
      return new ItemWaveBinding((LinearLayout) rootView, waveView0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
