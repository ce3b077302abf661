/*
 * Wraps the iv_notification_received layout, whose root is itself an ImageView with no children to
 * look up, so bind only checks for null and casts.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynezo.webview.R;

public final class IvNotificationReceivedBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private IvNotificationReceivedBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IvNotificationReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvNotificationReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToParent true needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.iv_notification_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvNotificationReceivedBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the parameter; a root that is not
    // an ImageView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IvNotificationReceivedBinding((ImageView) rootView);
  }
}
