/*
 * Gives typed access to the three children of the activity_main layout: a bottom navigation bar, a
 * fragment container and a plain view. inflate builds the tree and passes it to bind, which looks
 * up each child by id and throws, naming the first one it cannot find. The root must be a
 * CoordinatorLayout.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cynezo.webview.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Typed only as View, so any view class carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View shroudView;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull FragmentContainerView navHostFragment,
      @NonNull View shroudView) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.navHostFragment = navHostFragment;
    this.shroudView = shroudView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up three children in order. The resource ids use underscores while the fields use camel
   * case, so bottom_nav_view fills bottomNavView.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A null lookup breaks here and reaches the throw with id naming the view that was absent.
    missingId: {
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.shroudView;
      View shroudView = ViewBindings.findChildViewById(rootView, id);
      if (shroudView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the root to be a
      // CoordinatorLayout, and any other type throws ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavView, navHostFragment,
          shroudView);
    }
    // The id is turned into its package-qualified name. For example, a missing fragment container
    // gives a message ending in com.cynezo.webview:id/nav_host_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
